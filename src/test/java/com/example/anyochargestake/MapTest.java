/*
 * Tests the map screen: station markers, locating, the nearby list, opening nearby by shaking,
 * search, the tab switch and the map choice in settings. A marker is counted as a child view of
 * the map with a tag, and the info button shown after tapping a marker is taken as the next child.
 * The stub.location property removes the location fix for one test and is cleared after every
 * test. useAMap writes the same preference the settings screen writes, then calls onResume so the
 * main screen reads it again.
 */
package com.example.anyochargestake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.map.BNDemoMainActivity;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.bratavel.charger1.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends AppTestBase {
    @After
    public void fixBack() {
        System.clearProperty("stub.location");
    }

    /**
     * A child counts as a marker when it carries a tag; here the tag is a Marker whose title
     * starts with the station name.
     */
    static int markers(ViewGroup map) {
        int n = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            n += map.getChildAt(i).getTag() != null ? 1 : 0;
        }
        return n;
    }

    /** Turns the main screen to AMap, as the settings' map choice does. */
    static void useAMap(MainActivity main) {
        // The file "settins" and key "mapChoice" must match what the app reads; the value 2
        // selects AMap, as settingsChooseAMap confirms through the settings dialog.
        main.getSharedPreferences("settins", 0).edit().putInt("mapChoice", 2).commit();
        main.onResume();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void stationsShowAsMarkersAndAMarkerOpensItsStation() {
        MainActivity main = loginAsNewUser();
        MapView map = main.findViewById(R.id.bmapView);
        // At least four stations must be drawn before the markers are searched.
        waitFor(() -> markers(map) >= 4);
        View marker = null;
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag != null && ((com.baidu.mapapi.map.Marker) tag).getTitle().startsWith("Jimei Station")) {
                marker = map.getChildAt(i);
            }
        }
        tap(marker);
        // The info window appears as the Button right after the tapped marker among the map's
        // children, and its text starts with the station name.
        Button info = (Button) map.getChildAt(map.indexOfChild(marker) + 1);
        assertTrue(info.getText().toString().startsWith("Jimei Station"));
        tap(info);
        StationInfoActivity detail = next(StationInfoActivity.class);
        assertEquals("Jimei Station", text(detail, R.id.stationInfo_name));
        assertEquals("18 Yinjiang Road, Jimei, Xiamen", text(detail, R.id.stationInfo_address));
        // The connector count is shown with a trailing space, so "2 " is expected.
        assertEquals("2 ", text(detail, R.id.stationInfo_allNum));
        assertEquals("1.1", text(detail, R.id.stationInfo_elecPrice));

        // J14: navigate hands start and end on; the phone dials
        click(detail, R.id.detail_navigation_btn);
        // Navigation starts BNDemoMainActivity with a "startEndInfo" bundle: the start is the
        // location fix and the end is the station's coordinates.
        Intent navi = shadowOf(detail).getNextStartedActivity();
        assertEquals(BNDemoMainActivity.class.getName(), navi.getComponent().getClassName());
        android.os.Bundle b = navi.getBundleExtra("startEndInfo");
        assertEquals(24.502822, b.getDouble("start_latitude"), 1e-9);
        assertEquals(118.146795, b.getDouble("start_longitude"), 1e-9);
        assertEquals(24.5760, b.getDouble("end_latitude"), 1e-9);
        assertEquals(118.0970, b.getDouble("end_longitude"), 1e-9);
        click(detail, R.id.stationInfo_phone);
        // The phone field starts ACTION_DIAL with a tel: URI, which resolves to the dialer
        // registered in the base class; with checkActivities on, the start would fail without it.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:05925550202", dial.getData().toString());
    }

    @Test
    public void locateCentresBothMapsOnTheFix() {
        MainActivity main = loginAsNewUser();
        MapView map = main.findViewById(R.id.bmapView);
        // The map is first moved to (1, 1), so the check proves that locate re-centred it on the
        // fix.
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(1, 1)));
        click(main, R.id.map_localize_btn);
        assertEquals(24.502822, map.getMap().getCenter().latitude, 1e-9);
        com.amap.api.maps2d.MapView amap = main.findViewById(R.id.map);
        // The AMap view is looked up before the switch, so the same instance is checked after its
        // own locate button is pressed.
        useAMap(main);
        click(main, R.id.map_localize_btn_aMap);
        assertEquals(118.146795, amap.getMap().getCenter().longitude, 1e-9);
    }

    @Test
    public void locateBeforeAFixSaysLocating() {
        // "none" leaves the main screen with no location fix; fixBack clears the property after
        // the test.
        System.setProperty("stub.location", "none");
        MainActivity main = loginAsNewUser();
        click(main, R.id.map_localize_btn);
        assertEquals("Locating, please wait", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        useAMap(main);
        click(main, R.id.map_localize_btn_aMap);
        assertEquals("Locating, please wait", ShadowToast.getTextOfLatestToast());
        // Without a fix, locate must not move the AMap view, so its centre stays null.
        assertNull(((com.amap.api.maps2d.MapView) main.findViewById(R.id.map)).getMap().getCenter());
    }

    @Test
    public void nearbyListsStationsWithin30KmByDistanceAndOpensOne() {
        MainActivity main = loginAsNewUser();
        // Nearby is opened only once the map has all its stations.
        waitFor(() -> markers((MapView) main.findViewById(R.id.bmapView)) >= 4);
        click(main, R.id.map_nearby_btn);
        NearbyActivity nearby = next(NearbyActivity.class);
        ListView list = nearby.findViewById(R.id.stationInfo_lv);
        waitFor(() -> list.getAdapter() != null);
        // Three stations lie within 30 km of the fix and are listed nearest first.
        assertEquals(3, list.getAdapter().getCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            names[i] = ((TextView) row.findViewById(R.id.station_item_name)).getText().toString();
        }
        assertEquals("Software Park Station", names[0]);
        assertEquals("Jimei Station", names[1]);
        assertEquals("Xiamen North Station", names[2]);
        // Position 1 is the second nearest station, which opens its detail screen.
        list.performItemClick(null, 1, 1);
        StationInfoActivity detail = next(StationInfoActivity.class);
        assertEquals("Jimei Station", text(detail, R.id.stationInfo_name));
        // NearbyActivity keeps its worker handler in the field handler, while the main screen uses
        // mHandler.
        assertTrue(workerEnds(nearby, "handler"));
        assertTrue(workerEnds(main, "mHandler"));
    }

    @Test
    public void nearbyWithNoPlaceOrNoNetworkEndsItsSearch() {
        loginAsNewUser();
        // Built directly with no place passed in, so the search ends showing the empty result; a
        // second screen opened with no active network must end the same way.
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        View none = nearby.findViewById(R.id.nearby_search_result_null_ll);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting null here means later connectivity checks see no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        NearbyActivity offline = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        View offlineNone = offline.findViewById(R.id.nearby_search_result_null_ll);
        waitFor(() -> offlineNone.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aShakeOpensNearby() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before loginAsNewUser builds the main screen.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        MainActivity main = loginAsNewUser();
        waitFor(() -> markers((MapView) main.findViewById(R.id.bmapView)) >= 4);
        // A reading of 20 on the x axis counts as a shake, which must open the nearby screen.
        SensorEvent shake = SensorEventBuilder.newBuilder().setValues(new float[] {20, 0, 0})
                .setSensor(sm.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER)).build();
        shadowOf(sm).sendSensorEventToListeners(shake);
        assertNotNull(next(NearbyActivity.class));
    }

    @Test
    public void searchFindsByNameAndOpensTheStation() {
        MainActivity main = loginAsNewUser();
        waitFor(() -> markers((MapView) main.findViewById(R.id.bmapView)) >= 4);
        click(main, R.id.map_serach_ll);
        SearchActivity search = next(SearchActivity.class);
        ListView list = search.findViewById(R.id.stationInfoSearch_lv);

        // An empty keyword is refused with a toast, before any search runs.
        click(search, R.id.search_click_tv);
        assertEquals("Please enter a search keyword", ShadowToast.getTextOfLatestToast());

        type(search, R.id.search_edit, "Nowhere");
        click(search, R.id.search_click_tv);
        View none = search.findViewById(R.id.searchall_search_result_null_ll);
        waitFor(() -> none.getVisibility() == View.VISIBLE);

        // "North" matches exactly one station by name.
        type(search, R.id.search_edit, "North");
        click(search, R.id.search_click_tv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        StationInfoActivity detail = next(StationInfoActivity.class);
        assertEquals("Xiamen North Station", text(detail, R.id.stationInfo_name));

        // no answer from the server, then no network: the search ends with no match
        withServerDown(() -> {
            // The field still holds "North", so this search finds nothing only because the port is
            // closed.
            click(search, R.id.search_click_tv);
            waitFor(() -> none.getVisibility() == View.VISIBLE);
        });
        type(search, R.id.search_edit, "North");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // The current network info is kept so it can be restored after the check.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(search, R.id.search_click_tv);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        shadowOf(cm).setActiveNetworkInfo(network);
        // The search screen's worker thread must end once the screen is destroyed.
        assertTrue(workerEnds(search, "handler"));

        // opened with no place, it still searches
        SearchActivity unplaced = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView unplacedList = unplaced.findViewById(R.id.stationInfoSearch_lv);
        type(unplaced, R.id.search_edit, "North");
        click(unplaced, R.id.search_click_tv);
        // Even without a place, the search finds the same single station.
        waitFor(() -> unplacedList.getAdapter().getCount() == 1);
    }

    @Test
    public void tabsSwitchTheirPanes() {
        MainActivity main = loginAsNewUser();
        // Each row pairs a tab button with its pane; clicking a tab must show only its pane and
        // select only its button.
        int[][] tabs = {{R.id.charging_btn, R.id.chargingview_ll}, {R.id.serve_btn, R.id.serveview_ll},
                {R.id.profile_btn, R.id.profileview_ll}, {R.id.charging_map_btn, R.id.mapview_ll}};
        for (int[] tab : tabs) {
            click(main, tab[0]);
            for (int[] other : tabs) {
                // other == tab compares array identity, so it is true only for the row just
                // clicked.
                assertEquals(other == tab ? View.VISIBLE : View.GONE, main.findViewById(other[1]).getVisibility());
                assertEquals(other == tab, main.findViewById(other[0]).isSelected());
            }
        }
    }

    @Test
    public void settingsChooseAMap() {
        MainActivity main = loginAsNewUser();
        click(main, R.id.serve_btn);
        click(main, R.id.goto_setting_rl);
        ActivitySettings settings = next(ActivitySettings.class);
        click(settings, R.id.goto_choose_map_rl);
        // The map choice opens as an AlertDialog list. Item 1 is AMap and is stored as mapChoice
        // 2; the read below defaults to 1 when the key is unset.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("AMap", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        assertEquals(2, settings.getSharedPreferences("settins", 0).getInt("mapChoice", 1));
        waitFor(() -> "Setting saved".equals(ShadowToast.getTextOfLatestToast()));
        // The settings screen is finished and onResume is called directly, so the main screen
        // reads the choice again and shows the gmapView layout in place of bmapView.
        settings.finish();
        main.onResume();
        assertEquals(View.GONE, main.findViewById(R.id.bmapView_rl).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.gmapView_rl).getVisibility());
    }

    @Test
    public void aMarkerOnAMapOpensItsStation() {
        MainActivity main = loginAsNewUser();
        com.amap.api.maps2d.MapView map = main.findViewById(R.id.map);
        // Markers are counted on the AMap view before switching to it. Its first child is the
        // first station's marker, and once that is tapped the second child is its info button.
        waitFor(() -> markers(map) >= 4);
        useAMap(main);
        tap(map.getChildAt(0));
        Button info = (Button) map.getChildAt(1);
        assertTrue(info.getText().toString().startsWith("Software Park Station"));
        tap(info);
        assertEquals("Software Park Station", text(next(StationInfoActivity.class), R.id.stationInfo_name));
    }
}
