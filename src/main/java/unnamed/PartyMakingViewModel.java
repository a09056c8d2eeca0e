/*
 * Holds the form state for creating or editing a party and turns it into a TXMPartyMakingModel.
 * The constructor copies an incoming model into LiveData and plain fields, then init builds three
 * date-time pickers whose selections write back into that LiveData. Edits to times, address and
 * sign-up items save a draft through the party repository, but only while id is 0. validate checks
 * the fields in a fixed order and toasts the first failure. submit then creates the party, updates
 * it, or skips the request when nothing changed since the stored snapshot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableInt;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMImageTextModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyMakingModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMSignUpFillItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMViewModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMPartyMakingActivity;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PartyMakingViewModel implements TXMViewModel {
    public final MutableLiveData<String> theme = new MutableLiveData<>();
    public final MutableLiveData<DateFormatter> startTime = new MutableLiveData<>();
    public final MutableLiveData<DateFormatter> endTime = new MutableLiveData<>();
    public final MutableLiveData<DateFormatter> deadlineTime = new MutableLiveData<>();
    public final MutableLiveData<String> address = new MutableLiveData<>();
    /**
     * Assigned by reference from the incoming model and handed by reference to every model
     * buildModel returns; the list is never copied here.
     */
    public List<TXMImageTextModel> detailExplainList = new ArrayList<>();
    public final MutableLiveData<String> signUpSummary = new MutableLiveData<>();
    public List<TXMSignUpFillItemModel> signUpFillList = new ArrayList<>();
    public final ObservableInt personCount = new ObservableInt();
    public CampusContext provider;
    public Context context;
    public long id;
    public String url;
    public long templateId;
    public int templateTypeId;
    public TXMapAddressModel addressModel;
    /**
     * Snapshot of the party as loaded or last synced, set only when the incoming id is non-zero;
     * submit compares against it to skip unchanged updates.
     */
    public TXMPartyMakingModel partyModel;

    public PartyMakingViewModel(CampusContext provider, TXMPartyMakingModel model) {
        this.provider = provider;
        this.context = provider.getAndroidContext();
        if (model != null) {
            if (model.id != 0) {
                partyModel = model;
            }
            this.id = model.id;
            this.url = model.url;
            this.templateId = model.templateId;
            this.templateTypeId = model.templateTypeId;
            this.address.setValue(model.address);
            this.theme.setValue(model.theme);
            this.startTime.setValue(model.startTime);
            this.endTime.setValue(model.endTime);
            this.deadlineTime.setValue(model.deadlineTime);
            this.detailExplainList = model.detailExplainList;
            this.personCount.set(model.personCount);
            // context is assigned above because setSignUpFillList reads it to build the summary.
            // Both setters may call submitDraft, which saves only when id is 0.
            setAddressModel(model.addressDetail);
            setSignUpFillList(model.signUpFillList);
        }
        init();
    }


    /**
     * Stops at the first failure and shows its toast. The order is: theme; start and end present;
     * neither in the past; end strictly after start; deadline present, strictly in the future and
     * not after end; address; at least one detail item; at least one sign-up item; person count
     * neither 0 nor above 99999. For example, start and end both at 10:00 fails the
     * end-after-start check, while a deadline equal to the end time passes.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(theme.getValue())) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_theme_empty));
            return false;
        }
        if (startTime.getValue() == null) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_start_time_empty));
            return false;
        }
        if (endTime.getValue() == null) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_end_time_empty));
            return false;
        }

        // One clock reading is shared by every comparison, so all checks see the same now.
        Date now = Calendar.getInstance().getTime();
        if (startTime.getValue().toDate().compareTo(now) < 0) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_start_time_invalid));
            return false;
        }
        if (endTime.getValue().toDate().compareTo(now) < 0) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_end_time_invalid));
            return false;
        }
        if (endTime.getValue().toDate().compareTo(startTime.getValue().toDate()) <= 0) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_end_time_need_after_start_time));
            return false;
        }

        if (deadlineTime.getValue() == null) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_deadline_time_empty));
            return false;
        }
        if (deadlineTime.getValue().toDate().compareTo(now) <= 0) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_deadline_time_invalid));
            return false;
        }
        if (deadlineTime.getValue().toDate().compareTo(endTime.getValue().toDate()) > 0) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_deadline_time_need_before_end_time));
            return false;
        }
        if (TextUtils.isEmpty(address.getValue())) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_address_empty));
            return false;
        }
        if (detailExplainList.size() == 0) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_detail_empty));
            return false;
        }
        if (signUpFillList.size() == 0) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_fill_empty));
            return false;
        }
        int count = personCount.get();
        if (count == 0 || count > 99999) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_person_count_empty));
            return false;
        }

        return true;
    }

    public void reload() {
        DataManager.getInstance(provider).getPartyRepository().reload();
    }

    public TXMapAddressModel getAddressModel() {
        return addressModel;
    }

    public List<TXMImageTextModel> getDetailExplainList() {
        return detailExplainList;
    }

    /**
     * Builds a fresh model from the current values. id and url come from plain fields rather than
     * LiveData, and the two lists are the same objects this view model holds.
     */
    public TXMPartyMakingModel buildModel() {
        TXMPartyMakingModel model = new TXMPartyMakingModel();
        model.id = id;
        model.url = url;
        model.templateId = templateId;
        model.templateTypeId = templateTypeId;
        model.theme = theme.getValue();
        model.startTime = startTime.getValue();
        model.endTime = endTime.getValue();
        model.deadlineTime = deadlineTime.getValue();
        model.addressDetail = addressModel;
        model.detailExplainList = detailExplainList;
        model.signUpFillList = signUpFillList;
        model.personCount = personCount.get();
        return model;
    }

    public List<TXMSignUpFillItemModel> getSignUpFillList() {
        return signUpFillList;
    }

    @Override
    public void release() {
        // Once this runs, nothing that reads context may be called, such as validate, submit, or
        // setSignUpFillList with a non-empty list.
        context = null;
    }

    public final void initTimePickers() {
        Date now = new Date();
        // The earliest selectable time is one hour ahead: 3600 × 1000 ms = 3,600,000 ms is added
        // to now, and all three pickers share this Date.
        now.setTime(now.getTime() + 3600L * 1000L);

        startPicker = new DateTimePickerDialog();
        startPicker.setStartDate(now);
        startPicker.setCancelable(true);
        startPicker.setTimeSelectListener(new DateTimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Picking the time already stored is ignored, so no extra draft save happens; any
                // other time replaces the value and saves a draft.
                if (startTime.getValue() != null && date.equals(startTime.getValue().toDate())) {
                    return;
                }
                startTime.setValue(new DateFormatter(date));
                submitDraft();
            }
        });

        endPicker = new DateTimePickerDialog();
        endPicker.setStartDate(now);
        endPicker.setCancelable(true);
        endPicker.setTimeSelectListener(new DateTimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (endTime.getValue() != null && date.equals(endTime.getValue().toDate())) {
                    return;
                }
                endTime.setValue(new DateFormatter(date));
                submitDraft();
            }
        });

        deadlinePicker = new DateTimePickerDialog();
        deadlinePicker.setStartDate(now);
        deadlinePicker.setCancelable(true);
        deadlinePicker.setTimeSelectListener(new DateTimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (deadlineTime.getValue() != null && date.equals(deadlineTime.getValue().toDate())) {
                    return;
                }
                deadlineTime.setValue(new DateFormatter(date));
                submitDraft();
            }
        });
    }

    /**
     * Called at the end of the constructor; the show*Picker methods need the pickers it creates.
     */
    public final void init() {
        initTimePickers();
    }

    public void submitDraft() {
        // Only a party without a server id gets drafts; an existing party changes only through
        // submit.
        if (id != 0) {
            return;
        }
        DataManager.getInstance(provider).getPartyRepository().saveDraft(buildModel());
    }

    public DateTimePickerDialog startPicker;
    public DateTimePickerDialog endPicker;
    public DateTimePickerDialog deadlinePicker;

    public void setAddressModel(TXMapAddressModel addressModelParam) {
        // null is ignored and keeps the previous address. The visible address text changes only
        // when the model's id is above 0, but the model is stored and a draft is saved in either
        // case.
        if (addressModelParam == null) {
            return;
        }
        this.addressModel = addressModelParam;
        if (addressModelParam.id > 0) {
            address.setValue(addressModelParam.getAddressStr());
        }
        submitDraft();
    }

    public void setDetailExplainList(List<TXMImageTextModel> detailExplainList) {
        this.detailExplainList = detailExplainList;
    }

    public void syncModel() {
        // Refreshes the snapshot that submit compares against, so a later submit with no further
        // edits skips the update request.
        partyModel = buildModel();
    }

    public void setSignUpFillList(List<TXMSignUpFillItemModel> signUpFillList) {
        // A null list is ignored, and an empty list clears the summary and returns without saving
        // a draft. Otherwise the summary is the txm_has_set_x_item text formatted with the count,
        // followed by the labels joined with + in parentheses. For example, labels Name and Phone
        // give that text plus (Name+Phone).
        if (signUpFillList == null) {
            return;
        }
        this.signUpFillList = signUpFillList;
        int count = signUpFillList.size();
        if (count == 0) {
            signUpSummary.setValue("");
            return;
        } else {
            String summary = String.format(context.getString(R.string.txm_has_set_x_item), count);
            StringBuilder sb = new StringBuilder();
            sb.append(summary);
            sb.append("(");
            for (int i = 0; i < count; ++i) {
                sb.append(signUpFillList.get(i).label);
                if (i != count - 1) {
                    sb.append("+");
                }
            }
            sb.append(")");
            signUpSummary.setValue(sb.toString());
        }
        submitDraft();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void showDeadlinePicker(Activity activity) {
        // Preselects the stored deadline when there is one; otherwise the picker's selection is
        // left as it is.
        if (deadlineTime.getValue() != null) {
            deadlinePicker.setSelectedDate(deadlineTime.getValue().toDate());
        }
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of the addition being lost if that state is restored.
        activity
                .getFragmentManager()
                .beginTransaction()
                .add(deadlinePicker, "deadline")
                .commitAllowingStateLoss();
    }

    public void showEndPicker(Activity activity) {
        if (endTime.getValue() != null) {
            endPicker.setSelectedDate(endTime.getValue().toDate());
        }
        activity
                .getFragmentManager()
                .beginTransaction()
                .add(endPicker, "end")
                .commitAllowingStateLoss();
    }

    public void showStartPicker(Activity activity) {
        if (startTime.getValue() != null) {
            startPicker.setSelectedDate(startTime.getValue().toDate());
        }
        activity
                .getFragmentManager()
                .beginTransaction()
                .add(startPicker, "start")
                .commitAllowingStateLoss();
    }

    /**
     * A new party (id 0) is always created. For an existing one, if the built model equals the
     * snapshot under the model class's equals, the callback gets result code 0, the
     * publish-success text, the snapshot and its theme directly, without a request. Otherwise
     * update is sent.
     */
    public void submit(TXMPartyMakingActivity activity, Callbacks.ItemCallback<TXMPartyMakingModel> callback) {
        TXMPartyMakingModel model = buildModel();
        PartyMakingRepository repository = DataManager.getInstance(provider).getPartyRepository();
        if (this.id == 0) {
            repository.create(activity, model, callback);
        } else {
            if (this.partyModel != null &&
                    this.partyModel.equals(model)) {
                model.id = this.partyModel.id;
                model.url = this.partyModel.url;
                callback.onModelResult(RequestResult.create(0L, context.getString(R.string.txm_publish_success)), this.partyModel, this.partyModel.theme);
                return;
            }
            repository.update(activity, model, callback);
        }
    }

}
