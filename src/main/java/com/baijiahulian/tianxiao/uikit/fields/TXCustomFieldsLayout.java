/*
 * Renders a vertical form from a list of field models, optionally grouped under section headers,
 * and writes the user's edits back into those same models. Callers hand in sections, fields and
 * read-only names through setData or setDataWithEditable, which build one row per field and then
 * snapshot the values so isDataChanged can compare against them later. Text and number rows keep
 * their input in EditTexts keyed by field name, and getDataAndChecked or getDataWithoutCheck parse
 * that input back into field.value. Radio, checkbox, date and date-time rows set field.value
 * straight from their picker callbacks. Tag, location and image rows pass the click to a
 * FieldClickListener and rely on the host to call setTagValue, setLocationValue or uploadImage.
 * showLoading and showError swap the whole form for a single state view sized to the screen height
 * left below the layout.
 */
package com.baijiahulian.tianxiao.uikit.fields;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.constant.TXModelConst;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

import unnamed.RequestResult;
import unnamed.AttrPickerDialog;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.DateFormatter;
import unnamed.DatePickerFragment;
import unnamed.DateUtils;
import unnamed.DensityUtil;
import unnamed.ImageCompressor;
import unnamed.ImageHelper;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.ListPickerDialog;
import unnamed.MultiPickerDialog;
import unnamed.PickerDialog;
import unnamed.ServiceDataRequester;
import unnamed.CampusServiceFactory;
import unnamed.ToastUtil;

public class TXCustomFieldsLayout extends LinearLayout {

    public static final String TAG = TXCustomFieldsLayout.class.getSimpleName();
    /**
     * Section headers; each header row is tagged with its section's value so that buildLayout can
     * find it again with findViewWithTag(field.sectionType).
     */
    public List<TXCustomFieldsModel.Section> sections;
    /**
     * The field models shown by the layout, edited in place: every bind, picker and read-back
     * method replaces field.value on these objects rather than on copies.
     */
    public List<TXCustomFieldsModel.Field> fields;
    /**
     * Snapshot built by backupFields after each setData call; isDataChanged compares against it by
     * index, so it must have the same order and size as fields.
     */
    public List<TXCustomFieldsModel.Field> originalFields;
    /**
     * Keyed by field name and cleared on every rebuild; only text and number rows bound while
     * editable are put here, so read-back skips rows missing from it.
     */
    public HashMap<String, EditText> editTexts = new HashMap<>();
    /**
     * Value TextViews of picker, tag and location rows, keyed by field name; picker callbacks and
     * the setTagValue/setLocationValue methods look the view up here instead of holding it.
     */
    public HashMap<String, TextView> textViews = new HashMap<>();
    /**
     * Image rows keyed by field name; uploadImage shows the uploaded picture only if the field
     * still has an entry here.
     */
    public HashMap<String, CommonImageView> imageViews = new HashMap<>();
    /**
     * Field names that are shown but cannot be changed; a null list means no field is read-only.
     */
    public List<String> readOnlyNames;
    /**
     * Used to show every picker dialog; it comes from whichever setContext overload was called
     * last.
     */
    public FragmentManager fragmentManager;
    public BaseTitleActivity activity;
    public Fragment fragment;
    // 是否在没有编辑的时候，默认显示字段的值
    public boolean showDefault = false;
    /**
     * When false, text rows become plain TextViews, required markers are hidden, and picker rows
     * lose their click and arrow.
     */
    public boolean editable = true;
    public FieldClickListener fieldClickListener;
    public SectionEditListener editListener;
    // 是否显示必填项提示红点
    public boolean showRequiredPrompt = true;

