/*
 * Shows a screen where the user types a student's name and mobile, sees matching students from a
 * presenter, picks one from that list or from a roster screen, and then goes on to sign-up or to a
 * recharge setting screen. The static starters put an optional order and mode flags into the
 * intent, and onCreate reads them back and builds a StudentSearchPresenter. isParamsValid builds
 * the layout and attaches the text watchers, touch listeners and scroll listener that drive the
 * search. selectedStudent, the presenter's student info and the two text fields are kept in step
 * by the watchers, the list click and the roster result. Each time the screen resumes with an
 * order, the order's backup pictures and remark are fetched and shown in a grid through the inner
 * BakupPicAdapter.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.recharge.TXEEnrollRechargeSettingActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.signup.TXESignUpActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.ImageHelper;
import unnamed.ListScrollListener;
import unnamed.LoadingDialogs;
import unnamed.EnrollChargedEvent;
import unnamed.ServiceDataRequester;
import unnamed.StudentSearchPresenter;
import unnamed.StudentSuggestionHolder;
import unnamed.ToastUtil;
import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.EnrollSuccessEvent;
import unnamed.SearchListBinding;
import android.databinding.DataBindingUtil;
import unnamed.StudentSelectView;
import unnamed.StudentSearchContract;

/**
 * 搜索学员
 */

public class TXEEnrollChooseStudentActivity extends BaseListActivity<TXEStudentInfoInCampusGroupModel> implements StudentSelectView, View.OnClickListener {
    /**
     * Set only through setPresenter, and almost every callback below dereferences it, so it must
     * be assigned before any of them run.
     */
    public StudentSearchContract presenter;
    public SearchListBinding binding;
    /**
     * Replaced with a new adapter each time showBakup has pictures to show.
     */
    public BakupPicAdapter bakupAdapter;
    /**
     * Both flags come from intent extras in onCreate and default to false; they choose the title
     * and are passed to the presenter's constructor.
     */
    public boolean fromEnroll = false;
    public boolean fromRecharge = false;
    /**
     * The last student picked from the suggestion list or the roster; onClick compares it with the
     * typed fields to choose between doNext and a fresh check.
     */
    public TXEStudentInfoInCampusGroupModel selectedStudent;
    /**
     * Both watchers are kept as fields so they can be detached while text is set from code and
     * then attached again.
     */
    public TextWatcher nameWatcher;
    public TextWatcher mobileWatcher;
    /**
     * Null when started with startForRecharge; it decides the branch in onNextStep and whether
     * loadBakup sends any request.
     */
    public TXEOrgEnrollTableModel orderModel;

