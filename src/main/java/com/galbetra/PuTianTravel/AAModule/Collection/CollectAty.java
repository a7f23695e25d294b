/*
 * Shows the user's collections on two swipeable pages, a line page and a transfer page, chosen by
 * a radio group above them. initData builds the two fragments and hands them to a
 * FragmentPagerAdp. It then wires two listeners that keep the checked button and the current page
 * in step in both directions. The fragment order in the list must match the button cases: index 0
 * pairs with the line button and index 1 with the transfer button.
 */
package com.galbetra.PuTianTravel.AAModule.Collection;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.galbetra.PuTianTravel.AAModule.Collection.CollectChange.CollectChangeFg;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.CollectLineFg;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.f_collect_aty)
public class CollectAty extends CollectMvp {
    @Bind(R.id.rbtn_line_collect)
    RadioButton mRbtnLineCollect;
    @Bind(R.id.rbtn_change_collect)
    RadioButton mRbtnChangeCollect;
    @Bind(R.id.rg_collect)
    RadioGroup mRgCollect;
    @Bind(R.id.vp_collect)
    ViewPager mVpCollect;

    List<BaseFg> fragments;
    FragmentPagerAdp adapter;
    CollectPresenterImp presenter;

    @Override
    protected void initData(){
        super.initData();
        StatusBarUtil.StatusBarLightMode(this);

        fragments = new ArrayList<>();
        fragments.add(new CollectLineFg());
        fragments.add(new CollectChangeFg());
        adapter = new FragmentPagerAdp(getSupportFragmentManager(), fragments);
        mVpCollect.setAdapter(adapter);
        // Checking a button moves the pager. setCurrentItem then fires onPageSelected, which
        // checks the same button again. RadioGroup.check makes no change for an id that is already
        // checked, so the two listeners do not call each other in a loop.
        mRgCollect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rbtn_line_collect:
                        mVpCollect.setCurrentItem(0);
                        break;
                    case R.id.rbtn_change_collect:
                        mVpCollect.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        // Swiping to a page checks the matching button. Positions other than 0 and 1 fall through
        // to default, so a third fragment also needs a case here and one in the radio listener
        // above.
        mVpCollect.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        mRgCollect.check(R.id.rbtn_line_collect);
                        break;
                    case 1:
                        mRgCollect.check(R.id.rbtn_change_collect);
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        presenter = new CollectPresenterImp(this);
    }

    /**
     * Starts the activity from the given context with no extras.
     */
    public static void startAty(Context mContext) {
        Intent intent = new Intent(mContext,CollectAty.class);
        mContext.startActivity(intent);
    }

    /**
     * Serves fragments straight from the shared list in order, so getCount and getItem always
     * agree. Each page title comes from that fragment's getTitleStr.
     */
    class FragmentPagerAdp extends FragmentPagerAdapter{
        List<BaseFg> fragments;

        public FragmentPagerAdp(FragmentManager manager, List<BaseFg> fragments) {
            super(manager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitleStr();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
