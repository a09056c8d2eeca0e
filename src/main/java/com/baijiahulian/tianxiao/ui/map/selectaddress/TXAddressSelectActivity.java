/*
 * Lets the user choose a point on a map or by keyword search and returns it to the caller as a
 * TXMapAddressModel. Two fragments share the container fl_map: index 0 shows the map and nearby
 * places, and index 1 shows keyword suggestions. showFragment switches between them and forwards a
 * map point or a city and keyword to the presenter. The street field's watcher drives the switch:
 * any text shows suggestions for the current city, and clearing it returns to the map. The city
 * comes from a Baidu location fix, from the city picker (request 100), or from a fallback city
 * string when locating fails. The chosen place comes back through showAddress, which sets the
 * result and finishes.
 */
package com.baijiahulian.tianxiao.ui.map.selectaddress;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.ui.map.TXSelectCityActivity;

import java.util.List;

import rx.functions.Action1;

import unnamed.AddressMapFragment;
import unnamed.AddressPresenter;
import unnamed.AddressSuggestionFragment;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LogUtils;
import unnamed.MapSearchPresenterImpl;
import unnamed.MapLocationView;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import unnamed.PermissionRequester;
import unnamed.ToastUtil;
import unnamed.TxBaseFragment;

/**
 * 选择地址
 */

public class TXAddressSelectActivity extends BaseTitleActivity implements MapLocationView, BDLocationListener, View.OnClickListener {
    /**
     * Filled through setPresenter, and is expected to be set once the MapSearchPresenterImpl is
     * built in onCreate, because presenter.init() is called right after.
     */
    public AddressPresenter presenter;

    /**
     * Stays null until initLocation registers it; onDestroy unregisters only when it is non-null.
     */
    public MapSDKReceiver receiver;

    // 地图fragmnet及相关变量
    public TxBaseFragment[] fragments;
    /**
     * -1 means no fragment has been added yet; otherwise it is the index into fragments of the one
     * currently shown.
     */
    public int currentFragment = -1;
    public LocationClient locationClient;

    /** 传入的地址 */
    public TXMapAddressModel addressModel;

    public TextView cityView;//城市名称TextView
    public EditText streetEdit;//搜索编辑框
    public View cityLayout;
    public TextWatcher textWatcher;
    public boolean fromStudentClue = false;

    /**
     * The same "address" key is used on the way back in showAddress; the flag under
     * "intent.in.from.student.clue" only changes the title in onCreate.
     */
    public static void startWithAddress(Activity activity, CampusContext campus, TXMapAddressModel address, boolean fromStudentClue, int code) {
        Intent intent = new Intent(activity, TXAddressSelectActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        intent.putExtra("intent.in.from.student.clue", fromStudentClue);
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, code);
    }

