/*
 * Shows a Baidu map above a list of addresses near the map centre. Whenever the centre settles
 * (after a drag, a refresh or a move to given coordinates), the presenter is asked to
 * reverse-geocode that point, and it hands the results back through showAddressList. Tapping a row
 * passes that address to the presenter, and the location button asks the presenter to locate the
 * device. The fragment lifecycle callbacks are forwarded to mapView, which is null until
 * onActivityCreated; hence the null checks. presenter is used without null checks, so setPresenter
 * must run before the map, list or network listener can call back.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.ui.map.selectaddress.TXAddressSelectActivity;

import java.util.List;

public class AddressMapFragment extends BaseTxListFragment<TXMapAddressModel> implements BaseView<AddressPresenter>, BaiduMap.OnMapStatusChangeListener, View.OnClickListener, TXNetworkChangeManager.NetworkStatusListener {

    public MapView mapView;
    public BaiduMap baiduMap;
    public View autoLocationView;
    public AddressPresenter presenter;

    /**
     * The campus context travels in the fragment arguments, so a fragment built here always has a
     * non-null bundle and takes the coordinate branch in onNetworkStatusChanged.
     */
    public static AddressMapFragment newInstance(CampusContext campusContext) {
        AddressMapFragment fragment = new AddressMapFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tx_fragment_select_address_map;
    }

    @Override
    public void setPresenter(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public CellHolder<TXMapAddressModel> onCreateCell(int i) {
        return new AddressCellHolder();
    }

    @Override
    public void onRefresh() {
        // A refresh does not reload the old list; it geocodes the current map centre again. Before
        // onActivityCreated has set baiduMap, the refresh does nothing.
        if (baiduMap != null && baiduMap.getMapStatus() != null)
            presenter.reverseGeocode(baiduMap.getMapStatus().target);
    }

    @Override
    public void onLoadMore(TXMapAddressModel instance) {

    }

    public void searchNearby(final long latitude, final String longitude) {
        mListView.setAllData(null);
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.showError(getContext(), latitude, longitude);
            }
        });
    }

    /**
     * 移动到指定地点
     */
    public void moveToLocation(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // The centre jumps to the point at once, and only the zoom to level 14 is animated.
        // Geocoding uses the requested latLng directly, so it does not wait for the animation to
        // end.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(14.0f);
        baiduMap.animateMapStatus(update);
        presenter.reverseGeocode(latLng);
    }

    /**
     * set address list data
     */
    public void showAddressList(List<TXMapAddressModel> list) {
        mListView.setAllData(list);
        // Each result list is delivered whole, which is why onLoadMore is left empty and paging is
        // switched off here.
        mListView.setNoMoreData();
    }

    @Override
    public int getListViewId() {
        return R.id.rv_listview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because the fragment's view already exists by
        // onActivityCreated; getView() would be null earlier.
        mapView = (MapView) this.getView().findViewById(R.id.mv_map);
        autoLocationView = getView().findViewById(R.id.view_auto_location);
        autoLocationView.setOnClickListener(this);
        baiduMap = mapView.getMap();
        //设置地图状态监听
        baiduMap.setOnMapStatusChangeListener(this);
        //设置地图缩放比例
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
        mapView.onResume();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A supplied "poi.list" is shown as is; without it the map moves to the given
            // coordinates when both latitude and longitude are present.
            List<TXMapAddressModel> poiList = (List<TXMapAddressModel>) bundle.getSerializable("poi.list");
            if (poiList != null) {
                showAddressList(poiList);
            } else if (bundle.containsKey("latitude") && bundle.containsKey("longitude")) {
                double latitude = bundle.getDouble("latitude");
                double longitude = bundle.getDouble("longitude");
                moveToLocation(new LatLng(latitude, longitude));
            }
        }
        // Any touch on the root view hides the soft keyboard. Returning false leaves the event
        // unconsumed, so it still reaches its normal handlers.
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideSoftInput(getActivity());
                return false;
            }
        });
        mapView.showZoomControls(false);
        mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mapView.showScaleControl(false);

        // This registration is paired with the removal in onDestroyView, so the manager stops
        // calling back into a fragment whose views are gone.
        TXNetworkChangeManager.getInstanceWithContext(getContext()).addListener(this);
    }

    /**
     * 地图移动
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        //地图拖动完成后事件
        if (mapStatus != null && mapStatus.target != null) {
            // Only the end of a gesture or animation triggers a lookup, not each intermediate
            // frame, and a missing status or target is skipped.
            presenter.reverseGeocode(mapStatus.target);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onItemClick(TXMapAddressModel instance, View view) {
        // A null row is ignored, so the presenter only ever receives a real address.
        if (instance == null) {
            return;
        }
        presenter.returnAddress(instance);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TXNetworkChangeManager.getInstanceWithContext(getContext()).removeListener(this);
    }

    @Override
    public void onClick(View view) {
        // autoLocationView is the only view that registers this listener, but the id is still
        // checked.
        if (view.getId() == R.id.view_auto_location) {
            presenter.startLocation();
        }
    }

    @Override
    public void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus status) {
        // Only the 3G, 4G and Wi-Fi states count as connected. Every other status is ignored.
        if (status == TXNetworkChangeManager.NetworkStatus.CONNECTED_3G
                || status == TXNetworkChangeManager.NetworkStatus.CONNECTED_4G
                || status == TXNetworkChangeManager.NetworkStatus.CONNECTED_WIFI) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // On reconnect the move to the argument coordinates is retried when both latitude
                // and longitude are present.
                if (bundle.containsKey("latitude") && bundle.containsKey("longitude")) {
                    moveToLocation(new LatLng(bundle.getDouble("latitude"), bundle.getDouble("longitude")));
                }
            } else if (getActivity() != null) {
                // With no arguments this assumes the host is TXAddressSelectActivity and starts its
                // device location.
                TXAddressSelectActivity activity = (TXAddressSelectActivity) getActivity();
                if (activity != null) {
                    activity.requestLocation();
                }
            }
        }
    }
}
