/*
 * Date picker screen: it shows a vertical list of month calendars and returns the chosen days to
 * the caller. setupCalendar reads the preselected FullDay list from the "deafult" extra and the
 * clickable dates, as strings, from "clickdata". It then configures one CalendarNewSelector over
 * the months. The selector's listener keeps selectedDays and the "已选择N天" label in step with the
 * selection. The title bar's save button returns selectedDays under "monthday" with result code
 * 110, and back just finishes.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.TitleBuilder;
import com.galbetra.PuTianTravel.widget.DateUtils;
import com.galbetra.PuTianTravel.widget.calendar.CalendarNewSelector;
import com.galbetra.PuTianTravel.widget.calendar.FullDay;
import com.galbetra.PuTianTravel.widget.calendar.IntervalSelectListener;
import com.galbetra.PuTianTravel.widget.calendar.MonthView;
import com.galbetra.PuTianTravel.widget.calendar.SCDateUtils;
import com.galbetra.PuTianTravel.widget.calendar.SCMonth;

import java.util.ArrayList;
import java.util.List;

public class DateSelectActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_select_day)
    TextView tvSelectDay;
    @Bind(R.id.rvCalendar)
    RecyclerView rvCalendar;
    List<SCMonth> months;
    private CalendarNewSelector selector;

    /**
     * Mirrors the selector's current selection. It starts with the preselected days, so saving
     * works even if the user never taps a day.
     */
    private ArrayList<FullDay> selectedDays = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_select;
    }

    @Override
    protected void initData() {
        super.initData();
        setupTitleBar();

        rvCalendar.setLayoutManager(new LinearLayoutManager(this));
        // The cast relies on the RecyclerView's item animator being a SimpleItemAnimator. Turning
        // off change animations makes item change updates redraw in place without a crossfade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvCalendar.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        setupCalendar();
    }

    private void setupCalendar() {
        months = getData();
        //传过来默认日期
        ArrayList<FullDay> monthdays = getIntent().getParcelableArrayListExtra("deafult");

        //传过来可点的日期
        ArrayList<String> clickableDates = getIntent().getStringArrayListExtra("clickdata");
        // Months comes first, because the selector is built over the same list the adapter
        // displays.
        selector = new CalendarNewSelector(months, 0);

        //有数据就显示默认日期，无数据就什么也不显示
        if (monthdays.size() > 0) {

            // Preselection is skipped for an empty list, but the copy and label below still run,
            // showing 0 days.
            selector.addSelectedInterval(monthdays);
        }
        selectedDays.clear();
        selectedDays.addAll(monthdays);
        tvSelectDay.setText("已选择" + monthdays.size() + "天");

        ArrayList<FullDay> clickableDays = new ArrayList<>();
        clickableDays.clear();

        // Each date string is split into year, month and day by DateUtils, then wrapped in a
        // FullDay for the selector.
        for (String day : clickableDates) {
            int year = DateUtils.getYear(day);
            int month = DateUtils.getMonth(day);
            int days = DateUtils.getDay(day);
            Log.i("日期", "year:" + year + "month:" + month + "day:" + days);
            clickableDays.add(new FullDay(year, month, days));
        }

        //设置可点的日期
        selector.addClickInterval(clickableDays);

        selector.setIntervalSelectListener(new IntervalSelectListener() {
            @Override
            public void onIntervalSelect(List<FullDay> chosenDays) {
                // Replaces the whole mirror with the selector's list each time, so selectedDays
                // always equals the latest chosen interval. For example, a list of 3 days sets the
                // label to 已选择3天.
                Log.d(TAG, "interval selected days " + chosenDays.toString());
                selectedDays.clear();
                selectedDays.addAll(chosenDays);
                tvSelectDay.setText("已选择" + chosenDays.size() + "天");
            }

            @Override
            public boolean onInterceptSelect(List<FullDay> leftDays, FullDay currentDay) {
                // Defers to the listener's default decision on whether to block a tap.
                return super.onInterceptSelect(leftDays, currentDay);
            }
        });
        // The adapter is attached only after the selector is fully set up, since every bindHolder
        // call passes through selector.bind.
        rvCalendar.setAdapter(new MonthAdapter(months));
    }

    public List<SCMonth> getData() {
        // The end is always two months after the start, wrapping the year. If startMonth is 11,
        // then 13 is greater than 12, so endYear = startYear + 1 and endMonth = 1. If startMonth
        // is 5, the end is 7 in the same year.
        int startMonth = DateUtils.getCurrentMonth() + 1;
        int startYear = DateUtils.getCurrentYear();
        int endMonth, endYear;

        if ((startMonth + 2) > 12){
            endYear = startYear + 1;
            endMonth = (startMonth + 2) - 12;

        }else {
            endYear = startYear;
            endMonth = (startMonth + 2);
        }

        return SCDateUtils.generateMonths(startYear, startMonth, endYear, endMonth);
    }


    private void setupTitleBar() {

        // The same activity handles both title clicks, and onClick tells them apart by view id.
        new TitleBuilder(this).setMiddleTitleText("选择日期").
                setLeftImageRes(R.xml.button_back).
                setRightText("保存").setRightTitleColor(Color.parseColor("#18aaf2")).
                setRightTitleSize(16).
                setRightTextOrImageListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_textview:
                // Saving requires at least one selected day; otherwise a toast is shown and the
                // screen stays open.
                if (selectedDays != null && selectedDays.size() > 0) {
                    Intent resultIntent = new Intent();
                    resultIntent.putParcelableArrayListExtra("monthday", selectedDays);
                    // Callers must check for result code 110 to read the "monthday" list.
                    setResult(110, resultIntent);
                    this.finish();
                } else {
                    NewToastUtil.showToast(this, "请先选择日期");
                }
                break;
        }
    }

    class MonthViewHolder extends RecyclerView.ViewHolder {

        TextView monthTitle;
        MonthView calendarView;

        public MonthViewHolder(View itemView) {
            super(itemView);
            monthTitle = (TextView) itemView.findViewById(R.id.tvCurrentMonth);
            calendarView = (MonthView) itemView.findViewById(R.id.calendarView);
        }
    }

    class MonthAdapter extends RecyclerView.Adapter<MonthViewHolder> {

        /**
         * The same list the activity passed in, so positions match those given to selector.bind.
         */
        List<SCMonth> months;

        public MonthAdapter(List<SCMonth> months) {
            this.months = months;
        }

        @Override
        public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MonthViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return months.size();
        }

        public MonthViewHolder createHolder(ViewGroup parent, int viewType) {
            return new MonthViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.list_date_select_item, parent, false
                    )
            );
        }

        public void bindHolder(MonthViewHolder holder, int position) {
            SCMonth month = months.get(position);
            // Shows the month's year and month numbers in the 年/月 title format.
            holder.monthTitle.setText(String.format("%d年%d月", month.getYear(), month.getMonth()));
            holder.calendarView.setSCMonth(month);
            // Called on every bind, so a recycled MonthView gets the selection state for its new
            // position.
            selector.bind(rvCalendar, holder.calendarView, position);
        }
    }
}
