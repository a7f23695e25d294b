/*
 * Shows one Station as a group row of an expandable list: its name, a distance text, and an arrow
 * whose enabled state follows whether the group is open. The three-argument setData first works
 * out whether the device's current city matches the selected city. It asks ObsBaseUtil for the
 * current city only while the cached city field is empty, then passes the answer to updateDistance
 * on the main thread. updateDistance writes either the rounded distance or a fixed label, so the
 * distance text is filled in asynchronously after the name.
 */
package com.galbetra.PuTianTravel.AAModule.Near.Adp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.app.bus.model.bus.Station;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupViewHolder extends BaseViewHolder<Station> {
    private static final String TAG = GroupViewHolder.class.getSimpleName();
    @Bind(R.id.tv_stationName)
    public TextView mTvStationName;
    @Bind(R.id.tv_distance)
    public TextView mTvDistance;
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.ll_bus)
    View mLlBus;
    private View rootView;
    /**
     * Empty means the current city is not yet known; the first lookup stores it here, and later
     * bindings of this holder reuse it.
     */
    private String city = "";

    public GroupViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.rootView = itemView;
    }

    public void setData(final Station station) {
            mTvStationName.setText(station.name);
            // The cast applies to the sum, then integer division drops the decimal: 123.96 gives
            // 1240.1, then 1240, then 124, while 123.94 gives 1239.9, then 1239, then 123.
            mTvDistance.setText((int) (station.distance * 10 + 0.5) / 10 + "");
    }

    /**
     * Shows the rounded distance only when the cities match and the distance is below 3000; every
     * other case, including a same-city distance of exactly 3000, gets the label.
     */
    private void updateDistance(boolean isSameCity,Station station){
        String txt = "大于3k";
        if (isSameCity) {
            if (station.distance < 3000)
                txt = (int) (station.distance * 10 + 0.5) / 10 + "";
        }
        mTvDistance.setText(txt);
    }

    @Override
    public void setData(final Station station,int groupPosition,View parent) {
        rootView.setVisibility(View.VISIBLE);
        mLlBus.setVisibility(View.VISIBLE);
        mTvStationName.setText(station.name);
        if(!TextUtils.isEmpty(city)){
            ObsBaseUtil.getSelCityName().map(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String selCity) {
                    return city.equals(selCity);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean isSameCity) {
                            updateDistance(isSameCity,station);
                        }
                    });
        }
        else{
            ObsBaseUtil.getCurCity().map(new Func1<String, String>() {
                @Override
                public String call(String city) {
                    // Stores the current city in the field as a side effect and passes it on
                    // unchanged.
                    return GroupViewHolder.this.city =city;
                }
            }).flatMap(new Func1<String, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(final String city) {
                    return ObsBaseUtil.getSelCityName().map(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String selCity) {
                            return selCity.equals(city);
                        }
                    });
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean isSameCity) {
                            updateDistance(isSameCity,station);
                        }
                    });
        }

       // groupPosition -1 only logs and leaves the arrow as it was. Otherwise the arrow is enabled
       // only while that group is expanded.
       if(groupPosition == -1){
           Log.i(TAG, "setData: " + new Gson().toJson(station));
       }
       else if (parent instanceof ExpandableListView) {
            // isGroupExpanded needs the holder's group index, so it is called only when the parent
            // is an ExpandableListView; any other parent leaves the arrow unchanged.
            boolean isExpand = ((ExpandableListView) parent).isGroupExpanded(groupPosition);
            if (isExpand)
                mIvArrow.setEnabled(true);
            else
                mIvArrow.setEnabled(false);
        }
    }
}
