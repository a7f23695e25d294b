/*
 * Shows the saved transfer solutions of one collected route as list items and lets the user open
 * or drop each one. SolutionAdp hands its layout and holder to BaseAdp, and each bindRepo fills
 * texts from a CollectSolutionRepo. A row tap opens BusChangeSolutionPageActivity with route data
 * from mCollectChangeRepo. A checkbox change rewrites the stored id list, removes the item and
 * redraws. Holders share the adapter's mCell list and mCollectChangeRepo, and RefreshCallBack
 * reports when the list becomes empty.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectChange;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.CollectChangeRepo;
import com.galbetra.PuTianTravel.Repo.model.CollectSolutionRepo;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionPageActivity;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

public class SolutionAdp extends BaseAdp<CollectSolutionRepo,SolutionAdp.SolutionVH> {
    private RefreshCallBack refreshCallBack;
    protected CollectChangeRepo mCollectChangeRepo;
    /**
     * Uses the route's solution list as the items and keeps the route, whose endpoints, URL and
     * storage key the tap and removal handlers read.
     */
    public SolutionAdp(Context context, CollectChangeRepo collectChangeRepo) {
        this(context,collectChangeRepo.getSolutionRepos());
        mCollectChangeRepo = collectChangeRepo;
    }

    public SolutionAdp(Context context, List<CollectSolutionRepo> cell) {
        super(context, cell);

    }

    /**
     * Optional; when it is unset, emptying the list notifies no one.
     */
    public void setRefreshCallBack(RefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_collect_change_solution_itm;
    }

    @Override
    protected SolutionVH getViewHolder(View v, Context context) {
        return new SolutionVH(v,context);
    }

    class SolutionVH extends BaseViewHolder {
        @Bind(R.id.tv_first_line)
        TextView mTvFrom;
        @Bind(R.id.tv_next_line)
        TextView mTvTo;
        @Bind(R.id.tv_des)
        TextView mTvDes;
        @Bind(R.id.chk_store)
        CheckBox mChkStore;
        @Bind(R.id.ll_view)
        View mView;

        @Override
        public void setMsg(Object o, int position, View base) {
            bindRepo((CollectSolutionRepo) o, position, base);
        }

        public SolutionVH(View itemView, Context context) {
            super(itemView, context);
        }

        public void bindRepo(final CollectSolutionRepo solution, int position, View base) {
            setText(mTvFrom,solution.getFrom());
            // TextUtils.isEmpty treats null and empty the same, so either hides the destination
            // line.
            if (TextUtils.isEmpty(solution.getTo())) {
                mTvTo.setVisibility(View.GONE);
            }else {
                mTvTo.setVisibility(View.VISIBLE);
            }
            setText(mTvTo,solution.getTo());

            setText(mTvDes,solution.getDes());
            // A recycled holder still carries the previous item's listener, and setChecked(true)
            // would fire it and delete that item unless it is cleared first.
            mChkStore.setOnCheckedChangeListener(null);
            mChkStore.setChecked(true);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras carry the route endpoints and their types, the solution id as the
                    // page, the route URL and a fixed Collection string.
                    Intent i = new Intent(mContext, BusChangeSolutionPageActivity.class);
                    i.putExtra("from",mCollectChangeRepo.getFrom());
                    i.putExtra("to",mCollectChangeRepo.getTo());
                    i.putExtra("from_type",mCollectChangeRepo.getFromType());
                    i.putExtra("to_type",mCollectChangeRepo.getToType());
                    i.putExtra("page",solution.getId());
                    i.putExtra("workUrl",mCollectChangeRepo.getUrl());
                    i.putExtra("Collection","I am from collection,how about you!");
                    mContext.startActivity(i);
                }
            });

            // Reacts to any state change because isChecked is never read.
            mChkStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // store the ids of the remaining solutions and drop this one from the list
                    List<Integer> mList = new ArrayList<>();
                    // For ids 3, 5 and 7 with 5 toggled, this gives 3 and 7, which Gson writes as
                    // [3,7].
                    for (CollectSolutionRepo temp : mCell) {
                        if(temp.getId() != solution.getId()){
                            mList.add(temp.getId());
                        }
                    }

                    // Overwrites the value under the route's index key, so the stored list matches
                    // the list left after the removal below.
                    SharedPreUtil.putStringValue(context,mCollectChangeRepo.getIndexKey(),new Gson().toJson(mList));
                    mCell.remove(solution);
                    notifyDataSetChanged();
                    // Only the removal that empties the list notifies the host.
                    if(mCell.isEmpty() && refreshCallBack!=null){
                        refreshCallBack.onRefresh();
                    }

                }
            });
        }
    }

    public interface RefreshCallBack{
        void onRefresh();
    }
}
