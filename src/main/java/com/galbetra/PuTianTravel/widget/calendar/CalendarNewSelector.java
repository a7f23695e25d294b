/*
 * Date selector that works on a fixed list of SCMonth objects and hands day clicks from MonthView
 * widgets to the superclass's interval selection. Days that are already chosen or clicked are
 * stored on the SCMonth with the same year and month, and chosen days also go into the
 * superclass's sDays. bind attaches one reusable ListenerHolder to each MonthView, so the listener
 * the mode needs must be set before bind is called. Parcelling writes the superclass state first
 * and then the month list, and the Parcel constructor reads them back in that same order.
 */
package com.galbetra.PuTianTravel.widget.calendar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

public class CalendarNewSelector extends SingleMonthSelector {

    private static final String TAG = "mv";
    /**
     * Key under which each MonthView keeps its ListenerHolder, so binding the same view again
     * reuses its holder.
     */
    private static final int LISTENER_HOLDER_TAG_KEY = "LISTENER_HOLDER_TAG_KEY".hashCode();

    /**
     * One instance per MonthView; bind overwrites its fields each time, so a click always reports
     * against the latest container, view and position.
     */
    class ListenerHolder implements MonthView.OnMonthDayClickListener {

        ViewGroup container;
        MonthView monthView;
        int position;

        @Override
        public void onMonthDayClick(FullDay selectedDay) {
            // Clicks on days outside the view's own month are ignored, and only INTERVAL mode acts
            // on a click here.
            if (SCDateUtils.isMonthDay(monthView.getYear(), monthView.getMonth(), selectedDay.getYear(), selectedDay.getMonth())) {
                switch (mode) {
                    case INTERVAL:
                        intervalSelect(monthView, selectedDay);
                        break;
                }
            }
        }

    }

    /**
     * Lookups build a temporary SCMonth from a day's year and month and locate the stored instance
     * through contains and indexOf, which rely on SCMonth.equals.
     */
    protected List<SCMonth> dataList;

    /**
     * @param dataList 本次选择将要用到区间列表
     * @param mode     本次选择模式
     */
    public CalendarNewSelector(List<SCMonth> dataList, @Mode int mode) {
        // The superclass gets null for its data; the months live only in this class's own list.
        super(null, mode);
        this.dataList = dataList;
    }

    @Override
    public void addSelectedSegment(FullDay startSelectedDay, FullDay endSelectedDay) {

    }

    /**
     * 添加一个已选择的day
     *
     * @param selectedDay
     */
    public void addSelectedInterval(FullDay selectedDay) {
        // Chosen days can only be preset in INTERVAL mode; SEGMENT mode throws before any state
        // changes.
        if (mode == Mode.SEGMENT) {
            throw new IllegalArgumentException("Just used with INTERVAL mode!!!");
        }
        if (selectedDay == null) {
            throw new IllegalArgumentException("day can't be null!!!");
        }

        addSelectedDayToMonth(selectedDay);
    }

    /**
     * Days are added in list order; if a later day's month is not in dataList, the exception
     * leaves the earlier days already added.
     */
    public void addSelectedInterval(List<FullDay> selectedDays) {
        if (mode == Mode.SEGMENT) {
            throw new IllegalArgumentException("Just used with INTERVAL mode!!!");
        }
        if (selectedDays == null) {
            throw new IllegalArgumentException("selectedDays can't be null!!!");
        }
        for (FullDay day : selectedDays) {
            addSelectedDayToMonth(day);
        }
    }

    /**
     * Marks clicked days on their months only; unlike addSelectedInterval, nothing is added to
     * sDays.
     */
    public void addClickInterval(List<FullDay> selectedDays) {
        if (mode == Mode.SEGMENT) {
            throw new IllegalArgumentException("Just used with INTERVAL mode!!!");
        }
        if (selectedDays == null) {
            throw new IllegalArgumentException("selectedDays can't be null!!!");
        }
        for (FullDay day : selectedDays) {
            addClickDayToMonth(day);
        }
    }

    /**
     * Throws if the day's month is not in dataList; otherwise the day is recorded both in sDays
     * and on the stored month.
     */
    protected void addSelectedDayToMonth(FullDay selectedDay) {
        SCMonth month = new SCMonth(selectedDay.getYear(), selectedDay.getMonth());
        if (!dataList.contains(month)) {
            throw new IllegalArgumentException("The day not belong to any month!!!");
        }
        month = dataList.get(dataList.indexOf(month));
        sDays.add(selectedDay);
        month.addSelectedDay(selectedDay);

    }
    protected void addClickDayToMonth(FullDay selectedDay) {
        SCMonth month = new SCMonth(selectedDay.getYear(), selectedDay.getMonth());
        if (!dataList.contains(month)) {
            throw new IllegalArgumentException("The day not belong to any month!!!");
        }
        month = dataList.get(dataList.indexOf(month));

        // Only the month is updated here; sDays is left untouched.
        month.addClickDay(selectedDay);

    }

    /**
     * 关键方法：自动绑定listene等
     */
    public void bind(final ViewGroup container, final MonthView monthView, final int position) {
        if (container == null || monthView == null || position < 0) {
            throw new IllegalArgumentException("Invalid params of " +
                    "bind(final ViewGroup container, final SSMonthView monthView, final int position) method");
        }
        if (mode == Mode.INTERVAL && intervalSelectListener == null) {
            throw new IllegalArgumentException("Please set IntervalSelectListener for Mode.INTERVAL mode");
        }

        if (mode == Mode.SEGMENT && segmentSelectListener == null) {
            throw new IllegalArgumentException("Please set SegmentSelectListener for Mode.SEGMENT mode");
        }
        if (container instanceof ListView) {
            throw new IllegalArgumentException("Not support ListView yet");
        }

        // If the view already has a holder from an earlier bind, it is reused instead of a new one
        // being created.
        ListenerHolder holder = (ListenerHolder) monthView.getTag(LISTENER_HOLDER_TAG_KEY);
        if (holder == null) {
            holder = new ListenerHolder();
            monthView.setTag(LISTENER_HOLDER_TAG_KEY, holder);
        }
        holder.container = container;
        holder.monthView = monthView;
        holder.position = position;
        monthView.setMonthDayClickListener(holder);
    }

    public FullDay getStartDay() {
        // Reads the day from the start record kept by the superclass.
        return startSelectedRecord.day;
    }

    public FullDay getEndDay() {
        return endSelectedRecord.day;
    }

    public List<SCMonth> getDataList() {
        return dataList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first, and CalendarNewSelector(Parcel) reads them back in the
        // same order before reading the month list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.dataList);
    }

    protected CalendarNewSelector(Parcel in) {
        super(in);
        // Rebuilds the month list with SCMonth.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.dataList = in.createTypedArrayList(SCMonth.CREATOR);
    }

    public static final Parcelable.Creator<CalendarNewSelector> CREATOR = new Parcelable.Creator<CalendarNewSelector>() {
        public CalendarNewSelector createFromParcel(Parcel source) {
            return new CalendarNewSelector(source);
        }

        public CalendarNewSelector[] newArray(int size) {
            return new CalendarNewSelector[size];
        }
    };
}
