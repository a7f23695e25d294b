/*
 * Runs the bus tab: a transfer search form with origin and destination rows, a line search entry,
 * a city picker, and three history tabs (favourite stops, past lines, past transfers) under a
 * sliding cursor. onCreateView builds a BusHolder that owns the views, registers a broadcast
 * receiver for refresh, city-change and route-data actions, seeds the origin with the current
 * location and fills the history lists. fromStation, toStation and fromFirst are shared by the
 * click handler, activity results, the receiver and the swap animation, and fromFirst records
 * whether the From row is drawn above the To row. History lists come from database managers, are
 * cut to fifteen entries and go to the holder with listeners that open detail screens or clear the
 * list.
 */
package com.galbetra.PuTianTravel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.activity.BusEstopActivity;
import com.galbetra.PuTianTravel.activity.BusSearchActivity;
import com.galbetra.PuTianTravel.activity.CityListActivity;
import com.galbetra.PuTianTravel.asyncTask.AddHistoryAsyncTask;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_ChangeManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.holder.BusHolder;
import com.galbetra.PuTianTravel.interfaces.NearbyType;
import com.galbetra.PuTianTravel.listener.OnBaseItemClickListener;
import com.galbetra.PuTianTravel.untils.PoiGeoPointUtil;
import com.galbetra.PuTianTravel.untils.StartChangeUntil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.CollectionEStop;
import com.galbetra.app.bus.model.galbetra.City;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BusFragment extends BaseFragment {

    /**
     * Station held by the To edit row; null until one is picked. It is set by setChangeTo, by
     * result code 34 and by the route-data broadcast, and it is cleared again on a city change.
     */
    public ChangeStation toStation = null;
    private History_LineManager lineManager;
    private History_ChangeManager changeManager;
    private Collection_EStopManager estopManager;
    private ImageView cursorView;
    /**
     * Pixel width of the tab cursor drawable, read in initCursor and used by changeCurTab to size
     * one tab step.
     */
    private int cursorWidth;
    /**
     * Left margin that centres the cursor inside one third of the screen width.
     */
    private int cursorOffset = 0;
    /**
     * Index (0 to 2) of the tab the cursor sits on; changeCurTab compares it with the target tab
     * to pick the start and end of the slide.
     */
    private int currentTab = 0;

    /**
     * Points at the fragment whose view was created most recently, because onCreateView assigns
     * it.
     */
    public static BusFragment instance;

    /**
     * Holds the fragment made by the last getFragment call.
     */
    public static BusFragment fragment;

    private BusHolder holder;

    private static final String TAG2 = BusFragment.class.getSimpleName();

    /**
     * Broadcast
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each branch matches one action registered in onCreateView; a registered action with
            // no branch here, such as the guanggao search one, is received and does nothing.
            if ("action_refresh_change_history".equals(intent.getAction())) {
                refreshChangeHistory();
            } else if ("action_refresh_line_history".equals(intent.getAction())) {
                refreshLineHistory();
            } else if (" action_refresh_main_estop_coll".equals(intent.getAction())) {
                refreshFavourite();
            } else if ("action_change_city".equals(intent.getAction())) {
                // getString needs an attached fragment, so the city reset only runs while the
                // fragment is added. It puts the origin back to the current location, clears the
                // destination and the edit texts, and refreshes the city label.
                if (BusFragment.this.isAdded()) {
                    refreshHistories();
                    fromStation = new ChangeStation(getString(R.string.curr_location),
                            PoiGeoPointUtil.getLocationGeoPoint(context));
                    holder.setChangeFrom(fromStation);
                    toStation = null;
                    holder.setChangeTo(toStation);
                    if (holder != null)
                        holder.clearEdt();
                    updateCityName();
                }
            } else if ("action_change_data".equals(intent.getAction())) {
                ChangeSolution solution = (ChangeSolution) intent.getSerializableExtra("intent_change_data");
                if (solution != null) {
                    // fromStation and toStation follow the edit rows, not the roles. After a swap
                    // the From row acts as the destination (its hint becomes input_to), so the
                    // solution's to point goes into fromStation and its from point goes into
                    // toStation.
                    if (fromFirst) {
                        fromStation = solution.from;
                        toStation = solution.to;
                    } else {
                        fromStation = solution.to;
                        toStation = solution.from;
                    }

                    holder.setChangeFrom(fromStation);
                    holder.setChangeTo(toStation);
                }
            }
        }
    };
    /**
     * Station held by the From edit row. It starts as the current location in onCreateView and is
     * replaced by setChangeFrom, result code 33 or the broadcasts.
     */
    public ChangeStation fromStation = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle ss) {
        View view = inflater.inflate(R.layout.fragment_bus, null);
        this.toStation = null;
        ButterKnife.bind(this, view);
        context = getActivity();
        instance = this;
        holder = new BusHolder(context, view, this);

        // The action strings here must match those compared in onReceive character for character,
        // including spacing; onDestory unregisters the same receiver.
        registReceiver(refreshReceiver, "action_refresh_change_history", "action_refresh_line_history",
                " action_refresh_main_estop_coll", "action_change_city", "action_change_data",
                "action_change_guanggao_search");

        // The origin defaults to a current-location label carrying the geo point that
        // PoiGeoPointUtil returns for this context.
        fromStation = new ChangeStation(getString(R.string.curr_location),
                PoiGeoPointUtil.getLocationGeoPoint(context));
        holder.setChangeFrom(fromStation);
        holder.setRadioGroupListener(radioGroupListener);
        refreshHistories();
        // Runs after inflation so that the tab_cursor view exists when initCursor looks it up.
        initCursor(view);

        updateCityName();
        return view;
    }

    @Override
    protected void onDestory() {
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered; the catch keeps teardown going in that case.
            context.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the field and the holder together, so onClick searches with the same station that
     * the From row displays.
     */
    public void setChangeFrom(ChangeStation changefrom) {
        fromStation = null;
        fromStation = changefrom;
        holder.setChangeFrom(changefrom);
    }

    public void setChangeTo(ChangeStation changeTo) {
        toStation = null;
        toStation = changeTo;
        holder.setChangeTo(changeTo);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bus_iv_change) {// 切换
            // The flag is false while the 750 ms slide runs. Without it, a second tap would add
            // another translationYBy on top of the running one and leave the rows out of place.
            if (swapIdle) {
                swapStations();
            }
        } else if (id == R.id.tv_busChange_search) {// 换乘查询

            MobclickAgent.onEvent(context, "ChangeSearch");// 换乘查询事件
            // 检查网络
            if (!SystemUtils.getNetworkStatus(context)) {
                ToastUtil.showToast(context, R.string.net_err);
                return;
            }
            // fromFirst is passed along so the starter knows whether the From row is currently the
            // origin or the destination.
            StartChangeUntil.startChange(context, fromStation, toStation, fromFirst);

        } else if (id == R.id.bus_edt_line) {// 线路查询

            MobclickAgent.onEvent(context, "LineSearch"); // 线路查询事件
            SystemUtils.startActivity(context, "intent_title", R.string.title_line,
                    BusSearchActivity.class);

        } else if (id == R.id.bus_edt_change_from) {// 换乘查询的出发站

            // Request and result codes are both 33 for the From row and 34 for the To row.
            // onActivityResult switches on resultCode, so the picker screen must finish with 33 or
            // 34, not RESULT_OK.
            StartChangeUntil.gotoChangeSearchForResultWithFragment(this, context, 33, 33,
                    fromStation, toStation, fromFirst);
        } else if (id == R.id.bus_edt_change_to) {// 换乘查询的目的站

            StartChangeUntil.gotoChangeSearchForResultWithFragment(this, context, 34, 34,
                    fromStation, toStation, fromFirst);
        } else if (id == R.id.tv_city_list) {
            Intent intent = new Intent(context, CityListActivity.class);
            intent.putExtra("is_from_munu", true);
            startActivity(intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChangeStation station;
        Log.i(TAG2, ": get a result code " + resultCode);
        // Branches on resultCode rather than requestCode. A null data intent leaves the stations
        // unchanged.
        switch (resultCode) {
            case 33:
                if (data != null) {
                    station = (ChangeStation) data.getSerializableExtra("intent_station");

                    this.fromStation = station;
                    Log.i(TAG2, "onActivityResult: " + new Gson().toJson(fromStation));
                    holder.setChangeFrom(station);
                }
                break;
            case 34:
                if (data != null) {
                    station = (ChangeStation) data.getSerializableExtra("intent_station");

                    this.toStation = station;
                    holder.setChangeTo(station);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes plain text into the From or To row, chosen by NearbyType. It leaves fromStation and
     * toStation unchanged, and it does nothing before onCreateView has created the holder.
     */
    public void setChange(NearbyType type, String data) {
        if (holder != null) {
            if (type == NearbyType.FROM)
                holder.setChangeFrom(data);
            else
                holder.setChangeTo(data);
        }
    }

    /*
     * Animation
     */
    private float translateDistance = 0;
    /**
     * True while the From row is above the To row; swapStations flips it on every swap.
     */
    boolean fromFirst = true;

    // true while no swap animation is running
    boolean swapIdle = true;
    /**
     * Both row animations share this listener. Start and repeat mark a swap as running; end and
     * cancel allow the next one.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            swapIdle = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            swapIdle = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            swapIdle = true;
            // fromFirst has already been flipped by swapStations, so the row that ends up on top
            // gets the input_from hint. For example, after one swap edtTo sits on top and hints
            // input_from.
            holder.getEdtFrom().setHint(fromFirst ? R.string.input_from : R.string.input_to);
            holder.getEdtTo().setHint(fromFirst ? R.string.input_to : R.string.input_from);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            swapIdle = true;
        }
    };

    private void swapStations() {
        if (fromFirst) {
            // The vertical gap is measured once, on the first swap, from the window positions of
            // the two edit rows. For example, From at y=300 and To at y=420 give 120: From moves
            // down 120 and To moves up 120. The next swap reuses 120 with the signs reversed,
            // which brings both rows back.
            if (translateDistance == 0) {
                int[] fromLocation = new int[2];
                int[] toLocation = new int[2];
                holder.getEdtFrom().getLocationInWindow(fromLocation);
                holder.getEdtTo().getLocationInWindow(toLocation);

                translateDistance = toLocation[1] - fromLocation[1];
            }
            ViewPropertyAnimator.animate(holder.getLayoutFrom()).setDuration(750)
                    .translationYBy(translateDistance).setListener(animatorListener);
            ViewPropertyAnimator.animate(holder.getLayoutTo()).setDuration(750)
                    .translationYBy(-translateDistance).setListener(animatorListener);
        } else {
            ViewPropertyAnimator.animate(holder.getLayoutFrom()).setDuration(750)
                    .translationYBy(-translateDistance).setListener(animatorListener);
            ViewPropertyAnimator.animate(holder.getLayoutTo()).setDuration(750)
                    .translationYBy(translateDistance).setListener(animatorListener);
        }
        // The flip happens at once, before the animation ends, so clicks and results that arrive
        // during the slide already see the new order.
        fromFirst = !fromFirst;
    }

    /*
     * Setup of History
     */
    private History_LineManager getLineManager() {
        // Each call builds a new manager and overwrites the field; callers use the returned
        // instance straight away.
        lineManager = new History_LineManager(context);
        return lineManager;
    }

    private Collection_EStopManager getEstopManager() {
        estopManager = new Collection_EStopManager(context);
        return estopManager;
    }

    private History_ChangeManager getChangeManager() {
        changeManager = new History_ChangeManager(context);
        return changeManager;
    }

    /**
     * Favourites are not included here; onResume and the estop broadcast reload them.
     */
    private void refreshHistories() {
        refreshLineHistory();
        refreshChangeHistory();
    }

    @Override
    public void onResume() {
        // Reloading favourites on each resume makes stops collected on other screens appear when
        // the user comes back to this tab.
        refreshFavourite();
        super.onResume();
    }

    private void refreshFavourite() {
        holder.setFavourite(favouriteClickListener);
    }

    private void refreshLineHistory() {
        List<AutoItem> list = getLineManager().selectedAll();
        List<AutoItem> listShow = new ArrayList<>();
        // Keeps the first 15 entries. For example, 20 rows from selectedAll copy indices 0 to 14
        // into listShow, and the original list is cleared and refilled with those 15. Lists of 15
        // or fewer pass through unchanged.
        if (list.size() > 15) {
            for (int i = 0; i < list.size(); i++) {
                if (i < 15)
                    listShow.add(list.get(i));
            }
            list.clear();
            list.addAll(listShow);
        }
        if (list != null && list.isEmpty()) ;
        holder.setLineHistory(list, lineHistoryClickListener);
    }

    private void refreshChangeHistory() {
        // Same 15-entry cap as the line history, applied to the saved transfer solutions.
        List<ChangeSolution> list = getChangeManager().selectedAll();
        List<ChangeSolution> listShow = new ArrayList<>();
        if (list.size() > 15) {
            for (int i = 0; i < list.size(); i++) {
                if (i < 15)
                    listShow.add(list.get(i));
            }
            list.clear();
            list.addAll(listShow);
        }
        holder.setChangeHistory(list, changeHistoryClickListener);
    }

    /*
     * OnItemClickListener
     */

    /**
     * 收藏站点列表的onClickListener
     */
    private OnBaseItemClickListener favouriteClickListener = new OnBaseItemClickListener(context) {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The last adapter position is the clear-all row. Every other position holds a
            // CollectionEStop and opens BusEstopActivity with that stop's line id, station id and
            // line name.
            if (!(position == parent.getAdapter().getCount() - 1)) {
                CollectionEStop estop = (CollectionEStop) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context, BusEstopActivity.class);
                intent.putExtra("line_id", estop.lineId);
                intent.putExtra("station_id", estop.stationId);
                intent.putExtra("line_name_cur", estop.lineName);
                BusFragment.this.startActivity(intent);
            } else {// 清除收藏的站点
                // After the stored stops are deleted, refreshFavourite rebuilds the list, which
                // leaves only the clear row.
                getEstopManager().deletedAll();
                refreshFavourite();
            }
        }
    };
    /**
     * 历史查询线路列表的点击监听
     */
    private OnBaseItemClickListener lineHistoryClickListener = new OnBaseItemClickListener(context) {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // As with favourites, the last position clears the list. Opening a line also re-saves
            // it through AddHistoryAsyncTask under "type_line".
            if (!(position == (parent.getAdapter().getCount() - 1))) {
                AutoItem item = (AutoItem) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context, BusEstopActivity.class);
                intent.putExtra("intent_estop", "intent_estop_lid_sid");
                intent.putExtra("line_id", item.id);
                intent.putExtra("line_name_cur", item.name);
                BusFragment.this.startActivity(intent);

                new AddHistoryAsyncTask(context, item, "type_line").execute();
            } else {// 清除历史查询线路列表
                getLineManager().deletedAll();
                refreshLineHistory();
            }
        }
    };
    /**
     * 历史查询换乘列表的点击监听
     */
    private OnBaseItemClickListener changeHistoryClickListener = new OnBaseItemClickListener(context) {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // In this list the clear row is at position 0, not at the end. Every other position
            // holds a ChangeSolution, which is opened and re-saved under "type_change".
            if (position != 0) {
                ChangeSolution item = (ChangeSolution) parent.getAdapter().getItem(position);
                Intent intent = new Intent(BusFragment.this.getActivity(), BusChangeSolutionsActivity.class);
                intent.putExtra("intent_change_solution", item);
                BusFragment.this.startActivity(intent);

                new AddHistoryAsyncTask(context, item, "type_change").execute();
            } else {// 清除历史换乘纪录列表
                getChangeManager().deletedAll();
                refreshChangeHistory();
            }
        }
    };

    /**
     * Radio Group OnCheckedChangeListener
     */
    private RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each radio button to one index that is used both for the pager page and for the
            // cursor: favourite is 0, line is 1 and change is 2.
            if (group.getId() == R.id.rg_history) {
                if (checkedId == R.id.rb_favourite) {
                    holder.setPager(0);
                    changeCurTab(0);
                } else if (checkedId == R.id.rb_line) {
                    holder.setPager(1);
                    changeCurTab(1);
                } else if (checkedId == R.id.rb_change) {
                    holder.setPager(2);
                    changeCurTab(2);
                }
            }
        }
    };

    /**
     * Static factory that hands the context to BaseFragment.setContext. onCreateView later
     * overwrites context with getActivity().
     */
    public static BusFragment getFragment(Context context) {
        fragment = new BusFragment();
        fragment.setContext(context);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        holder.stopLine();
    }

    /**
     * 初始化cursorView
     */
    private void initCursor(View rootView) {
        cursorView = (ImageView) rootView.findViewById(R.id.tab_cursor);
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.tab_curosr).getWidth();

        // Each tab is one third of the screen width, and the cursor is centred in the first third.
        // For example, a 1080 px screen and a 120 px cursor give (360 - 120) / 2 = 120.
        cursorOffset = (SystemUtils.getWidth(getActivity()) / 3 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        // The matrix offset puts the cursor image over tab 0 before any slide has run.
        cursorView.setImageMatrix(matrix); // 设置动画初始位置
    }

    /**
     * 切换到游标页
     *
     * @param position 从0开始
     */
    public void changeCurTab(int position) {
        Animation animation = null;
        // Width of one tab slot, a third of the screen up to integer rounding. With the numbers
        // above it is 120 + 2 * 120 = 360, so a move from tab 0 to tab 2 slides from 0 to 720.
        int defaultWidth = cursorWidth + cursorOffset * 2;
        switch (position) {
            case 0:
                if (currentTab == 1) {
                    animation = new TranslateAnimation(defaultWidth, 0, 0, 0);
                } else if (currentTab == 2) {
                    animation = new TranslateAnimation(2 * defaultWidth, 0, 0, 0);
                }
                break;
            case 1:
                if (currentTab == 0) {
                    animation = new TranslateAnimation(0, defaultWidth, 0, 0);
                } else if (currentTab == 2) {
                    animation = new TranslateAnimation(2 * defaultWidth, defaultWidth, 0, 0);
                }
                break;
            case 2:
                if (currentTab == 0) {
                    animation = new TranslateAnimation(0, 2 * defaultWidth, 0, 0);
                } else if (currentTab == 1) {
                    animation = new TranslateAnimation(defaultWidth, 2 * defaultWidth, 0, 0);
                }
                break;
        }

        // Picking the tab that is already current, or an index outside 0 to 2, leaves animation
        // null. currentTab then stays as it is and no slide runs.
        if (animation != null) {
            currentTab = position;
            // A TranslateAnimation does not move the view itself; fillAfter keeps the cursor drawn
            // at the end position.
            animation.setFillAfter(true);
            animation.setDuration(300); // 设置动画持续时间
            cursorView.startAnimation(animation);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        holder.removeHandlerCallBack();
    }

    /**
     * 更新当前城市名称
     */
    private void updateCityName() {
        // Reads the current city from the application's data store. If there is no entry, or the
        // holder does not exist yet, the label keeps its text.
        Object obj = MyApplication.getApp().getData("cur_city");
        City city;
        if (obj != null) {
            city = (City) obj;
            if (city != null) {// 更新城市数据
                if (holder != null) {
                    holder.setCityName(city.name);
                }
            }
        }
    }

    /**
     * Lets other classes read fromFirst, that is, whether the From row currently sits on top and
     * acts as the origin.
     */
    public boolean getIsFor() {
        return fromFirst;
    }
}
