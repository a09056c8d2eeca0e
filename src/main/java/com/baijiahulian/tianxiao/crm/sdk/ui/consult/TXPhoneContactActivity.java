/*
 * Shows the device address book as a searchable list. loadContacts runs on refresh: it wraps each
 * address book entry in a checkable model, keeps the full set in allContacts and hands it to the
 * list. The search box's TextWatcher shows or hides the clear button and calls search. search
 * filters allContacts in a background task and shows the matches from onDone. The searching flag
 * lets only one search run at a time, and onDone runs search again when the text changed in the
 * meantime.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.consult;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCheckedAddressBookModel;
import com.baijiahulian.tianxiao.model.TXAddressBookModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingDialogs;
import unnamed.AddressBookRepository;
import unnamed.ServiceDataRequester;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.BaseListActivity;
import unnamed.CellHolder;
import unnamed.RequestResult;
import unnamed.MainThreadExecutor;
import unnamed.PhoneContactCell;

/**
 * desc: 创建记录 - 手机联系人界面
 */
public class TXPhoneContactActivity extends BaseListActivity<TXCheckedAddressBookModel> {

    public EditText searchEdit;
    public View clearButton;
    public boolean searching = false;

    public List<TXCheckedAddressBookModel> allContacts = new ArrayList<>();

    public static void start(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXPhoneContactActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_consult_contact);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setCenterTitle(getString(R.string.roster_add_from_contact_title));

        searchEdit = (EditText) findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();
                if (TextUtils.isEmpty(keyword)) {
                    // The clear button shows only while there is text. Tapping it empties the box,
                    // which fires this watcher again and restores the full list.
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                search(keyword);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
    }

    // Public

    @Override
    public CellHolder<TXCheckedAddressBookModel> onCreateCell(int type) {
        // Every row uses the same PhoneContactCell, whatever the view type.
        return new PhoneContactCell(this);
    }

    @Override
    public void onRefresh() {
        loadContacts();
    }

    @Override
    public void onLoadMore(TXCheckedAddressBookModel object) {
    }

    @Override
    public int getListViewId() {
        return R.id.tx_consult_contact_list;
    }

    public final void loadContacts() {
        LoadingDialogs.show(this, getString(R.string.tx_loading));

        // allContacts is replaced with a new list on each successful load, so a refresh does not
        // add the whole address book again.
        AddressBookRepository.loadAddressBooks(this, new ServiceDataRequester.ListCallback<TXAddressBookModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXAddressBookModel> data, Object source) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    allContacts = new ArrayList<>();
                    for (TXAddressBookModel model : data) {
                        allContacts.add(new TXCheckedAddressBookModel(model));
                    }
                    listView.setAllData(allContacts);
                } else {
                    // On failure the list shows the error code and message, and allContacts keeps
                    // whatever the previous load produced.
                    listView.showError(TXPhoneContactActivity.this, response.code, response.message);
                }
            }
        });
    }

    public final void search(final String keyword) {
        // A search requested while another is running is not started. When the running search
        // finishes, the current text is searched again if it differs from that search's keyword.
        if (searching)
            return;
        searching = true;
        MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {

            // Filled by run in the background and read by onDone; each search gets its own list.
            public List<TXCheckedAddressBookModel> matches = new ArrayList<>();

            @Override
            public void onDone() {
                if (TextUtils.isEmpty(keyword)) {
                    // An empty keyword shows every contact instead of the empty match list.
                    listView.setAllData(allContacts);
                } else if (matches.size() >= 0) {
                    listView.setAllData(matches);
                }
                searching = false;
                String current = searchEdit.getText().toString();
                // Example: while "1" is being searched, the user types "13". That call returns
                // early, but here "13" differs from "1", so search("13") runs next.
                if (!keyword.equals(current)) {
                    search(current);
                }
            }

            @Override
            public void run() {
                // With no contacts loaded, the task returns at once and clears the flag itself,
                // leaving matches empty.
                if (allContacts == null || allContacts.size() == 0) {
                    searching = false;
                    return;
                }

                for (TXCheckedAddressBookModel model : allContacts) {
                    // String.contains is case-sensitive and matches a substring anywhere. So "138"
                    // matches the phone "13800000000" and any name that contains "138".
                    if (model.name.contains(keyword) || model.phone.contains(keyword)) {
                        matches.add(model);
                    }
                }
            }
        });
    }

}
