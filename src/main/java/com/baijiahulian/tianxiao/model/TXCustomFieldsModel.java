/*
 * Turns a JSON object into a list of custom form fields and a list of sections, and turns fields
 * back into name/value pairs for sending. Each Field reads its metadata and options, then its
 * numeric type picks exactly one FieldValue subclass to parse the nested value. An empty value
 * becomes NullValue, and an unrecognised type becomes UnSupportValue holding the raw JSON.
 * FieldValue subclasses supply a display string and define equality by content, so two values can
 * be compared. Field.getDefaultValue builds a starting value from defaultValue or from options
 * flagged as default.
 */
package com.baijiahulian.tianxiao.model;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.constant.TXModelConst.FieldType;
import com.baijiahulian.tianxiao.constants.TXModelConst.BoolType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.DateFormatter;
import unnamed.JsonUtils;
import unnamed.LogUtils;

public class TXCustomFieldsModel extends TXDataModel {
    /**
     * Tag passed to LogUtils when a default value fails to parse.
     */
    public static final String TAG = TXCustomFieldsModel.class.getName();
    /**
     * Filled by modelWithJson in the order of the JSON array; on a model built there it is never
     * null but may be empty.
     */
    public List<Field> fieldList;
    public List<Section> sectionList;

    /**
     * Null-tolerant equality: true for the same reference (including both null), otherwise
     * delegates to obj1.equals, so a null member compares equal only to null; every value class
     * uses it.
     */
    public static boolean commonEquals(Object obj1, Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

    /**
     * 解析json为对应model
     */
    public static TXCustomFieldsModel modelWithJson(JsonElement jsonElement) {
        TXCustomFieldsModel model = new TXCustomFieldsModel();
        // Both lists are created before the validity check, so a null or JSON-null input yields a
        // model with two empty lists rather than nulls.
        model.fieldList = new ArrayList<>();
        model.sectionList = new ArrayList<>();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            JsonArray fieldListJson = JsonUtils.getJsonArray(jsonObject, "fieldList");
            // A null or empty array leaves fieldList empty; each element goes through
            // Field.modelWithJson, which returns a Field with empty options and null value for a
            // null or JSON-null element.
            if (fieldListJson != null && fieldListJson.size() > 0) {
                for (int i = 0; i < fieldListJson.size(); i++) {
                    JsonElement fieldJson = JsonUtils.getElement(fieldListJson, i);
                    Field field = Field.modelWithJson(fieldJson);
                    model.fieldList.add(field);
                }
            }

            // Sections follow the same path; a Section built from null input keeps desc null and
            // value 0.
            JsonArray sectionListJson = JsonUtils.getJsonArray(jsonObject, "sectionList");
            if (sectionListJson != null && sectionListJson.size() > 0) {
                for (int i = 0; i < sectionListJson.size(); i++) {
                    JsonElement sectionJson = JsonUtils.getElement(sectionListJson, i);
                    Section section = Section.modelWithJson(sectionJson);
                    model.sectionList.add(section);
                }
            }
        }
        return model;
    }

    /**
     * Returns true when the element is null or JSON null, or when JsonUtils reports the named
     * member empty. Each value parser uses this to return NullValue instead of a typed value.
     */
    public static boolean checkValueEmpty(JsonElement jsonElement, String targetField) {
        if (!isValidJson(jsonElement)) {
            return true;
        }
        // Past the validity check getAsJsonObject expects an object; Gson throws for a primitive
        // or array here.
        JsonObject valueJson = jsonElement.getAsJsonObject();

        return JsonUtils.isEmptyValue(valueJson, targetField);
    }

    /**
     * 获取需要发送的自定义字段
     */
    public static List<SendField> getSendFields(List<Field> fields) {
        // Returns an empty list, never null, for null or empty input; otherwise one SendField per
        // Field in input order.
        List<SendField> fieldList = new ArrayList<>();
        if (fields != null && !fields.isEmpty()) {
            for (Field field : fields) {
                SendField sendField = new SendField();
                sendField.name = field.name;
                FieldValue value = field.value;
                // Unsupported values send back the raw JSON they were parsed from, so types this
                // class cannot model pass through unchanged; every other value, NullValue
                // included, is sent as the FieldValue object itself.
                if (value instanceof UnSupportValue) {
                    sendField.value = ((UnSupportValue) value).jsonObject;
                } else {
                    sendField.value = value;
                }
                fieldList.add(sendField);
            }
        }
        return fieldList;
    }

