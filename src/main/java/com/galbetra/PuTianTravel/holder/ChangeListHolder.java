/*
 * Drives a two-page pager for transfer search results: page 0 holds the list of solutions and page
 * 1 a detail page backed by a ChangeDetailHolder. The constructor wires the from/to text views and
 * the switch button, then initPager inflates both pages, registers them with the pager and turns
 * swiping off, so pages change through setCurrentItem unless setPageEnable turns swiping back on.
 * setChangeList fills the list, setChangeDatail forwards data to the detail holder, and the page
 * listener shows the switch button only on the list page.
 */
package com.galbetra.PuTianTravel.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.ChangeListAdapter;
import com.galbetra.PuTianTravel.adapter.MyPagerAdapter;
import com.galbetra.PuTianTravel.widget.JazzyViewPager.JazzyViewPager;
import com.galbetra.PuTianTravel.widget.TextView.MarqueeTextView;
import com.galbetra.app.bus.model.bus.ChangeList;
import com.galbetra.app.bus.model.bus.Solution;

import java.util.ArrayList;
import java.util.List;

public class ChangeListHolder extends BaseHolder {
    private ChangeListAdapter changeListAdapter;
    private JazzyViewPager pager;
    private ImageView switchButton;
    private ListView changeListView;
    private MarqueeTextView fromEdit, toEdit;
    private ChangeDetailHolder detailHolder;

    public ChangeListHolder(Context context, Activity root,
                            View.OnClickListener listener) {
        super(context, root, listener);
        fromEdit = (MarqueeTextView) root
                .findViewById(R.id.bus_edt_change_from);
        toEdit = (MarqueeTextView) root.findViewById(R.id.bus_edt_change_to);
        switchButton = (ImageView) root.findViewById(R.id.bus_iv_change);
        // The switch button reports its clicks to the listener the caller passed in.
        switchButton.setOnClickListener(listener);
        initPager(root);
    }

    @Override
    protected void destory() {

    }

    private void initDetailPage(View root) {
        // The detail holder gets no click listener; taps on its lines go through its own item
        // listener.
        detailHolder = new ChangeDetailHolder(context, root, null);
    }

    private void initPager(Activity root) {
        pager = (JazzyViewPager) root.findViewById(R.id.vp_change);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // On the detail page the switch button is INVISIBLE rather than GONE, so it keeps
                // its space and the surrounding views do not shift.
                if (pos == 0) {
                    switchButton.setVisibility(View.VISIBLE);
                } else {
                    switchButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        List<View> viewList = new ArrayList<View>();
        View listPage = LayoutInflater.from(context).inflate(
                R.layout.sublayout_change_list, null);
        View detailPage = LayoutInflater.from(context).inflate(
                R.layout.sublayout_change_detail2, null);

        changeListView = (ListView) listPage.findViewById(R.id.lv_change_list);
        initDetailPage(detailPage);

        // Pages are registered with the JazzyViewPager and added to viewList in the same order, so
        // position 0 is the list page and position 1 the detail page in both.
        pager.setObjectForPosition(listPage, 0);
        pager.setObjectForPosition(detailPage, 1);
        viewList.add(listPage);
        viewList.add(detailPage);
        MyPagerAdapter mAdapter = new MyPagerAdapter(viewList);
        pager.setAdapter(mAdapter);
        // Swiping starts disabled; setPageEnable can turn it back on.
        pager.setPagingEnabled(false);
    }

    public void setChangeDatail(ChangeList changeList) {
        if (detailHolder != null) {
            detailHolder.setChangeDetail(changeList);
        }
    }

    public void setFromTo(String from, String to) {
        // Null or empty names are skipped, so existing text is not wiped.
        if (fromEdit != null && !TextUtils.isEmpty(from)) {
            fromEdit.setText(from);
        }
        if (toEdit != null && !TextUtils.isEmpty(to)) {
            toEdit.setText(to);
        }
    }

    public void setChangeList(Context baseContext, List<Solution> solutionList) {
        // The adapter is created once, on the first call, with the context passed then; later
        // calls only swap the solution list, and their baseContext is not used.
        if (changeListAdapter == null) {
            changeListAdapter = new ChangeListAdapter(baseContext, solutionList);
            changeListView.setAdapter(changeListAdapter);
        } else {
            changeListAdapter
                    .setList(solutionList);
        }
    }

    public int getCurrentItem() {
        // Returns 0, the list page, when the pager was not found.
        return pager != null ? pager.getCurrentItem() : 0;
    }

    public void setCurrentItem(int index) {
        // Only switches when the requested page differs from the current one.
        if (pager != null && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index);
        }
    }

    public void setPageEnable(boolean enable) {
        if (pager != null) {
            pager.setPagingEnabled(enable);
        }
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        if (changeListView != null) {
            changeListView.setOnItemClickListener(listener);
        }
    }
}
