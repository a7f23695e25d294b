/*
 * Feeds a ViewPager its tab fragments, titles and icons. The page count comes from the titles
 * array, and getItem requires the fragment list to be the same size.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galbetra.PuTianTravel.PT.activity.interf.IconPagerAdapter;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public class TabOderAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private List<? extends RxFragment> fragments;//碎片集合
    private int[] iconResIds; // 图标
    private String[] titles;//标题

    public TabOderAdapter(FragmentManager fm, String[] titles, int[] iconResIds ,List<? extends RxFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.iconResIds = iconResIds;
        this.titles = titles;
    }


    @Override
    public int getIconResId(int index) {
        // The modulo wraps the index, so with 3 icons index 4 gives iconResIds[1]. A null array
        // gives 0.
        return iconResIds != null ? iconResIds[index % iconResIds.length] : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            // Checked on every getItem call. A list whose size differs from the titles length
            // throws instead of returning a fragment.
            if (fragments.size() != titles.length) {
                throw new IllegalArgumentException("Fragment List size must equals title's length");
            }
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Titles must be non-null, because the count is read from them directly.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps the same way as icons: with 2 titles, position 3 gives titles[1].
        return titles != null ? titles[position % titles.length] : super.getPageTitle(position);
    }

}