    /**
     * One outgoing pair; value holds either a FieldValue or a raw JsonObject, hence the Object
     * type.
     */
    public static class SendField {
        public String name;
        public Object value;
    }

    public static class Field extends TXDataModel {

        /**
         * Value of required that marks a field mandatory; any other value, including the parser
         * default 0, means optional.
         */
        public static final int FIELD_REQUIRE_YES = 1;

        public long id;
        public int isPause;
        public int required;
        public int sectionType;
        public FieldType type;
        public String defaultValue;
        public String label;
        public String name;
        public List<Option> options;
        public FieldValue value;
        /**
         * Not read from JSON; stays 30 unless a caller changes it.
         */
        public int maxLength = 30;
        /**
         * Overwritten by modelWithJson only for Number_Int (number class) and Number_Float (number
         * plus decimal flag); every other type keeps plain text input.
         */
        public int inputType = InputType.TYPE_CLASS_TEXT;//默认是String

        /**
         * Not assigned anywhere in this class.
         */
        public Section tempSection;

        public static Field modelWithJson(JsonElement jsonElement) {
            Field field = new Field();
            // options is created before the validity check, so even a Field built from null input
            // has a non-null empty list while value stays null.
            field.options = new ArrayList<>();
            if (isValidJson(jsonElement)) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                field.id = JsonUtils.getLong(jsonObject, "id", 0L);
                field.isPause = JsonUtils.getInt(jsonObject, "isPause", 0);
                field.required = JsonUtils.getInt(jsonObject, "required", 0);
                field.sectionType = JsonUtils.getInt(jsonObject, "sectionType", 0);
                // The int is mapped through FieldType.valueOf; a missing key is read as 0.
                field.type = FieldType.valueOf(JsonUtils.getInt(jsonObject, "type", 0));
                field.defaultValue = JsonUtils.getString(jsonObject, "defaultValue", "");
                field.label = JsonUtils.getString(jsonObject, "label", "");
                field.name = JsonUtils.getString(jsonObject, "name", "");

                JsonArray optionsJson = JsonUtils.getJsonArray(jsonObject, "options");
                if (optionsJson != null && optionsJson.size() > 0) {
                    for (int i = 0; i < optionsJson.size(); i++) {
                        JsonElement optionJson = JsonUtils.getElement(optionsJson, i);
                        Option option = Option.modelWithJson(optionJson);
                        field.options.add(option);
                    }
                }

                // The value member may be absent; each value parser checks for null or JSON null
                // itself and returns NullValue, except UnSupportValue, which keeps a null
                // jsonObject.
                JsonObject valueJson = JsonUtils.getJsonObject(jsonObject, "value");
                // Exactly one branch runs per field; for example Number_Float parses content with
                // FloatValue and also sets the decimal input flag, while any type not listed falls
                // to UnSupportValue.
                if (field.type == FieldType.Text) {
                    field.value = TextValue.modelWithJson(valueJson);
                } else if (field.type == FieldType.Radio) {
                    field.value = RadioValue.modelWithJson(valueJson);
                } else if (field.type == FieldType.Checkbox) {
                    field.value = CheckboxValue.modelWithJson(valueJson);
                } else if (field.type == FieldType.Date) {
                    field.value = DateValue.modelWithJson(valueJson);
                } else if (field.type == FieldType.DateTime) {
                    field.value = DateTimeValue.modelWithJson(valueJson);
                } else if (field.type == FieldType.Number_Int) {
                    field.value = IntValue.modelWithJson(valueJson);
                    field.inputType = InputType.TYPE_CLASS_NUMBER;
                } else if (field.type == FieldType.Number_Float) {
                    field.value = FloatValue.modelWithJson(valueJson);
                    field.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                } else if (field.type == FieldType.Img) {
                    field.value = ImgValue.modelWithJson(valueJson);
                } else if (field.type == FieldType.Location) {
                    field.value = LocationValue.modelWithJson(valueJson);
                } else if (field.type == FieldType.Tag) {
                    field.value = TagValue.modelWithJson(valueJson);
                } else {
                    field.value = UnSupportValue.modelWithJson(valueJson);
                }
            }
            return field;
        }

