/*
 * Connects each view field of a NearAdp.ChildViewHolder to the matching view inside a row layout,
 * and later clears those references. bind looks up each id in source through the ButterKnife
 * finder and casts the view to the field's declared type. unbind sets the same eight fields back
 * to null so the holder no longer keeps the row's views.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Adp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.SlideDelView;

@SuppressWarnings("unchecked")
public class NearAdp$ChildViewHolder$$ViewBinder<T extends NearAdp.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is missing, and the
        // quoted field name is what that failure names. For example, a layout without tv_line_name
        // stops binding at this first field.
        view = finder.findRequiredView(source, R.id.tv_line_name, "field 'mNearbyItemTvTitle'");
        target.mNearbyItemTvTitle = finder.castView(view, R.id.tv_line_name, "field 'mNearbyItemTvTitle'");
        view = finder.findRequiredView(source, R.id.nearby_item_tv_to, "field 'mNearbyItemTvTo'");
        target.mNearbyItemTvTo = finder.castView(view, R.id.nearby_item_tv_to, "field 'mNearbyItemTvTo'");
        view = finder.findRequiredView(source, R.id.tv_to, "field 'mNearbyItemTvTime'");
        target.mNearbyItemTvTime = finder.castView(view, R.id.tv_to, "field 'mNearbyItemTvTime'");
        view = finder.findRequiredView(source, R.id.tv_lastest, "field 'mNearbyItemTvNum'");
        target.mNearbyItemTvNum = finder.castView(view, R.id.tv_lastest, "field 'mNearbyItemTvNum'");
        view = finder.findRequiredView(source, R.id.nearby_item_iv_no, "field 'mNearbyItemIvNo'");
        target.mNearbyItemIvNo = finder.castView(view, R.id.nearby_item_iv_no, "field 'mNearbyItemIvNo'");
        view = finder.findRequiredView(source, R.id.chk_collected, "field 'mNearbyItemIvColl'");
        target.mNearbyItemIvColl = finder.castView(view, R.id.chk_collected, "field 'mNearbyItemIvColl'");
        view = finder.findRequiredView(source, R.id.sdv_bus, "field 'mSdvBus'");
        target.mSdvBus = finder.castView(view, R.id.sdv_bus, "field 'mSdvBus'");
        view = finder.findRequiredView(source, R.id.ll_bus, "field 'mLlBus'");
        // ll_bus is kept as a plain View, so the found view is assigned without a cast.
        target.mLlBus = view;
    }

    @Override
    public void unbind(T target) {
        // After this the holder must be bound again before any of its views are used.
        target.mNearbyItemTvTitle = null;
        target.mNearbyItemTvTo = null;
        target.mNearbyItemTvTime = null;
        target.mNearbyItemTvNum = null;
        target.mNearbyItemIvNo = null;
        target.mNearbyItemIvColl = null;
        target.mSdvBus = null;
        target.mLlBus = null;
    }
}