    public TXCustomFieldsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Stretches a state view so it fills the screen below this layout's top edge, capped at the
     * layout's current height once it has been measured. Example: screen 1920 px, top at 320, no
     * padding gives 1600; if getHeight() is 1200, the view gets 1200. Parameters are set again
     * only when the height differs, so no layout pass is requested for an unchanged value, and
     * nothing happens if the view has no layout params yet.
     */
    private void setLayoutHeight(View view) {
        if (view == null)
            return;
        int[] locations = new int[2];
        this.getLocationInWindow(locations);
        int layoutContainerHeight = DisplayUtils.getScreenHeightPixels(getContext()) - locations[1] - getPaddingTop() - getPaddingBottom();
        int minHeight = this.getHeight();
        if (minHeight > 0 && layoutContainerHeight > minHeight) {
            layoutContainerHeight = minHeight;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.height == layoutContainerHeight) {
                return;
            }
            params.height = layoutContainerHeight;
            view.setLayoutParams(params);
        }
    }

    /**
     * Replaces every existing input filter with a single length limit, so a filter added to this
     * EditText earlier is dropped.
     */
    public final void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * A radio field with no options gets the no-arrow icon and no click listener, so it cannot be
     * opened. Otherwise a tap opens a single-choice picker, preselected from the current value.
     */
    public final void bindRadioField(final TXCustomFieldsModel.Field field, final TextView textView, View fieldView) {
        if (field == null || field.options == null || field.options.isEmpty()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tx_ic_arrow_right_none, 0);
            return;
        }
        fieldView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored RadioValue is rebuilt as an Option (same id and value) so the picker
                // can mark it as selected; any other value type opens the picker with nothing
                // selected.
                TXCustomFieldsModel.Option select = null;
                if (field.value instanceof TXCustomFieldsModel.RadioValue) {
                    select = new TXCustomFieldsModel.Option();
                    select.value = ((TXCustomFieldsModel.RadioValue) field.value).value;
                    select.id = ((TXCustomFieldsModel.RadioValue) field.value).id;
                }
                AttrPickerDialog dialog = AttrPickerDialog.newInstance(field.label, field.options, select);
                dialog.setOnItemClickListener(new PickerDialog.OnPickerItemClickListener() {
                    @Override
                    public <T> void onItemClick(final PickerDialog dialog1, View v, final T item) {
                        dialog1.dismiss();
                        TXCustomFieldsModel.Option select = (TXCustomFieldsModel.Option) item;
                        field.value = new TXCustomFieldsModel.RadioValue(select.id, select.value);
                        // Looks the TextView up by name rather than using the textView argument;
                        // it depends on bindChooseField having registered it before this listener
                        // was attached.
                        textViews.get(field.name).setText(field.value.getDisplayContent());
                    }
                });
                dialog.show(fragmentManager, "Single");
            }
        });
    }

    /**
     * Called by the host after it handles onTagClick; does nothing when the field has no
     * registered TextView, as with a field that was skipped because its section is missing.
     */
    public void setTagValue(ArrayList<String> data, TXCustomFieldsModel.Field field) {
        TextView textView = textViews.get(field.name);
        if (textView == null) {
            return;
        }
        field.value = new TXCustomFieldsModel.TagValue(data);
        textView.setText(field.value.getDisplayContent());
    }

    /**
     * The tag choice itself is made by the host through FieldClickListener.onTagClick, which is
     * expected to report back through setTagValue.
     */
    public final void bindTagField(final TXCustomFieldsModel.Field field, final TextView textView, final View fieldView) {
        fieldView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fieldClickListener != null) {
                    fieldClickListener.onTagClick(textView, field);
                }
            }
        });
    }

    /**
     * Replaces all form content with an error view whose whole area runs the given listener, which
     * works as a tap-to-retry target; the form must be rebuilt afterwards to show fields again.
     */
    public void showError(long errorNo, String errorMsg, View.OnClickListener listener) {
        removeAllViews();
        View view = null;
        TextView txt;
        // error code for a missing network connection
        if (1012020010L == errorNo) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_lv_error_no_network_u2, this, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_lv_error_u2, this, false);
            txt = (TextView) view.findViewById(R.id.tx_ids_list_error_msg);
            if (txt != null && !TextUtils.isEmpty(errorMsg)) {
                RequestResult res = RequestResult.create(errorNo, errorMsg);
                // The server message is shown only when RequestResult allows it. Otherwise the
                // layout's default text stays.
                if (res.shouldShowMessage()) {
                    txt.setText(errorMsg);
                }
            }
        }
        addView(view);
        view.setOnClickListener(listener);
        setLayoutHeight(view);
    }

    /**
     * Replaces the form with a loading view that fills the remaining height; buildLayout removes
     * it again when data arrives.
     */
    public void showLoading() {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_lv_loading_u2, this, false);
        addView(view);
        setLayoutHeight(view);
    }

    /**
     * Copies the text and number inputs into the field models and validates them in order,
     * stopping at the first problem. On a parse error or an empty required field it shows a toast
     * and returns null, and fields already handled keep their new values. Picker-type values are
     * already in field.value and only go through the required check.
     */
    public List<TXCustomFieldsModel.Field> getDataAndChecked() {
        if (null == fields) {
            return null;
        } else {
            for (TXCustomFieldsModel.Field field : fields) {
                // 获取值
                if (field.type == TXModelConst.FieldType.Text) {
                    EditText et = editTexts.get(field.name);
                    if (et == null) {
                        // This continue also skips the required check for the field, so a text row
                        // that was never bound (not editable, or its section was missing) is not
                        // validated.
                        continue;
                    }
                    String value = et.getText().toString();
                    field.value = new TXCustomFieldsModel.TextValue(value);
                } else if (field.type == TXModelConst.FieldType.Number_Int) {
                    EditText et = editTexts.get(field.name);
                    if (et == null) {
                        continue;
                    }
                    String value = et.getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        field.value = new TXCustomFieldsModel.NullValue();
                        // An empty number field is stored as NullValue and still goes through the
                        // required check below.
                    } else {
                        try {
                            // Long.parseLong rejects decimals, spaces and values outside the long
                            // range; for example "12.5" ends up here as a format-error toast and a
                            // null result.
                            long lValue = Long.parseLong(value);
                            field.value = new TXCustomFieldsModel.IntValue(lValue);
                        } catch (Exception e) {
                            LogUtils.logInfo(TAG, e);
                            ToastUtil.showShortText(getContext(), String.format(getContext().getString(R.string.tx_field_format_error), field.label));
                            return null;
                        }
                    }
                } else if (field.type == TXModelConst.FieldType.Number_Float) {
                    EditText et = editTexts.get(field.name);
                    if (et == null) {
                        continue;
                    }
                    String value = et.getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        field.value = new TXCustomFieldsModel.NullValue();
                    } else {
                        try {
                            float lValue = Float.parseFloat(value);
                            field.value = new TXCustomFieldsModel.FloatValue(lValue);
                        } catch (Exception e) {
                            LogUtils.logInfo(TAG, e);
                            ToastUtil.showShortText(getContext(), String.format(getContext().getString(R.string.tx_field_format_error), field.label));
                            return null;
                        }
                    }
                }

                // 验证必填项
                if (field.isRequired()) {
                    // Required means a non-empty display string, so a TextValue holding "" fails
                    // this check the same way a NullValue does.
                    if (TextUtils.isEmpty(field.value.getDisplayContent())) {
                        ToastUtil.showShortText(getContext(), String.format(getContext().getString(R.string.tx_field_empty_tip), field.label));
                        return null;
                    }
                }
            }
            return fields;
        }
    }

    /**
     * Same read-back as getDataAndChecked, but without toasts or a required check; it returns null
     * only when there are no fields.
     */
    public List<TXCustomFieldsModel.Field> getDataWithoutCheck() {
        if (null == fields) {
            return null;
        } else {
            for (TXCustomFieldsModel.Field field : fields) {
                // 获取值
                if (field.type == TXModelConst.FieldType.Text) {
                    EditText et = editTexts.get(field.name);
                    if (et == null) {
                        continue;
                    }
                    String value = et.getText().toString();
                    field.value = new TXCustomFieldsModel.TextValue(value);
                } else if (field.type == TXModelConst.FieldType.Number_Int) {
                    EditText et = editTexts.get(field.name);
                    if (et == null) {
                        continue;
                    }
                    String value = et.getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        field.value = new TXCustomFieldsModel.NullValue();
                    } else {
                        try {
                            long lValue = Long.parseLong(value);
                            field.value = new TXCustomFieldsModel.IntValue(lValue);
                        } catch (Exception e) {
                            // On a parse failure the field keeps whatever value it had before this
                            // call.
                            LogUtils.logInfo(TAG, e);
                        }
                    }
                } else if (field.type == TXModelConst.FieldType.Number_Float) {
                    EditText et = editTexts.get(field.name);
                    if (et == null) {
                        continue;
                    }
                    String value = et.getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        field.value = new TXCustomFieldsModel.NullValue();
                    } else {
                        try {
                            float lValue = Float.parseFloat(value);
                            field.value = new TXCustomFieldsModel.FloatValue(lValue);
                        } catch (Exception e) {
                            LogUtils.logInfo(TAG, e);
                        }
                    }
                }
            }
        }
        return fields;
    }

    /**
     * Records each field's name, label and value reference. Editing always assigns a new value
     * object to field.value rather than mutating the old one, so the snapshot keeps the earlier
     * values. It runs after buildLayout in setData, so defaults filled in by showDefault and
     * NullValues set for fields without a section count as the starting state.
     */
    public final void backupFields() {
        if (fields == null) {
            return;
        } else {
            originalFields = new ArrayList<>();
            for (TXCustomFieldsModel.Field field : fields) {
                TXCustomFieldsModel.Field field1 = new TXCustomFieldsModel.Field();
                field1.value = field.value;
                field1.name = field.name;
                field1.label = field.label;
                originalFields.add(field1);
            }
        }
    }

    /**
     * Making the container focusable in touch mode lets it hold focus itself.
     */
    public final void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Registers the TextView before dispatching by type, because picker callbacks find it through
     * textViews. Unknown types keep only the displayed text.
     */
    public final void bindChooseField(TXCustomFieldsModel.Field field, final View fieldView, TextView textView) {
        textViews.put(field.name, textView);
        textView.setText(field.value.getDisplayContent());

        if (field.type == TXModelConst.FieldType.Radio) {
            bindRadioField(field, textView, fieldView);
        } else if (field.type == TXModelConst.FieldType.Checkbox) {
            bindCheckboxField(field, textView, fieldView);
        } else if (field.type == TXModelConst.FieldType.Date) {
            bindDateField(field, textView, fieldView);
        } else if (field.type == TXModelConst.FieldType.DateTime) {
            bindDateTimeField(field, textView, fieldView);
        } else if (field.type == TXModelConst.FieldType.Location) {
            bindLocationField(field, textView, fieldView);
        } else if (field.type == TXModelConst.FieldType.Tag) {
            bindTagField(field, textView, fieldView);
        }

        // setClickable(false) has to come after the type binding, because setting a click listener
        // makes the view clickable again; the extra 5 dp of right padding takes the place of the
        // removed arrow.
        if ((readOnlyNames != null && readOnlyNames.contains(field.name)) || !editable) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight() + DensityUtil.dpToPx(5f), textView.getPaddingBottom());
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            fieldView.setClickable(false);
        }
    }

    /**
     * Shows the current value's display string as the avatar image and hands taps to
     * FieldClickListener.onImageClick; the host is expected to follow with uploadImage.
     */
    public final void bindImageField(final TXCustomFieldsModel.Field field, final View fieldView, final TXAvatarView imageView) {
        imageViews.put(field.name, imageView);
        ImageLoader.displayImage(field.value.getDisplayContent(), imageView, ImageHelper.createAvatarOptions());
        fieldView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fieldClickListener != null) {
                    fieldClickListener.onImageClick(imageView, field);
                }
            }
        });

        // The arrow is swapped for the no-arrow icon and clicks are disabled after the listener
        // was set, for the same reason as in bindChooseField.
        if ((readOnlyNames != null && readOnlyNames.contains(field.name)) || !editable) {
            ImageView arrowView = (ImageView) fieldView.findViewById(R.id.iv_arrow);
            arrowView.setImageResource(R.drawable.tx_ic_arrow_right_none);
            fieldView.setClickable(false);
        }
    }

    public final void bindTextField(TXCustomFieldsModel.Field field, View fieldView, TXEditText editText) {
        // The hint is built by formatting the field label into a string resource; with editable
        // off it is blank.
        editText.setHint(editable ? getContext().getString(R.string.tx_field_input_hint, field.label) : "");
        setMaxLength(editText, field.maxLength);

        editText.setText(field.value.getDisplayContent());
        // A disabled, read-only EditText is still registered, so read-back still picks up its
        // value.
        editTexts.put(field.name, editText);

        if (field.type == TXModelConst.FieldType.Number_Int) {
            // Only integer fields get the overflow watcher; float fields accept whatever the
            // EditText allows.
            editText.addTextChangedListener(new IntegerLimitWatcher(editText));
        }

        if ((readOnlyNames != null && readOnlyNames.contains(field.name)) || !editable) {
            editText.setEnabled(false);
        }
    }

    /**
     * Builds one row per field, in list order, either straight into this layout or into the header
     * of the field's section. It also changes field values: a field whose section header is
     * missing is set to NullValue, and, with showDefault, an empty value is replaced by the
     * field's default before binding.
     */
    public final void buildLayout() {
        // Rebuilding starts from an empty layout. editTexts, textViews and imageViews are cleared
        // and refilled by the bind calls for the fields that get shown.
        removeAllViews();
        editTexts.clear();
        textViews.clear();
        imageViews.clear();
        if (null == fields) {
            return;
        }

        // Once any section exists, every field must find a matching header; none is added directly
        // to this layout.
        boolean hasNoSection = true;
        if (sections != null && !sections.isEmpty()) {
            hasNoSection = false;
            for (TXCustomFieldsModel.Section s : sections) {
                // The header row is a LinearLayout, and its field rows are appended inside it
                // below the title.
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.tx_item_section_label, null);
                itemView.setTag(s.value);
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_section_title);
                TextView tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
                // Without an edit listener, tv_edit keeps whatever visibility the header layout
                // gives it.
                if (editListener != null) {
                    tvEdit.setVisibility(editListener.isEditable() ? VISIBLE : GONE);
                    tvEdit.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editListener.onEditSectionClick();
                        }
                    });
                }
                tvTitle.setText(s.desc);

                addView(itemView);
            }
        }

        for (final TXCustomFieldsModel.Field field : fields) {
            View fieldView;
            if (field.type == TXModelConst.FieldType.Text
                    || field.type == TXModelConst.FieldType.Number_Int
                    || field.type == TXModelConst.FieldType.Number_Float) {
                fieldView = LayoutInflater.from(getContext()).inflate(R.layout.tx_item_field_text, null);
            } else if (field.type == TXModelConst.FieldType.Img) {
                fieldView = LayoutInflater.from(getContext()).inflate(R.layout.tx_item_field_image, null);
            } else if (field.type == TXModelConst.FieldType.Radio
                    || field.type == TXModelConst.FieldType.Checkbox
                    || field.type == TXModelConst.FieldType.Date
                    || field.type == TXModelConst.FieldType.DateTime
                    || field.type == TXModelConst.FieldType.Location
                    || field.type == TXModelConst.FieldType.Tag) {
                // Picker, tag and location fields share the choose layout, and unknown types reuse
                // it too so they can show the unsupported message.
                fieldView = LayoutInflater.from(getContext()).inflate(R.layout.tx_item_field_choose, null);
            } else {
                fieldView = LayoutInflater.from(getContext()).inflate(R.layout.tx_item_field_choose, null);
            }
            fieldView.setTag(field.id);

            if (hasNoSection) {
                addView(fieldView);
            } else {
                // findViewWithTag matches with equals against the header tags set above
                // (section.value). The first header found with an equal tag takes the row.
                LinearLayout sectionContainer = (LinearLayout) findViewWithTag(field.sectionType);
                if (sectionContainer == null) {
                    // 不能显示 直接设置为空
                    field.value = new TXCustomFieldsModel.NullValue();
                    continue;
                } else {
                    sectionContainer.addView(fieldView);
                }
            }

            // 如果值为空，直接展示默认值。
            if (showDefault && TextUtils.isEmpty(field.value.getDisplayContent())) {
                field.value = field.getDefaultValue();
            }

            TextView tvTitle = (TextView) fieldView.findViewById(R.id.tv_field_title);
            TextView tvRequired = (TextView) fieldView.findViewById(R.id.tv_field_required);
            TXEditText etValue = (TXEditText) fieldView.findViewById(R.id.et_field_value);
            TextView tvValue = (TextView) fieldView.findViewById(R.id.tv_field_value);
            LinearLayout layoutValue = (LinearLayout) fieldView.findViewById(R.id.ll_field_value);
            TXAvatarView ivValue = (TXAvatarView) fieldView.findViewById(R.id.iv_image);
            tvTitle.setText(field.label);
            // The red required marker appears only for required fields on an editable form with
            // the prompt switched on.
            if (field.isRequired() && editable && showRequiredPrompt) {
                tvRequired.setVisibility(View.VISIBLE);
            }
            if (field.type == TXModelConst.FieldType.Text
                    || field.type == TXModelConst.FieldType.Number_Int
                    || field.type == TXModelConst.FieldType.Number_Float) {
                // When not editable, numbers and text go into a plain TextView, and no EditText is
                // registered for the field.
                if (editable) {
                    etValue.setVisibility(View.VISIBLE);
                    layoutValue.setVisibility(View.GONE);
                    bindTextField(field, fieldView, etValue);
                } else {
                    etValue.setVisibility(View.GONE);
                    layoutValue.setVisibility(View.VISIBLE);
                    tvValue.setText(field.value.getDisplayContent());
                }
            } else if (field.type == TXModelConst.FieldType.Img) {
                layoutValue.setVisibility(View.VISIBLE);
                bindImageField(field, fieldView, ivValue);
            } else if (field.type == TXModelConst.FieldType.Radio
                    || field.type == TXModelConst.FieldType.Checkbox
                    || field.type == TXModelConst.FieldType.Date
                    || field.type == TXModelConst.FieldType.DateTime
                    || field.type == TXModelConst.FieldType.Location
                    || field.type == TXModelConst.FieldType.Tag) {
                // While editable, long picker values are cut to one line with an ellipsis;
                // read-only rows wrap so the full value stays visible.
                tvValue.setVisibility(View.VISIBLE);
                if (editable) {
                    tvValue.setSingleLine();
                    tvValue.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    tvValue.setSingleLine(false);
                }
                bindChooseField(field, fieldView, tvValue);
            } else {
                tvValue.setVisibility(View.VISIBLE);
                showUnsupported(tvValue);
            }
        }
    }

    /**
     * Also swaps in the no-arrow icon, so the row does not look tappable.
     */
    public final void showUnsupported(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tx_ic_arrow_right_none, 0);
        textView.setText(getContext().getString(R.string.tx_field_type_unsupported));
    }

    /**
     * Reports whether any field differs from the snapshot taken by backupFields, comparing with
     * the value classes' equals. Text and number inputs are first parsed into field.value, as in
     * getDataWithoutCheck, except that empty text becomes NullValue. An unparsable number counts
     * as a change. It returns on the first difference, so later fields are not read back.
     */
    public boolean isDataChanged() {
        if (fields == null)
            return false;
        for (int i = 0; i < fields.size(); i++) {
            TXCustomFieldsModel.Field field1 = fields.get(i);
            // Matches fields by position, so the list passed to setData must not be reordered or
            // resized between backupFields and this call.
            TXCustomFieldsModel.Field field2 = originalFields.get(i);

            if (field1.type == TXModelConst.FieldType.Text
                    || field1.type == TXModelConst.FieldType.Number_Int
                    || field1.type == TXModelConst.FieldType.Number_Float) {
                EditText etValue = editTexts.get(field1.name);
                if (etValue == null)
                    continue;
                String value = etValue.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    field1.value = new TXCustomFieldsModel.NullValue();
                } else if (field1.type == TXModelConst.FieldType.Text) {
                    field1.value = new TXCustomFieldsModel.TextValue(value);
                } else if (field1.type == TXModelConst.FieldType.Number_Int) {
                    try {
                        long iValue = Long.parseLong(value);
                        field1.value = new TXCustomFieldsModel.IntValue(iValue);
                    } catch (Exception e) {
                        LogUtils.logInfo(TAG, e);
                        return true;
                    }
                } else if (field1.type == TXModelConst.FieldType.Number_Float) {
                    try {
                        float fValue = Float.parseFloat(value);
                        field1.value = new TXCustomFieldsModel.FloatValue(fValue);
                    } catch (Exception e) {
                        LogUtils.logInfo(TAG, e);
                        return true;
                    }
                }
            }

            if (!field1.value.equals(field2.value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds rows from the current field values without taking a new snapshot, so isDataChanged
     * still compares against the values from the last setData.
     */
    public void refresh() {
        buildLayout();
    }

    /**
     * Opens a multi-select picker preselected with the current checked options. A field without
     * options gets the no-arrow icon and no listener.
     */
    public final void bindCheckboxField(final TXCustomFieldsModel.Field field, final TextView textView, View fieldView) {
        if (field == null || field.options == null || field.options.isEmpty()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tx_ic_arrow_right_none, 0);
            return;
        }
        fieldView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TXCustomFieldsModel.Option> selects = null;
                if (field.value instanceof TXCustomFieldsModel.CheckboxValue) {
                    selects = ((TXCustomFieldsModel.CheckboxValue) field.value).options;
                }
                ListPickerDialog dialog = ListPickerDialog.newInstance(field.label, field.options, selects);
                dialog.setOnConfirmListener(new MultiPickerDialog.OnConfirmListener() {
                    @Override
                    public <T> void onConfirm(MultiPickerDialog dialog1, List<T> list) {
                        dialog1.dismiss();

                        ArrayList<TXCustomFieldsModel.Option> optionsTemp = null;
                        // The picker returns generic items, so each one is cast to Option and
                        // collected into a new list that becomes the CheckboxValue.
                        if (list != null && !list.isEmpty()) {
                            optionsTemp = new ArrayList<>();
                            for (Object t : list) {
                                TXCustomFieldsModel.Option item = (TXCustomFieldsModel.Option) t;
                                optionsTemp.add(item);
                            }
                        }
                        if (optionsTemp != null && !optionsTemp.isEmpty()) {
                            field.value = new TXCustomFieldsModel.CheckboxValue(optionsTemp);
                        } else {
                            // Confirming with nothing selected stores NullValue instead of an
                            // empty CheckboxValue, so required checks see it as empty.
                            field.value = new TXCustomFieldsModel.NullValue();
                        }
                        textViews.get(field.name).setText(field.value.getDisplayContent());
                    }
                });
                dialog.show(fragmentManager, "Multi");
            }
        });
    }

    /**
     * Always switches editing on; use setDataWithEditable for a read-only form. The order matters:
     * backupFields must run after buildLayout so the snapshot holds the values the rebuild filled
     * in.
     */
    public void setData(@Nullable List<TXCustomFieldsModel.Section> sections, @NonNull List<TXCustomFieldsModel.Field> fields, @Nullable List<String> readOnlyNames) {
        this.sections = sections;
        this.fields = fields;
        this.readOnlyNames = readOnlyNames;
        this.editable = true;
        buildLayout();
        backupFields();
    }

    public void setDataWithEditable(@Nullable List<TXCustomFieldsModel.Section> sections, @NonNull List<TXCustomFieldsModel.Field> fields, @Nullable List<String> readOnlyNames, boolean editable) {
        this.sections = sections;
        this.fields = fields;
        this.readOnlyNames = readOnlyNames;
        this.editable = editable;
        buildLayout();
        backupFields();
    }

    /***
     * 设置上下文
     */
    public void setContext(BaseTitleActivity activity) {
        // Picker dialogs are shown through the activity's support fragment manager; a null
        // activity leaves the previous manager in place.
        this.activity = activity;
        if (activity != null) {
            this.fragmentManager = activity.getSupportFragmentManager();
        }
    }

    public void setEditListener(SectionEditListener editListener) {
        this.editListener = editListener;
    }

    public void setFieldList(List<TXCustomFieldsModel.Field> fields) {
        // Goes through setData, so it also clears readOnlyNames and switches editing back on.
        setData(this.sections, fields, null);
    }

    public void setIOnClickListener(FieldClickListener fieldClickListener) {
        this.fieldClickListener = fieldClickListener;
    }

    public void setSectionList(List<TXCustomFieldsModel.Section> sections) {
        // Like setFieldList, this resets readOnlyNames to null and editable to true, keeping the
        // current fields.
        setData(sections, this.fields, null);
    }

    public void setShowDefault(boolean showDefault) {
        // Only takes effect on the next buildLayout, such as through setData or refresh.
        this.showDefault = showDefault;
    }

    public void setShowRequiredPrompt(boolean showPrompt) {
        showRequiredPrompt = showPrompt;
    }

    /**
     * Must be called after the layout is built, because it changes an EditText already registered
     * for the field; a later rebuild makes a fresh EditText without these settings. It limits the
     * field to digits, at most 11 characters.
     */
    public void setTextWithMobileType(String fieldName) {
        final EditText editText = editTexts.get(fieldName);
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            setMaxLength(editText, 11);
            editText.addTextChangedListener(new PhoneNumberWatcher(editText));
        }
    }

    /**
     * Opens a date picker on the range returned by FieldClickListener.getDateRange, or on a
     * default DateRange (starting at now, no minimum). Choosing a date stores a DateValue from the
     * picked day's millisecond time; the clear action stores NullValue.
     */
    public final void bindDateField(final TXCustomFieldsModel.Field field, final TextView textView, View fieldView) {
        fieldView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DateRange dateRange = null;
                if (fieldClickListener != null) {
                    dateRange = fieldClickListener.getDateRange(field);
                }
                if (dateRange == null) {
                    dateRange = new DateRange();
                }
                // Without a minimum date the picker's lowest year is 1900.
                int minYear = 1900;
                if (dateRange.minDate != null) {
                    minYear = dateRange.minDate.getYear();
                }
                // defaultDate.getMonth() is passed on plus one; only the year of minDate is used
                // here, not its month or day.
                DatePickerFragment view = DatePickerFragment.newInstanceWithMinYear(null, dateRange.defaultDate.getYear(), dateRange.defaultDate.getMonth() + 1, dateRange.defaultDate.getDay(), minYear);
                view.showWithDateListener(fragmentManager, "DATE", null, new DatePickerFragment.OnDateFieldsListener() {
                    @Override
                    public void onDateFields(int year, int monthOfYear, int dayOfMonth) {
                        long time = DateUtils.newDate(year, monthOfYear, dayOfMonth).getTimeInMillis();
                        field.value = new TXCustomFieldsModel.DateValue(time);
                        textViews.get(field.name).setText(field.value.getDisplayContent());
                    }
                });
                view.setLeftAction(getContext().getString(R.string.tx_clean), new DatePickerFragment.OnDateFieldsListener() {
                    @Override
                    public void onDateFields(int year, int monthOfYear, int dayOfMonth) {
                        field.value = new TXCustomFieldsModel.NullValue();
                        textViews.get(field.name).setText(field.value.getDisplayContent());
                    }
                });
            }
        });
    }

    /**
     * Same flow as bindDateField but with a date-time picker; the confirmed Date's milliseconds
     * become a DateTimeValue, and the clear action stores NullValue.
     */
    public final void bindDateTimeField(final TXCustomFieldsModel.Field field, final TextView textView, View fieldView) {
        fieldView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DateRange dateRange = null;
                if (fieldClickListener != null) {
                    dateRange = fieldClickListener.getDateRange(field);
                }
                if (dateRange == null) {
                    dateRange = new DateRange();
                }
                int minYear = 1900;
                if (dateRange.minDate != null) {
                    minYear = dateRange.minDate.getYear();
                }
                // The range is copied to a final local so the anonymous listener below can read
                // minDate.
                final DateRange range = dateRange;
                DatePickerFragment view = DatePickerFragment.fromDateTime(null, dateRange.defaultDate, minYear);
                view.showWithDateTimeListener(fragmentManager, "DATETIME", new DatePickerFragment.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(DatePickerFragment datePickerFragment, Date date) {
                        // keeps the picker from going below the minimum date
                        if (range.minDate != null && date.getTime() < range.minDate.getTimeInMillis()) {
                            // Resets the picker to minDate's year, month (plus one), day, hour and
                            // minute whenever scrolling lands on a time before minDate.
                            datePickerFragment.setDateTime(range.minDate.getYear(), range.minDate.getMonth() + 1, range.minDate.getDay(), range.minDate.getHour(), range.minDate.getMinute());
                        }
                    }
                }, new DatePickerFragment.OnDateListener() {
                    @Override
                    public void onDate(Date date) {
                        long time = date.getTime();
                        field.value = new TXCustomFieldsModel.DateTimeValue(time);
                        textViews.get(field.name).setText(field.value.getDisplayContent());
                    }
                });
                view.setLeftDateAction(getContext().getString(R.string.tx_clean), new DatePickerFragment.OnDateListener() {
                    @Override
                    public void onDate(Date date) {
                        field.value = new TXCustomFieldsModel.NullValue();
                        textViews.get(field.name).setText(field.value.getDisplayContent());
                    }
                });
            }
        });
    }

    /**
     * The host picks the address through onLocationClick and reports the result through
     * setLocationValue.
     */
    public final void bindLocationField(final TXCustomFieldsModel.Field field, final TextView textView, View fieldView) {
        fieldView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fieldClickListener != null) {
                    fieldClickListener.onLocationClick(textView, field);
                }
            }
        });
    }

    /**
     * An empty or null value is ignored, so this method can set text but never clear a field.
     */
    public void setEditTextValue(String fieldName, String value) {
        final EditText editText = editTexts.get(fieldName);
        if (editText != null && !TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    /**
     * Compresses the picked image and uploads it, showing a loading dialog meanwhile; either
     * activity or fragment must be set, because the dialog and compressor take their context from
     * one of them.
     */
    public void uploadImage(final CampusContext campusContext, TXImageModel model, final TXCustomFieldsModel.Field field) {
        LoadingDialogs.show(activity == null ? fragment.getContext() : activity);
        ImageCompressor.compress(activity == null ? fragment.getContext() : activity, model).subscribe(new Action1<TXImageModel>() {
            @Override
            public void call(TXImageModel model) {
                CampusServiceFactory.get(campusContext).getUploadService().uploadImage(TXCustomFieldsLayout.this, 2, model.getFilePath(), model.getWidth(), model.getHeight(), new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {

                    @Override
                    public void onProgress(long progress, long max, Object tag) {
                    }

                    @Override
                    public void onModelResult(RequestResult res, TXFileResultModel fileResult, Object tag) {
                        // The result is handled only while the hosting activity is active and the
                        // fragment, if any, is still added.
                        if ((activity == null || activity.isActive()) && (fragment == null || fragment.isAdded())) {
                            LoadingDialogs.dismiss();
                            // A code of 0 means success; any other code shows the server message
                            // as a toast and leaves field.value unchanged.
                            if (res.code == 0) {
                                if (fileResult == null) {
                                    return;
                                }
                                CommonImageView imageView = imageViews.get(field.name);
                                if (imageView == null)
                                    return;
                                ImageLoader.displayImage(fileResult.url, imageView, ImageHelper.createPlaceholderOptions());
                                // The field value is replaced only after the image view was found,
                                // so a field no longer on screen keeps its old value.
                                field.value = new TXCustomFieldsModel.ImgValue();
                                ((TXCustomFieldsModel.ImgValue) field.value).storageId = fileResult.id;
                                ((TXCustomFieldsModel.ImgValue) field.value).url = fileResult.url;
                            } else {
                                ToastUtil.showShortText(getContext(), res.message);
                            }
                        }
                    }

                }, null);
            }
        });
    }

    /**
     * Acts only when there is exactly one child, such as the single view left by showLoading or
     * showError.
     */
    public void adjustHeight() {
        if (this.getChildCount() == 1) {
            final View view = this.getChildAt(0);
            setLayoutHeight(view);
        }
    }

    /**
     * An address of null clears the field to NullValue; as with setTagValue, a field without a
     * registered TextView is left unchanged.
     */
    public void setLocationValue(TXMapAddressModel addressDetail, TXCustomFieldsModel.Field field) {
        TextView textView = textViews.get(field.name);
        if (textView == null) {
            return;
        }
        if (addressDetail != null) {
            TXCustomFieldsModel.LocationValue value = new TXCustomFieldsModel.LocationValue();
            value.addressDetail = addressDetail;
            field.value = value;
        } else {
            field.value = new TXCustomFieldsModel.NullValue();
        }
        textView.setText(field.value.getDisplayContent());
    }

    /***
     * 设置上下文
     */
    public void setContext(Fragment fragment) {
        // Uses the fragment's child fragment manager for pickers and replaces any manager set from
        // an activity.
        this.fragment = fragment;
        if (fragment != null) {
            this.fragmentManager = fragment.getChildFragmentManager();
        }
    }

    /**
     * Keeps an integer field at or below Integer.MAX_VALUE, and clears text that Long cannot
     * parse.
     */
    public static class IntegerLimitWatcher implements TextWatcher {
        public TXEditText editText;

        public IntegerLimitWatcher(TXEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            if (TextUtils.isEmpty(text)) return;
            // caps the input at Integer.MAX_VALUE and clears unparsable text
            try {
                Long value = Long.valueOf(text);
                if (value >= Integer.MAX_VALUE) {
                    // The watcher is removed around setText, because setText fires
                    // afterTextChanged again and would otherwise call back into this method.
                    editText.removeTextChangedListener(this);
                    // Example: typing "3000000000" parses as a long, is not below 2147483647, and
                    // the text becomes "2147483647" with the cursor at the end. A value exactly
                    // equal to the limit is rewritten with the same text.
                    editText.setText(String.valueOf(Integer.MAX_VALUE));
                    editText.setSelection(editText.length());
                    editText.addTextChangedListener(this);
                }
            } catch (Exception e) {
                // Text such as "12a" or a lone "-" fails to parse and the whole field is emptied.
                editText.removeTextChangedListener(this);
                editText.setText("");
                editText.addTextChangedListener(this);
            }
        }
    }

    /**
     * Clears a masked phone number (one containing '*') as soon as editing makes it shorter than
     * 11 characters, so a partly deleted mask is not kept.
     */
    public static class PhoneNumberWatcher implements TextWatcher {

        public EditText editText;

        public PhoneNumberWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public final boolean isMaskedPhone(String phone) {
            if (!StringUtils.isEmpty(phone)) {
                return phone.contains("*");
            }
            return false;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // a masked number that has been shortened is cleared entirely
            if (isMaskedPhone(s.toString()) && s.toString().trim().length() < 11) {
                editText.removeTextChangedListener(this);
                editText.setText("");
                editText.addTextChangedListener(this);
            }
        }
    }

    /**
     * isEditable is read once per header during buildLayout to show or hide the header's edit
     * button, which calls onEditSectionClick.
     */
    public interface SectionEditListener {
        void onEditSectionClick();
        boolean isEditable();
    }

    /**
     * defaultDate is fixed at the moment the range is created; minDate stays null unless the host
     * sets it, and null means no lower bound beyond the year 1900.
     */
    public static class DateRange {
        public DateFormatter minDate;
        public DateFormatter defaultDate = new DateFormatter(System.currentTimeMillis());
    }

    /**
     * Host callbacks: tag, location and image taps are passed on here, and getDateRange may return
     * null to use the default DateRange.
     */
    public interface FieldClickListener {
        void onTagClick(TextView textView, TXCustomFieldsModel.Field field);
        void onLocationClick(TextView textView, TXCustomFieldsModel.Field field);
        void onImageClick(TXAvatarView imageView, TXCustomFieldsModel.Field field);
        DateRange getDateRange(TXCustomFieldsModel.Field field);
    }
}
