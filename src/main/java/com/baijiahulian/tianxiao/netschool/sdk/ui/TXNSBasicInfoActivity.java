/*
 * Lets the user edit a school's basic profile: a square logo, an introduction of at least ten
 * characters, up to five tags and an address. onCreate loads the current profile into model and
 * keeps a snapshot in savedModel. The refresh methods copy model into the bound views, while
 * clicks, the add-tag dialog and activity results write into model and refresh the matching part.
 * Activity results cover the address picker and the cropped-image picker, whose image is
 * compressed and uploaded. save validates model, closes without a request when it still equals
 * savedModel, and otherwise sends it to the service. binding is assigned in isParamsValid and
 * dereferenced in onCreate right after super.onCreate.
 */
package com.baijiahulian.tianxiao.netschool.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.netschool.sdk.R;
import com.baijiahulian.tianxiao.netschool.sdk.model.TXNSBasicInfoModel;
import com.baijiahulian.tianxiao.ui.map.addresslist.TXAddressListActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.BasicInfoBinding;
import unnamed.CampusContext;
import unnamed.CampusDataManager;
import unnamed.CampusUtils;
import unnamed.CustomDialogFragment;
import unnamed.CustomDialogHelper;
import unnamed.ImageCompressor;
import unnamed.ImageHelper;
import unnamed.ImagePickerHelper;
import unnamed.LoadingDialogs;
import unnamed.MediaUploader;
import unnamed.OrgInfoRepository;
import unnamed.ServiceDataRequester;
import unnamed.CampusServiceFactory;
import unnamed.TextHighlighter;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public class TXNSBasicInfoActivity extends BaseTitleActivity implements View.OnClickListener{

    public OrgInfoRepository service;
    /**
     * Snapshot of the last loaded profile; save compares model against it with equals to skip
     * sending an unchanged profile.
     */
    public TXNSBasicInfoModel savedModel = new TXNSBasicInfoModel();
    public BasicInfoBinding binding;
    /**
     * Working copy edited by the UI and sent on save; it is replaced as a whole when the load
     * returns.
     */
    public TXNSBasicInfoModel model = new TXNSBasicInfoModel();
    public TagAdapter tagAdapter;
    /**
     * Passed as the first argument of every logo upload and set to null in onDestroy.
     */
    public Object lock = new Object();
    public MediaUploader fileService;
    /**
     * Subscription to the compression step of the latest logo pick, kept so onDestroy can cancel
     * it.
     */
    public Subscription uploadSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        service = CampusDataManager.getInstance(this).getDataService();
        fileService = CampusServiceFactory.getInstance(this).getFileService();

        setTitleText(getString(R.string.txns_basic_info));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // The adapter reads model.tagList directly, so it must be notified after every change to
        // the list; refreshTagViews does that.
        tagAdapter = new TagAdapter();
        binding.tagListView.setAdapter(tagAdapter);

        // 获取基础信息
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        service.getBasicInfo(this, new ServiceDataRequester.ModelCallback<TXNSBasicInfoModel>() {
            @Override
            public void onModelResult(RequestResult header, TXNSBasicInfoModel t, Object extraData) {
                // Responses that arrive after the screen is no longer active are dropped, so no
                // view of a dead activity is touched.
                if(!isActive()){
                    return;
                }
                long responseCode = header.code;

                // One specific non-zero code is handled like a success: the returned model and its
                // snapshot are taken and the form is refreshed, without the error path's toast and
                // finish.
                if(responseCode == 1012020018L){
                    model = t;
                    // The snapshot comes from the freshly loaded data, so an untouched form
                    // compares equal in save.
                    savedModel = model.clone();
                    refreshAll();
                    return;
                }

                if(responseCode == 0L){
                    LoadingDialogs.dismiss();
                    model = t;
                    savedModel = model.clone();
                    refreshAll();
                }else{
                    LoadingDialogs.dismiss();
                    ToastUtil.showShortText(TXNSBasicInfoActivity.this, header.message);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean isParamsValid() {
        // binding is set here because onCreate uses binding.tagListView right after
        // super.onCreate.
        binding = (BasicInfoBinding) DataBindingUtil.setContentView(this, R.layout.txns_activity_basic_info);
        binding.ivLogo.setOnClickListener(this);
        binding.flTag.setOnClickListener(this);
        binding.rlAddress.setOnClickListener(this);
        return true;
    }

    public final void refreshAll() {
        final String logoUrl = model.logoUrl;
        // The logo is shown only for a non-empty URL; otherwise ivLogo keeps what the layout
        // shows.
        if(!TextUtils.isEmpty(logoUrl)){
            // 回显logo
            ImageLoader.displayImage(logoUrl, binding.ivLogo, null);
        }

        //简介
        final String introduce = model.introduce;
        if(!TextUtils.isEmpty(introduce)){
            binding.etIntroduce.setText(introduce);
            // Puts the cursor after the loaded text so typing continues at the end.
            binding.etIntroduce.setSelection(binding.etIntroduce.getText().length());
        }

        // 标签
        refreshTagViews();

        //地址
        refreshAddress();
    }

    public final void refreshTagViews() {
        if(model.tagList.size() > 0){
            binding.tagEmptyView.setVisibility(View.GONE);
        }else{
            binding.tagEmptyView.setVisibility(View.VISIBLE);
        }
        tagAdapter.notifyDataSetChanged();
    }

    public final void refreshAddress() {
        // With a null address the address views keep their current text; the description row is
        // hidden when the description is empty.
        if(model.address != null){
            binding.tvAddress.setText(model.address.getAddressStr());
            if(!TextUtils.isEmpty(model.address.description)){
                binding.tvAddressDescription.setVisibility(View.VISIBLE);
                binding.tvAddressDescription.setText(model.address.description);
            }else{
                binding.tvAddressDescription.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks run in a fixed order and each failing check shows one toast and returns, so the user
     * sees only the first missing item.
     */
    public final void save() {
        // 必选：Logo
        if (model.logoStorageId == 0) {
            ToastUtil.showShortText(this, getString(R.string.txns_basic_info_upload_image_error));
            return;
        }

        // 必选：简介
        model.introduce = binding.etIntroduce.getText().toString().trim();
        if (model.introduce.length() < 10) {
            ToastUtil.showShortText(this, getString(R.string.txns_basic_info_word_error));
            return;
        }

        // 必选：标签
        if (model.tagList == null || model.tagList.size() == 0) {
            ToastUtil.showShortText(this, getString(R.string.txns_basic_info_tag_empty));
            return;
        }

        // 必选：地址
        if (model.address == null || TextUtils.isEmpty(model.address.name)) {
            ToastUtil.showShortText(this, getString(R.string.txns_basic_info_set_organization_address_error));
            return;
        }

        BaseTitleActivity.hideInputMethod(this);

        // An unchanged profile reports success and closes without a request.
        if (model.equals(savedModel)) {
            ToastUtil.showShortText(this, getString(R.string.txns_save_success));
            finish();
            return;
        }

        LoadingDialogs.show(this, getString(R.string.tx_loading));
        service.saveBasicInfo(this, model, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult header, Object extraData) {
                if(!isActive()){
                    return;
                }
                // On failure the screen stays open with model intact, so the user can retry.
                LoadingDialogs.dismiss();
                long responseCode = header.code;
                if(responseCode == 0L){
                    ToastUtil.showShortText(TXNSBasicInfoActivity.this, getString(R.string.txns_save_success));
                    finish();
                }else{
                    ToastUtil.showShortText(TXNSBasicInfoActivity.this, header.message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_logo) {
            pickLogo();
        } else if (id == R.id.fl_tag) {
            // Five tags at most: with five already present the click shows an error instead of the
            // dialog.
            if (model.tagList.size() < 5) {
                showAddTagDialog();
            } else {
                ToastUtil.showShortText(this, getString(R.string.txns_basic_info_tag_error));
            }
        } else if (id == R.id.rl_address) {
            openAddressList();
        }
    }

    public final void showAddTagDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.txns_layout_add_tag, null);

        CustomDialogHelper.Builder builder = new CustomDialogHelper.Builder();
        builder.setCancelable(true);
        builder.setOutsideCancelable(true);
        // Fixed dialog height of 154 dp, converted to pixels.
        builder.setHeight(DisplayUtils.dip2px(this, 154));
        final CustomDialogFragment dialog = CustomDialogHelper.showCustomDialog(this, view, builder);
        final EditText text = (EditText) view.findViewById(R.id.et_add_tag);
        InputMethodUtils.showSoftInput(this);
        dialog.setHeaderVisibility(View.GONE);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Button button = (Button) view.findViewById(R.id.btn_complete);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabling uses the raw length, so whitespace alone enables the button; the
                // complete handler still checks the trimmed text.
                if (s.length() != 0) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts disabled because the field starts empty.
        button.setEnabled(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = text.getText().toString().trim();
                String textNew = TextHighlighter.removeEmoji(tag);
                // The tag is trimmed and passed through removeEmoji; an empty result or any change
                // made by that removal rejects the tag with the emoji message.
                if (TextUtils.isEmpty(textNew) || !TextUtils.equals(textNew, tag)) {
                    ToastUtil.showShortText(TXNSBasicInfoActivity.this, getString(R.string.txns_tag_can_not_emoji));
                    return;
                }

                // Inner spaces are rejected, e.g. "art class".
                if (textNew.contains(" ")) {
                    ToastUtil.showShortText(TXNSBasicInfoActivity.this, getString(R.string.txns_tag_can_not_blank));
                    return;
                }
                // Duplicate check uses String.equals, so a tag differing only in case counts as
                // new.
                if (model.tagList.contains(textNew)) {
                    ToastUtil.showShortText(TXNSBasicInfoActivity.this, getString(R.string.txns_tag_repeat));
                    return;
                }
                model.tagList.add(textNew);
                refreshTagViews();
                // Allowing state loss lets the dismiss go through even if the activity state has
                // already been saved.
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code used by openAddressList.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // 更新地址信息
                model.address = (TXMapAddressModel) data.getSerializableExtra("address");
                refreshAddress();
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            ArrayList<TXImageModel> images = ImagePickerHelper.getPickedImages(data);
            if (images == null || images.isEmpty()) {
                return;
            }

            // 上传logo
            LoadingDialogs.showDefault(this);
            // Only the first picked image is used; it is compressed before the upload starts.
            uploadSubscription = ImageCompressor.compress(this, images.get(0))
                    .subscribe(new Action1<TXImageModel>() {
                        @Override
                        public void call(TXImageModel image) {
                            fileService.uploadImage(lock, 2,
                                    image.getFilePath(), image.getWidth(), image.getHeight(),
                                    new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                                        @Override
                                        public void onProgress(long currentLength, long totalLength, Object extraData) {

                                        }

                                        @Override
                                        public void onModelResult(RequestResult header, TXFileResultModel t, Object extraData) {
                                            if(!isActive()){
                                                return;
                                            }

                                            // The loading dialog is dismissed before the code is
                                            // checked, so it closes on both outcomes.
                                            LoadingDialogs.dismiss();

                                            if(header.code == 0L){
                                                // A success without a body leaves the logo
                                                // unchanged.
                                                if (t == null) {
                                                    return;
                                                }
                                                model.logoUrl = t.url;
                                                // Setting the storage id is what lets save pass its
                                                // logo check.
                                                model.logoStorageId = t.id;
                                                ImageLoader.displayImage(model.logoUrl, binding.ivLogo,
                                                        ImageHelper.createColorPlaceholderOptions());
                                            }else{
                                                ToastUtil.showShortText(TXNSBasicInfoActivity.this, header.message);
                                            }
                                        }
                                    }, null);
                        }
                    });
        }
    }

    // 选取logo
    public final void pickLogo() {
        // 裁切1:1
        ImagePickerHelper.pickCroppedImage(this, 1f, 1f, 1001);
    }

    /**
     * Request code 100 ties the result to the address branch of onActivityResult.
     */
    public final void openAddressList() {
        TXAddressListActivity.start(this, this, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a pending compression so its result cannot start an upload after the screen is
        // gone; an upload already started is covered by the isActive check in its callback.
        if(uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }

        lock = null;
    }

    /**
     * Static entry point: puts the campus into the intent and starts the screen from the campus
     * context's Android context.
     */
    public static void launch(CampusContext campusContext){
        Intent intent = new Intent(campusContext.getAndroidContext(), TXNSBasicInfoActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    public class TagAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null tag list counts as zero rows.
            return model.tagList == null ? 0 : model.tagList.size();
        }

        @Override
        public String getItem(int position) {
            return model.tagList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(TXNSBasicInfoActivity.this).inflate(R.layout.tx_item_tag, null);
            }

            // The listener is set again on every bind because a recycled view would otherwise keep
            // a listener holding an older position.
            convertView.findViewById(R.id.tx_addtag_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(int) removes by index, so the row at this position is deleted.
                    model.tagList.remove(position);

                    // 刷新标签
                    refreshTagViews();
                }
            });

            TextView tx = (TextView) convertView.findViewById(R.id.tx_addtag_text);
            tx.setText(getItem(position));
            return convertView;
        }
    }
}
