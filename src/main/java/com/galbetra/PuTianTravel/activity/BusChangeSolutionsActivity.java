package com.galbetra.PuTianTravel.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Search.SearchModelImp;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.ChangeSolHisAdapter;
import com.galbetra.PuTianTravel.adapter.ChangeSolutionAdapter;
import com.galbetra.PuTianTravel.asyncTask.AddHistoryAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.BaseBusAsyncTask;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_ChangeManager;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.NearbyType;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.net.connection.ChangeSolutionNetWork1;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.PoiGeoPointUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.StartChangeUntil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.List;

/**
 * 查询换乘页面展示方法
 */
public class BusChangeSolutionsActivity extends BaseActivity implements
        OnItemClickListener, DialogCommDoneCallback {
    private static final String TAG = BusChangeSolutionsActivity.class.getSimpleName();
    @Bind(R.id.background)
    LinearLayout background;
    @Bind(R.id.clear_layout)
    LinearLayout clear_layout;
    @Bind(R.id.divider)
    ImageView divider;
    @Bind(R.id.view_empty)
    View view_empty;
    /**
     * Read from the intent in initData to decide whether the passed stationName fills the start
     * field or the destination field.
     */
    NearbyType nearbyType;
    private String stationName;

    /**
     * Set to true in the task's constructor and back to false in onTodo; while it is true the swap
     * button only shows a toast.
     */
    private boolean loading = false;
    @Bind(R.id.lv_change_list)
    ListView lv_changeSolution;//换乘数据的ListView
    /**
     * Created once in setList, and every later result reuses it through adapter.setList.
     */
    public ChangeSolutionAdapter adapter;
    /**
     * The latest network result, which is handed to the detail page through MyApplication under
     * "change_list".
     */
    public ChangeSolution changeSolution;
    /**
     * The start and destination of the current query; the swap button reverses it, a successful
     * query saves it to history, and onStop broadcasts it.
     */
    public com.galbetra.app.bus.model.ChangeSolution solution;
    /**
     * Filled in doInBackground and passed to the detail page as the "workUrl" extra.
     */
    private String workUrl;
    /**
     * Flipped on every swap press that passes the guards in onClick.
     */
    boolean reversed = false;//状态是否切换了
    @Bind(R.id.bus_edt_change_from)
    TextView tv_change_from;
    @Bind(R.id.bus_edt_change_to)
    TextView tv_change_to;
    @Bind(R.id.tv_title1)
    TextView tv;
    /**
     * Coordinates from the intent, used as the start position when the destination search is
     * opened without a current solution.
     */
    private String[] stationPos;
    /**
     * Street name from shared preferences, added in parentheses after "当前位置" in the start or
     * destination text.
     */
    private String street;
    @Bind(R.id.iv_history_clear)
    ImageView iv_history_clear;

    /**
     * Loaded in showHistory; the clear dialog empties this same list so the history adapter sees
     * no rows.
     */
    private List<com.galbetra.app.bus.model.ChangeSolution> historyList;// 历史集合
    private History_ChangeManager historyManager;
    private ChangeSolHisAdapter historyAdapter;


    /**
     * Shows the no-solution dialog when a "no_change_solu" broadcast arrives; it is registered in
     * initData and again on each history click, and unregistered in onDestroy.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("no_change_solu".equals(action)) {
                DialogComm d = new DialogComm(context, BusChangeSolutionsActivity.this,
                        DialogTypeEnum.DialogChange);
                d.show("", getString(R.string.no_change));
            }
        }
    };
    /**
     * fromType and toType become "fname"/"tname" for a name query or "fgps"/"tgps" for a
     * coordinate query, and while either one is empty no query runs.
     */
    String fromType = "";
    String toType = "";
    /**
     * Sent to the server as the query values: either a name or a "pos[0],pos[1]" pair chosen in
     * startChange.
     */
    String fromName = "";
    String toName = "";
    /**
     * The text shown in the start and destination fields, which can differ from the query value by
     * an added street name.
     */
    String fromDisplay = "";
    String toDisplay = "";
    String nearStationName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that it is already in place when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_change_solution);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        // Relies on tv having been bound during super.onCreate.
        tv.setVisibility(View.VISIBLE);
        tv.setText("换乘查询");
        initCacher();
    }

    @Override
    protected void initView() {
        setTitleText("换乘查询");
    }

    @Override
    protected void initData() {
        // 注册无换乘方案的广播
        registReceiver(changeReceiver, "no_change_solu");
        Intent intent = getIntent();
        solution = (com.galbetra.app.bus.model.ChangeSolution) intent.getSerializableExtra("intent_change_solution");
        street = SharedPreUtil.getStringValue(getApplicationContext(), "street", "");
        Log.e("dangdang", fromDisplay + "ppp");
        // fromDisplay starts as "", so on first entry the else branch applies: with street "A" and
        // a field reading "当前位置", the field becomes "当前位置(A)".
        if (!TextUtils.isEmpty(fromDisplay)) {
            tv_change_from.setText(fromDisplay);
        } else if (!TextUtils.isEmpty(street) && tv_change_from.getText().toString().contains("当前位置")) {
            tv_change_from.setText("当前位置" + "(" + street + ")");
            nearStationName = com.galbetra.androidapi.util.SharedPreUtil.getStringValue(getApplicationContext(), "NearStationName", "");
        }
        // A station passed through the "type" and "stationName" extras overrides the text set
        // above in whichever field nearbyType names.
        if (intent != null) {
            nearbyType = (NearbyType) intent.getSerializableExtra("type");
            stationName = intent.getStringExtra("stationName");
            stationPos = intent.getStringArrayExtra("stationPos");
            if (nearbyType == NearbyType.FROM) {
                tv_change_from.setTextColor(getResources().getColor(R.color.black));
                tv_change_from.setText(stationName);
            } else if (nearbyType == NearbyType.TO) {
                tv_change_to.setText(stationName);

            }
        }
        // A query starts on its own only when the passed solution has both a start and a
        // destination.
        if (solution != null && solution.to != null & solution.from != null) {
            startChange(solution.from, solution.to);
        }
    }

    /* 加载历史记录 */
    public void initCacher() {
        initHistory();
    }

    private void initHistory() {
        showHistory();
    }

    /* 查询记录查询管理者 */
    private History_ChangeManager getHistoryManager() {
        // Builds a new manager on every call instead of reusing the historyManager field.
        historyManager = new History_ChangeManager(context);
        return historyManager;
    }

    // 获取数据库数据
    private void showHistory() {
        // With history present, the first call creates the adapter and later calls only refresh
        // it; with no history, only the empty view is shown and the clear icon is hidden.
        historyList = getHistoryManager().selectedAll();
        if (historyList.size() > 0) {
            if (historyAdapter == null) {

                historyAdapter = new ChangeSolHisAdapter(getApplicationContext(), historyList);
                divider.setVisibility(View.VISIBLE);
                tv.setText("换乘查询");
                lv_changeSolution.setAdapter(historyAdapter);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
            // setList later replaces this listener with the activity itself, so once results
            // arrive, clicks open the detail page instead of rerunning a stored query.
            lv_changeSolution.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A history click refreshes the stored entry's time and reruns its query
                    // through startChange.
                    solution = (com.galbetra.app.bus.model.ChangeSolution) parent.getAdapter().getItem(position);
                    SearchModelImp.updateTime(context, solution);
                    Log.e(TAG, "onItemClick: " + solution.from.name + "de");
                    registReceiver(changeReceiver, "no_change_solu");
                    if (solution != null) {
                        startChange(solution.from, solution.to);
                    }
                }
            });

            // dp2px converts 10 dp to pixels, for example 30 px at density 3.0.
            lv_changeSolution.setPadding(dp2px(this, 10), 0, 0, 0);
            background.setBackgroundColor(Color.WHITE);
            view_empty.setVisibility(View.GONE);
            clear_layout.setVisibility(View.VISIBLE);
        } else {
            view_empty.setVisibility(View.VISIBLE);
            iv_history_clear.setVisibility(View.GONE);

        }

    }

    private void showClearHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("清空历史？");
        builder.setTitle("提示");
        // Confirming deletes every stored row and then clears the list the adapter holds, so the
        // list empties without a new adapter; the clear icon is only visible when that adapter
        // exists.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                iv_history_clear.setVisibility(View.GONE);

                dialog.dismiss();
                new History_ChangeManager(context).deletedAll();
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Handles the same four ids that the ViewBinder wires to this method.
     */
    @OnClick({R.id.iv_history_clear, R.id.bus_edt_change_from, R.id.bus_edt_change_to, R.id.bus_iv_change})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_history_clear:
                showClearHistoryDialog();
                break;
            case R.id.bus_edt_change_from:
                // Request code 33 opens the start search; with a current query both ends are
                // passed, otherwise a LOCATION start is built from the field text with no
                // destination.
                if (solution != null) {
                    StartChangeUntil.gotoChangeSearchForResult(context,
                            33, 33,
                            solution.from, solution.to, true);
                } else {
                    ChangeStation changeStation = new ChangeStation();
                    changeStation.name = tv_change_from.getText().toString();
                    changeStation.type = Change.ChangeType.LOCATION;
                    com.galbetra.app.bus.model.ChangeSolution sco = new com.galbetra.app.bus.model.ChangeSolution();
                    sco.from = changeStation;
                    StartChangeUntil.gotoChangeSearchForResult(context, 33, 33,
                            sco.from, sco.to, false);
                }


                break;
            case R.id.bus_edt_change_to:
                // Request code 34 opens the destination search; without a current query the start
                // carries stationPos as its coordinates and the destination is null.
                if (solution != null) {
                    StartChangeUntil.gotoChangeSearchForResult(context,
                            34, 34,
                            solution.from, solution.to, true);
                } else {
                    ChangeStation fromStation = new ChangeStation();
                    fromStation.name = tv_change_from.getText().toString();
                    fromStation.type = Change.ChangeType.LOCATION;
                    fromStation.pos = stationPos;
                    com.galbetra.app.bus.model.ChangeSolution sco = new com.galbetra.app.bus.model.ChangeSolution();
                    sco.from = fromStation;
                    StartChangeUntil.gotoChangeSearchForResult(context, 34, 34,
                            sco.from, null, true);

                }

                break;
            case R.id.bus_iv_change: //切换按钮
                // The swap is ignored while a query is loading, when the destination is empty, or
                // when there is no query to reverse.
                if (loading) {
                    ToastUtil.showToast(context, R.string.net_loading);
                    return;
                }
                if (TextUtils.isEmpty(tv_change_to.getText().toString())) {
                    ToastUtil.showToast(context, "请输入终点");
                    return;
                }
                if (solution == null) {
                    return;
                }
                // change() acts on the same object that startChange reads right after, so the new
                // query uses the reversed ends.
                solution.change();
                if (!reversed) {
                    reversed = true;
                } else {
                    reversed = false;
                }
                Log.e("改变后的状态", solution.from + "ooo" + solution.to);
                startChange(solution.from, solution.to);

                break;
        }
    }

    /**
     * 开始查询
     */
    private void startChange(ChangeStation start, ChangeStation destination) {

        // 设置起点内容
        if (start != null) {

            // A start named "当前位置" gets the device coordinates and the remembered nearest station
            // name.
            if (!TextUtils.isEmpty(start.name)&&start.name.contains("当前位置")) {
                start.pos = PoiGeoPointUtil.getLocationGeoPoint(context);
                nearStationName = com.galbetra.androidapi.util.SharedPreUtil.getStringValue(getApplicationContext(), "NearStationName", "");
            }
            if (!TextUtils.isEmpty(start.name)) {
                fromName = start.name;
                fromDisplay = fromName;
            }
            // The "(" check adds the street only once: "当前位置" with street "A" becomes "当前位置(A)",
            // and a later call that sees "(" leaves it as is and instead takes the display text as
            // the station name.
            if (fromDisplay.contains("当前位置") && !TextUtils.isEmpty(street) && !fromDisplay.contains("(")) {
                fromDisplay = fromDisplay + "(" + street + ")";
                start.pos = PoiGeoPointUtil.getLocationGeoPoint(context);
                nearStationName = com.galbetra.androidapi.util.SharedPreUtil.getStringValue(getApplicationContext(), "NearStationName", "");
            } else {
                nearStationName = fromDisplay;

            }
            // A current-location start is shown in blue text, and any other start in black.
            if (!TextUtils.isEmpty(start.name)&&start.name.contains("当前位置")) {
                tv_change_from.setTextColor(getResources().getColor(R.color.tab_blue_changed));
                tv_change_from.setText(fromDisplay);
            } else {
                tv_change_from.setTextColor(getResources().getColor(R.color.black));
                tv_change_from.setText(fromDisplay);
            }
        }
        // 设置终点内容
        if (destination != null) {
            if (!TextUtils.isEmpty(destination.name)) {
                toName = destination.name;
                Log.e("whwhwwhwhwhwh", toName + "ok");
                toDisplay = toName;

            }
            // Adds the street to a current-location destination under the same rule that applies
            // to the start.
            if (toDisplay.contains("当前位置") && !TextUtils.isEmpty(toDisplay) && !toDisplay.contains("(") && !TextUtils.isEmpty(street)) {
                toDisplay = toDisplay + "(" + street + ")";
            }

            tv_change_to.setText(toDisplay);
            // Chooses the query mode. A start with no coordinates gets the device position if it
            // is the current location, or else a two-slot array marked "0.0"; a "0.0" start leads
            // to a name query.
            if (destination.type != null) {
                if (start.pos == null) {
                    if (start.name.contains("当前位置")) {
                        start.pos = PoiGeoPointUtil.getLocationGeoPoint(context);
                    } else {
                        start.pos = new String[2];
                        start.pos[0] = "0.0";
                    }
                }
                if (start.pos[0].equals("0.0") || start.pos[0].equals("0.0")) {
                    toType = "tname";
                    fromType = "fname";
                    fromName = nearStationName;
                } else {
                    // A destination with no coordinates is filled with "0.0" and also queried by
                    // name, using nearStationName as the start.
                    if (destination.pos == null) {
                        destination.pos = new String[2];
                    }
                    if (destination.pos[0] == null || destination.pos[0].equals("0.0")) {
                        destination.pos[0] = "0.0";
                        destination.pos[1] = "0.0";
                        toType = "tname";
                        fromType = "fname";
                        fromName = nearStationName;

                    } else {
                        // With real coordinates on both ends, the query is by position, for
                        // example start.pos {"25.4","119.0"} gives fromName "25.4,119.0".
                        toType = "tgps";
                        fromType = "fgps";
                        if (null != destination.pos && destination.pos.length > 1) {
                            toName = destination.pos[0] + "," + destination.pos[1];
                        }
                        if (null != start.pos && start.pos.length > 1) {
                            fromName = start.pos[0] + "," + start.pos[1];
                        }
                    }
                }
            }
        }
        Log.e(TAG, "startChange: 是不是每次都来一遍哇哈哈哈哈" + fromType + "==" + fromName + "==" + toType + "==" + toName);
        // 开始查询
        if (!TextUtils.isEmpty(fromType) && !TextUtils.isEmpty(toType)) {
            new ChangeSolutionTask(context, fromType, fromName, toType, toName).execute();
        }

    }

    // 换乘方案任务
    class ChangeSolutionTask extends BaseBusAsyncTask {
        /**
         * Copies of the query values taken when the task is built, so later changes to the
         * activity fields do not affect a request that is already running.
         */
        private String fromType;
        private String toType;
        private String fromName;
        private String toName;

        public ChangeSolutionTask(Context context, String fromType, String fromName,
                                  String toType, String toName) {
            super(context);
            this.fromName = fromName;
            this.toName = toName;
            this.fromType = fromType;
            this.toType = toType;
            // Set in the constructor, before execute, so the swap guard applies as soon as the
            // task exists.
            loading = true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar(getString(R.string.get_line), true);

        }

        @Override
        protected Object doInBackground(Object... params) {

            // The request uses the current city stored in MyApplication under "cur_city"; its URL
            // is saved for the detail page.
            ChangeSolutionNetWork1 work = new ChangeSolutionNetWork1(context,
                    (City) MyApplication.getApp().getData("cur_city"),
                    fromType, fromName, toType, toName, false);
            workUrl = work.getUrl();
            Log.e("哇哈哈哈哈", workUrl);
            return work;
        }

        @Override
        protected void onError(String message) {
            // A failed request shows the same no-solution dialog as the broadcast receiver.
            DialogComm d = new DialogComm(context, BusChangeSolutionsActivity.this,
                    DialogTypeEnum.DialogChange);
            d.show("", getString(R.string.no_change));
        }

        @Override
        protected void onComplete(Object result) {
            changeSolution = (ChangeSolution) result;

            // A null result or zero solutions leaves the history view unchanged and saves nothing;
            // a success switches the screen to results and saves the query to history as
            // "type_change".
            if (changeSolution != null && changeSolution.solution_count != 0) {
                background.setBackgroundColor(getResources().getColor(R.color.default_bg_color));
                view_empty.setVisibility(View.GONE);
                clear_layout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                tv.setText("换乘方案");
                setList(changeSolution);
                new AddHistoryAsyncTask(context, solution, "type_change").execute();
            }
        }

        @Override
        protected void onTodo() {
            // Clears the loading flag and closes the progress bar opened in onPreExecute.
            loading = false;
            closeProgressBar();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that initData registered.
        super.onDestroy();
        if (changeReceiver != null) {
            unregisterReceiver(changeReceiver);
        }
    }

    @Override
    public void dialogCommConfirm(DialogTypeEnum dte) {

    }

    @Override
    public void dialogCommCancel() {

    }

    public void setList(ChangeSolution solution) {
        // The first result creates the adapter, styles the list with padding and 10 dp gaps, and
        // makes this activity the click listener; later results only swap the data.
        if (null == adapter) {
            adapter = new ChangeSolutionAdapter(context, solution);
            lv_changeSolution.setAdapter(adapter);

            lv_changeSolution.setPadding(dp2px(this, 10), dp2px(this, 10), dp2px(this, 10), 0);
            lv_changeSolution.setDivider(getResources().getDrawable(R.color.default_bg_color));
            lv_changeSolution.setDividerHeight(dp2px(this, 10));
            lv_changeSolution.setOnItemClickListener(this);
        } else {
            adapter.setList(solution);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "onItemClick:start " + System.currentTimeMillis());
        Log.e(TAG, "onItemClick:ssssss " + solution.from.name);
        MyApplication.getApp().putData("change_list", changeSolution);
        MyApplication.getApp().putData("change_the_list", solution);
        MyApplication.getApp().putData("key_page", position);
        Intent intent = new Intent(context, BusChangeSolutionPageActivity.class);
        intent.putExtra("from", fromName);
        intent.putExtra("to", toName);
        intent.putExtra("from_type", fromType);
        intent.putExtra("to_type", toType);
        intent.putExtra("workUrl", workUrl);
        intent.putExtra("page", position);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.getApp().savaActivity(BusChangeSolutionsActivity.this);
        Intent intent = new Intent("action_change_data");
        intent.putExtra("intent_change_data", solution);
        sendBroadcast(intent);
    }


    /**
     * 启动 换乘查询页
     */
    public static void startAty(Context context, com.galbetra.app.bus.model.ChangeSolution changeSolution) {
        // The query travels as the "intent_change_solution" extra that initData reads.
        Intent intent = new Intent(context, BusChangeSolutionsActivity.class);
        intent.putExtra("intent_change_solution", changeSolution);
        context.startActivity(intent);
    }

    /**
     * 启动 换乘查询页，起点为当前位置，终点为站点
     */
    public static void startAty(Context context, String endPointName) {
        // The start is the current-location string resource of type LOCATION, and the destination
        // is a named STATION.
        ChangeStation startPoint = new ChangeStation();
        startPoint.name = context.getResources().getString(R.string.curr_location);
        startPoint.type = Change.ChangeType.LOCATION;
        ChangeStation endPoint = new ChangeStation();
        endPoint.name = endPointName;
        endPoint.type = Change.ChangeType.STATION;
        com.galbetra.app.bus.model.ChangeSolution changeSolution = new com.galbetra.app.bus.model.ChangeSolution();
        changeSolution.from = startPoint;
        changeSolution.to = endPoint;
        startAty(context, changeSolution);
    }

    /**
     * 启动 换乘查询页，起点为当前位置，终点为地址
     */
    public static void startAty(Context context, String[] endPointPos, String endPoint) {
        // The destination is a LOCATION that carries coordinates, so startChange can query it by
        // position.
        ChangeStation startPoint = new ChangeStation();
        startPoint.name = context.getResources().getString(R.string.curr_location);
        startPoint.type = Change.ChangeType.LOCATION;
        ChangeStation endPointGeo = new ChangeStation();
        endPointGeo.pos = endPointPos;
        endPointGeo.name = endPoint;
        endPointGeo.type = Change.ChangeType.LOCATION;
        com.galbetra.app.bus.model.ChangeSolution changeSolution = new com.galbetra.app.bus.model.ChangeSolution();
        changeSolution.from = startPoint;
        changeSolution.to = endPointGeo;
        startAty(context, changeSolution);
    }

    /**
     * 启动 换乘查询页，终点为坐标所在地址
     */
    public static void startAty(Context context, double x, double y, String endPoint) {
        // Coordinates are stored y first: x=119.0, y=25.4 gives {"25.4","119.0"}.
        startAty(context, new String[]{"" + y, "" + x}, endPoint);
    }

    /**
     * 启动 换乘查询页
     */
    public static void startAty(Context context) {
        // With no extras, solution stays null, so no query starts and the field clicks build the
        // start from the field text.
        Intent intent = new Intent(context, BusChangeSolutionsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5, which becomes 28.
     */
    public int dp2px(Context context, float dip) {
        float v = context.getResources().getDisplayMetrics().density;
        return (int) (dip * v + 0.5f);
    }
}
