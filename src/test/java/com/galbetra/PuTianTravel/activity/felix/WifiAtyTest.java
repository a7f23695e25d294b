/*
 * Tests the main screen's Wi-Fi badge and the WifiAty list against the StubServer, with Wi-Fi
 * faked through Robolectric's WifiManager shadow. setUp stores a location, resets preference flags
 * and the static ApiUtils.isFirst, and scans two networks: an open city hotspot and a WPA2 home
 * network, which the phone is connected to. The first test follows the badge into the list, joins
 * the hotspot and waits for the online probe. The second sets a city with no Wi-Fi and checks that
 * the badge stays hidden and does nothing. nextStartedOf and connectedTo serve both tests.
 */
package com.galbetra.PuTianTravel.activity.felix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.PuTianTravel.model.NewWifiBO;
import com.galbetra.PuTianTravel.untils.ApiUtils;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The main screen's free Wi-Fi badge, the Wi-Fi list, connecting, and the city without Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class WifiAtyTest {

    /** The hotspot the server places at the station 市政府 (id 103), a few metres from the phone. */
    private static final String CITY_WIFI = "PuTian_shizhengfu";
    /**
     * BSSID given to the hotspot's scan result.
     */
    private static final String CITY_WIFI_MAC = "02:50:54:00:00:67";

    private StubServer server;
    private Application app;
    private WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.requests.clear();
        app = RuntimeEnvironment.getApplication();
        // These location keys end with an underscore and are written before MainActivity is built,
        // so the screen starts with a stored position.
        SharedPreUtil.putStringValue(app, "location_lat_", "25.4599622");
        SharedPreUtil.putStringValue(app, "location_lon_", "119.014230");
        SharedPreUtil.putBooleanValue(app, "WifiReceiver", false); // the list was offered before
        com.galbetra.PuTianTravel.untils.SharedPreUtil.putBooleanValue(app, "PT", false);
        // isFirst is static and keeps what an earlier test left in it, so it is set here each
        // time.
        ApiUtils.isFirst = true;
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Signal levels of -50 and -60 dBm on 2412 and 2437 MHz (channels 1 and 6); "[ESS]" alone
        // marks the hotspot as open, while the home network needs WPA2.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(CITY_WIFI, CITY_WIFI_MAC, "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("HomeNet", "aa:bb:cc:dd:ee:ff", "[WPA2-PSK][ESS]", -60, 2437)));
        // Starting on HomeNet puts the phone on Wi-Fi, but not on the city's network.
        connectedTo("HomeNet");
    }

    @Test
    public void theBadgeOpensTheCityWifiListWhoseHotspotConnectsAndGoesOnline() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView badge = (TextView) main.findViewById(R.id.tv_wifi);
        // The badge appears asynchronously; the test polls for hasWifi and a visible badge, then
        // checks that both server calls were made.
        AppTestSupport.waitFor("the Wi-Fi badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.hasWifi && badge.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(server.requests.contains("bus-api.example /palmcityCA/httpClient/checkCityOpenedWIFI"));
        assertTrue(server.requests.contains("bus-api.example /palmcityCA/httpClient/routerCheck"));
        badge.performClick();
        Intent toWifi = nextStartedOf(main, WifiAty.class);

        final WifiAty wifiAty = Robolectric.buildActivity(WifiAty.class, toWifi).setup().get();
        // The list sits inside the fragment placed at fg_subitm, so it is reached through that
        // fragment's view.
        final ListView list = (ListView) wifiAty.getSupportFragmentManager().findFragmentById(R.id.fg_subitm)
                .getView().findViewById(R.id.lv_wifi);
        AppTestSupport.waitFor("the hotspot list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getCount()); // the home network is not the city's
        assertEquals(CITY_WIFI, ((NewWifiBO) list.getAdapter().getItem(0)).getApName());
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        // The shadow records the last enableNetwork call as a pair whose first element is the
        // network id.
        int enabled = shadowOf(wifi).getLastEnabledNetwork().first;
        WifiConfiguration joined = null;
        // Looks up the configuration with that id; if none matches, joined stays null and the SSID
        // check throws.
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if (c.networkId == enabled) {
                joined = c;
            }
        }
        // WifiConfiguration keeps an SSID in double quotes, so the expected value is quoted.
        assertEquals("\"" + CITY_WIFI + "\"", joined.SSID);

        // the phone joins the hotspot: the main screen closes the list and probes the internet
        connectedTo(CITY_WIFI);
        // Changing the connection info sends no broadcast by itself, so the network state change
        // is broadcast by hand.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        AppTestSupport.waitFor("the online badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Index 2 of getCompoundDrawables is the right-hand drawable; the wait ends only
                // when the list is closing, the generate_204 probe was made and that drawable came
                // from icon_wifi_ok.
                return wifiAty.isFinishing() && server.requests.contains("connect.example /generate_204")
                        && badge.getCompoundDrawables()[2] != null
                        && shadowOf(badge.getCompoundDrawables()[2]).getCreatedFromResId() == R.mipmap.icon_wifi_ok;
            }
        });
    }

    @Test
    public void aCityWithoutFreeWifiShowsNoBadge() throws Exception {
        // pos holds longitude first, then latitude; the city is put under "cur_city" before the
        // main screen is built.
        City city = new City();
        city.code = "xiamen";
        city.name = "厦门";
        city.pos = new double[]{118.089425, 24.479834};
        city.discernible = new String[]{"xiamen", "厦门"};
        MyApplication.getApp().putData("cur_city", city);
        final boolean[] answered = {false};
        // Registered before the main screen is built so that the CHECK_WIFI_ACTION broadcast is
        // not missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answered[0] = true;
            }
        }, new IntentFilter(MainActivity.CHECK_WIFI_ACTION));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor("the city's Wi-Fi answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answered[0];
            }
        });
        // One more second on the main looper lets work posted after the answer run before the
        // badge is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(main.hasWifi);
        assertEquals(View.GONE, main.findViewById(R.id.tv_wifi).getVisibility());
        main.findViewById(R.id.tv_wifi).performClick();
        // nextStartedOf drains every started intent and gives null when none of them is a WifiAty.
        assertEquals(null, nextStartedOf(main, WifiAty.class));
    }

    /**
     * Replaces the shadowed connection info with a fresh WifiInfo that carries only the given
     * SSID.
     */
    private void connectedTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The next activity of that class the screen started (it also starts others). */
    private static Intent nextStartedOf(MainActivity main, Class<?> cls) {
        Intent i;
        // Each pass takes the next started intent; the loop stops at the first one of the wanted
        // class, or when none remain.
        do {
            i = AppTestSupport.nextStarted(main);
        } while (i != null && !cls.getName().equals(i.getComponent().getClassName()));
        return i;
    }
}
