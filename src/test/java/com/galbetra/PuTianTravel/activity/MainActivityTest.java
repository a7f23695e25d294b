/*
 * Checks that the main screen, opened with the search tab stored as the last page, shows each
 * tab's fragment when its button is clicked. The find button instead starts the web page screen,
 * which must hold the find fragment and load the portal URL. The helper finds the page on screen
 * through the tag the pager adapter gives each page.
 */
package com.galbetra.PuTianTravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.galbetra.PuTianTravel.AAModule.Inquery.InquiryFg;
import com.galbetra.PuTianTravel.AAModule.Near.NewNearByFg;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.PT.activity.fragment.MinePTFragment;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.fragment.NewFindFg;
import com.galbetra.androidapi.util.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bus main screen's tabs show the nearby, search and mine pages and open the find page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
        // The stored last page makes the screen open on the search tab, which is why InquiryFg is
        // the first fragment checked.
        SharedPreUtil.putIntValue(app, "KEY_LAST_PAGER", R.id.rb_search);
    }

    @Test
    public void tabsShowTheirPagesAndFindOpensTheFindPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every activity started during creation, so that the next started intent is the
        // one the find tab opens.
        while (AppTestSupport.nextStarted(main) != null) {
            // the screen starts its location test page on creation
        }
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_tab);
        assertTrue(shown(main, pager) instanceof InquiryFg);
        ((RadioButton) main.findViewById(R.id.rb_nearby)).performClick();
        assertTrue(shown(main, pager) instanceof NewNearByFg);
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        assertTrue(shown(main, pager) instanceof MinePTFragment);

        ((RadioButton) main.findViewById(R.id.rb_find)).performClick();
        Intent find = AppTestSupport.nextStarted(main);
        assertEquals(NewWebAty.class.getName(), find.getComponent().getClassName());
        // the find tab has no page of its own: the mine tab stays
        assertTrue(((RadioButton) main.findViewById(R.id.rb_mine)).isChecked());
        assertTrue(shown(main, pager) instanceof MinePTFragment);

        NewWebAty findPage = Robolectric.buildActivity(NewWebAty.class, find).setup().get();
        assertTrue(findPage.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof NewFindFg);
        WebView web = (WebView) findPage.findViewById(R.id.wv_browser);
        // The find page's web view must have loaded this portal URL.
        assertEquals("http://portal.example/index.php?m=Page&a=index&id=33#", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * FragmentPagerAdapter tags each page it adds as android:switcher:<pager id>:<item id>, and
     * the item id defaults to the position, so the current item's tag finds the page on screen.
     */
    private static Fragment shown(MainActivity main, ViewPager pager) {
        return main.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vp_tab + ":" + pager.getCurrentItem());
    }
}
