/*
 * Shows a set of bus transfer solutions as swipeable pages with a dot indicator and keeps the
 * selected solution's detail fresh. The solutions come from the application-wide store or, for a
 * saved entry, from preferences. initData opens the chosen page and posts refreshTask, which runs
 * ChangeSolutionTask; its onTodo queues the next run three seconds later, so the loop lasts until
 * the paused flag or desotryItems stops it, and onResume restarts it. The alighting-reminder
 * header on a page is shown from onActivityResult and hidden again by its cancel button, or by
 * onResume when the "changesolution" preference is empty.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.MyChangePagerAdapter;
import com.galbetra.PuTianTravel.asyncTask.BaseBusAsyncTask;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.net.connection.busApi.ChangeSolutionNetWork;

import me.relex.circleindicator.CircleIndicator;

public class BusChangeSolutionPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * Endpoint names and types from the launching intent. initData replaces these empty defaults
     * with whatever getStringExtra returns, which is null when an extra is missing.
     */
    String fromType = "";
    String toType = "";
    String from = "";
    String to = "";
    MyChangePagerAdapter adapter;
    /**
     * Non-empty only when the screen is opened for a saved entry; it enables the preference
     * fallback in initData.
     */
    private String collection;
    private com.galbetra.app.bus.model.ChangeSolution changeTheList;
    private ChangeSolution changeList;
    /**
     * Key prefix under which the endpoints are saved and the two solution objects are read from
     * preferences.
     */
    private String workUrl;
    private static final String TAG = BusChangeSolutionPageActivity.class.getSimpleName();
    @Bind(R.id.indicator_default)
    CircleIndicator indicator;
    @Bind(R.id.vp_changelist)
    ViewPager vp_change;
    /**
     * Holds the intent value at first, with a default of -2 that skips page selection and the
     * first refresh; after onPageSelected it is the pager position plus one. ChangeSolutionTask
     * and the map button both read it.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: start" + System.currentTimeMillis());
        // The layout is set before the base onCreate runs, so the views exist for anything that
        // call does with them.
        setContentView(R.layout.activity_change_solution_page);
        super.onCreate(savedInstanceState);
        // onResume treats an empty "changesolution" value as the signal to hide the reminder
        // header; it is reset here and again in onDestroy.
        SharedPreUtil.putStringValue(context, "changesolution", "");
        StatusBarUtil.StatusBarLightMode(this);
        Log.i(TAG, "onCreate: end" + System.currentTimeMillis());
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the adapter's stop and recycle methods and empties its handler's queue, so no
        // queued message runs after destroy.
        if (adapter != null) {
            adapter.stopUpdateLast();
            adapter.recycleHandler();
            adapter.stopDownLast();
            adapter.getHandler().removeCallbacksAndMessages(null);
        }
        SharedPreUtil.putStringValue(context, "changesolution", "");
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        to = getIntent().getStringExtra("to");
        fromType = getIntent().getStringExtra("from_type");
        toType = getIntent().getStringExtra("to_type");
        collection = getIntent().getStringExtra("Collection");
        page = getIntent().getIntExtra("page", -2);
        workUrl = getIntent().getStringExtra("workUrl");
        // Keys are the workUrl prefix joined with a suffix, so a null workUrl gives keys that
        // begin with "null".
        SharedPreUtil.putStringValue(context, workUrl + "from", from);
        SharedPreUtil.putStringValue(context, workUrl + "to", to);
        SharedPreUtil.putStringValue(context, workUrl + "fromType", fromType);
        SharedPreUtil.putStringValue(context, workUrl + "toType", toType);
        // Stores the raw intent page, which may be -2; onPageSelected later overwrites it with the
        // zero-based position.
        SharedPreUtil.putIntValue(getApplicationContext(), "currentPage", page);



        Log.e("这个是position", page + "==");
        changeList = (ChangeSolution) myApplication.getData("change_list");
        changeTheList = (com.galbetra.app.bus.model.ChangeSolution) myApplication.getData("change_the_list");

        // A saved entry falls back to preferences when either list is missing from the application
        // store. Both lists are then replaced, even one that was found.
        if ((!TextUtils.isEmpty(collection)) && (changeList == null || changeTheList == null)) {
            changeList = (ChangeSolution) SharedPreUtil.getObj(getApplicationContext(), workUrl);
            changeTheList = (com.galbetra.app.bus.model.ChangeSolution) SharedPreUtil.getObj(getApplicationContext(), workUrl + "1");
        }
        if (vp_change != null) {
            adapter = new MyChangePagerAdapter(context, changeList, changeTheList, workUrl, page);
            // A page's refresh request posts refreshTask to the activity handler instead of
            // running a task directly, so the request still goes through the paused check.
            adapter.setOnAddClickListener(new MyChangePagerAdapter.OnSwipeRefreshListener() {
                @Override
                public void RefreshListener() {
                    handler.post(refreshTask);
                }

                @Override
                public void addHeadView(RelativeLayout l) {

                }
            });
            vp_change.setAdapter(adapter);
            // The indicator follows the pager and observes the adapter's data set, so its dot
            // count tracks the page count.
            indicator.setViewPager(vp_change);
            adapter.registerDataSetObserver(indicator.getDataSetObserver());
        }
        // Keeps up to seven pages on each side of the current one alive instead of destroying
        // their views on a swipe.
        vp_change.setOffscreenPageLimit(7);
        vp_change.setOnPageChangeListener(this);
        // Only a real index selects a page and starts the refresh loop; with the default -2,
        // nothing refreshes until a resume that follows a pause. Example: page 2 changes the pager
        // position, onPageSelected sets page to 3, and the posted task is built afterwards with 3.
        if (page >= 0) {
            vp_change.setCurrentItem(page);
            handler.post(refreshTask);
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right:
                Intent intent = new Intent(context, BusChangeSolutionPageOnMapActivity.class);
                // Converts back to a zero-based index for the map screen. After a swipe page is
                // one ahead, so 3 becomes 2; 0, which remains when page 0 was opened and never
                // reselected, is passed as is.
                if (page == 0) {
                    intent.putExtra("page", page);
                } else {
                    intent.putExtra("page", page - 1);
                }

                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initView() {
        setTitleText("换乘方案详情", true);
        ImageView titleRight = (ImageView) findViewById(R.id.title_right);
        titleRight.setImageResource(R.drawable.button_buslocation_map_);
        titleRight.setVisibility(View.GONE);
        map_click.setVisibility(View.GONE);
        map_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + resultCode + requestCode);
        // Any returned intent, whatever the result code, shows the reminder header for the given
        // position (default 0) with the stop name from the "name" extra, and hides that page's
        // prompt views.
        if (data != null) {
            String name = data.getStringExtra("name");
            int position = data.getIntExtra("position", 0);
            final View headView = adapter.addHeadView(position);
            final TextView downView = (TextView) adapter.getDownView(position);
            if (downView != null) {
                downView.setText("");
                downView.setVisibility(View.GONE);
            }
            final TextView downViews = (TextView) adapter.getDownViews(position);
            if (downViews != null) {
                downViews.setText("");
                downViews.setVisibility(View.GONE);
            }
            final TextView secondVisibleTextView = (TextView) adapter.getSecondVisibleTextView(position);
            if (secondVisibleTextView != null) {
                secondVisibleTextView.setVisibility(View.GONE);
            }

            headView.setVisibility(View.VISIBLE);
            TextView downName = (TextView) headView.findViewById(R.id.down_nam);
            TextView cancle = (TextView) headView.findViewById(R.id.cancle);
            downName.setText("下车提醒  " + name);
            // Cancel stops the adapter's notification, hides the header, and shows downView with
            // the prompt if it exists. It then shows downViews (keeping the second text view
            // hidden) when downViews exists; otherwise it shows the second text view with the
            // prompt.
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.stopNofiy();
                    headView.setVisibility(View.GONE);
                    if (downView != null) {
                        downView.setVisibility(View.VISIBLE);
                        downView.setText("请设置下车提醒");
                    }
                    if (downViews != null && secondVisibleTextView != null) {
                        downViews.setVisibility(View.VISIBLE);
                        downViews.setText("请设置下车提醒");
                        secondVisibleTextView.setVisibility(View.GONE);
                    } else if (downViews != null) {
                        downViews.setVisibility(View.VISIBLE);
                        downViews.setText("请设置下车提醒");
                    } else if (secondVisibleTextView != null) {
                        secondVisibleTextView.setVisibility(View.VISIBLE);
                        secondVisibleTextView.setText("请设置下车提醒");
                    }
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // page stays one above the pager index, while the preference gets the index itself.
        // Example: a swipe to position 2 gives page 3 and currentPage 2, and the next refresh
        // requests page 3.
        page = position + 1;
        Log.e(TAG, "onPageSelected: " + page + "NNN");
        SharedPreUtil.putIntValue(getApplicationContext(), "currentPage", position);
    }

    private boolean paused = false;
    private Handler handler = new Handler();
    // Reloads the current solution's details unless the activity is paused
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                // Each run builds a new task from the page value at run time, so a swipe changes
                // which solution later refreshes fetch.
                new ChangeSolutionTask(context, page).execute();
            }
        }
    };

    private void stopRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Chained through onTodo. Each completed task posts the next run, which gives one request
     * about every 3 seconds. A run already queued is replaced, so a resume or a task that was in
     * flight does not start a second chain.
     */
    private void startRefreshDelayed() {
        stopRefresh();
        handler.postDelayed(refreshTask, 3000);
    }


    class ChangeSolutionTask extends BaseBusAsyncTask {

        /**
         * Copied when the task is built, so a page change during the request does not affect it.
         */
        private int page;

        protected ChangeSolutionTask(Context context, int page) {
            super(context);
            this.page = page;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onError(String msg) {
        }


        @Override
        protected void onComplete(Object result) {
            ChangeSolution changeList = (ChangeSolution) result;
            // Only a response holding exactly one solution updates the adapter's detail; an empty
            // or multi-solution result is dropped.
            if (changeList != null && changeList.solution != null && changeList.solution.size() == 1) {
                adapter.setChangeDetail(changeList.solution.get(0));
            }
        }



        @Override
        protected Object doInBackground(Object... params) {
            Log.i(TAG, "doInBackground: " + System.currentTimeMillis());
            // The request uses the current city from the application store plus the endpoints and
            // types read in initData.
            return new ChangeSolutionNetWork(context,
                    (City) myApplication.getData("cur_city"),
                    fromType, from, toType, to, page, true);
        }

        @Override
        protected void onTodo() {
            startRefreshDelayed();
        }
    }

    @Override
    protected void desotryItems() {
        super.desotryItems();
        // Sets the flag and also removes any queued run, so the loop ends at once instead of on
        // the next tick.
        paused = true;
        stopRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only sets the flag. A run already queued still fires but does nothing, and because no
        // task executes, onTodo never queues another, so the loop stops.
        paused = true;
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume: " + System.currentTimeMillis());
        super.onResume();
        // The loop restarts three seconds later, but only after a pause. The first resume after
        // creation finds paused false and relies on the post from initData.
        if (paused) {
            paused = false;
            startRefreshDelayed();
        }
        if (adapter != null && vp_change != null) {
            String hasChanged = SharedPreUtil.getStringValue(context, "changesolution", "");
            // An empty "changesolution" value stops the notification, hides the current page's
            // header and restores its prompts, the same way the cancel button does.
            if (TextUtils.isEmpty(hasChanged)) {
                int position = vp_change.getCurrentItem();
                View headView = adapter.addHeadView(vp_change.getCurrentItem());
                if (headView != null) {
                    adapter.stopNofiy();
                    headView.setVisibility(View.GONE);
                    TextView downView = (TextView) adapter.getDownView(position);
                    TextView downViews = (TextView) adapter.getDownViews(position);
                    TextView secondVisibleTextView = (TextView) adapter.getSecondVisibleTextView(position);
                    if (downView != null) {
                        downView.setVisibility(View.VISIBLE);
                        downView.setText("请设置下车提醒");
                    }
                    if (downViews != null && secondVisibleTextView != null) {
                        downViews.setVisibility(View.VISIBLE);
                        downViews.setText("请设置下车提醒");
                        secondVisibleTextView.setVisibility(View.GONE);
                    } else if (downViews != null) {
                        downViews.setVisibility(View.VISIBLE);
                        downViews.setText("请设置下车提醒");
                    } else if (secondVisibleTextView != null) {
                        secondVisibleTextView.setVisibility(View.VISIBLE);
                        secondVisibleTextView.setText("请设置下车提醒");
                    }
                }
            }
        }

    }
}
