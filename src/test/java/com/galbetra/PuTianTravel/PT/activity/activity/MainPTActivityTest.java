package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectAty;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.activity.AboutUsActivity;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.activity.NearByMapActivity;
import com.galbetra.PuTianTravel.activity.felix.PersonCenterAty;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.Station;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** J4: the PT main screen's home tiles and its mine page open the screens the code names. */
@RunWith(RobolectricTestRunner.class)
public class MainPTActivityTest {

    private Application app;
    private MainPTActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
        MyApplication.logOut();
    }

    @Test
    public void everyHomeTileOpensItsScreenAndTheUserOnesAskForSignIn() throws Exception {
        main = Robolectric.buildActivity(MainPTActivity.class).setup().get();
        // the map tile says "请稍后" until the nearby stations are in
        AppTestSupport.waitFor("the nearby stations", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                main.findViewById(R.id.map).performClick();
                Intent map = AppTestSupport.nextStarted(main);
                return map != null && NearByMapActivity.class.getName().equals(map.getComponent().getClassName());
            }
        });
        Intent search = tap(R.id.bus_search);
        assertEquals(SearchBusActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("市政府", ((Station) search.getSerializableExtra("stationData")).name);
        assertOpens(new Object[][]{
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
        MyApplication.setUserId("u1");
        MyApplication.setUserAccount(account);
        main = Robolectric.buildActivity(MainPTActivity.class).setup().get();

        assertOpens(new Object[][]{
                {R.id.my_order, CustomListActivity.class},
                {R.id.suggestion, SuggestionToBack.class},
        });
        Intent taxi = tap(R.id.taxi);
        assertEquals(TaxiPayDetial.class.getName(), taxi.getComponent().getClassName());
        assertTrue(taxi.getStringExtra("url").contains("phone=13800000000"));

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

    private void assertOpens(Object[][] tiles) {
        for (Object[] tile : tiles) {
            int id = (Integer) tile[0];
            Intent intent = tap(id);
            assertEquals(main.getResources().getResourceEntryName(id), ((Class<?>) tile[1]).getName(),
                    intent == null ? null : intent.getComponent().getClassName());
        }
    }

    /** Taps a visible view with that id; a sign-in prompt is confirmed. */
    private Intent tap(int id) {
        // ButterKnife takes one click per main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        View view = visibleView(main.getWindow().getDecorView(), id);
        view.performClick();
        Intent intent = AppTestSupport.nextStarted(main);
        if (intent == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
            intent = AppTestSupport.nextStarted(main);
        }
        return intent;
    }

    /** my_order is on both pages; the shown one counts. */
    private static View visibleView(View root, int id) {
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
