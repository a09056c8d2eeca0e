/*
 * Shows a contact list, loaded through the campus class manager, split into sections by each
 * item's initial, where the first row of each section gets its own cell style. Both refresh and
 * onRefresh call loadContacts. It clears sectionStarts and requests the list. On success it
 * recomputes the section positions before filling the adapter, so getItemViewType reads the new
 * positions when rows are bound. On failure it shows a toast if rows already exist, and a full
 * error view otherwise.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMessageContactListModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.AdapterListActivity;
import unnamed.CampusManager;
import unnamed.ClassManager;
import unnamed.ContactCell;
import unnamed.ErrorInfo;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXIMMessageContactListActivity extends AdapterListActivity {

    /**
     * Holds the list positions where a section begins. It is rebuilt on every load and read only
     * by the adapter's getItemViewType.
     */
    public Set<Integer> sectionStarts = new HashSet<>();
    public ClassManager presenter;

    @Override
    public boolean initContentView() {
        setContentView(R.layout.txi_activity_message_contact_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txi_layout_message_list_header_contact));
    }

    @Override
    public void initData() {
        super.initData();
        // loadContacts calls into presenter, so it must not run before this assignment.
        presenter = CampusManager.getInstance(this).getClassManager();
    }

    @Override
    public int getListViewId() {
        return R.id.txc_activity_message_contact_list_lv;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new ContactListAdapter();
    }

    @Override
    public void refresh() {
        loadContacts();
    }

    @Override
    public void onRefresh() {
        loadContacts();
    }

    /**
     * Position 0 always starts a section. After that, a start is recorded wherever a non-empty
     * initial differs from the last one tracked. Empty initials are skipped, so those items join
     * the current section. Example: initials A, A, "", B, B give starts {0, 3}. A null or empty
     * list records nothing.
     */
    public final void computeSectionStarts(List<TXIMessageContactListModel.DataItem> data) {
        if (data == null || data.size() <= 0)
            return;
        String section = data.get(0).initial;
        sectionStarts.add(0);
        for (int i = 1; i < data.size(); i++) {
            String newSection = data.get(i).initial;
            if (TextUtils.isEmpty(newSection))
                continue;
            if (!newSection.equals(section)) {
                sectionStarts.add(i);
                section = newSection;
            }
        }
    }

    public final void loadContacts() {
        // Cleared before the request so positions from the previous result cannot mix with the new
        // ones.
        sectionStarts.clear();
        presenter.getContactList(this, new ServiceDataRequester.ModelCallback<TXIMessageContactListModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXIMessageContactListModel model, Object req) {
                // A result code of 0 is success, and only then is the adapter content replaced.
                if (rt.code == 0L) {
                    adapter.clearData();
                    // Computed before addAll so the view types are already correct when the
                    // adapter publishes the new rows.
                    computeSectionStarts(model.list);
                    adapter.addAll(model.list.toArray());
                } else {
                    // If rows are already shown, they stay and only a toast reports the error. An
                    // empty list is replaced by the error view instead.
                    if (!adapter.isEmpty())
                        ToastUtil.showShortText(TXIMMessageContactListActivity.this, rt.message);
                    else
                        showError(ErrorInfo.createWithMessage(rt.code, rt.message));
                }
            }
        }, null);
    }

    public class ContactListAdapter extends BaseListDataAdapter<TXIMessageContactListModel.DataItem> {

        @Override
        public BaseListCell<TXIMessageContactListModel.DataItem> createCell(int viewType) {
            // Type 0 builds a ContactCell with the flag true, and type 1 with the flag false. Any
            // other type returns null, but getItemViewType only ever returns 0 or 1.
            if (viewType == 0) {
                return new ContactCell(TXIMMessageContactListActivity.this, true);
            } else if (viewType == 1) {
                return new ContactCell(TXIMMessageContactListActivity.this, false);
            }
            return null;
        }

        // View type 0 marks the first item of each initial-letter section.
        @Override
        public int getItemViewType(int position) {
            return sectionStarts.contains(position) ? 0 : 1;
        }
    }
}
