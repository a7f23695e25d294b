/*
 * Opens MainPTActivity, taps its home tiles and mine-page views, checks which activity each tap
 * starts, and builds that activity from the sent intent through the LiveBusScreens rule. tap idles
 * the main looper, finds the view among visible views only and clicks it. If nothing started but a
 * dialog is showing, it confirms the dialog and takes the intent that follows. setUp selects
 * Putian and logs out, so the signed-out test reaches sign-in screens from the user tiles, while
 * the signed-in test sets a user id and an account before building the activity.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectAty;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.AAModule.Near.NewNearByFg;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.LiveBusScreens;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.activity.AboutUsActivity;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.PuTianTravel.activity.NearByMapActivity;
import com.galbetra.PuTianTravel.activity.felix.PersonCenterAty;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The PT main screen's home tiles and its mine page open the screens the code names. */
@RunWith(RobolectricTestRunner.class)
public class MainPTActivityTest {

    private Application app;
    /**
     * tap and assertOpens both use this field, so each test builds the activity before it taps
     * anything.
     */
    private MainPTActivity main;
    // closes the screens the taps opened
    @Rule
    public final LiveBusScreens screens = new LiveBusScreens("08:05:30");

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.selectPutian();
        // Logging out leaves each test signed out until the test sets a user itself.
        MyApplication.logOut();
    }

    @Test
    public void everyHomeTileOpensItsScreenAndTheUserOnesAskForSignIn() throws Exception {
        // The map tile starts a screen only once the nearby stations are in, so the main screen is
        // opened through this helper before its tiles are checked.
        openMainWithTheNearbyStations();
        assertOpens(new Object[][]{
                {R.id.map, NearByMapActivity.class},
                {R.id.bus_search, SearchBusActivity.class},
                {R.id.change_line_search, BusChangeSolutionsActivity.class},
                {R.id.my_collection, CollectAty.class},
                {R.id.diy_bus, CustomBusActivity.class},
                {R.id.line_for_buy, CustomAllLineActivity.class},
                {R.id.bus_for_many_people, CharterActivity.class},
                {R.id.road_search, LayersActivity.class},
                {R.id.intention_survey, TypeNewsActiviy.class},
                {R.id.question_survey, TypeNewsActiviy.class},
                {R.id.lose_for_back, TypeNewsActiviy.class},
                {R.id.bus_top, BusNewsActivity.class},
                {R.id.my_order, LoginAty.class},
                {R.id.taxi, LoginAty.class},
                {R.id.suggestion, LoginAty.class},
        });
        // The lost-and-found tile passes the news type Lose, the same type the news menu passes in
        // NewsAndNoticesTest.
        assertEquals("Lose", tap(R.id.lose_for_back).getStringExtra("type"));

        ((View) main.findViewById(R.id.rb_pt_mine)).performClick();
        assertOpens(new Object[][]{
                {R.id.iv_login_in, LoginAty.class},
                {R.id.new_message, NoticeActivity.class},
                {R.id.baoche_order, LoginAty.class},
                {R.id.diy_order, LoginAty.class},
                {R.id.taix_order, LoginAty.class},
                {R.id.mine_my_collection, CollectAty.class},
                {R.id.often_connect_person, LoginAty.class},
                {R.id.advsie_to_back, LoginAty.class},
                {R.id.about_us, AboutUsActivity.class},
        });
    }

    @Test
    public void signedInTheUserTilesOpenTheirOwnScreens() throws Exception {
        // what a sign-in stores: the user id and the account the server sent
        UserAccountBean account = new Gson().fromJson("{\"id\":\"u1\",\"nickName\":\"小林\",\"phone\":\"13800000000\"}",
                UserAccountBean.class);
        // Both are set before the activity is built, so it starts in the signed-in state.
        MyApplication.setUserId("u1");
        MyApplication.setUserAccount(account);
        main = Robolectric.buildActivity(MainPTActivity.class).setup().get();

        assertOpens(new Object[][]{
                {R.id.my_order, CustomListActivity.class},
                {R.id.suggestion, SuggestionToBack.class},
                {R.id.taxi, TaxiPayDetial.class},
        });
        // The taxi page URL carries the phone number of the stored account.
        assertTrue(tap(R.id.taxi).getStringExtra("url").contains("phone=13800000000"));

        ((View) main.findViewById(R.id.rb_pt_mine)).performClick();
        assertOpens(new Object[][]{
                {R.id.iv_login_in, PersonCenterAty.class},
                {R.id.baoche_order, CharterOderActivity.class},
                {R.id.diy_order, CustomListActivity.class},
                {R.id.taix_order, TaxiPayDetial.class},
                {R.id.often_connect_person, OftenCPActivity.class},
                {R.id.advsie_to_back, SuggestionToBack.class},
        });
    }

    @Test
    public void realTimeBusTileShowsTheInquiryPageWhoseMoreButtonLeadsToTheNearbyStations() throws Exception {
        openMainWithTheNearbyStations();
        Intent intent = tap(R.id.bus_search);
        // The tile passes a Station as the stationData extra, here 市政府.
        assertEquals("市政府", ((Station) intent.getSerializableExtra("stationData")).name);
        final SearchBusActivity search = screens.open(SearchBusActivity.class, intent);
        assertEquals("莆田", ((TextView) search.findViewById(R.id.tv_city_name)).getText().toString());
        assertEquals(app.getString(R.string.search_station_line), ((TextView) search.findViewById(R.id.et_search)).getHint().toString());
        TabLayout tabs = (TabLayout) search.findViewById(R.id.tab_inquery);
        assertEquals("查询历史", tabs.getTabAt(0).getText().toString());
        assertEquals("附近站点", tabs.getTabAt(1).getText().toString());
        // The page opens on the second tab, the nearby stations.
        assertEquals(1, ((ViewPager) search.findViewById(R.id.vp_inquery)).getCurrentItem());
        final ExpandableListView stations = (ExpandableListView) search.findViewById(R.id.elv_bus);
        AppTestSupport.waitFor("the nearby stations", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ExpandableListAdapter shown = stations.getExpandableListAdapter();
                for (int i = 0; shown != null && i < shown.getGroupCount(); i++) {
                    // The wait ends once a group of the list is the station the tile passed.
                    if ("市政府".equals(((StationList) shown.getGroup(i)).sta.name)) {
                        return true;
                    }
                }
                return false;
            }
        });

        search.findViewById(R.id.tv_more_station).performClick();
        // The more-stations button starts MainActivity.
        MainActivity nearby = screens.open(MainActivity.class, AppTestSupport.nextStarted(search));
        ViewPager pager = (ViewPager) nearby.findViewById(R.id.vp_tab);
        // The tag follows FragmentPagerAdapter's naming, made of the pager id and the position, so
        // this finds the fragment of the page now shown.
        assertTrue(nearby.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vp_tab + ":" + pager.getCurrentItem()) instanceof NewNearByFg);
    }

    private void openMainWithTheNearbyStations() throws Exception {
        main = Robolectric.buildActivity(MainPTActivity.class).setup().get();
        // the map tile says "请稍后" until the nearby stations are in
        AppTestSupport.waitFor("the nearby stations", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check clicks the map tile again. The first click that starts a screen ends
                // the wait, and that screen is not built any further.
                main.findViewById(R.id.map).performClick();
                return AppTestSupport.nextStarted(main) != null;
            }
        });
    }

    /** Taps each view and creates the screen it starts from the intent it sent. */
    @SuppressWarnings("unchecked")
    private void assertOpens(Object[][] tiles) {
        for (Object[] tile : tiles) {
            // Each entry holds a view id and the expected class.
            int id = (Integer) tile[0];
            Intent intent = tap(id);
            // The view's resource name is the failure message, and a tap that started nothing
            // compares as null.
            assertEquals(main.getResources().getResourceEntryName(id), ((Class<?>) tile[1]).getName(),
                    intent == null ? null : intent.getComponent().getClassName());
            // The screen is built through the rule so that the rule can close it afterwards.
            screens.open((Class<? extends Activity>) tile[1], intent);
        }
    }

    /** Taps a visible view with that id; a sign-in prompt is confirmed. */
    private Intent tap(int id) {
        // ButterKnife takes one click per main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        View view = visibleView(main.getWindow().getDecorView(), id);
        view.performClick();
        Intent intent = AppTestSupport.nextStarted(main);
        // A signed-out tap on a user tile shows a dialog instead of starting a screen; its OK
        // button then starts the sign-in screen.
        if (intent == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
            intent = AppTestSupport.nextStarted(main);
        }
        return intent;
    }

    /** my_order is on both pages; the shown one counts. */
    private static View visibleView(View root, int id) {
        // The search is depth-first: first the view itself, then its visible children in order.
        // Hidden branches are skipped whole, and null comes back when no visible view has the id.
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    View found = visibleView(child, id);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
