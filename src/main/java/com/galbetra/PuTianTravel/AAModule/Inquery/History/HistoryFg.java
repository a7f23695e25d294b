/*
 * Shows stored search history as one pager page. On each resume the presenter loads up to its page
 * size of entries, and loadHistory copies them into the list the adapter was built with. Tapping a
 * row opens the screen that fits the entry: a line, a station, a place search or a saved transfer
 * route. The clear button asks for confirmation, then deletes all stored history and empties the
 * list in place without reloading.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.History;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AAModule.Inquery.History.Adp.HistoryAdp;
import com.galbetra.PuTianTravel.AAModule.SingleStation.StationAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.interfaces.Callback.DefDialogCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.DisplayUtil;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.f_history)
public class HistoryFg extends HistoryMvp
{

    HistoryAdp adapter;
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    List<HistoryRepo> repos;
    HistoryPresenterImp presenter;
    @Bind(R.id.lv_history)
    ListView mLvHistory;
    @Bind(R.id.view_empty)
    RelativeLayout mViewEmpty;

    /**
     * A fixed title string for this page.
     */
    @Override
    public String getTitleStr()
    {
        return "查询历史";
    }


    @Override
    public void loadHistory(List<HistoryRepo> list)
    {
        // Clearing and then adding keeps the adapter's list instance. An empty result shows
        // mViewEmpty through the ListView's empty view.
        repos.clear();
        repos.addAll(list);
        adapter.notifyDataSetChanged();
        // Logs each entry's search time beside its route's search time. Auto items log null for
        // the route part.
        for (HistoryRepo repo : repos)
        {
            // auto-complete entries carry no change solution
            ChangeSolution changeSolution = repo.getChangeSolution();
            Log.e("data时间", (changeSolution == null ? null : changeSolution.searcherTime) + "==" + repo.getSearchTime());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, so entries saved while the page was paused appear. presenter is
        // set only in initData, so that must run before the first resume.
        presenter.getHistory(mContext);

    }

    @Override
    protected void initData(View view)
    {
        super.initData(view);
        // The ListView swaps in mViewEmpty whenever the adapter has no rows.
        mLvHistory.setEmptyView(mViewEmpty);
        // Applies a 10dp left inset, converted to pixels.
        mLvHistory.setPadding(DisplayUtil.dip2px(getContext(), 10), 0, 0, 0);
        repos = new ArrayList<>();
        adapter = new HistoryAdp(mContext, repos);
        mLvHistory.setAdapter(adapter);
        presenter = new HistoryPresenterImp(this);
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Read through the ListView's adapter, so this is the HistoryRepo shown at that
                // row.
                HistoryRepo model = (HistoryRepo) parent.getAdapter().getItem(position);
                Log.i(TAG, "onItemClick: " + new Gson().toJson(model));
                if (model.isAutoItem())
                {
                    AutoItem autoItem = model.getAutoItem();
                    if (autoItem != null)
                    {
                        // A null type throws here. A type outside the three cases does nothing.
                        if (autoItem.type.equals("type_line"))
                        {
                            Log.i("qidong", "BusEStopAty");
                            // Lines open by id, stations get the whole item, and places start a
                            // route search from the place's position and name.
                            BusEStopAty.startAty(getActivity(), autoItem.id);
                        } else if (autoItem.type.equals("type_station"))
                        {
                            Log.i("qidong", "StationAty");
                            StationAty.startAty(getActivity(), autoItem);
                        } else if (autoItem.type.equals("type_poi"))
                        {
                            Log.i("qidong", "BusChangeSolutionsActivity");
                            BusChangeSolutionsActivity.startAty(getActivity(), autoItem.pos, autoItem.name);
                        }
                    }

                } else
                {
                    // A route entry reopens its saved solution. A null solution is only logged.
                    ChangeSolution changeSolution = model.getChangeSolution();
                    if (changeSolution == null)
                    {
                        Log.e(TAG, "onItemClick: changeSolution is null");
                        return;
                    }
                    Log.i("qidong", "else BusChangeSolutionsActivity");
                    BusChangeSolutionsActivity.startAty(getActivity(), changeSolution);
                }
            }
        });

    }

    @Override
    protected void firstInitData(View view)
    {
        super.firstInitData(view);
    }

    @OnClick(R.id.tv_clear)
    public void onClick()
    {
        // Deletion happens only on confirm. The list is cleared locally instead of reloaded, since
        // storage is now empty.
        new DialogComm(mContext, new DefDialogCallback()
        {
            @Override
            public void dialogCommConfirm(DialogTypeEnum dialogType)
            {
                presenter.delAll(mContext);
                repos.clear();
                adapter.notifyDataSetChanged();
            }
        }).show("", "确定清除历史么？");

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Hides any loading dialog still showing when the fragment is destroyed.
        LoadingUIHelper.hideDialogForLoading();
    }
}
