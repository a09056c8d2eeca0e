/*
 * Search-results page listing staff contacts that match a keyword. start packs the campus and
 * keyword into a bundle and opens the generic search-more activity hosting this fragment. initData
 * fetches the class manager that createSearchRequest later queries, so it must run first.
 * Successful results fill the list and failures show an error with the response code and message.
 * Each contact is shown through a search-more model carrying its name and avatar, and a click
 * opens a chat with that contact.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMStaffContactModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.TXIMSearchMoreActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.cell.TXIMSearchMoreModel;

import java.util.List;

public class StaffContactSearchFragment extends MessageSearchMoreFragment<TXIMStaffContactModel> {

    public ClassManager searchService;

    public StaffContactSearchFragment() {
    }

    /**
     * The campus goes both into the bundle for the fragment and to the activity's own start call.
     * The key is stored under the first-load argument.
     */
    public static void start(Activity activity, CampusContext CampusContext, String searchKey, int requestCode) {
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, CampusContext);
        bundle.putString("arg.key.first.load", searchKey);
        TXIMSearchMoreActivity.start(activity, CampusContext, StaffContactSearchFragment.class, bundle, requestCode);
    }

    @Override
    public void initData() {
        super.initData();
        // Sets the service that createSearchRequest uses, so searches before this call would hit a
        // null field.
        searchService = CampusManager.getInstance(this).getClassManager();
    }

    @Override
    public RequestHandle createSearchRequest(String keyword) {
        return searchService.searchContacts(this, keyword, new ServiceDataRequester.ListCallback<TXIMStaffContactModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXIMStaffContactModel> list, Object isLimited) {
                // A response code of 0 is treated as success; the limit flag in the callback is
                // not used.
                if (response.code == 0L) {
                    setListData(list);
                }
                else {
                    showLoadError(response.code, response.message);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.txi_search_section_contact));
    }

    @Override
    public CellHolder<TXIMStaffContactModel> onCreateCell(int viewType) {
        // The fragment itself is passed for both cell constructor arguments.
        return new SearchMoreCell<>(this, this);
    }

    @Override
    public TXIMSearchMoreModel getModel(TXIMStaffContactModel model) {
        // A null contact yields no display model.
        if (model == null) {
            return null;
        }
        // Only the name and avatar are carried over; the first and last fields are given empty
        // strings.
        return new TXIMSearchMoreModel("", model.name, model.avatar, "");
    }

    @Override
    public void onItemClick(TXIMStaffContactModel model, View itemView) {
        super.onItemClick(model, itemView);

        // After the base click handling, the chat is opened with the contact's messageUserId and
        // accountType, with the other arguments passed as written.
        TXIMMessageChatActivity.startChatFromWxFans(this,model.messageUserId,2,model.accountType,false);
    }

}
