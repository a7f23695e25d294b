/*
 * Adapts the collected transfer trips to list rows, each showing the trip's from and to names
 * above a nested list of its saved solutions driven by a SolutionAdp. When a nested adapter
 * reports a refresh, the row's trip is dropped from the outer list if no solutions remain. The
 * callback given through setRefreshCallBack is told of that removal, and the outer list then
 * redraws.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectChange;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.CollectChangeRepo;
import com.galbetra.PuTianTravel.Repo.model.CollectSolutionRepo;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.widget.NoScorllListView;

import java.util.ArrayList;
import java.util.List;

public class ChangeAdp extends BaseAdp<CollectChangeRepo, ChangeAdp.ChangeVH> {

    /**
     * Outer listener that is told only after a trip has been removed from the list. When it is
     * null, the removal still happens but nobody is told.
     */
    private SolutionAdp.RefreshCallBack refreshCallBack;

    public void setRefreshCallBack(SolutionAdp.RefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    public ChangeAdp(Context mContext, List<CollectChangeRepo> cell) {
        super(mContext, cell);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_collect_change_itm;
    }

    @Override
    protected ChangeVH getViewHolder(View view, Context mContext) {
        return new ChangeVH(view,mContext);
    }


    /**
     * Holds one row's views plus the nested adapter. boundRepo records which repo that adapter was
     * built for, so a later bind can tell whether the adapter still fits.
     */
    class ChangeVH extends BaseViewHolder{
        /**
         * Working list of the bound repo's solutions, cleared and refilled on each bind that has
         * solutions.
         */
        private List<CollectSolutionRepo> solutions;
        private SolutionAdp solutionAdp;
        private CollectChangeRepo boundRepo;

        @Bind(R.id.tv_from)
        TextView mTvFrom;
        @Bind(R.id.tv_to)
        TextView mTvTo;
        @Bind(R.id.lv_solution)
        NoScorllListView mLvSolution;


        /**
         * msg must be a CollectChangeRepo, or the cast throws ClassCastException.
         */
        @Override
        public void setMsg(Object msg,int position,View itmView) {
            bindItem((CollectChangeRepo) msg,position,itmView);
        }

        public ChangeVH(View view, Context mContext) {
            super(view, mContext);
        }

        public void bindItem(final CollectChangeRepo repo, final int position, View view){
            setText(mTvFrom, repo.getFromName());
            setText(mTvTo, repo.getToName());
            // A trip with a null or empty solution list shows only its names. The method returns
            // before touching mLvSolution, which keeps whatever adapter it already had.
            if(repo.getSolutionRepos()==null||repo.getSolutionRepos().isEmpty()){
                return;
            }
            // A bind to a different repo creates the nested adapter and its callback. Later binds of
            // the same repo reuse that adapter and only refill the solutions list.
            if(solutionAdp==null||boundRepo!=repo){
                // Repos are compared by reference, so a repo object from a fresh load counts as
                // different even if it describes the same trip, and it gets a new adapter.
                boundRepo = repo;
                if(solutions ==null){
                    solutions = new ArrayList<>();
                }
                solutions.clear();
                solutionAdp = new SolutionAdp(mContext,repo);
                solutionAdp.setRefreshCallBack(new SolutionAdp.RefreshCallBack() {
                    @Override
                    public void onRefresh() {
                        // The callback looks up the current index of the repo it was created for. It
                        // removes the row only if that repo is still in the list and has no
                        // solutions. The data-changed notice runs in every case.
                        int index = ChangeAdp.this.mCell.indexOf(repo);
                        // The callback looks the repo up again rather than using position. This
                        // keeps the removal pointed at the right row after earlier removals have
                        // shifted the indices.
                        if(index>=0&&(repo.getSolutionRepos()==null||repo.getSolutionRepos().isEmpty())){
                            ChangeAdp.this.mCell.remove(index);
                            if(refreshCallBack !=null){
                                refreshCallBack.onRefresh();
                            }
                        }
                        ChangeAdp.this.notifyDataSetChanged();
                    }
                });
                solutions.addAll(repo.getSolutionRepos());
                mLvSolution.setAdapter(solutionAdp);
            }else{
                solutions.clear();
                solutions.addAll(repo.getSolutionRepos());
                solutionAdp.notifyDataSetChanged();
            }
        }
    }

}
