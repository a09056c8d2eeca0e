/*
 * Shows address suggestions for a map address picker in a list and sends each tap either to the
 * presenter or to a city selector. When the activity is created, it either shows a serialized list
 * passed under "poi.list" or asks the presenter to search by the "city" and "street" arguments.
 * The presenter then pushes results back through showAddresses, or an error through searchAddress.
 * Pull-to-refresh repeats the search with the presenter's stored city and address. setPresenter
 * must run before onActivityCreated, onRefresh, onItemClick and getSessionKey, because each of
 * them uses the presenter without a null check.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.ui.map.TXSelectCityActivity;

import java.util.List;

public class AddressSuggestionFragment extends BaseListFragment2<TXMapAddressModel> implements BaseView<AddressPresenter>, SessionKeyProvider {

    /**
     * View type for an ordinary address row; onCreateCell pairs it with AddressCellHolder.
     */
    public static int TYPE_ITEM = 1;

    /**
     * View type for the row whose model id is -1; that row gets an AddressNotFoundCell and opens
     * the city selector when tapped.
     */
    public static int TYPE_ADD_CITY = 2;

    public AddressPresenter presenter;

    public AddressSuggestionFragment() {
    }

    public static AddressSuggestionFragment newInstance() {
        return new AddressSuggestionFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tx_fragment_select_address_suggestion;
    }

    @Override
    public int getListViewId() {
        return R.id.rv_listview;
    }

    @Override
    public void onLoadMore(TXMapAddressModel latestLoadedItem) {
    }

    public void refreshList3() {
        // The list view exists only after the base list fragment has set it up, so a call that
        // arrives earlier is dropped.
        if (this.mListView == null) {
            return;
        }

        this.mListView.refresh();
    }

    @Override
    public int getItemViewType(@Nullable TXMapAddressModel item) {
        int viewType = TYPE_ITEM;
        // A null item falls back to the ordinary row type, so only a non-null model with id -1
        // becomes the add-city row.
        if (item != null && item.id == -1L) {
            viewType = TYPE_ADD_CITY;
        }

        return viewType;
    }

    @Override
    public void onItemClick(TXMapAddressModel item, View view) {
        if (item == null) {
            return;
        }

        if (item.id == -1L) {
            this.openCitySelector();
        } else {
            this.presenter.returnAddress(item);
        }
    }

    public void showAddresses(List<TXMapAddressModel> list) {
        if (this.mListView == null) {
            return;
        }

        // Replaces the whole data set, then ends the refresh indicator that onRefresh started.
        this.mListView.setAllData(list);
        this.mListView.finishRefresh();
    }

    @Override
    public void setPresenter(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Without arguments, nothing is shown and no search starts.
        if (arguments == null) {
            return;
        }

        List list_poi = (List)arguments.getSerializable("poi.list");
        if (list_poi != null) {
            this.showAddresses(list_poi);
        } else {
            String city = arguments.getString("city");
            String street = arguments.getString("street");
            this.presenter.searchPoi(city, street);
        }
    }

    @Override
    public CellHolder<TXMapAddressModel> onCreateCell(int viewType) {
        CellHolder<TXMapAddressModel> holder = null;
        // Any view type other than TYPE_ITEM, including TYPE_ADD_CITY, gets the not-found cell.
        if (viewType == TYPE_ITEM) {
            holder = new AddressCellHolder(this);
        } else {
            holder = new AddressNotFoundCell();
        }

        return holder;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view_child = inflater.inflate(R.layout.tx_fragment_select_address_suggestion, container,
                false);
        view_child.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A touch anywhere on the root view hides the keyboard; returning false leaves the
                // event unconsumed, so children and scrolling still receive it.
                InputMethodUtils.hideSoftInput(AddressSuggestionFragment.this.getActivity());
                return false;
            }
        });
        return view_child;
    }

    @Override
    public void onRefresh() {
        this.presenter.searchPoi(this.presenter.getCity(), this.presenter.getAddress());
    }

    public void searchAddress(final long lat, final String message) {
        if (this.mListView == null) {
            return;
        }

        // Clears the rows first, then posts the error display to the list view's message queue, so
        // it runs after the emptied list has been handled.
        this.mListView.setAllData(null);
        this.mListView.post(new Runnable() {

            @Override
            public void run() {
                AddressSuggestionFragment.this.mListView.showError(AddressSuggestionFragment.this
                        .getContext(),
                        lat, message);
            }
        });
    }

    public void openCitySelector() {
        // 100 is the request code under which the city selection result comes back to this
        // fragment.
        TXSelectCityActivity.start2(this.getActivity(), this, 100);
    }

    @Override
    public String getSessionKey() {
        // The presenter's current address also serves as the session key.
        return this.presenter.getAddress();
    }
}