    /**
     * With no "address" extra, onCreate takes the branch that requests the device location and
     * shows the map.
     */
    public static void startNew(Activity activity, CampusContext campus, boolean fromStudentClue, int code) {
        Intent intent = new Intent(activity, TXAddressSelectActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        intent.putExtra("intent.in.from.student.clue", fromStudentClue);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_select_address);
        cityView = findViewById(R.id.tv_city);
        streetEdit = findViewById(R.id.et_street);
        cityLayout = findViewById(R.id.ll_city);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The city is read from the label each time, so a city changed through the picker
                // is used by the next search.
                String city = getCityView(TXAddressSelectActivity.this).getText().toString().trim();
                if (editable.toString().trim().length() > 0) {
                    getPresenter(TXAddressSelectActivity.this).setCurrentAddress(editable.toString().trim());
                    showCityAddress(city, editable.toString().trim());
                } else {
                    // Cleared text empties the presenter's address, drops old suggestions and goes
                    // back to the map; the city is geocoded again only when the presenter says the
                    // address has changed.
                    getPresenter(TXAddressSelectActivity.this).setCurrentAddress("");
                    clearNearbyResults();
                    showNearbyAddresses();
                    if (!getPresenter(TXAddressSelectActivity.this).isAddressUnchanged())
                        getPresenter(TXAddressSelectActivity.this).geocodeAddress(city, city);
                }
            }
        };
        streetEdit.addTextChangedListener(textWatcher);
        cityLayout.setOnClickListener(this);
        return true;
    }

    public static TextView getCityView(TXAddressSelectActivity activity) {
        return activity.cityView;
    }

    public static AddressPresenter getPresenter(TXAddressSelectActivity activity) {
        return activity.presenter;
    }

    /** 地图搜索页面 */
    public final AddressMapFragment getSearchFragment() {
        return (AddressMapFragment) fragments[0];
    }

    /** 地址联想 */
    public final AddressSuggestionFragment getNearbyFragment() {
        return (AddressSuggestionFragment) fragments[1];
    }

    @Override
    public void setPresenter(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public void setStreetText(String street) {
        // The watcher is detached while the text is set, so setting the text from code triggers no
        // search and does not switch fragments; the cursor is then moved to the end of any
        // non-empty text.
        streetEdit.removeTextChangedListener(textWatcher);
        streetEdit.setText(street);
        if (!TextUtils.isEmpty(street))
            streetEdit.setSelection(streetEdit.getText().length());
        streetEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addressModel = (TXMapAddressModel) getIntent().getSerializableExtra("address");
        fromStudentClue = getIntent().getBooleanExtra("intent.in.from.student.clue", false);
        // Location setup comes first because requestLocation, reached through the null-address branch,
        // uses locationClient.
        initLocation();
        new MapSearchPresenterImpl(this);
        presenter.init();
        // The fragments must exist before any showFragment call below, and both share the same
        // presenter.
        fragments = new TxBaseFragment[]{AddressMapFragment.newInstance(this), AddressSuggestionFragment.newInstance()};
        getSearchFragment().setPresenter(presenter);
        getNearbyFragment().setPresenter(presenter);
        // No address starts a fresh location lookup; an address with id <= 0 is new but already
        // has coordinates, and a positive id means an existing address is being edited, both of
        // which centre the map on the stored point.
        if (addressModel == null) {
            setTitleText(getString(R.string.tx_map_add_address));
            requestLocation();
            showNearbyAddresses();
        } else if (addressModel.id <= 0) {
            setTitleText(getString(R.string.tx_map_add_address));
            showLocation(new LatLng(addressModel.latitude, addressModel.longitude));
            setCityName(addressModel.city);
        } else {
            setTitleText(getString(R.string.tx_map_edit_address));
            showLocation(new LatLng(addressModel.latitude, addressModel.longitude));
            setCityName(addressModel.city);
        }
        // This title replaces whichever one the branch above set.
        if (fromStudentClue) {
            setTitleText(getString(R.string.tx_map_edit_reside_zone));
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) unregisterMapReceiver();
        if (presenter != null) presenter.destroy();
        super.onDestroy();
    }

    public final void setLocationFailed() {
        // The fallback city name from resources is written to the label and the presenter, and
        // then geocoded with the city as both arguments.
        final String city = getString(R.string.tx_map_location_fial_city);
        setCityName(city);
        presenter.setCity(city);
        presenter.geocodeAddress(city, city);
    }

    @Override
    public void onReceiveLocation(final BDLocation bdLocation) {
        // 收到定位结果后停止定位
        stopLocation();
        // Only the GPS, network, cache and offline result types count as a fix; any other type is
        // treated as a failure.
        int errorCode = bdLocation.getLocType();
        if (errorCode == BDLocation.TypeGpsLocation
                || errorCode == BDLocation.TypeNetWorkLocation
                || errorCode == BDLocation.TypeCacheLocation
                || errorCode == BDLocation.TypeOffLineLocation) {
            // Results are handled on the UI thread and skipped once the activity is no longer
            // active.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isActive()) return;
                    setCityName(bdLocation.getCity());
                    getPresenter(TXAddressSelectActivity.this).setCity(bdLocation.getCity());
                    showLocation(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                }
            });
        } else {//定位失败的情况
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isActive()) return;
                    // The fallback applies only while the presenter holds no address, so a failed
                    // fix does not replace one the user has already entered.
                    if (TextUtils.isEmpty(getPresenter(TXAddressSelectActivity.this).getAddress())) {
                        handleLocateFailed(TXAddressSelectActivity.this);
                    }
                }
            });
        }
    }

    public void clearNearbyResults() {
        // Only acts when the suggestion fragment is active.
        if (getNearbyFragment() != null && getNearbyFragment().isActive()) {
            getNearbyFragment().refreshList3();
        }
    }

    @Override
    public void showLocation(LatLng mapPt) {
        if (mapPt != null) {
            // Search type 1 goes with the map fragment and type 2 with keyword suggestions; a null
            // point does nothing.
            presenter.setSearchType(1);
            showFragment(0, mapPt, null, null);
        }
    }

    @Override
    public void showKeywordSearchError(long errorCode) {
        // Each search error reaches only its own fragment, and only while that fragment is active.
        if (getNearbyFragment() != null && getNearbyFragment().isActive()) {
            getNearbyFragment().searchAddress(errorCode, getString(R.string.tx_map_network_error));
        }
    }

    @Override
    public void showMapSearchError(long errorCode) {
        if (getSearchFragment() != null && getSearchFragment().isActive()) {
            getSearchFragment().searchNearby(errorCode, getString(R.string.tx_map_network_error));
        }
    }

    @Override
    public void showNearbyPlaces(List<TXMapAddressModel> data) {
        if (getSearchFragment() != null && getSearchFragment().isActive()) {
            getSearchFragment().showAddressList(data);
        }
    }

    @Override
    public void showKeywordResults(List<TXMapAddressModel> data) {
        if (getNearbyFragment() != null && getNearbyFragment().isActive()) {
            getNearbyFragment().showAddresses(data);
        }
    }

    public void showNearbyAddresses() {
        // With no point, this just brings the map fragment forward and sends no new
        // reverse-geocode request.
        presenter.setSearchType(1);
        showFragment(0, null, null, null);
    }

    @Override
    public void showCityAddress(String city, String keyword) {
        // An empty city or keyword switches to the suggestion fragment without searching.
        presenter.setSearchType(2);
        showFragment(1, null, city, keyword);
    }

    public void stopLocation() {
        // The listener is removed here because requestLocation registers it again each time it
        // starts the client.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(this);
        }
    }

    @Override
    public void requestLocation() {
        // This asks for location permission and starts the client when it is
        // granted; a refusal falls back to the default city.
        PermissionRequester.requestLocation(this).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    // The listener is registered before start, so the first fix reaches
                    // onReceiveLocation.
                    getLocationClient(TXAddressSelectActivity.this).registerLocationListener(TXAddressSelectActivity.this);
                    getLocationClient(TXAddressSelectActivity.this).start();
                } else {
                    ToastUtil.showShortText(getString(R.string.tx_location_permission_fail));
                    handleLocateFailed(TXAddressSelectActivity.this);
                }
            }
        });
    }

    public static void handleLocateFailed(TXAddressSelectActivity activity) {
        activity.setLocationFailed();
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // The picked city replaces the label and the presenter's city; the existing keyword is
            // kept without firing the watcher, and the city is geocoded to move the search there.
            String city = data.getStringExtra("city");
            String keyword = streetEdit.getText().toString().trim();
            setCityName(city);
            setStreetText(keyword);
            presenter.setCity(city);
            presenter.setCurrentAddress(keyword);
            presenter.geocodeAddress(city, city);
        }
    }

    public void openCitySelect() {
        // Request code 100 is the one onActivityResult waits for.
        TXSelectCityActivity.start2(this, this, 100);
    }

    @Override
    public void onBackPressed() {
        //清空文字 初始化定位回城市
        if (streetEdit.getText().toString().trim().length() > 0) {
            // Clearing the field fires the watcher, which returns to the map, so back steps from
            // suggestions to the map before it leaves the screen.
            streetEdit.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_city) {
            openCitySelect();
        }
    }

    public final void showFragment(int index, LatLng point, String city, String keyword) {
        // The fragment already shown only acts on new input: the map moves and reverse-geocodes a
        // non-null point, and suggestions search when both city and keyword are non-empty.
        if (currentFragment == index) {
            if (currentFragment == 0) {
                if (point == null) return;
                getSearchFragment().moveToLocation(point);
                presenter.reverseGeocode(point);
            } else if (currentFragment == 1) {
                if (!StringUtils.isEmpty(city) && !StringUtils.isEmpty(keyword)) {
                    presenter.searchPoi(city, keyword);
                }
            }
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (currentFragment >= 0) ft.hide(fragments[currentFragment]);
            // An added fragment gets the data right away, while one not yet added receives it
            // through arguments (latitude and longitude, or city and street) before it is attached
            // to fl_map.
            if (fragments[index].isAdded()) {
                if (index == 0) {
                    if (point != null) {
                        getSearchFragment().moveToLocation(point);
                        presenter.reverseGeocode(point);
                    }
                } else if (index == 1) {
                    if (!StringUtils.isEmpty(city) && !StringUtils.isEmpty(keyword)) {
                        presenter.searchPoi(city, keyword);
                    }
                }
            } else {
                if (index == 0) {
                    if (point != null) {
                        Bundle args = new Bundle();
                        args.putDouble("latitude", point.latitude);
                        args.putDouble("longitude", point.longitude);
                        getSearchFragment().setArguments(args);
                    }
                } else if (index == 1) {
                    if (!StringUtils.isEmpty(city) && !StringUtils.isEmpty(keyword)) {
                        Bundle args = new Bundle();
                        args.putString("city", city);
                        args.putString("street", keyword);
                        getNearbyFragment().setArguments(args);
                    }
                }
                ft.add(R.id.fl_map, fragments[index]);
            }
            // For example, the first call showFragment(0, pt, null, null) hides nothing because
            // currentFragment is -1, puts pt into the map fragment's arguments, adds it and sets
            // currentFragment to 0; typing then calls showFragment(1, null, city, "abc"), which
            // hides the map and adds the suggestion fragment with city and street.
            ft.show(fragments[index]).commitAllowingStateLoss();
            currentFragment = index;
        }
    }

    @Override
    public void setCityName(String city) {
        cityView.setText(city);
    }

    @Override
    public void showAddress(TXMapAddressModel address) {
        // A null address leaves the screen open; otherwise it finishes even if putting the extra
        // fails, in which case the exception is only logged.
        if (address == null) return;
        Intent intent = new Intent();//返回选中的地址数据
        try {
            intent.putExtra("address", address);
            setResult(Activity.RESULT_OK, intent);
        } catch (Exception e) {
            LogUtils.logInfo("TXAddressSelectActivity", e.toString());
            e.printStackTrace();
        }
        finish();
    }

    public void registerMapReceiver() {
        // The receiver only logs these two action strings; neither one changes the screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("permission check error");
        filter.addAction("network error");
        receiver = new MapSDKReceiver();
        registerReceiver(receiver, filter);
    }

    public void unregisterMapReceiver() {
        unregisterReceiver(receiver);
    }

    public class MapSDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("permission check error")) {
                LogUtils.logDebug("TXAddressSelectActivity", getString(R.string.tx_map_key_validate_error));
            } else if (action.equals("network error")) {
                LogUtils.logDebug("TXAddressSelectActivity", getString(R.string.tx_map_network_error));
            }
        }
    }

    public void initLocation() {
        TXNetworkChangeManager.getInstanceWithContext(this);
        locationClient = new LocationClient(this);
        LocationClientOption locationOption = new LocationClientOption();
        // Battery-saving mode, bd09ll coordinates, a 5000 ms scan span and address details are
        // requested; onReceiveLocation stops the client after the first result, so the span
        // matters only until then.
        locationOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(5000);
        locationOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationOption);
        registerMapReceiver();
    }

    public static LocationClient getLocationClient(TXAddressSelectActivity activity) {
        return activity.locationClient;
    }
}
