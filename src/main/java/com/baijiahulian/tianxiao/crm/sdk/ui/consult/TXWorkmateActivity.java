/*
 * Shows the colleague list grouped under initial-letter header rows and, in mode 2, lets the user
 * pick several colleagues and hand them back to the caller. Callers launch it through the static
 * starters, which put mode, source, consulterId and an optional JSON list of already chosen
 * colleagues into the intent. onCreate reads these extras before the base class builds the screen.
 * onRefresh calls loadWorkmates, and its result passes through addGroupTitles, which inserts
 * header rows before the list shows it. onSelect, onDeselect and chip clicks keep chosenList and
 * the chips in chosenContainer in step, and the confirm button returns chosenList as JSON.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXGroupDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWorkmateListDataModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.CrmConsultApi;
import unnamed.GroupTitleCell;
import unnamed.JsonUtils;
import unnamed.PresenterFactory;
import unnamed.SelectableCell;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

/**
 * 联系人列表
 */
public class TXWorkmateActivity extends BaseListActivity<TXGroupDataModel>
        implements
            SelectableCell.SelectionListener, View.OnClickListener {

    //参数
    public int mode = 1;
    public int source;
    public long consulterId;
    /**
     * When true, onClick lets the user confirm with nothing chosen, and the cells can read it
     * through isHasDefault.
     */
    public boolean hasDefault;
    //控件
    public HorizontalScrollView scrollView;
    /**
     * Holds one chip per chosen colleague, each tagged with its cascadeId so that removeChosenView
     * can find it; its child count drives the confirm button text.
     */
    public LinearLayout chosenContainer;
    public TextView confirmButton;
    //数据
    public CrmConsultApi presenter;
    /**
     * Replaced in onCreate by the list decoded from the chooseIdList extra; getSelectedList hands
     * out whatever instance this field holds at the time.
     */
    public ArrayList<TXWorkmateListDataModel.Data> chosenList = new ArrayList<>();
    /**
     * Initial of the last header emitted by addGroupTitles; as a field, its value carries over
     * into the next call rather than restarting at the empty string.
     */
    public String lastInitial = "";

    //startActivityForResult
    public static void startForConsulter(Activity activity, CampusContext context, TXCrmModelConst.AccountSource source,
                                         long consulterId, int reqCode) {
        Intent intent = new Intent(activity, TXWorkmateActivity.class);
        // Mode 1 sends no chooseIdList or isHasDefault extras, so onCreate keeps an empty
        // selection and hasDefault false.
        intent.putExtra("mode", 1);
        intent.putExtra("source", source.getValue());
        intent.putExtra("consulterId", consulterId);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, reqCode);
    }

    //startActivityForResult
    public static void startChooser(Activity activity, CampusContext context, TXCrmModelConst.AccountSource source,
                                    long consulterId, List<TXWorkmateListDataModel.Data> chosenList,
                                    boolean hasDefault, int reqCode) {
        Intent intent = new Intent(activity, TXWorkmateActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("source", source.getValue());
        intent.putExtra("consulterId", consulterId);
        // A null list becomes the empty string, which onCreate treats as no preselection;
        // otherwise Gson JSON is sent and decoded back into chosenList.
        intent.putExtra("chooseIdList", chosenList == null ? "" : new Gson().toJson(chosenList));
        intent.putExtra("isHasDefault", hasDefault);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, reqCode);
    }

    //业务调用后展示选中列表
    public static void startWithChosenList(Activity activity, CampusContext context,
                                           TXCrmModelConst.AccountSource source, long consulterId, ArrayList<TXWorkmateListDataModel.Data> chosenList, int reqCode) {
        // Same as startChooser with hasDefault false, so confirming an empty selection shows a
        // toast instead of returning.
        TXWorkmateActivity.startChooser(activity, context, source, consulterId, chosenList, false, reqCode);
    }

    public final void loadWorkmates() {
        presenter.getWorkmateList(this, source, consulterId, new ServiceDataRequester.ModelCallback<TXWorkmateListDataModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse, TXWorkmateListDataModel dataModel, Object rawData) {
                long code = apiResponse.code;
                // Code 0 means success, and the regrouped list replaces all data; any other code
                // goes to the list's error display with the server message.
                if (code == 0L) {
                    listView.setAllData(addGroupTitles(dataModel.list));
                } else {
                    listView.showError(TXWorkmateActivity.this, code, apiResponse.message);
                }
            }
        }, null);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_workmate);
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        // Must be set before loadWorkmates runs, which uses it without a null check.
        presenter = PresenterFactory.getInstance(this).getClassManager();
    }

    /**
     * Inserts a header row wherever the initial changes, ignoring case, and marks the contact
     * after each header isFirst; an unsorted list gives repeated headers. Example with lastInitial
     * "" and initials A, a, B: header A, A (isFirst), a, header B, B (isFirst).
     */
    public ArrayList<TXGroupDataModel> addGroupTitles(List<? extends TXGroupDataModel> sortList) {
        ArrayList<TXGroupDataModel> rList = new ArrayList<>();
        for (TXGroupDataModel contact : sortList) {
            // Null initials get an empty groupTitle and non-letter initials get "#"; letter
            // initials keep whatever groupTitle they already had.
            if (contact.getInitial() == null) {
                contact.groupTitle = "";
            } else if (!isAlphabetic(contact.getInitial())) {
                contact.groupTitle = "#";
            }
            // If lastInitial is null, only a non-null initial opens a group. Otherwise
            // equalsIgnoreCase(null) is false, so the first null initial after a letter gets its
            // own header with a null groupTitle, and later nulls join that group.
            if (lastInitial == null ? contact.getInitial() != null : !lastInitial.equalsIgnoreCase(contact.getInitial())) {
                // The header is an anonymous model with a null initial and isGroupTitle true,
                // which getItemViewType maps to GroupTitleCell.
                TXGroupDataModel contactTitle = new TXGroupDataModel() {
                    @Override
                    public String getInitial() {
                        return null;
                    }
                };
                contactTitle.isGroupTitle = true;
                contactTitle.groupTitle = contact.getInitial();
                rList.add(contactTitle);

                //增加原有项
                contact.isGroupTitle = false;
                contact.isFirst = true;
                rList.add(contact);
                lastInitial = contact.getInitial();
            } else {
                contact.isGroupTitle = false;
                rList.add(contact);
            }
        }
        return rList;
    }

    public void addChosenView(final TXWorkmateListDataModel.Data workmate) {
        if (workmate == null || TextUtils.isEmpty(workmate.name)) {
            return;
        }
        String name = workmate.name;
        // Names over 8 characters are cut to their first 8 plus "...", so a 10-character name
        // shows 8 characters and then the ellipsis.
        if (name.length() > 8) {
            name = workmate.name.substring(0, 8) + "...";
        }
        View chosenView = this.getLayoutInflater().inflate(R.layout.txc_choose_text, null);
        TextView textView = (TextView) chosenView.findViewById(R.id.txc_show_text);
        textView.setText(name);
        // This tag is the value removeChosenView compares with cascadeId.
        chosenView.setTag(workmate.cascadeId);
        chosenContainer.addView(chosenView);
        // Posted so the scroll runs after the new chip is laid out, which keeps the newest chip
        // visible at the right end.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
        chosenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chip click starts outside the list, so after the chip and the list entry are
                // removed, the adapter is refreshed to redraw its rows against the shorter
                // chosenList.
                removeChosenView(workmate);
                removeFromChosenList(workmate);
                listView.notifyDataSetChanged();
            }
        });
        // The count comes from the chips, so a selected entry whose chip was skipped for an empty
        // name is not counted.
        confirmButton.setText(String.format(getString(R.string.txc_workmate_yes), chosenContainer.getChildCount()));
    }

    public void removeFromChosenList(TXWorkmateListDataModel.Data workmate) {
        if (chosenList == null) {
            return;
        }
        for (int i = 0; i < chosenList.size(); i++) {
            // Matches on cascadeId and removes only the first match.
            if (workmate.cascadeId == chosenList.get(i).cascadeId) {
                chosenList.remove(i);
                return;
            }
        }
    }

    public void removeChosenView(TXWorkmateListDataModel.Data workmate) {
        if (workmate == null) {
            return;
        }
        for (int i = 0; i < chosenContainer.getChildCount(); i++) {
            View view = chosenContainer.getChildAt(i);
            // Tags are read back as long, the same value set in addChosenView; only the first
            // matching chip is removed.
            if ((long) view.getTag() == workmate.cascadeId) {
                chosenContainer.removeViewAt(i);
                break;
            }
        }
        // While chips remain, the button shows their count; with none left it falls back to the
        // plain confirm label.
        if (chosenContainer.getChildCount() > 0) {
            confirmButton.setText(String.format(getString(R.string.txc_workmate_yes), chosenContainer.getChildCount()));
        } else {
            confirmButton.setText(getString(R.string.tx_confirm));
        }
    }

    @Override
    public void onSelect(TXWorkmateListDataModel.Data data) {
        // The entry joins chosenList even when addChosenView skips its chip for an empty name.
        chosenList.add(data);
        addChosenView(data);
    }

    @Override
    public void onDeselect(TXWorkmateListDataModel.Data data) {
        // Unlike the chip click path, this does not call notifyDataSetChanged.
        removeChosenView(data);
        removeFromChosenList(data);
    }

    @Override
    public ArrayList<TXWorkmateListDataModel.Data> getSelectedList() {
        // Returns the live field, so later adds and removes are visible to whoever holds the
        // reference.
        return chosenList;
    }

    @Override
    public boolean isHasDefault() {
        return hasDefault;
    }

    @Override
    public void onClick(View v) {
        // Only mode 2 reacts; in mode 1 onCreate hides the bar that holds this button.
        if (mode == 2) {
            // An empty selection is refused with a toast unless hasDefault is true.
            if (chosenList.isEmpty() && !hasDefault) {
                ToastUtil.showShortResId(this, R.string.txc_workmate_save_tip_empty);
                return;
            }

            Intent intent = new Intent();
            // The caller reads the selection back as JSON from the "intent.item" extra.
            intent.putExtra("intent.item", JsonUtils.toJson(chosenList));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate; missing ones fall back to mode 1, source 1 and
        // consulterId 1.
        mode = getIntent().getIntExtra("mode", 1);
        source = getIntent().getIntExtra("source", 1);
        consulterId = getIntent().getLongExtra("consulterId", 1);
        String jsons = getIntent().getStringExtra("chooseIdList");
        hasDefault = getIntent().getBooleanExtra("isHasDefault", false);
        super.onCreate(savedInstanceState);
        scrollView = (HorizontalScrollView) findViewById(R.id.txc_workmate_show_hsv);
        chosenContainer = (LinearLayout) findViewById(R.id.txc_workmate_show_layout);
        confirmButton = (TextView) findViewById(R.id.txc_workmate_save);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(getString(R.string.tx_confirm));
        if (mode == 1) {//如果是选联系人，不显示确认按钮和已选列表
            findViewById(R.id.txc_workmate_bottom).setVisibility(View.GONE);
        }
        //构造已选列表
        if (!TextUtils.isEmpty(jsons)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<TXWorkmateListDataModel.Data>>() {
            }.getType();
            // Gson can return null here; that becomes an empty list before one chip is built for
            // each entry.
            chosenList = gson.fromJson(jsons, type);
            if (chosenList == null) {
                chosenList = new ArrayList<>();
            }
            for (TXWorkmateListDataModel.Data data : chosenList) {
                addChosenView(data);
            }
        }
        setCenterTitle(getString(R.string.txc_workmate_title));
        setDefaultBackButton();
    }

    @Override
    public CellHolder<TXGroupDataModel> onCreateCell(int viewType) {
        if (viewType == GROUP_TYPE) {
            return new GroupTitleCell();
        }
        // Every non-header row is a SelectableCell that reports back to this activity; the last
        // argument is true only in mode 1.
        return new SelectableCell(this, this, mode == 1);
    }

    @Override
    public int getListViewId() {
        return R.id.tx_workmate_list;
    }

    @Override
    public void onRefresh() {
        loadWorkmates();
    }

    /**
     * Must differ from USER_TYPE, because onCreateCell checks only for GROUP_TYPE and treats
     * everything else as a user row.
     */
    private final static int GROUP_TYPE = 1;
    private final static int USER_TYPE = 2;

    @Override
    public int getItemViewType(@Nullable TXGroupDataModel data) {
        if (data.isGroupTitle) {
            return GROUP_TYPE;
        } else {
            return USER_TYPE;
        }
    }

    /**
     * There is no paging, because loadWorkmates fetches the whole list in one request.
     */
    @Override
    public void onLoadMore(TXGroupDataModel lastData) {
        //不需要加载更多
    }

    public boolean isAlphabetic(String s) {
        // The whole string must be ASCII letters: "A" and "Ab" pass, while "" and "3" fail. A null
        // would throw, and addGroupTitles checks for null before calling this.
        return Pattern.compile("[a-zA-Z]+").matcher(s).matches();
    }
}