        /**
         * Never returns null: each branch either returns a typed value or falls through to
         * NullValue, including when parsing fails or no option is flagged. Text, number and date
         * types read the defaultValue string; Radio and Checkbox ignore it and use options whose
         * isDefault is TRUE.
         */
        @NonNull
        public FieldValue getDefaultValue() {

            if (type == FieldType.Text && !TextUtils.isEmpty(defaultValue)) {
                return new TextValue(defaultValue);
            } else if (type == FieldType.Number_Int && !TextUtils.isEmpty(defaultValue)) {
                // For example "12" gives IntValue(12); "1.5" or "abc" throws
                // NumberFormatException, which is logged and falls through to NullValue.
                // Integer.parseInt limits the default to int range even though IntValue stores a
                // long.
                try {
                    int res = Integer.parseInt(defaultValue);
                    return new IntValue(res);
                } catch (Exception e) {
                    LogUtils.logInfo(TXCustomFieldsModel.TAG, e);
                }
            } else if (type == FieldType.Number_Float && !TextUtils.isEmpty(defaultValue)) {
                // Float.parseFloat also accepts forms such as "1e3"; an unparseable string is
                // logged and yields NullValue.
                try {
                    float res = Float.parseFloat(defaultValue);
                    return new FloatValue(res);
                } catch (Exception e) {
                    LogUtils.logInfo(TXCustomFieldsModel.TAG, e);
                }
            } else if (type == FieldType.Radio) {
                // Only the first option flagged default is used, even if several are flagged.
                if (options != null && !options.isEmpty()) {
                    for (Option option : options) {
                        if (option.isDefault == BoolType.TRUE) {
                            return new RadioValue(option.id, option.value);
                        }
                    }
                }
            } else if (type == FieldType.Checkbox) {
                if (options != null && !options.isEmpty()) {
                    // Collects every default option in options order; if none is flagged the
                    // method returns NullValue rather than an empty CheckboxValue.
                    ArrayList<Option> checkboxOptions = new ArrayList<>();
                    for (Option option : options) {
                        if (option.isDefault == BoolType.TRUE) {
                            checkboxOptions.add(option);
                        }
                    }
                    if (!checkboxOptions.isEmpty()) {
                        return new CheckboxValue(checkboxOptions);
                    }
                }
            } else if (type == FieldType.Date && !TextUtils.isEmpty(defaultValue)) {
                try {
                    // defaultValue must be the same long that DateValue.content holds; non-numeric
                    // text such as a formatted date is logged and yields NullValue.
                    long value = Long.parseLong(defaultValue);
                    return new DateValue(value);
                } catch (Exception e) {
                    LogUtils.logInfo(TXCustomFieldsModel.TAG, e);
                }
            } else if (type == FieldType.DateTime && !TextUtils.isEmpty(defaultValue)) {
                try {
                    long value = Long.parseLong(defaultValue);
                    return new DateTimeValue(value);
                } catch (Exception e) {
                    LogUtils.logInfo(TXCustomFieldsModel.TAG, e);
                }
            }
            return new NullValue();
        }

