/*
 * Fills a route detail page with the start, transfer and end stations and one or two lists of
 * lines. setChangeDetail takes the first solution of a ChangeList and resolves station ids to
 * names through Util.getName with the list's extend data. For a direct route (type "1") it fills
 * only the first list; for a transfer route it fills both lists and the transfer station.
 * setChange shows or hides the transfer row and the second list depending on whether a transfer
 * name is present, and tapping a line opens BusEstopActivity for that line.
 */
package com.galbetra.PuTianTravel.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusEstopActivity;
import com.galbetra.PuTianTravel.adapter.ChangeDetail2Adapter;
import com.galbetra.PuTianTravel.interfaces.ExtendType;
import com.galbetra.PuTianTravel.untils.Util;
import com.galbetra.PuTianTravel.widget.NoScorllListView;
import com.galbetra.app.bus.model.bus.ChangeList;
import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Solution;

import java.util.List;

public class ChangeDetailHolder extends BaseHolder {
    private NoScorllListView solutionView1, solutionView2;
    private RelativeLayout changeRoot;
    private LinearLayout walkFromLayout, walkToLayout;
    private TextView fromText, changeText, toText;
    private View walkPlanView1, walkPlanView2;
    private TextView walkPlanText1, walkPlanText2;

    public ChangeDetailHolder(Context context, View root,
                              View.OnClickListener listener) {
        super(context, root, listener);
        solutionView1 = (NoScorllListView) root
                .findViewById(R.id.iv_change_solution_1);
        solutionView2 = (NoScorllListView) root
                .findViewById(R.id.iv_change_solution_2);
        changeRoot = (RelativeLayout) root.findViewById(R.id.layout_detail_change_root);
        walkFromLayout = (LinearLayout) root.findViewById(R.id.layout_walkPlan_from);
        walkToLayout = (LinearLayout) root.findViewById(R.id.layout_walkPlan_to);
        fromText = (TextView) root.findViewById(R.id.tv_change_from);
        changeText = (TextView) root.findViewById(R.id.tv_change_change);
        toText = (TextView) root.findViewById(R.id.tv_change_to);
        walkPlanView1 = LayoutInflater.from(context).inflate(R.layout.sublayout_change_detail_walkplan, null);
        walkPlanView2 = LayoutInflater.from(context).inflate(R.layout.sublayout_change_detail_walkplan, null);
        walkPlanText1 = (TextView) walkPlanView1.findViewById(R.id.tv_change_walkplen);
        walkPlanText2 = (TextView) walkPlanView2.findViewById(R.id.tv_change_walkplen);
    }

    @Override
    protected void destory() {

    }

    /**
     * Empties a walk layout; a null layout, or one that already has no children, is left
     * untouched.
     */
    private void clearLayout(LinearLayout layout) {
        if (null != layout) {
            if (0 != layout.getChildCount()) {
                layout.removeAllViews();
            }
        }
    }

    /**
     * 设置换乘详情
     *
     * @param changeList
     */
    public void setChangeDetail(ChangeList changeList) {
        // 清空步行信息布局
        clearLayout(walkFromLayout);
        // Both walk layouts are cleared before the null check, so they are emptied even when
        // changeList is null or has no solutions.
        clearLayout(walkToLayout);
        if (changeList != null) {
            // Only the first solution is shown; an empty solution list leaves the texts and lists
            // as an earlier call left them.
            if (changeList.solution.size() > 0) {
                Solution solution = changeList.solution.get(0);
                setFrom(Util.getName(ExtendType.STATION, changeList.extend,
                        changeList.from_id));
                setTo(Util.getName(ExtendType.STATION, changeList.extend,
                        changeList.to_id));
                if (solution.type.equals("1")) { // 直达
                    setSolution(solutionView1, solution.line, changeList.extend);
                    // An empty transfer name makes setChange hide the transfer row and the second
                    // list, so a second section left over from an earlier transfer route is not
                    // shown.
                    setChange("");
                } else { // 一次换乘
                    setSolution(solutionView1, solution.section1,
                            changeList.extend);
                    setSolution(solutionView2, solution.section2,
                            changeList.extend);
                    // switch_id is resolved the same way as the endpoints; if it resolves to empty
                    // text, the transfer row and second list are hidden just as for a direct
                    // route.
                    setChange(Util.getName(ExtendType.STATION,
                            changeList.extend, solution.switch_id));
                }
            }
        }
    }

    /**
     * Each call installs a new ChangeDetail2Adapter and a new click listener; a null lineList
     * leaves the list's previous adapter and items in place.
     */
    public void setSolution(NoScorllListView listView,
                            List<Line> lineList, Extend mExtend) {
        if (lineList != null) {
            listView.setAdapter(new ChangeDetail2Adapter(context, lineList,
                    mExtend));
            listView.setOnItemClickListener(new LineClickListener());
        }
    }

    /**
     * 换乘详情点击监听
     */
    class LineClickListener implements AdapterView.OnItemClickListener {

        private LineClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The Line is read from the list's own adapter, so a click reflects whichever lineList
            // was last set on that list; lid and on_id become strings by concatenation with empty
            // text.
            Line line = (Line) parent.getAdapter().getItem(position);
            if (line != null) {
                BusEstopActivity.startAty(context, line.lid
                        + "", line.on_id + "", line.name);
            }
        }
    }

    public void setFrom(String start) {
        if (fromText != null) {
            fromText.setText(start);
        }
    }

    /**
     * Visibility of the transfer row and the second list follows change: null or empty hides both,
     * anything else shows both and sets the text. Nothing happens at all while changeText is null.
     */
    public void setChange(String change) {
        if (changeText != null) {
            if (TextUtils.isEmpty(change)) {
                changeRoot.setVisibility(View.GONE);
                solutionView2.setVisibility(View.GONE);
            } else {
                solutionView2.setVisibility(View.VISIBLE);
                changeRoot.setVisibility(View.VISIBLE);
                changeText.setText(change);
            }
        }
    }

    public void setTo(String end) {
        if (toText != null) {
            toText.setText(end);
        }
    }
}
