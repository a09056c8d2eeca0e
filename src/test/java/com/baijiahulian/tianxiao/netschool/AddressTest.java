/*
 * Exercises the campus address screens under Robolectric. setUp sets the device position through a
 * system property, grants location permissions and walks from the mini website hub through basic
 * info to the address list, which it keeps in a field for later steps. pickOnMap opens a new
 * address, chooses a place on the map, with an optional name search first, and hands the result
 * back. rowOf finds a list row by its text, and returnResult passes finished screens' results to
 * their callers explicitly. The address saved in the second test is read back from Store after
 * each step.
 */
package com.baijiahulian.tianxiao.netschool;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.netschool.sdk.ui.TXNSBasicInfoActivity;
import com.baijiahulian.tianxiao.netschool.sdk.ui.TXNSMiniOfficialWebsiteActivity;
import com.baijiahulian.tianxiao.ui.map.addeditaddress.TXAddressAddEditActivity;
import com.baijiahulian.tianxiao.ui.map.addresslist.TXAddressListActivity;
import com.baijiahulian.tianxiao.ui.map.selectaddress.TXAddressSelectActivity;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mini website -> Basic info -> Address: the map picker on the device's position lists the places
 * around it nearest first (stations left out) and finds places by name in the city; a picked place
 * is saved as a campus address, then edited and deleted in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Set in setUp and shared by pickOnMap, rowOf and both tests; each step returns its results
     * here.
     */
    private TXAddressListActivity list;

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        // The position is given as latitude,longitude. tearDown clears it, because system
        // properties outlive the test instance.
        System.setProperty("device.location", "39.9836,116.3160");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TXNSMiniOfficialWebsiteActivity hub = MiniWebsiteTest.openHub();
        hub.findViewById(R.id.ll_basic_info).performClick();
        TXNSBasicInfoActivity info = follow(hub, TXNSBasicInfoActivity.class);
        info.findViewById(R.id.rl_address).performClick();
        list = follow(info, TXAddressListActivity.class);
        // Waiting for the address already stored proves the list has loaded before any test acts
        // on it.
        AppFlows.shows(list, "Main Campus Building");
    }

    @After
    public void tearDown() {
        System.clearProperty("device.location");
        AppFlows.tearDown();
    }

    /** Add address -> the map: the place picked is filled in; the add screen is returned. */
    private TXAddressAddEditActivity pickOnMap(String keyword, String place) throws Exception {
        list.findViewById(R.id.tv_new).performClick();
        TXAddressAddEditActivity edit = follow(list, TXAddressAddEditActivity.class);
        // Save stays disabled until a place has been picked.
        assertFalse(edit.findViewById(R.id.tv_save).isEnabled());
        edit.findViewById(R.id.ll_address).performClick();
        TXAddressSelectActivity map = follow(edit, TXAddressSelectActivity.class);
        // The nearest place appearing shows that the search around the position has finished.
        AppFlows.shows(map, "Zhongguancun Plaza");
        // With a null keyword, the place is picked straight from the nearby list.
        if (keyword != null) {
            AppFlows.type(map, R.id.et_street, keyword);
        }
        AppFlows.clickText(map, place);
        waitFor(map::isFinishing);
        returnResult(map, edit);
        return edit;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mapListsNearbyPlacesAndFindsThemByName() throws Exception {
        list.findViewById(R.id.tv_new).performClick();
        TXAddressAddEditActivity edit = follow(list, TXAddressAddEditActivity.class);
        edit.findViewById(R.id.ll_address).performClick();
        TXAddressSelectActivity map = follow(edit, TXAddressSelectActivity.class);
        AppFlows.shows(map, "Zhongguancun Plaza");
        TXListView<TXMapAddressModel> places = (TXListView<TXMapAddressModel>) map.findViewById(R.id.rv_listview);
        List<String> names = new ArrayList<>();
        for (TXMapAddressModel place : places.getAllData()) {
            names.add(place.name);
        }
        assertEquals(Arrays.asList("Zhongguancun Plaza", "Haidian Library", "Renmin University East Gate"), names);
        assertEquals("Beijing City", ((android.widget.TextView) map.findViewById(R.id.tv_city)).getText().toString());

        // Typing into the street field searches places by name within the city shown above it.
        AppFlows.type(map, R.id.et_street, "gate");
        AppFlows.shows(map, "Renmin University East Gate");
        AppFlows.clickText(map, "Renmin University East Gate");
        waitFor(map::isFinishing);
        returnResult(map, edit);
        AppFlows.shows(edit, "59 Zhongguancun Street");
        assertTrue(edit.findViewById(R.id.tv_save).isEnabled());
    }

    @Test
    public void pickedPlaceIsAddedEditedAndDeleted() throws Exception {
        TXAddressAddEditActivity edit = pickOnMap("library", "Haidian Library");
        AppFlows.type(edit, R.id.et_unit, "Room 5");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        returnResult(edit, list);
        AppFlows.shows(list, "Haidian Library");
        // The stored objects are read back after saving; exactly one address with this name must
        // exist.
        List<JsonObject> saved = Store.get().where("addresses", "name", "Haidian Library");
        assertEquals(1, saved.size());
        assertEquals("Room 5", saved.get(0).get("unit").getAsString());
        assertEquals(39.9815, saved.get(0).get("latitude").getAsDouble(), 1e-6);

        // Manage mode shows edit and delete icons on each row.
        AppFlows.clickText(list, list.getString(R.string.tx_map_manage_address));
        rowOf("Haidian Library").findViewById(R.id.iv_edit).performClick();
        edit = follow(list, TXAddressAddEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_unit)).setText("Room 6");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        // This reads the object fetched before the edit, so it sees Room 6 only if the store
        // updated that same object in place.
        assertEquals("Room 6", saved.get(0).get("unit").getAsString());
        returnResult(edit, list);

        rowOf("Haidian Library").findViewById(R.id.iv_delete).performClick();
        // Both the store and the visible list are polled, since the deletion reaches them at
        // different times.
        waitFor(() -> Store.get().where("addresses", "name", "Haidian Library").isEmpty());
        waitFor(() -> AppFlows.find(list.getWindow().getDecorView(), "Haidian Library") == null);
    }

    private View rowOf(String name) {
        View v = AppFlows.find(list.getWindow().getDecorView(), name);
        // Climbs from the matched text view to the first ancestor that contains an edit icon,
        // which is the whole row.
        while (v.findViewById(R.id.iv_edit) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void returnResult(android.app.Activity finished, android.app.Activity caller) {
        // Passes a finished screen's result to the screen that started it, through DeviceMedia.
        com.baijiahulian.tianxiao.DeviceMedia.returnResult(finished, caller);
    }
}