        /**
         * True only when required equals 1.
         */
        public boolean isRequired() {
            return this.required == FIELD_REQUIRE_YES;
        }
    }

    public static class Option extends TXDataModel {
        public int id;
        /**
         * Stays FALSE only for input that is null; otherwise modelWithJson replaces it with
         * BoolType.valueOf of the isDefault int, missing read as 0.
         */
        public BoolType isDefault = BoolType.FALSE;
        public String value;

        public static Option modelWithJson(JsonElement jsonElement) {
            Option option = new Option();
            if (isValidJson(jsonElement)) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                option.id = JsonUtils.getInt(jsonObject, "id", 0);
                option.value = JsonUtils.getString(jsonObject, "value", "");
                option.isDefault = BoolType.valueOf(JsonUtils.getInt(jsonObject, "isDefault", 0));
            }
            return option;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || Option.class != obj.getClass()) {
                return false;
            }

            Option arg = (Option) obj;

            // Identity is id plus option text; isDefault is ignored, so a flagged option equals an
            // otherwise identical unflagged one.
            return id == arg.id && commonEquals(value, arg.value);
        }

        @Override
        public int hashCode() {
            // Uses the same two members as equals, so equal options always hash alike.
            int result = value == null ? 0 : value.hashCode();
            result = 31 * result + id;
            result = result ^ (id >>> 31);
            return result;
        }

        @Override
        public String toString() {
            // Returns the option text; null for an Option built from null input.
            return this.value;
        }
    }

    public static class Section extends TXDataModel {

        public String desc;
        public int value;

        public static Section modelWithJson(JsonElement jsonElement) {
            Section section = new Section();
            if (isValidJson(jsonElement)) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // Missing keys read as "" and 0.
                section.desc = JsonUtils.getString(jsonObject, "desc", "");
                section.value = JsonUtils.getInt(jsonObject, "value", 0);
            }
            return section;
        }
    }

    /**
     * Base of every typed field value; each subclass supplies the text shown for it.
     */
    public static abstract class FieldValue extends TXDataModel {

        public abstract String getDisplayContent();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FieldValue)) {
                return false;
            }
            FieldValue arg = (FieldValue) obj;
            // Default equality compares display strings; NullValue relies on it, so any two
            // NullValue instances are equal and share the hash of "".
            return commonEquals(this.getDisplayContent(), arg.getDisplayContent());
        }

        @Override
        public int hashCode() {
            // Falls back to the identity hash when display content is null.
            return this.getDisplayContent() != null ? this.getDisplayContent().hashCode() : super.hashCode();
        }
    }

    public static class TagValue extends FieldValue {

        /**
         * Plain string tags, parsed from the value's tags array.
         */
        public ArrayList<String> tags;

        /**
         * Copies the given list, so later changes to the caller's list do not reach this value;
         * the argument must be non-null, since isEmpty is called on it.
         */
        public TagValue(ArrayList<String> tags) {
            this.tags = new ArrayList<>();
            if (!tags.isEmpty()) {
                this.tags.addAll(tags);
            }
        }

        public TagValue() {
            this.tags = new ArrayList<>();
        }

        public static FieldValue modelWithJson(JsonElement jsonElement) {
            // When checkValueEmpty reports tags empty, NullValue is returned instead of an empty
            // TagValue.
            if (checkValueEmpty(jsonElement, "tags")) {
                return new NullValue();
            }
            JsonObject valueJson = jsonElement.getAsJsonObject();
            TagValue value = new TagValue();
            JsonArray tagsJson = JsonUtils.getJsonArray(valueJson, "tags");
            if (tagsJson != null && tagsJson.size() > 0) {
                for (JsonElement tagJson : tagsJson) {
                    // getAsString expects each element to be a JSON primitive; Gson throws for an
                    // object or array element.
                    value.tags.add(tagJson.getAsString());
                }
            }
            return value;
        }

        @Override
        public String getDisplayContent() {
            // A comma is written before every tag and the first character is dropped: ["a","b"]
            // builds ",a,b" and returns "a,b"; no tags gives "".
            if (!this.tags.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String tag : tags) {
                    builder.append(",");
                    builder.append(tag);
                }
                return builder.substring(1);
            }
            return "";
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || TagValue.class != obj.getClass()) {
                return false;
            }

            TagValue value = (TagValue) obj;

            // A null list and an empty list count as equal; otherwise the lists must match element
            // by element in order, so ["a","b"] differs from ["b","a"].
            if ((this.tags == null || this.tags.isEmpty()) && (value.tags == null || value.tags.isEmpty())) {
                return true;
            }

            return commonEquals(tags, value.tags);
        }

        @Override
        public int hashCode() {
            return this.tags != null ? this.tags.hashCode() : super.hashCode();
        }
    }

    public static class CheckboxValue extends FieldValue {

        public ArrayList<Option> options;

        public CheckboxValue() {
            this.options = new ArrayList<>();
        }

        /**
         * Copies the given list; the argument must be non-null.
         */
        public CheckboxValue(ArrayList<Option> options) {
            this.options = new ArrayList<>();
            if (!options.isEmpty()) {
                this.options.addAll(options);
            }
        }

        public static FieldValue modelWithJson(JsonElement jsonElement) {
            // Presence is judged on the options member.
            if (checkValueEmpty(jsonElement, "options")) {
                return new NullValue();
            }
            JsonObject valueJson = jsonElement.getAsJsonObject();
            CheckboxValue value = new CheckboxValue();
            JsonArray optionListJson = JsonUtils.getJsonArray(valueJson, "options");
            if (optionListJson != null && optionListJson.size() > 0) {
                for (JsonElement optionJson : optionListJson) {
                    // Each element goes through Option.modelWithJson, so ids and texts come from
                    // the saved value itself, not from the field's option list.
                    value.options.add(Option.modelWithJson(optionJson));
                }
            }
            return value;
        }

        @Override
        public String getDisplayContent() {
            // Joins option texts with commas as TagValue does; options "red" and "blue" display as
            // "red,blue".
            if (!this.options.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (Option option : options) {
                    builder.append(",");
                    builder.append(option.value);
                }
                return builder.substring(1);
            }
            return "";
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || CheckboxValue.class != obj.getClass()) {
                return false;
            }

            CheckboxValue value = (CheckboxValue) obj;

            // Null and empty lists count as equal; otherwise options are compared in order through
            // Option.equals, which matches on id and text only.
            if ((this.options == null || this.options.isEmpty()) && (value.options == null || value.options.isEmpty())) {
                return true;
            }

            return commonEquals(options, value.options);
        }

        @Override
        public int hashCode() {
            return this.options != null ? this.options.hashCode() : super.hashCode();
        }
    }

    public static class RadioValue extends FieldValue {

        public int id;
        public String value;

        public RadioValue() {
        }

        public RadioValue(int id, String value) {
            this.id = id;
            this.value = value;
        }

        public static FieldValue modelWithJson(JsonElement jsonElement) {
            // Presence is judged on id alone; the text defaults to "" when absent.
            if (checkValueEmpty(jsonElement, "id")) {
                return new NullValue();
            }
            JsonObject valueJson = jsonElement.getAsJsonObject();
            RadioValue value = new RadioValue();
            value.id = JsonUtils.getInt(valueJson, "id", 0);
            value.value = JsonUtils.getString(valueJson, "value", "");
            return value;
        }

        @Override
        public String getDisplayContent() {
            // Shows the option text; null only for a RadioValue created without one.
            return value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || RadioValue.class != obj.getClass()) {
                return false;
            }

            RadioValue value = (RadioValue) obj;

            // Both id and text must match.
            return this.id == value.id && commonEquals(this.value, value.value);
        }

        @Override
        public int hashCode() {
            int result = this.id;
            // On an int, result >>> 31 is just the sign bit, so a negative id flips the low bit
            // before the text hash is mixed in.
            result = result ^ (result >>> 31);
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }
    }

    public static class TextValue extends FieldValue {

        public String content;

        public TextValue() {
        }

        public TextValue(String content) {
            this.content = content;
        }

        public static FieldValue modelWithJson(JsonElement jsonElement) {
            // Presence is judged on content; a TextValue is built only when it is present, with ""
            // as the read default.
            if (checkValueEmpty(jsonElement, "content")) {
                return new NullValue();
            }
            JsonObject valueJson = jsonElement.getAsJsonObject();

            TextValue textValue = new TextValue();
            textValue.content = JsonUtils.getString(valueJson, "content", "");
            return textValue;
        }

        @Override
        public String getDisplayContent() {
            return content;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || TextValue.class != obj.getClass()) {
                return false;
            }

            TextValue value = (TextValue) obj;

            return commonEquals(content, value.content);
        }

        @Override
        public int hashCode() {
            // Falls back to the identity hash when content is null.
            return this.content != null ? this.content.hashCode() : super.hashCode();
        }
    }

    public static class IntValue extends FieldValue {

        /**
         * Stored as a long and read from JSON with getLong, while getDefaultValue parses defaults
         * with Integer.parseInt.
         */
        public long content;

        public IntValue() {
            this.content = 0;
        }

        public IntValue(long content) {
            this.content = content;
        }

        public static FieldValue modelWithJson(JsonElement jsonElement) {
            if (checkValueEmpty(jsonElement, "content")) {
                return new NullValue();
            }
            JsonObject valueJson = jsonElement.getAsJsonObject();

            IntValue intValue = new IntValue();
            intValue.content = JsonUtils.getLong(valueJson, "content", 0L);
            return intValue;
        }

        @Override
        public String getDisplayContent() {
            // Decimal text of content; 42 shows as "42".
            return String.valueOf(content);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || IntValue.class != obj.getClass()) {
                return false;
            }

            IntValue value = (IntValue) obj;

            return this.content == value.content;
        }

        @Override
        public int hashCode() {
            // Folds the high 32 bits into the low 32, the same mixing Long.hashCode uses; content
            // 5 hashes to 5.
            int result = (int) (this.content ^ (this.content >>> 32));
            return result;
        }
    }

    public static class FloatValue extends FieldValue {

        public float content;

        public FloatValue() {
            this.content = 0;
        }

        public FloatValue(float content) {
            this.content = content;
        }


        public static FieldValue modelWithJson(JsonElement jsonElement) {
            if (checkValueEmpty(jsonElement, "content")) {
                return new NullValue();
            }
            JsonObject valueJson = jsonElement.getAsJsonObject();
            FloatValue value = new FloatValue();
            // A missing content reads as 0.0.
            value.content = JsonUtils.getFloat(valueJson, "content", 0.0F);
            return value;
        }

        @Override
        public String getDisplayContent() {
            // String.valueOf(float) always shows a fraction or exponent: 3 displays as "3.0" and
            // 1e10 as "1.0E10".
            return String.valueOf(content);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || FloatValue.class != obj.getClass()) {
                return false;
            }

            FloatValue value = (FloatValue) obj;

            // Exact float comparison: values that differ only by rounding are unequal, and a NaN
            // content equals only the same instance.
            return this.content == value.content;
        }

        @Override
        public int hashCode() {
            // Hashes the truncated whole part, so equal floats always hash alike; 1.2 and 1.7 both
            // hash to 1 yet stay unequal, which the hash contract allows.
            long truncated = (long) content;
            return (int) (truncated ^ (truncated >>> 32));
        }
    }

    /**
     * Used where a field has no value: every value parser except UnSupportValue returns it for
     * empty JSON, and getDefaultValue returns it when there is no usable default.
     */
    public static class NullValue extends FieldValue {

        @Override
        public String getDisplayContent() {
            return "";
        }
    }

    public static class ImgValue extends FieldValue {
        public long storageId;
        public String url;
        public int width;
        public int height;

        public ImgValue() {
        }

        public static FieldValue modelWithJson(JsonElement jsonElement) {
            // Presence is judged on url; storageId, width and height default to 0 when missing.
            if (checkValueEmpty(jsonElement, "url")) {
                return new NullValue();
            }
            JsonObject valueJson = jsonElement.getAsJsonObject();
            ImgValue value = new ImgValue();
            value.storageId = JsonUtils.getLong(valueJson, "storageId", 0L);
            value.url = JsonUtils.getString(valueJson, "url", "");
            value.width = JsonUtils.getInt(valueJson, "width", 0);
            value.height = JsonUtils.getInt(valueJson, "height", 0);
            return value;
        }

        @Override
        public String getDisplayContent() {
            return url;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ImgValue.class != obj.getClass()) {
                return false;
            }

            ImgValue value = (ImgValue) obj;

            // Only url decides equality and hash; storageId and dimensions are ignored.
            return commonEquals(url, value.url);
        }

        @Override
        public int hashCode() {
            return this.url != null ? this.url.hashCode() : super.hashCode();
        }
    }

    public static class LocationValue extends FieldValue {

        public TXMapAddressModel addressDetail;

        public LocationValue() {
            // Starts with an empty address model; modelWithJson replaces it with whatever
            // TXMapAddressModel.modelWithJson returns.
            this.addressDetail = new TXMapAddressModel();
        }

        public static FieldValue modelWithJson(JsonElement jsonElement) {
            if (checkValueEmpty(jsonElement, "addressDetail")) {
                return new NullValue();
            }
            JsonObject valueJson = jsonElement.getAsJsonObject();
            LocationValue value = new LocationValue();
            JsonObject addressJson = JsonUtils.getJsonObject(valueJson, "addressDetail");
            value.addressDetail = TXMapAddressModel.modelWithJson(addressJson);
            return value;
        }

        @Override
        public String getDisplayContent() {
            // Text comes from TXMapAddressModel.getAddressStr, so addressDetail must be non-null
            // here.
            return this.addressDetail.getAddressStr();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || LocationValue.class != obj.getClass()) {
                return false;
            }

            LocationValue value = (LocationValue) obj;

            // Equality is delegated to TXMapAddressModel.equals.
            return commonEquals(addressDetail, value.addressDetail);
        }

        @Override
        public int hashCode() {
            return this.addressDetail != null ? this.addressDetail.hashCode() : super.hashCode();
        }
    }

    public static class UnSupportValue extends FieldValue {

        public JsonObject jsonObject;

        public UnSupportValue() {
        }

        public static FieldValue modelWithJson(JsonElement jsonElement) {
            // Unlike the other parsers it does not call checkValueEmpty: a null or JSON-null input
            // still yields an UnSupportValue, with jsonObject left null.
            UnSupportValue unSupportValue = new UnSupportValue();
            if (isValidJson(jsonElement)) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // The parsed object reference is kept so getSendFields can send it back unchanged.
                unSupportValue.jsonObject = jsonObject;
            }
            return unSupportValue;
        }

        @Override
        public String getDisplayContent() {
            // Shows a localized notice instead of the data, read through AppContextHolder, so an
            // application context must be available whenever display text is requested.
            return AppContextHolder.getInstance().getString(R.string.tx_field_type_unsupported);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || UnSupportValue.class != obj.getClass()) {
                return false;
            }

            UnSupportValue value = (UnSupportValue) obj;

            // Equal when the raw JSON objects are equal under Gson's JsonObject.equals, which
            // compares members.
            return commonEquals(jsonObject, value.jsonObject);
        }

        @Override
        public int hashCode() {
            return this.jsonObject != null ? this.jsonObject.hashCode() : super.hashCode();
        }
    }


    public static class DateValue extends FieldValue {

        public long content;

        public DateValue() {
            this.content = 0;
        }

        public DateValue(long content) {
            this.content = content;
        }

        public static FieldValue modelWithJson(JsonElement jsonElement) {
            // Presence is judged on content; a missing content reads as 0.
            if (checkValueEmpty(jsonElement, "content")) {
                return new NullValue();
            }
            JsonObject valueJson = jsonElement.getAsJsonObject();
            DateValue value = new DateValue();
            value.content = JsonUtils.getLong(valueJson, "content", 0L);
            return value;
        }

        @Override
        public String getDisplayContent() {
            // DateFormatter receives the stored long directly and this type shows the date only;
            // DateTimeValue formats the same kind of long with time.
            return new DateFormatter(this.content).formatDate();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || DateValue.class != obj.getClass()) {
                return false;
            }

            DateValue value = (DateValue) obj;

            // Exact comparison of the stored long.
            return this.content == value.content;
        }

        @Override
        public int hashCode() {
            // Same high/low fold as IntValue.
            int result = (int) (this.content ^ (this.content >>> 32));
            return result;
        }
    }

    public static class DateTimeValue extends FieldValue {

        public long content;

        public DateTimeValue() {
            this.content = 0;
        }

        public DateTimeValue(long content) {
            this.content = content;
        }

        public static FieldValue modelWithJson(JsonElement jsonElement) {
            if (checkValueEmpty(jsonElement, "content")) {
                return new NullValue();
            }
            JsonObject valueJson = jsonElement.getAsJsonObject();
            DateTimeValue value = new DateTimeValue();
            value.content = JsonUtils.getLong(valueJson, "content", 0L);
            return value;
        }

        @Override
        public String getDisplayContent() {
            // Same storage as DateValue, displayed with time through formatDateTime.
            return new DateFormatter(this.content).formatDateTime();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || DateTimeValue.class != obj.getClass()) {
                return false;
            }

            DateTimeValue value = (DateTimeValue) obj;

            return this.content == value.content;
        }

        @Override
        public int hashCode() {
            // Same high/low fold as IntValue.
            int result = (int) (this.content ^ (this.content >>> 32));
            return result;
        }
    }
}
