/*
 * List adapter that draws the stations of a BusEStop line as a vertical route, one row per
 * Station, marking the chosen drop-off stop and which stations are still ahead. The constructor
 * seeds the rows from busEStop.line_home.sta and subscribes to ObsBaseUtil.isSameCity, which
 * stores its answer in sameCity. notify swaps in a new BusEStop and redraws.
 * NotifyDebusVH.bindStation reads the shared selectedStationId, sameCity and mCell to set each
 * row's connector lines, debus label, circle state and enabled state.
 */
package com.galbetra.PuTianTravel.AAModule.NotifyDebus;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.widget.CircleIconView;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Station;

public class NotifyDebusAdp extends BaseAdp<Station, NotifyDebusAdp.NotifyDebusVH> {

    /**
     * A row whose station.id equals this shows mTvDebus; the constructor always overwrites the -1
     * with its argument.
     */
    private long selectedStationId = -1;

    /**
     * Starts true, so the current-location marker can show before isSameCity emits; the subscriber
     * calls no redraw, so a new value applies to rows bound afterwards.
     */
    private boolean sameCity=true;

    private BusEStop busEStop;

    public NotifyDebusAdp(Context context, BusEStop busEStop, long selectedStationId) {
        super(context, busEStop.line_home.sta);
        this.selectedStationId = selectedStationId;
        this.busEStop = busEStop;

        //是否同一城市
        ObsBaseUtil.isSameCity().subscribe(new BaseSubscriber(){
            @Override
            public void onNext(Object data) {
                setSameCity((Boolean) data);
            }

            public void setSameCity(Boolean isSameCity) {
                NotifyDebusAdp.this.sameCity = isSameCity;
            }
        });
    }

    /**
     * Clearing before addAll keeps old stations from lingering when the new list is shorter;
     * selectedStationId is kept.
     */
    public void notify(BusEStop busEStop) {
        this.busEStop = busEStop;
        mCell.clear();
        mCell.addAll(busEStop.line_home.sta);
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_notify_itm;
    }

    @Override
    protected NotifyDebusVH getViewHolder(View itemView, Context mContext) {
        return new NotifyDebusVH(itemView, mContext);
    }

    class NotifyDebusVH extends BaseViewHolder {

        @Bind(R.id.tv_debus)
        TextView mTvDebus;
        @Bind(R.id.iv_upline)
        ImageView mIvUpline;
        @Bind(R.id.civ_circle)
        CircleIconView mCivCircle;
        @Bind(R.id.iv_downline)
        ImageView mIvDownline;
        @Bind(R.id.tv_stationName)
        TextView mTvStationName;
        @Bind(R.id.ll_line)
        View mLlLine;

        @Override
        public void setMsg(Object dataO, int position, View parent) {
            Station data=(Station) dataO;
            bindStation(data, position, parent);
        }

        public NotifyDebusVH(View itemView, Context mContext) {
            super(itemView, mContext);
        }

        public void bindStation(Station station, int position, View view) {
            // The first row hides its upper connector and the last row hides its lower one, so a
            // single-station list shows neither.
            if (position == 0)
                mIvUpline.setVisibility(View.INVISIBLE);
            else
                mIvUpline.setVisibility(View.VISIBLE);
            if (position == mCell.size() - 1)
                mIvDownline.setVisibility(View.INVISIBLE);
            else
                mIvDownline.setVisibility(View.VISIBLE);
            if (selectedStationId == station.id) {
                mTvDebus.setVisibility(View.VISIBLE);
            } else {
                mTvDebus.setVisibility(View.GONE);
            }
            setText(mTvStationName,station.name);

            mCivCircle.setPress(false);
            mCivCircle.setMyEnable(station.isOnway);
            mCivCircle.setTextWithPos(position);

            boolean isCurLoc=false;
            // The current-location marker needs both the same-city result and the station's
            // isArrive flag set by NotifyDebusModelImp.
            if(sameCity&&station.isArrive){
                isCurLoc=true;
            }
            mCivCircle.setIsCurLoc(isCurLoc);

            // Rows for stations with isOnway false get a disabled line and name.
            mLlLine.setEnabled(station.isOnway);
            mTvStationName.setEnabled(station.isOnway);
        }
    }
}
