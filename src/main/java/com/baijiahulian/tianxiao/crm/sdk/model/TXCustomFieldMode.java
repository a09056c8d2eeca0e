/*
 * Models configurable form fields. A Field describes one input with its key, label, type, required
 * flag, section and choice options, and keeps its raw value as a JSON object that getFieldValue
 * converts into a class the caller picks. The FieldValue subclasses hold typed values (text,
 * numbers, dates, images, locations, radio, checkbox and tag choices) and define equals and
 * hashCode so two values can be compared, using commonEquals for fields that may be null. The KEY_
 * constants name the JSON keys of the built-in fields, and Section and SendField are plain
 * holders.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.JsonUtils;

public class TXCustomFieldMode {

    /**
     * Values for Field.isRequired: 1 means the field must be filled, and 0 means it is optional.
     */
    public static final int FIELD_REQUIRE_YES = 1;
    public static final int FIELD_REQUIRE_NO = 0;

    public static final String KEY_NAME = "name"; //String类型 姓名
    public static final String KEY_MOBILE = "mobile"; //String类型 手机号
    public static final String KEY_PARENT_MOBILE = "parentMobile"; //String类型 家长手机号
    public static final String KEY_PARENTNAME = "parentName"; //String类型 家长姓名
    public static final String KEY_TAG = "tagsResp";
    /**
     * A composite key: the comma-joined names avatarUrl and storageId, which line up with
     * ImgValue's url and storageId fields. KEY_ADDRESS likewise joins four names that match
     * LocationValue's fields.
     */
    public static final String KEY_AVATAR = "avatarUrl,storageId"; //图片类型 多个字段用逗号分割
    public static final String KEY_CONSULT_STATUS = "consultStatus"; //下拉框类型
    public static final String KEY_INTENSION_LEVEL = "intensionLevel";
    public static final String KEY_CONSULT_SOURCE = "consultSource";
    public static final String KEY_NEXT_REMINDTIME = "nextRemindTime";
    public static final String KEY_CASCADEID = "cascadeId";
    public static final String KEY_QQ = "qq";
    public static final String KEY_MAIL = "mail";
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_RELATIONSHIP = "relationship";
    public static final String KEY_ADDRESS = "longitude,latitude,address,addressDetail";
    public static final String KEY_SEX = "sex";
    public static final String KEY_SCHOOL = "school";
    public static final String KEY_DEGREECLASS = "degreeClass";

    public static class Field {
        public String key;
        public String label;
        public TXCrmModelConst.FieldType type;
        /**
         * Kept as the JsonObject read from "values", and its shape follows the field type.
         * getFieldValue turns it into a concrete value class.
         */
        public Object values; //为对应的类型
        public int isRequired; //是否必填 0:否；1:是
        public int sectionId;
        public ArrayList<Option> options; //下拉框、单选框、复选框

        /**
         * Always returns a Field with a non-null options list. On invalid json every other field
         * keeps its Java default, so key, label and type stay null.
         */
        public static Field modelWithJson(JsonElement json) {
            Field field = new Field();
            field.options = new ArrayList<>();
            if (TXDataModel.isValidJson(json)) {
                JsonObject object = json.getAsJsonObject();
                field.key = JsonUtils.getString(object, "key", "");
                field.label = JsonUtils.getString(object, "label", "");
                field.type = TXCrmModelConst.FieldType.valueOf(JsonUtils.getInt(object, "type", 0));
                field.values = JsonUtils.getJsonObject(object, "values");
                field.isRequired = JsonUtils.getInt(object, "isRequired", 0);
                field.sectionId = JsonUtils.getInt(object, "sectionId", 0);
                JsonArray options = JsonUtils.getJsonArray(object, "options");
                if (options != null && options.size() > 0) {
                    for (int i = 0; i < options.size(); i++) {
                        // Adds one Option for each array element, in order; options stays empty
                        // when the array is missing or empty.
                        Option option = Option.modelWithJson(JsonUtils.getJsonObjectAt(options, i));
                        field.options.add(option);
                    }
                }
            }
            return field;
        }

        //将values转换为给定的类型
        public <T> T getFieldValue(Class<T> tClass) {
            try {
                return JsonUtils.fromJson(JsonUtils.toJson(values), tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * A choice for drop-down, radio or checkbox fields; CheckboxValue compares its option lists
     * using these equals rules.
     */
    public static class Option extends TXDataModel {
        public int id;
        public String value;

        public static Option modelWithJson(JsonElement json) {
            Option option = new Option();
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                option.id = JsonUtils.getInt(jsonObject, "id", 0);
                option.value = JsonUtils.getString(jsonObject, "value", "");
            }
            return option;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != Option.class) {
                return false;
            }
            Option option = (Option) o;
            // Both id and value must match; commonEquals lets two null values count as equal.
            return this.id == option.id && commonEquals(this.value, option.value);
        }

        @Override
        public int hashCode() {
            // Starts from value's hash. For example, value "A" gives 65 and id 2 gives 65*31+2 =
            // 2017; id >>> 31 is 0 for non-negative ids, so the result is 2017, while a negative
            // id flips the lowest bit.
            int result = value != null ? value.hashCode() : 0;
            result = result * 31 + id;
            return result ^ (id >>> 31);
        }

        @Override
        public String toString() {
            // Shows the option by its value text, which is null if value was never set.
            return value;
        }
    }

    public static class Section {
        public int id;
        public String name;

        /**
         * Reads id and name with 0 and empty-string defaults; invalid json leaves id 0 and name
         * null.
         */
        public static Section modelWithJson(JsonElement json) {
            Section section = new Section();
            if (TXDataModel.isValidJson(json)) {

                JsonObject jsonObject = json.getAsJsonObject();
                section.id = JsonUtils.getInt(jsonObject, "id", 0);
                section.name = JsonUtils.getString(jsonObject, "name", "");
            }
            return section;
        }
    }

    /**
     * Carries the same key, label, values and isRequired as Field, but holds type as a raw int and
     * has no sectionId or options.
     */
    public static class SendField {
        public String key;
        public String label;
        public int type;
        public Object values;
        public int isRequired;
    }

    /**
     * Base of the typed values. Any two instances of the same runtime class are equal here, and
     * each subclass replaces this with a comparison of its own content.
     */
    public static class FieldValue {
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            return true;
        }
    }

    public static class ImgValue extends FieldValue {
        public String url;
        public int height;
        public int width;
        public long storageId; // storageId 字段也是该类型的一部分

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != ImgValue.class) {
                return false;
            }
            // Only url is compared; height, width and storageId do not affect equality.
            return commonEquals(this.url, ((ImgValue) o).url);
        }

        @Override
        public int hashCode() {
            return url != null ? url.hashCode() : super.hashCode();
        }
    }

    public static class CheckboxValue extends FieldValue {
        public ArrayList<Option> options;

        public CheckboxValue(ArrayList<Option> options) {
            this.options = options;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != CheckboxValue.class) {
                return false;
            }

            CheckboxValue other = (CheckboxValue) o;
            // A null list and an empty list count as equal, so a checkbox cleared to either form
            // gives equal values.
            if ((this.options == null || this.options.isEmpty())
                    && (other.options == null || other.options.isEmpty())) {
                return true;
            }
            // Otherwise ArrayList.equals compares element by element with Option.equals, so order
            // matters: [A, B] differs from [B, A].
            return commonEquals(this.options, other.options);
        }

        @Override
        public int hashCode() {
            return options != null ? options.hashCode() : super.hashCode();
        }
    }

    public static class DateTimeValue extends FieldValue {
        public long content = 0L;

        public DateTimeValue(long content) {
            this.content = content;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Exact class check, so a DateValue and a DateTimeValue with the same content are
            // never equal.
            if (o == null || o.getClass() != DateTimeValue.class) {
                return false;
            }
            return this.content == ((DateTimeValue) o).content;
        }

        @Override
        public int hashCode() {
            // Folds the high 32 bits into the low ones, giving the same result Long.hashCode gives
            // for content.
            return (int) (content ^ (content >>> 32));
        }
    }

    public static class DateValue extends FieldValue {
        public long content = 0L;

        public DateValue(long content) {
            this.content = content;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != DateValue.class) {
                return false;
            }
            return this.content == ((DateValue) o).content;
        }

        @Override
        public int hashCode() {
            return (int) (content ^ (content >>> 32));
        }
    }

    public static class FloatValue extends FieldValue {
        public float content = 0;

        public FloatValue(float content) {
            this.content = content;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != FloatValue.class) {
                return false;
            }
            // Compared with ==, so 0.0f equals -0.0f, and a NaN content equals only the same
            // instance through the first check.
            return this.content == ((FloatValue) o).content;
        }

        @Override
        public int hashCode() {
            // Hashes the truncated whole part: 2.9f and 2.1f both become 2 and hash to 2. Values
            // that are equal under == always truncate to the same long.
            long truncated = (long) content;
            return (int) (truncated ^ (truncated >>> 32));
        }
    }

    public static class IntValue extends FieldValue {
        /**
         * Holds a long, so whole numbers beyond the int range fit.
         */
        public long content = 0L;

        public IntValue(long content) {
            this.content = content;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != IntValue.class) {
                return false;
            }
            return this.content == ((IntValue) o).content;
        }

        @Override
        public int hashCode() {
            return (int) (content ^ (content >>> 32));
        }
    }

    public static class LocationValue extends FieldValue {
        public double longitude;
        public double latitude;
        public String address;
        public TXMapAddressModel addressDetail; // address 字段也是该类型的一部分

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != LocationValue.class) {
                return false;
            }
            // Only address is compared; longitude, latitude and addressDetail are ignored, so two
            // points with the same address text are equal.
            return commonEquals(this.address, ((LocationValue) o).address);
        }

        @Override
        public int hashCode() {
            return address != null ? address.hashCode() : super.hashCode();
        }
    }

    public static class RadioValue extends FieldValue {
        public int id;
        public String value;

        public RadioValue(int id, String value) {
            this.id = id;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != RadioValue.class) {
                return false;
            }
            RadioValue value = (RadioValue) o;
            // Both id and value must match, and commonEquals lets two null values match.
            return this.id == value.id && commonEquals(this.value, value.value);
        }

        @Override
        public int hashCode() {
            // For id 3 and value "B" (hash 66), 3 ^ 0 = 3, and then 31*3 + 66 = 159.
            int result = id ^ (id >>> 31);
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }
    }

    public static class TagValue extends FieldValue {
        public ArrayList<String> tags;

        public TagValue(ArrayList<String> tags) {
            this.tags = tags;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != TagValue.class) {
                return false;
            }

            TagValue other = (TagValue) o;
            // As in CheckboxValue, null and empty tag lists are treated as equal; otherwise
            // ArrayList.equals compares the strings in order.
            if ((this.tags == null || this.tags.isEmpty())
                    && (other.tags == null || other.tags.isEmpty())) {
                return true;
            }
            return commonEquals(this.tags, other.tags);
        }

        @Override
        public int hashCode() {
            return tags != null ? tags.hashCode() : super.hashCode();
        }
    }

    public static class TextValue extends FieldValue {
        public String content;

        public TextValue(String content) {
            this.content = content;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != TextValue.class) {
                return false;
            }
            // Equal when both contents are null or are equal strings; case and whitespace are not
            // normalised.
            return commonEquals(this.content, ((TextValue) o).content);
        }

        @Override
        public int hashCode() {
            return content != null ? content.hashCode() : super.hashCode();
        }
    }

    public class FieldDeserializer implements JsonDeserializer<Field> {

        @Override
        public Field deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return null;
        }
    }

    /**
     * True when both refer to the same object, including when both are null; otherwise it returns
     * o1.equals(o2), and it returns false when only o1 is null. For example, commonEquals(null,
     * "a") is false and commonEquals("a", "a") is true.
     */
    public static boolean commonEquals(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }
}