    public static void startForOrder(CampusContext context, TXEOrgEnrollTableModel item) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollChooseStudentActivity.class);
        intent.putExtra("intent.in.obj.order", item);
        // This key must stay exactly as written, because onCreate reads the same string; a
        // different spelling would leave fromEnroll false.
        intent.putExtra("intet.in.bool.from.enroll", true);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    public static void startForRecharge(CampusContext context) {
        // No order extra is added, so orderModel stays null: onNextStep opens the plain recharge
        // setting and loadBakup does nothing.
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollChooseStudentActivity.class);
        intent.putExtra("intent.in.bool.from.recharge",true);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    public static void startForOrderRecharge(CampusContext context, TXEOrgEnrollTableModel item) {
        // Adds both the order and the recharge flag, so fromEnroll stays false and the recharge
        // title is used.
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollChooseStudentActivity.class);
        intent.putExtra("intent.in.obj.order", item);
        intent.putExtra("intent.in.bool.from.recharge", true);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }


    @Override
    public void setPresenter(StudentSearchContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSuggestions(List<TXEStudentInfoInCampusGroupModel> list) {
        // Replaces all rows with the new list rather than adding to them.
        binding.listView.setAllData(list);
        binding.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSuggestions() {
        binding.listView.setVisibility(View.GONE);
        // Hiding also asks the presenter to cancel its request, so every path that hides the list
        // does this too.
        presenter.cancelRequest();
    }

    @Override
    public void showCreateConfirm(String name, String mobile, String mesg) {
        // Cancel only closes the dialog; the confirm button closes it and asks the presenter to
        // add a student with the name and mobile passed in.
        ConfirmDialog.show(this, "", mesg, getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.txe_enroll_choose_student_create), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                presenter.addStudent(name, mobile);
            }
        });
    }

    @Override
    public void showAddCampusConfirm(String name, String mobile, String mesg) {
        // Same two-button layout as showCreateConfirm, but the confirm label is for adding the
        // student to the current campus.
        ConfirmDialog.show(this, "", mesg, getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.txe_enroll_choose_student_add_current_campus), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                presenter.addStudent(name, mobile);
            }
        });
    }

    @Override
    public void dismissProgress() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showProgress() {
        LoadingDialogs.show(this);
    }

    @Override
    public boolean isParamsValid() {
        // Despite its name this method builds the content view and wires every listener, and it
        // returns false on every call.
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_recharge_student);
        binding.tvChooseStudent.setOnClickListener(this);
        binding.tvNext.setOnClickListener(this);
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A name that is not blank after trimming starts a search; a blank one hides the
                // suggestions and cancels the request.
                if (editable.toString().trim().length() > 0) {
                    presenter.searchStudent(editable.toString().trim());
                } else {
                    hideSuggestions();
                }
                // Next is enabled only when both trimmed fields are non-empty; for example, name
                // "Li" with an empty mobile leaves it disabled.
                if (editable.toString().trim().length() > 0 &&
                        binding.etMobile.getText().toString().trim().length() > 0) {
                    binding.tvNext.setEnabled(true);
                } else {
                    binding.tvNext.setEnabled(false);
                }
                if (editable.toString().trim().length() == 0 &&
                        binding.etMobile.getText().toString().trim().length() == 0) {
                    // 手动修改了，清除已选择的学生
                    presenter.setStudentInfo(null);
                }
            }
        };

        mobileWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // If the presenter reports the text as a masked mobile and it is under 11
                // characters, the field is emptied. For example, deleting one character from an
                // 11-character masked number leaves 10, so the whole field is cleared. The watcher
                // is detached around setText so that clearing does not run this method again.
                if (presenter.isMaskedMobile(editable.toString()) &&
                        editable.toString().trim().length() < 11) {
                    binding.etMobile.removeTextChangedListener(this);
                    binding.etMobile.setText("");
                    binding.etMobile.addTextChangedListener(this);
                }
                // Unlike the name watcher, the mobile length here is not trimmed, so a mobile made
                // only of spaces still counts as filled.
                if (editable.toString().length() > 0 &&
                        binding.etName.getText().toString().trim().length() > 0) {
                    binding.tvNext.setEnabled(true);
                } else {
                    binding.tvNext.setEnabled(false);
                }
                // The selected student is dropped only when both fields are blank; editing just
                // one field keeps it.
                if (editable.toString().trim().length() == 0 &&
                        binding.etName.getText().toString().trim().length() == 0) {
                    // 手动修改了，清除已选择的学生
                    presenter.setStudentInfo(null);
                }
            }
        };

        binding.etName.addTextChangedListener(nameWatcher);
        binding.etMobile.addTextChangedListener(mobileWatcher);


        // hide keyboard if touch event
        binding.headerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseTitleActivity.hideInputMethod(TXEEnrollChooseStudentActivity.this);
                hideSuggestions();
                return false;
            }
        });
        binding.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch of a gesture hides the keyboard, so the list itself still
                // scrolls and takes clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    BaseTitleActivity.hideInputMethod(TXEEnrollChooseStudentActivity.this);
                }
                return false;
            }
        });
        binding.listView.setOnScrollListener(new ListScrollListener() {
            @Override
            public void onScrollStateChanged(int scrollState) {
                // 1: touch scroll
                if (1 == scrollState) {
                    BaseTitleActivity.hideInputMethod(TXEEnrollChooseStudentActivity.this);
                }
            }

            @Override
            public void onScrolled(int scrollState) {

            }
        });
        return false;
    }

    @Override
    public void onNextStep(TXEStudentInfoInCampusGroupModel model) {
        // Both branches pass the presenter's stored student info, not the model parameter. With an
        // order they also pass its total price and purchase id for a quick charge.
        if(orderModel == null){
            // 充值流程进入
            TXEEnrollRechargeSettingActivity.start(this, presenter.getStudentInfo());
        }else{
            // 到缴费
            TXEEnrollRechargeSettingActivity.startQuickCharge(this, presenter.getStudentInfo(),
                    orderModel.totalPrice, orderModel.signupPurchaseId);
        }
    }

    @Override
    public void onStudentChecked(TXEStudentInfoInCampusGroupModel model, boolean isCreate) {

        // isCreate is not used: a new student and an existing one both open sign-up with the
        // model.
        TXESignUpActivity.Launcher.start(this, model);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code that openRosterList passes to the roster screen.
        if (resultCode == Activity.RESULT_OK && 10001 == requestCode) {
            if(data != null){
                TXEStudentInfoInCampusGroupModel model = (TXEStudentInfoInCampusGroupModel) data.getSerializableExtra("intent.out.model.data");
                if(model != null){
                    selectedStudent = model;
                    presenter.setStudentInfo(model);

                    if(!TextUtils.isEmpty(model.name)) {
                        // The name watcher is detached so that filling in the name does not start
                        // a search. The mobile is set with its watcher attached, so that watcher
                        // runs and updates the Next button.
                        binding.etName.removeTextChangedListener(nameWatcher);
                        binding.etName.setText(model.name);
                        binding.etName.setSelection(binding.etName.length());
                        binding.etName.addTextChangedListener(nameWatcher);
                    }
                    if(!TextUtils.isEmpty(model.mobile)) {
                        binding.etMobile.setText(model.mobile);
                        binding.etMobile.setSelection(binding.etMobile.length());
                    }
                }
                // Suggestions are hidden whenever result data arrives, even if it carries no
                // model.
                hideSuggestions();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_student) {
            openRosterList();
        } else if (v.getId() == R.id.tv_next) {
            // The name is trimmed but the mobile is not, so spaces in the mobile reach
            // isValidMobile and the equality check below.
            String name = binding.etName.getText().toString().trim();
            String mobile = binding.etMobile.getText().toString();
            if (!presenter.isValidMobile(mobile)) {
                ToastUtil.showShortText(getString(R.string.txe_enroll_choose_student_valid_mobile));
                return ;
            }
            // doNext runs only when the picked student still matches the exact typed name and
            // mobile and has a positive id. For example, if "Wang" with id 5 was picked and the
            // name is then edited to "Wang Wei", the check path runs instead.
            if (selectedStudent != null && selectedStudent.name.equals(name) &&
                    selectedStudent.mobile.equals(mobile) && selectedStudent.id > 0) {
                presenter.doNext();
            } else {
                presenter.submitStudentCheck(name, mobile);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderModel = (TXEOrgEnrollTableModel) getIntent().getSerializableExtra("intent.in.obj.order");
        fromEnroll = getIntent().getBooleanExtra("intet.in.bool.from.enroll", false);
        fromRecharge = getIntent().getBooleanExtra("intent.in.bool.from.recharge", false);
        setDefaultBackButton();

        // The enroll title wins if both flags are set; if neither is set, no title is set here.
        if(fromEnroll){
            setTitleText(getString(R.string.txe_enroll_title));
        }else if(fromRecharge){
            setTitle(R.string.txe_enroll_recharge);
        }
        // The new presenter is not stored here, yet the next step uses the presenter field, so
        // that field must already be assigned through setPresenter.
        new StudentSearchPresenter(this, fromRecharge, fromEnroll);

        // 带订单进入时，查询订单计价点
        if(orderModel != null && orderModel.signupPurchaseId > 0){
            // The order's price is handed to the presenter only when the order has a positive
            // purchase id.
            presenter.setPrice(orderModel.totalPrice, orderModel.signupPurchaseId);
        }
    }

    @Override
    public int getListViewId() {
        return R.id.rv_suggestion;
    }

    @Override
    public void onRefresh() {
        // do nothing
    }

    @Override
    public void onLoadMore(TXEStudentInfoInCampusGroupModel item) {

    }

    @Override
    public CellHolder<TXEStudentInfoInCampusGroupModel> onCreateCell(int cellType) {
        // cellType is ignored; every suggestion row uses the same holder.
        return new StudentSuggestionHolder();
    }

    @Override
    public void onItemClick(TXEStudentInfoInCampusGroupModel item, View view) {
        if (item == null) {
            return;
        }
        // Same pattern as the roster result: the name is set without starting a search, and the
        // mobile is set with its watcher active.
        binding.etName.removeTextChangedListener(nameWatcher);
        binding.etName.setText(item.name);
        binding.etName.setSelection(binding.etName.length());
        binding.etName.addTextChangedListener(nameWatcher);
        binding.etMobile.setText(item.mobile);
        binding.etMobile.setSelection(binding.etMobile.length());
        selectedStudent = item;
        presenter.setStudentInfo(selectedStudent);
        BaseTitleActivity.hideInputMethod(this);
        hideSuggestions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has finished its own teardown.
        presenter.destroy();
    }

    public void onEventMainThread(EnrollSuccessEvent ev) {
        // 收到事件后结束页面
        finish();
    }

    public void onEventMainThread(EnrollChargedEvent ev) {
        // 收到事件后结束页面
        finish();
    }

    /**
     * Passes the current selection and request code 10001, which onActivityResult checks before
     * reading the chosen student.
     */
    public void openRosterList() {
        TXEEnrollRosterListActivity.launch(this, selectedStudent,
                10001, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the backup section is requested again each time the
        // screen comes back to the front.
        loadBakup();
    }

    public final void loadBakup(){
        // Without an order, or with a purchase id of zero or less, no request is made and the
        // backup group keeps its current visibility.
        if(orderModel != null && orderModel.signupPurchaseId > 0) {

            CampusComponents.getInstance(this).getStudentService().requestBackUpList(this, orderModel.signupPurchaseId,
                    new ServiceDataRequester.ModelCallback<TXEEnrollBakUpModel>() {
                        @Override
                        public void onModelResult(RequestResult response, TXEEnrollBakUpModel model, Object object) {
                            // A response code of 0 goes to showBakup; any other code hides the
                            // backup group.
                            if(0L == response.code){
                                // 如果没有单据凭证 则隐藏组
                                showBakup(model);
                            }else{
                                binding.emptyLayout.setVisibility(View.GONE);
                            }
                        }
                    }, null);
        }
    }

    public final void showBakup(TXEEnrollBakUpModel bakModel) {

        // If there is neither a remark nor a picture, the method returns without touching
        // visibility, so the group stays as it was.
        if(TextUtils.isEmpty(bakModel.remark) && (bakModel.list == null || bakModel.list.isEmpty())){
            return ;
        }

        binding.emptyLayout.setVisibility(View.VISIBLE);
        if (bakModel.list != null && bakModel.list.size() > 0) {
            // A fresh adapter is made and set before the pictures are given to it.
            bakupAdapter = new BakupPicAdapter();
            binding.gridView.setAdapter(bakupAdapter);
            bakupAdapter.setPics(bakModel.list);

        }
        // An empty remark shows placeholder text that cannot be selected; otherwise the trimmed
        // remark is shown and can be selected.
        if (TextUtils.isEmpty(bakModel.remark)) {
            binding.countText.setText(getString(R.string.txe_enroll_certificate_no_bak));
            binding.countText.setTextIsSelectable(false);
        } else {
            binding.countText.setText(bakModel.remark.trim());
            binding.countText.setTextIsSelectable(true);
        }
    }



    /**
     * Grid adapter for backup pictures. It keeps the picture models, a matching list of media
     * models for the browser, and the inflated image views used for the opening transition.
     */
    public class BakupPicAdapter extends BaseAdapter {
        public List<TXEEnrollBakupPicModel> picList;
        public List<View> viewList = new ArrayList<View>();
        public ArrayList<TXMediaModel> mediaList = new ArrayList<>();

        public class ViewHolder {
            public CommonImageView imageView;
        }

        /**
         * The list is stored even when it is null; in that case mediaList keeps its old entries.
         * Otherwise mediaList is rebuilt in the same order, so index i in both lists is the same
         * picture.
         */
        public void setPics(List<TXEEnrollBakupPicModel> picList) {
            this.picList = picList;
            if(picList == null){
                return ;
            }

            mediaList.clear();
            for(TXEEnrollBakupPicModel bakup : picList){
                TXMediaModel mediaModel = new TXMediaModel();
                mediaModel.setUrl(bakup.url);
                mediaList.add(mediaModel);
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid shows nothing.
            return picList != null ? picList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return picList != null ? picList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (null == view) {
                holder = new ViewHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.txe_item_enroll_bill, viewGroup, false);
                holder.imageView = (CommonImageView) view.findViewById(R.id.txe_enroll_bill_iv);
                // Each newly inflated image view is added only while the list is shorter than the
                // item count; the list is then given, with the position, to the media browser.
                if (viewList.size() < getCount()) {
                    viewList.add(holder.imageView);
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // 设置图片
            ImageLoader.displayImage(picList.get(position).url, holder.imageView, ImageHelper.createPlaceholderOptions());
            // 监听
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TXMediaBrowserActivity.launchWithTransition(TXEEnrollChooseStudentActivity.this
                            , TXEEnrollChooseStudentActivity.this, viewList, mediaList, position);
                }
            });
            return view;
        }
    }
}
