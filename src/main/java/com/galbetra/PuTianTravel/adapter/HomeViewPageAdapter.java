/*
 * Supplies the four fragments behind the home screen's tabs: the nearby page, the inquiry page, a
 * plain empty Fragment, and the personal page obtained from MinePTFragment.getFragment. Each
 * fragment starts with its user-visible hint set to false, and page titles are empty strings.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galbetra.PuTianTravel.AAModule.Inquery.InquiryFg;
import com.galbetra.PuTianTravel.AAModule.Near.NewNearByFg;
import com.galbetra.PuTianTravel.PT.activity.fragment.MinePTFragment;
import com.galbetra.PuTianTravel.interfaces.IValueNames;

/**
 * 首页tab对应ViewPage显示的fragment
 */

public class HomeViewPageAdapter extends FragmentPagerAdapter implements IValueNames {
    /**
     * Used only to build the fragment for the fourth page.
     */
    private Context context;

    public HomeViewPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new NewNearByFg();
                break;
            case 1:
                fragment = new InquiryFg();
                break;
            case 2:
                fragment = new Fragment();
                break;
            case 3:
                fragment = MinePTFragment.getFragment(context);
                break;
        }
        // Marks each new fragment as not yet visible to the user.
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getCount() {
        // The count must stay in step with the switch above, which handles positions 0 to 3.
        return 4;
    }
}
