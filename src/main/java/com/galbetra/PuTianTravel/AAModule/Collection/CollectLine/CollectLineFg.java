/*
 * Fragment showing the user's collected bus lines in three lists (home, work, other), where the
 * home and work lists also have a reminder text and a setting link. initData reads the saved
 * reminder texts, creates the presenter and starts the load, then builds empty lists and their
 * adapters; the presenter later calls setEmptyEnable and loadCollectedLine to fill them.
 * SettingClick, shared by all three adapters, removes a line from its list, resets its type to
 * OTHER and asks the presenter to delete it. The setting links open NotifySetAty for a result, and
 * onActivityResult writes the returned text back to the labels.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify.NotifyLineTypeEnum;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify.NotifySetAty;
import com.galbetra.PuTianTravel.Enum.CollectTypeEnum;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.receive.NotifyReceive;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.app.bus.model.bus.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏线路
 */
@BindLayout(R.layout.f_collect_line_fg)
public class CollectLineFg extends CollectLineMvp implements AdapterView.OnItemClickListener {

    @Bind(R.id.empty)
    View mEmpty;
    @Bind(R.id.tv_home_time)
    TextView mTvHomeTime;
    @Bind(R.id.tv_home_setting)
    TextView mTvHomeSetting;
    @Bind(R.id.nlv_home)
    ListView mNlvHome;
    @Bind(R.id.rl_view_home)
    LinearLayout mRlViewHome;
    @Bind(R.id.tv_work_time)
    TextView mTvWorkTime;
    @Bind(R.id.tv_work_setting)
    TextView mTvWorkSetting;
    @Bind(R.id.rl_view_work)
    LinearLayout mRlViewWork;
    @Bind(R.id.nlv_work)
    ListView mNlvWork;
    @Bind(R.id.tv_other_time)
    TextView mTvOtherTime;
    @Bind(R.id.tv_other_setting)
    TextView mTvOtherSetting;
    @Bind(R.id.rl_view_other)
    LinearLayout mRlViewOther;
    @Bind(R.id.nlv_other)
    ListView mNlvOther;
    @Bind(R.id.ll_main)
    View mLlMain;

    private CollectLinePresenterImp presenter;
    /**
     * These lists are the adapters' backing data; they are only filled with addAll and shrunk with
     * remove, never replaced, so the adapters always see the current contents.
     */
    private List<Line> homeLines, workLines, otherLines;

    private CollectAdp homeAdapter, workAdapter, otherAdapter;
    /**
     * One SettingClick instance serves all three adapters, so its position and line fields hold
     * only the most recent click.
     */
    SettingClick settingClick;
    NotifyReceive notifyReceiver = new NotifyReceive();

    @Override
    protected void initData(View view) {
        super.initData(view);
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotifyLineTypeEnum.HOME_LINE.toString());
        filter.addAction(NotifyLineTypeEnum.WORK_LINE.toString());

        // An empty default means no reminder has been saved for that list.
        String homeSetting = SharedPreUtil.getStringValue(mContext, "NotifySetAty_HOME_STRING", "");
        String companySetting = SharedPreUtil.getStringValue(mContext, "NotifySetAty_WORK_STRING", "");
        mTvHomeTime.setText(homeSetting);
        mTvWorkTime.setText(companySetting);
        // A non-empty saved text means a reminder exists, so the link reads 修改 (modify); otherwise
        // it reads 设置提醒 (set reminder).
        if (!TextUtils.isEmpty(homeSetting)) {
            mTvHomeSetting.setText("修改");
        } else {
            mTvHomeSetting.setText("设置提醒");
        }
        if (!TextUtils.isEmpty(companySetting)) {
            mTvWorkSetting.setText("修改");
        } else {
            mTvWorkSetting.setText("设置提醒");
        }

        // The load is started before the lists and adapters exist. This works because the result
        // is delivered later on the main thread, after initData returns, so loadCollectedLine
        // finds the lists already built.
        presenter = new CollectLinePresenterImp(this);
        presenter.loadCollectedLine(mContext);
        homeLines = new ArrayList<>();
        workLines = new ArrayList<>();
        otherLines = new ArrayList<>();
        settingClick = new SettingClick();

        homeAdapter = new CollectAdp(mContext, homeLines, settingClick);
        workAdapter = new CollectAdp(mContext, workLines, settingClick);
        otherAdapter = new CollectAdp(mContext, otherLines, settingClick);

        mNlvHome.setAdapter(homeAdapter);
        mNlvWork.setAdapter(workAdapter);
        mNlvOther.setAdapter(otherAdapter);

