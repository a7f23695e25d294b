/*
 * Supplies a ViewPager with BaseFg pages from the list passed in: the page count, each page and
 * each tab title all come from that one list, so a page's position is its list index.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.Adp;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;

import java.util.List;

public class SearchPagerAdp extends FragmentPagerAdapter
{
    private Context context;
    /**
     * Kept by reference rather than copied, so later changes to the caller's list change the
     * pages.
     */
    List<BaseFg> fragments;


    public SearchPagerAdp(Context context, FragmentManager fm, List<BaseFg> list)
    {
        super(fm);
        this.context = context;
        this.fragments = list;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public BaseFg getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // The tab title comes from the fragment's own getTitleStr.
        return fragments.get(position).getTitleStr();
    }
}
