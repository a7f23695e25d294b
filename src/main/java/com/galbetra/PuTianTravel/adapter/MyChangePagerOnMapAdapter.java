/*
 * Builds one pager page per plan of a transfer query, with the same layout and binding as a plan
 * row in ChangeListAdapter and the query's shared extend for line names. Pages are inflated in
 * instantiateItem and removed in destroyItem, so each page is built anew when the pager brings it
 * back.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.bus.ChangeSolution;

/**
 * One summary page per transfer plan, shown above the map of that plan.
 */
public class MyChangePagerOnMapAdapter extends PagerAdapter {
    private Context context;
    private ChangeSolution changeSolution;

    public MyChangePagerOnMapAdapter(Context context, ChangeSolution changeSolution) {
        this.context = context;
        this.changeSolution = changeSolution;
    }

    @Override
    public int getCount() {
        // A null plan list gives zero pages.
        return changeSolution.solution == null ? 0 : changeSolution.solution.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so each page is its own key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_change_solution, container, false);
        ChangeListAdapter.SolutionHolder holder = new ChangeListAdapter.SolutionHolder();
        holder.firstLegText = (TextView) page.findViewById(R.id.tv_change);
        holder.arrowIcon = (ImageView) page.findViewById(R.id.iv_change_arrow);
        holder.secondLegText = (TextView) page.findViewById(R.id.tv_change_to_nav);
        holder.stopsText = (TextView) page.findViewById(R.id.tv_change_station);
        ChangeListAdapter.bindSolution(context, holder, changeSolution.solution.get(position), changeSolution.extend);
        // The page must be added to the container here; the pager only keeps the returned key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
