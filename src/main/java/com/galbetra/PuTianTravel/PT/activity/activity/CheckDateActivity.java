/*
 * Shows a scrolling list of calendar months in which the days passed in by the caller are marked.
 * setupCalendar reads the "select" and "day" extras, builds three months starting at the first
 * selected date's month, and marks those days in a CalendarNewSelector. MonthAdapter then renders
 * one MonthView per month and hands each one to that same selector as it is bound, so the selector
 * must exist before the adapter is attached. The title bar's back image finishes the activity
 * through onClick.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.R;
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

public class CheckDateActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Shared by setupCalendar and MonthAdapter.bindHolder, and holds the selection state across
     * all months shown.
     */
    private CalendarNewSelector calendarSelector;

    List<SCMonth> months;
    private String selectedDay;
    @Bind(R.id.rvCalendar)
    RecyclerView rvCalendar;
    @Bind(R.id.tv_select_day)
    TextView tvSelectDay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_check;
    }

    @Override
    protected void initData() {
        super.initData();
        setupTitleBar();
        rvCalendar.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator)rvCalendar.getItemAnimator()).setSupportsChangeAnimations(false);
        setupCalendar();
    }

    private void setupCalendar() {
        selectedDay = getIntent().getStringExtra("day");
        // The "select" list must hold at least one date, because get(0) below sets where the
        // calendar starts.
        List<String> stringArrayListExtra = getIntent().getStringArrayListExtra("select");
        // The month list always starts at the year and month of the first entry, whatever order
        // the other entries are in.
        months = getData(DateUtils.getYear(stringArrayListExtra.get(0)), DateUtils.getMonth(stringArrayListExtra.get(0)));
        ArrayList<FullDay> list = new ArrayList<FullDay>();
        list.clear();
        // Each date string is split into a FullDay with DateUtils. The same list is then passed
        // both to addSelectedInterval and to addClickInterval.
        for (String s : stringArrayListExtra) {
            int year = DateUtils.getYear(s);
            int month = DateUtils.getMonth(s);
            int dayOfMonth = DateUtils.getDay(s);
            list.add(new FullDay(year, month, dayOfMonth));
        }
        calendarSelector = new CalendarNewSelector(months, 0);
        calendarSelector.addSelectedInterval(list);
        calendarSelector.addClickInterval(list);

        // onIntervalSelect does nothing, and onInterceptSelect keeps the parent class's result.
        calendarSelector.setIntervalSelectListener(new IntervalSelectListener() {
            @Override
            public void onIntervalSelect(List<FullDay> fullDays) {

            }

            @Override
            public boolean onInterceptSelect(List<FullDay> fullDays, FullDay fullDay) {
                return super.onInterceptSelect(fullDays, fullDay);
            }
        });
        // Shows the count from the "day" extra. If that extra is missing, string concatenation
        // prints "null".
        tvSelectDay.setText("已选择"+selectedDay+"天");
        // Attached last, so that calendarSelector and months are already set when the first rows
        // bind.
        rvCalendar.setAdapter(new MonthAdapter(months));
    }


    /**
     * Months from the given month up to two months later.
     */
    public List<SCMonth> getData(int year, int month) {

        // Finds the month two months after the start and rolls over into the next year when
        // needed. For example, month 11 gives i = 13, which is above 12, so the end is month 1 of
        // year + 1. Month 5 gives i = 7 and stays in the same year. The start and end pairs are
        // then passed to SCDateUtils.generateMonths.
        int endMonth = 0;
        int endYear = 0;
        int i = month + 2;
        if (i > 12) {
            endYear = year + 1;
            endMonth = i - 12;
        } else {
            endYear = year;
            endMonth = month + 2;
        }
        return SCDateUtils.generateMonths(year, month, endYear, endMonth);
    }

    /**
     * An inner class, so it can reach the activity's calendarSelector and rvCalendar. It is given
     * the same months list that the selector was built with, so adapter positions and selector
     * positions refer to the same month.
     */
    class MonthAdapter extends RecyclerView.Adapter<MonthViewHolder> {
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

        public MonthViewHolder createHolder(ViewGroup parent, int viewType) {
            return new MonthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_date_select_item, parent, false));
        }

        /**
         * Runs for every bind, including recycled holders. The title and SCMonth are reset first,
         * and then calendarSelector.bind attaches the selection state for this position to the
         * reused MonthView.
         */
        public void bindHolder(final MonthViewHolder holder, final int position) {
            SCMonth month = months.get(position);
            holder.monthTitle.setText(String.format("%d年%d月", month.getYear(), month.getMonth()));
            holder.monthView.setSCMonth(month);
            calendarSelector.bind(rvCalendar, holder.monthView, position);
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }

    /**
     * Holds the title TextView and MonthView found by id in list_date_select_item, so binding does
     * not look them up again.
     */
    class MonthViewHolder extends RecyclerView.ViewHolder {

        TextView monthTitle;

        MonthView monthView;

        public MonthViewHolder(View itemView) {
            super(itemView);
            monthTitle = (TextView) itemView.findViewById(R.id.tvCurrentMonth);
            monthView = (MonthView) itemView.findViewById(R.id.calendarView);
        }
    }

    /**
     * Registers this activity as the listener for the left image, which onClick handles.
     */
    private void setupTitleBar() {
        new TitleBuilder(this)
                .setMiddleTitleText("乘车日期")
                .setLeftImageRes(R.xml.button_back)
                .setRightTitleColor(Color.parseColor("#18aaf2"))
                .setRightTitleSize(16)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields rvCalendar and tvSelectDay through CheckDateActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left image is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
        }
    }

}
