/*
 * Lets the user pick a city, either from a two-level province-then-city list or from a single
 * Baidu location fix, and hands the choice back to the caller through setResult. onCreate
 * configures the LocationClient and, when auto location is on, asks for permission and starts it.
 * onReceiveLocation shows the located city in tvLocation, keeps the BDLocation as that view's tag
 * and stops the client after the first callback. Tapping a province row in CityCell loads its
 * children and switches selectMode to 2. Tapping a city row or the located city calls
 * returnResult. Back in mode 2 reloads provinces instead of finishing.
 */
package com.baijiahulian.tianxiao.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXAreaModel;

import java.util.List;

import rx.functions.Action1;

import unnamed.RequestResult;
import unnamed.AddressRepository;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusInfoRepository;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.PermissionRequester;
import unnamed.ServiceDataRequester;
import unnamed.TextListBinding;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public class TXSelectCityActivity extends BaseListActivity<TXAreaModel> implements View.OnClickListener, BDLocationListener {
    // 1: choosing a province, 2: choosing a city
    public int selectMode = 1;
    public AddressRepository areaPresenter;
    /**
     * Read from the "auto_location" extra in onCreate; when false the two location views are
     * hidden and no location is requested.
     */
    public boolean autoLocation = true;
    /**
     * Set by onReceiveLocation; while true, a tap on tvLocation retries the location request
     * instead of returning the located city.
     */
    public boolean locationFailed;
    public TextListBinding binding;
    public LocationClient locationClient;
    public String province;
    public String city;
    /**
     * provinceId and cityId are 0 when the result comes from the device location, which supplies
     * names only.
     */
    public long provinceId;
    public long cityId;
    /**
     * latitude and longitude are only filled from a location fix; a list pick resets both to 0.
     */
    public double latitude;
    public double longitude;

    /**
     * Doesn't set "auto_location", so the screen opens with location lookup on.
     */
    public static void start2(Activity activity, CampusContext context, int requestCode) {
        Intent i = new Intent(activity, TXSelectCityActivity.class);
        CampusUtils.putCampusToIntent(i, context);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public int getListViewId() {
        return R.id.listView;
    }

    @Override
    public void onConnectHotSpotMessage(String apName, int msgId) {

    }

    @Override
    public void preInit() {
        super.preInit();
        areaPresenter = CampusInfoRepository.getInstance(this).getStudentService();
    }

    @Override
    public boolean isParamsValid() {
        // The layout is inflated here, not in onCreate; onCreate reads binding after
        // super.onCreate, so it relies on this having run by then.
        binding = (TextListBinding) DataBindingUtil.setContentView(this, R.layout.tx_activity_select_city);
        binding.tvLocation.setOnClickListener(this);
        return true;
    }

    /**
     * Configures the client but registers no listener; requestLocation does that once permission
     * is granted. The address is requested because onReceiveLocation and onClick read getAddress()
     * from the fix. The 5000 ms scan span has little effect, since the client is stopped after the
     * first callback.
     */
    public final void initLocationClient() {
        locationClient = new LocationClient(this);
        // init location client
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(5 * 1000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    /**
     * Result keys are "province", "city", "province_id", "city_id", "latitude" and "longitude";
     * the caller reads these back from the returned Intent.
     */
    public final void returnResult() {
        Intent data = new Intent();
        data.putExtra("province", province);
        data.putExtra("city", city);
        data.putExtra("province_id", provinceId);
        data.putExtra("city_id", cityId);
        data.putExtra("latitude", latitude);
        data.putExtra("longitude", longitude);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Only a successful response (code 0) moves the screen into city mode and hides the location
     * views. On failure, selectMode stays 1 and the list shows the error, so the user is still
     * choosing a province.
     */
    public final void loadChildAreas(final long parentId) {
        ServiceDataRequester.ListCallback<TXAreaModel> listCallback = new ServiceDataRequester.ListCallback<TXAreaModel>() {
            @Override
            public void onListResult(RequestResult responseValue, List<TXAreaModel> list, Object tag) {
                // The request can complete after the activity has gone; returning early avoids
                // touching its views then.
                if (!isActive()) {
                    return;
                }
                // code 0 means success
                long code = responseValue.code;
                if (code == 0) {
                    selectMode = 2;
                    binding.tvLocationCity.setVisibility(View.GONE);
                    binding.tvLocation.setVisibility(View.GONE);
                    listView.setAllData(list);
                } else {
                    listView.showError(TXSelectCityActivity.this, code, responseValue.message);
                }
            }
        };
        areaPresenter.requestAreasByParent(this, parentId, listCallback, listCallback);
    }

    /**
     * Re-shows the location views that loadChildAreas hid, since going back to provinces returns
     * to the first level.
     */
    public final void loadProvinces() {
        binding.tvLocationCity.setVisibility(View.VISIBLE);
        binding.tvLocation.setVisibility(View.VISIBLE);
        ServiceDataRequester.ListCallback<TXAreaModel> listCallback = new ServiceDataRequester.ListCallback<TXAreaModel>() {
            @Override
            public void onListResult(RequestResult responseValue, List<TXAreaModel> list, Object tag) {
                if (!isActive()) {
                    return;
                }
                long code = responseValue.code;
                if (code == 0) {
                    listView.setAllData(list);
                } else {
                    listView.showError(TXSelectCityActivity.this, code, responseValue.message);
                }
            }
        };
        areaPresenter.requestTopAreas(this, listCallback, listCallback);
    }

    public final void stopLocation() {
        // The null and isStarted checks let both onReceiveLocation and onDestroy call this, in
        // either order, without error.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            // Unregistering here means each requestLocation call registers the listener afresh, so
            // a retry does not add a second registration.
            locationClient.unRegisterLocationListener(this);
        }
    }

    public final void requestLocation() {
        // Each call asks for the permission again, so a retry after a denial prompts again rather
        // than failing silently.
        PermissionRequester.requestLocation(TXSelectCityActivity.this).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    locationClient.registerLocationListener(TXSelectCityActivity.this);
                    locationClient.start();
                } else {
                    ToastUtil.showShortText(TXSelectCityActivity.this, getString(R.string.tx_location_permission_fail));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In city mode, back returns to the province list instead of leaving the screen.
        if (selectMode == 2) {
            selectMode = 1;
            loadProvinces();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_location) {
            if (locationFailed) {
                requestLocation();
            } else {
                try {
                    // Before any fix arrives the tag is null, so getAddress() throws; the catch
                    // swallows it and the tap does nothing.
                    BDLocation location = (BDLocation) v.getTag();
                    Address address = location.getAddress();
                    province = address.province;
                    provinceId = 0;
                    city = address.city;
                    cityId = 0;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    returnResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoLocation = getIntent().getBooleanExtra("auto_location", true);
        setTitleText(getString(R.string.tx_select_city));
        setDefaultBackButton();
        initLocationClient();
        if (autoLocation) {
            requestLocation();
        } else {
            binding.tvLocation.setVisibility(View.GONE);
            binding.tvLocationCity.setVisibility(View.GONE);
        }
    }

    @Override
    public CellHolder<TXAreaModel> onCreateCell(int type) {
        return new CityCell();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    @Override
    public void onLoadMore(TXAreaModel cursor) {

    }

    @Override
    public void onReceiveLocation(final BDLocation bdLocation) {
        int type = bdLocation.getLocType();
        // These four location types count as a usable fix; any other type marks the lookup as
        // failed and the label shows a failure text.
        if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeCacheLocation || type == BDLocation.TypeOffLineLocation) {
            final Address address = bdLocation.getAddress();
            // View changes are posted to the UI thread, because the location callback is not
            // assumed to run on it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.tvLocation.setText(address.city);
                    // Storing the fix as the view's tag is how onClick later gets the coordinates
                    // and address for the result.
                    binding.tvLocation.setTag(bdLocation);
                }
            });
            locationFailed = false;
        } else {
            locationFailed = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.tvLocation.setText(R.string.tx_location_fail);
                }
            });
        }
        // Only the first callback is used, whether it succeeded or failed; a failed lookup is
        // retried through a tap on tvLocation.
        stopLocation();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads the province level.
        loadProvinces();
    }

    /**
     * Uses the outer activity's selectMode both when binding and when clicked. The arrow marks
     * rows that lead to a child list, and a click either goes one level down or returns the city.
     */
    public class CityCell implements CellHolder<TXAreaModel> {
        public TextView nameView;
        public View arrowView;
        public View contentLayout;

        @Override
        public int getLayoutRes() {
            return R.layout.tx_item_select_city;
        }

        @Override
        public void initView(View cellView) {
            contentLayout = cellView.findViewById(R.id.rl_content);
            nameView = (TextView) cellView.findViewById(R.id.tv_name);
            arrowView = cellView.findViewById(R.id.iv_right);
        }

        @Override
        public void bindData(final TXAreaModel model, boolean isLast) {
            nameView.setText(model.name);
            if (selectMode == 1) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.INVISIBLE);
            }
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode == 1) {
                        province = model.name;
                        provinceId = model.id;
                        // selectMode becomes 2 only if this request succeeds, so a failed load
                        // leaves the row acting as a province.
                        loadChildAreas(provinceId);
                    } else if (selectMode == 2) {
                        city = model.name;
                        cityId = model.id;
                        // A list pick carries no coordinates, so any earlier location values are
                        // cleared before the result is returned.
                        latitude = 0;
                        longitude = 0;
                        returnResult();
                    }
                }
            });
        }
    }
}