        mNlvHome.setOnItemClickListener(this);
        mNlvWork.setOnItemClickListener(this);
        mNlvOther.setOnItemClickListener(this);
    }

    @Override
    public void setEmptyEnable(boolean isEmpty) {
        if (isEmpty) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    // 设置监听
    class SettingClick implements CollectAdp.Callback {
        /**
         * Set by click just before removeCollected reads it to choose the index to remove.
         */
        private int position;
        private Line line;
        private int checkedPosition = -1;
        @Bind(R.id.rbtn_set_home)
        RadioButton mRbtnSetHome;
        @Bind(R.id.rbtn_set_work)
        RadioButton mRbtnSetWork;
        @Bind(R.id.rbtn_set_store)
        RadioButton mRbtnSetStore;
        @Bind(R.id.rg_setting)
        RadioGroup mRgSetting;

        public SettingClick() {}

        /**
         * 从回家、上班或其他列表中删除线路
         */
        private void removeCollected(Line line) {
            // The target list is picked from line.next_time, which holds a CollectTypeEnum name,
            // and an empty value means OTHER. valueOf throws IllegalArgumentException for text
            // that is not an exact constant name.
            CollectTypeEnum collectType = CollectTypeEnum.OTHER;
            if (!TextUtils.isEmpty(line.next_time)) {
                collectType = CollectTypeEnum.valueOf(line.next_time);
            }
            switch (collectType) {
                case HOME_COLLECT:
                    // Removal happens only when position is inside the chosen list: with two home
                    // lines (indices 0 and 1), position 2 removes nothing and leaves the section
                    // as it was.
                    if (homeLines.size() > position) {
                        homeLines.remove(position);
                        if (homeLines.isEmpty()) {
                            // The home section is hidden once its last line is removed; the work
                            // case does the same below.
                            mRlViewHome.setVisibility(View.GONE);
                        }
                        homeAdapter.notifyDataSetChanged();
                    }
                    break;
                case WORK_COLLECT:
                    if (workLines.size() > position) {
                        workLines.remove(position);
                        if (workLines.isEmpty()) {
                            mRlViewWork.setVisibility(View.GONE);
                        }
                        workAdapter.notifyDataSetChanged();
                    }
                    break;
                // The other section is never hidden here, even when its list becomes empty.
                case OTHER:
                    if (otherLines.size() > position) {
                        otherLines.remove(position);
                        otherAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void click(View view, int position, Line line) {
            this.position = position;
            this.line = line;
            removeCollected(this.line);
            if (homeLines.isEmpty() && workLines.isEmpty()&&otherLines.isEmpty()) {
                setEmptyEnable(true);
            }
            // next_time is overwritten only after removeCollected has used the old value to find
            // the list. Resetting it first would send every removal to the OTHER branch.
            this.line.next_time = CollectTypeEnum.OTHER.toString();
            ObsBaseUtil.putCollectType(mContext, this.line, CollectTypeEnum.OTHER);
            presenter.delCollection(mContext, this.line);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter of the list that was clicked, and its id opens the stop
        // screen for that line.
        Line line = (Line) parent.getAdapter().getItem(position);
        BusEStopAty.startAty(mContext, line.id);
    }

    @Override
    public void loadCollectedLine(List<List<Line>> lineLists) {
        // Only a result of exactly three lists (home, work, other) is used; any other size starts
        // the load again instead of showing anything.
        if (lineLists.size() != 3) {
            presenter.loadCollectedLine(mContext);
        } else {
            // Lines are appended to the existing lists rather than replacing their contents.
            homeLines.addAll(lineLists.get(0));
            workLines.addAll(lineLists.get(1));
            otherLines.addAll(lineLists.get(2));
            // Only the home and work sections change visibility with their list size; the other
            // section keeps its layout visibility.
            if (homeLines.size() > 0) {
                mRlViewHome.setVisibility(View.VISIBLE);
            } else {
                mRlViewHome.setVisibility(View.GONE);
            }

            if (workLines.size() > 0) {
                mRlViewWork.setVisibility(View.VISIBLE);
            } else {
                mRlViewWork.setVisibility(View.GONE);
            }
            homeAdapter.notifyDataSetChanged();
            workAdapter.notifyDataSetChanged();
            otherAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_home_setting, R.id.tv_work_setting, R.id.tv_other_setting})
    public void onClick(View view) {
        // The request codes 123 (home) and 124 (work) are the ones onActivityResult matches. The
        // other setting link does nothing.
        switch (view.getId()) {
            case R.id.tv_home_setting:
                NotifySetAty.startAtyForResult(CollectLineFg.this, 123, NotifyLineTypeEnum.HOME_LINE);
                break;
            case R.id.tv_work_setting:
                NotifySetAty.startAtyForResult(CollectLineFg.this, 124, NotifyLineTypeEnum.WORK_LINE);
                break;
            case R.id.tv_other_setting:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with extras containing NotifySetAty_STRING updates a label. An empty
        // returned string sets the link back to 设置提醒, and a non-empty one shows it with 修改.
        if (resultCode == Activity.RESULT_OK && null != data) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                if (bundle.containsKey("NotifySetAty_STRING")) {
                    String str = bundle.getString("NotifySetAty_STRING", "");
                    if (requestCode == 123) {
                        mTvHomeTime.setText(str);
                        if (TextUtils.isEmpty(str)) {
                            mTvHomeSetting.setText("设置提醒");
                        } else {
                            mTvHomeSetting.setText("修改");
                        }
                    } else if (requestCode == 124) {
                        mTvWorkTime.setText(str);
                        if (TextUtils.isEmpty(str)) {
                            mTvWorkSetting.setText("设置提醒");
                        } else {
                            mTvWorkSetting.setText("修改");
                        }
                    }
                }
            }
        }
    }
}
