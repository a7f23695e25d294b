/*
 * Shows one calendar per row for monthCount months, counting from the current month, and gives
 * each calendar the same optional dates. Rows are keyed by position. When a date is clicked, that
 * row's calendar reports its selected dates, and they are stored in selectedDatesMap under the
 * position, replacing any earlier list for that month. The whole map is then passed to the
 * SelectCallback set with setSelectListener, and recylemap drops the adapter's reference to the
 * map.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.CalendarView;
import com.galbetra.PuTianTravel.widget.DateUtils;

import java.util.HashMap;
import java.util.List;

public class ListCalendarAdapter extends BaseAdapter {

    private Context context;
    private List<String> optionalDates;
    /**
     * The key is the list position, which is the month offset from the current month, and the
     * value is that month's selected date strings.
     */
    private HashMap<Integer,List<String>> selectedDatesMap = new HashMap<Integer, List<String>>();//存放选中的的数据

    private int monthCount;

    private SelectCallback selectCallback;

    public ListCalendarAdapter(Context context, List<String> optionalDates, int monthCount) {
        super();
        this.context = context;
        this.optionalDates = optionalDates;
        this.monthCount = monthCount;
    }


    public void setSelectListener(SelectCallback selectCallback){
        this.selectCallback = selectCallback;
    }


    @Override
    public int getCount() {
        // There is one row per month, and the count is fixed at construction.
        return monthCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CalendarViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CalendarViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_date_select_item, null);
            viewHolder.calendarView = (CalendarView) convertView.findViewById(R.id.calendarView);
            viewHolder.monthView = (TextView) convertView.findViewById(R.id.tvCurrentMonth);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CalendarViewHolder) convertView.getTag();
        }

        int year = DateUtils.getCurrentYear ();
        int month = DateUtils.getCurrentMonth();

        int curentMonth =0;
        // Only one year of carry is applied, so month + position is expected to stay below 24. For
        // example, current month 10 and position 3 give 13, which becomes month 1 of the next
        // year.
        if((month +position)>11){
            curentMonth = month +position-12;
            year+=1;
        }else {
            curentMonth = month + position;
        }

        Log.i("year+month","year:"+year+"month:"+curentMonth);


        // setMonth runs before setOptionalDate and getDate, so the optional dates and the header
        // text apply to the month just set, and a recycled row takes the month of its new
        // position.
        viewHolder.calendarView.setMonth(year, curentMonth);
        viewHolder.calendarView.setOptionalDate(optionalDates);
        viewHolder.monthView.setText(viewHolder.calendarView.getDate());

        // The final copy lets the click listener read this row's calendar. The listener is
        // replaced on each bind, so it always stores under the current position.
        final CalendarView calendarView = viewHolder.calendarView;
        viewHolder.calendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {
             List<String> selectedDates = calendarView.getSelectedDates();
                selectedDatesMap.put(position,selectedDates);
                // The callback is optional; with none set, selections are still recorded in the
                // map.
                if(selectCallback!=null){
                    selectCallback.setDateResult(selectedDatesMap);
                }
            }
        });

        return convertView;

    }



    static class CalendarViewHolder {
        private CalendarView calendarView;
        private TextView monthView;
    }


    /**
     * Receives the full map of selections for every month after each date click, not just the
     * month that changed.
     */
    public interface SelectCallback {

        void setDateResult(HashMap<Integer,List<String>> map);
    }


    /**
     * Sets the adapter's map field to null when it is non-null.
     */
    public void recylemap(){
        if(selectedDatesMap!=null){
            selectedDatesMap = null;
        }
    }
}
