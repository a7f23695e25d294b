/*
 * Shows the collected transfer trips in a list, or an empty-state view when there are none. The
 * presenter loads on init and again on each resume, then passes non-empty results to
 * loadCollectChange. That method builds the adapter on the first such result and refills the same
 * list afterwards.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectChange;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.CollectChangeRepo;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;

import java.util.List;

@BindLayout(R.layout.f_collect_change)
public class CollectChangeFg extends CollectChangeMVP {

    @Bind(R.id.empty)
    View mEmpty;
    @Bind(R.id.lv_change)
    ListView mLvChange;

    private List<CollectChangeRepo> changes;
    private ChangeAdp changeAdp;
    private CollectChangePresenterImp presenter;


    @Override
    public void setEmptyEnable(boolean enable) {
        // Visibility only switches between GONE and VISIBLE. A view that is INVISIBLE is left as
        // it is, whatever enable says.
        if(enable&&mEmpty.getVisibility()== View.GONE){
            mEmpty.setVisibility(View.VISIBLE);
            return;
        }
        if(!enable&&mEmpty.getVisibility()== View.VISIBLE){
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(View root) {
        super.initData(root);
        presenter = new CollectChangePresenterImp(this);
        presenter.loadCollectChange(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadCollectChange(mContext);
    }

    @Override
    public void loadCollectChange(List<CollectChangeRepo> collectChangeRepo) {
        // Once the adapter exists it keeps its list, so new results are copied into that list
        // instead of replacing the field.
        if(changes !=null&& changeAdp !=null){
            changes.clear();
            changes.addAll(collectChangeRepo);
            changeAdp.notifyDataSetChanged();
        }else{
            // First load: the presenter's list becomes the backing list. The callback shows the
            // empty view if changes is null or empty at the moment ChangeAdp reports a removal.
            changes = collectChangeRepo;
            changeAdp = new ChangeAdp(mContext, changes);
            changeAdp.setRefreshCallBack(new SolutionAdp.RefreshCallBack() {
                @Override
                public void onRefresh() {
                    if(changes ==null||changes.isEmpty()){
                        setEmptyEnable(true);
                    }
                }
            });
            mLvChange.setAdapter(changeAdp);
        }
    }
}
