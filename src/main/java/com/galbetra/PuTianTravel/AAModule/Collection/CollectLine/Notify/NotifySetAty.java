/*
 * Lets the user set, change or switch off a one-time or repeating reminder for the home or the
 * work line, then returns a summary to the caller. Callers open it through the startAtyForResult
 * overloads. initData reads the line type from the extras, picks a preference key prefix for that
 * line, and restores the saved hour, minute and repeat type. The save button either schedules an
 * AlarmManager broadcast to NotifyReceive and stores the settings, or cancels the alarm and stores
 * cleared sentinels. finishWithResult then hands back the summary text under KEY_STRING.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Base.BaseAtyMvp;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DensityUtil;
import com.galbetra.PuTianTravel.AAModule.Login.IOSSelectDialog;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;
import com.galbetra.PuTianTravel.receive.NotifyReceive;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.DateSelect.OnWheelChangedListener;
import com.galbetra.PuTianTravel.widget.DateSelect.WheelAdapter;
import com.galbetra.PuTianTravel.widget.DateSelect.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 实现闹铃的设置功能，闹铃的触发由广播实现。
 */
@BindLayout(R.layout.f_notify_set_aty)
public class NotifySetAty extends BaseAtyMvp implements NotifySetViewI{

    /**
     * The switch state decides on save whether the alarm is scheduled or cancelled; initData turns
     * it on when a saved time exists.
     */
    @Bind(R.id.switch_notify)Switch mSwitchNotify;
    /**
     * getTimeStr and saveAlarm read the hour and minute from here; initData puts it in 24-hour
     * mode.
     */
    @Bind(R.id.tp_timer)TimePicker mTimePicker;
    @Bind(R.id.tv_hour)TextView mTvHour;
    @Bind(R.id.tv_minute)TextView mTvMinute;
    @Bind(R.id.tv_notify)TextView mTvNotify;
    /**
     * The hour and minute wheels are filled by the adapters in initData, and each mirrors its
     * selection into mTvHour or mTvMinute.
     */
    @Bind(R.id.wv_hour) WheelView mWvHour;
    @Bind(R.id.wv_minute) WheelView mWvMinute;


    /**
     * These names serve twice: as intent extra keys in startAtyForResult, and, appended to
     * keyPrefix, as preference keys; initData reads only KEY_NOTIFY_LINE from the extras.
     */
    public final static String KEY_NOTIFY_LINE = "NotifySetAty_HOME_OR_WORK";
    public final static String KEY_TYPE = "NotifySetAty_TYPE";
    public final static String KEY_HOUR = "NotifySetAty_HOUR";
    public final static String KEY_MINUTE = "NotifySetAty_MINUTE";
    public final static String KEY_IS_NOTIFY = "NotifySetAty_NOTIFY";
    public final static String KEY_STRING = "NotifySetAty_STRING";

    /**
     * One of these becomes keyPrefix, so home and work settings never share preference keys; for
     * example, the home hour is stored under NotifySetAty_HOME_STRING + NotifySetAty_HOUR, and the
     * bare prefix key holds the summary text.
     */
    public final static String KEY_HOME_STRING = "NotifySetAty_HOME_STRING";
    public final static String KEY_WORK_STRING = "NotifySetAty_WORK_STRING";
    
    /**
     * Also used as the broadcast action, which keeps the home and work PendingIntents distinct
     * even though both use request code 0.
     */
    private NotifyLineTypeEnum lineType = NotifyLineTypeEnum.NONE_LINE;

    /**
     * The chosen repeat type is restored from preferences, changed by the type dialog and written
     * back on save.
     */
    private NotifySetTypeEnum type;
    private boolean hasSavedTime = false;
    /**
     * Starting hour and minute for the wheels: the saved time, or the current time when none is
     * stored.
     */
    private NotifySetTime notifyTime;
    private String keyPrefix = "";
    /**
     * Created lazily by getTypeDialog and reused afterwards.
     */
    private IOSSelectDialog selectDialog;
    
    /**
     * Reads the line type first because every preference key depends on keyPrefix, then restores
     * time and repeat type, then builds the wheels.
     */
    @Override
    protected void initData() {
        super.initData();
        mTimePicker.setIs24HourView(true);
        notifyTime = new NotifySetTime();
        Bundle bundle = getIntent().getExtras();
        // A launch without extras carries no line type, so the screen closes.
        if(bundle == null){
            finish();
            return;
        }
        lineType = (NotifyLineTypeEnum) bundle.get(KEY_NOTIFY_LINE);
        if(lineType == null || lineType == NotifyLineTypeEnum.NONE_LINE){
            finish();
        }
        if(lineType == NotifyLineTypeEnum.HOME_LINE){
           keyPrefix = KEY_HOME_STRING;
        }else if(lineType == NotifyLineTypeEnum.WORK_LINE){
            keyPrefix = KEY_WORK_STRING;
        }else{
            finish();
        }
        // -1 is the sentinel cancelAlarm writes; if either value is -1 there is no saved time, and
        // the switch is not turned on here.
        int hour = SharedPreUtil.getIntValue(mContext, keyPrefix + KEY_HOUR, -1);
        int minute = SharedPreUtil.getIntValue(mContext, keyPrefix + KEY_MINUTE, -1);
        
        if(hour != -1 && minute != -1){
            hasSavedTime = true;
            mSwitchNotify.setChecked(true);
            notifyTime.setTime(hour, minute);
            // setHour and setMinute exist only from API 23; older releases need the deprecated
            // setCurrentHour and setCurrentMinute.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                mTimePicker.setHour(hour);
                mTimePicker.setMinute(minute);
            } else{
                mTimePicker.setCurrentHour(hour);
                mTimePicker.setCurrentMinute(minute);
            }
        }else{
            // Without a saved time, the wheels start at the current local hour and minute.
            Date date = new Date();
            notifyTime.setTime(date.getHours(), date.getMinutes());
            hasSavedTime = false;
        }
        // The stored string is the enum's toString written by saveAlarm or cancelAlarm, turned
        // back with valueOf; an empty value means nothing was ever saved.
        String notifyType = SharedPreUtil.getStringValue(mContext, keyPrefix + KEY_TYPE, "");
        if(TextUtils.isEmpty(notifyType)){
            type = NotifySetTypeEnum.ONCE;
        }else{
            type =  NotifySetTypeEnum.valueOf(notifyType);
        }
        // CANCEL is what cancelAlarm stores, so a cancelled reminder reopens as ONCE rather than
        // showing a cancel label.
        if(type == null || type == NotifySetTypeEnum.CANCEL){
            type = NotifySetTypeEnum.ONCE;
        }
        mTvNotify.setText(type.getStr());


        // The wheel text size is converted from 24dp to pixels for the current screen density.
        mWvHour.TEXT_SIZE = DensityUtil.dip2px(mContext, 24);
        mWvMinute.TEXT_SIZE = DensityUtil.dip2px(mContext, 24);
        // There are 24 items whose labels are their own index, so item 7 shows "7" and the
        // selected index equals the hour.
        mWvHour.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return 24;
            }

            @Override
            public String getItem(int index) {// 0 - 23
                return index+"";
            }

            @Override
            public int getMaximumLength() {
                return 2;
            }
        });
        // Keeps mTvHour in step with the wheel; newValue is the item index, which equals the hour.
        mWvHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mTvHour.setText(newValue + "");
            }
        });

        // Minutes use the same scheme: 60 items labelled 0 to 59.
        mWvMinute.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return 60;
            }

            @Override
            public String getItem(int index) {// 0 - 59
                return index+"";
            }

            @Override
            public int getMaximumLength() {
                return 2;
            }
        });
        mWvMinute.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mTvMinute.setText(newValue + "");
            }
        });
        // Positions both wheels at the restored or current time after their adapters and listeners
        // are set.
        mWvHour.setCurrentItem(notifyTime.getHour());

        mWvMinute.setCurrentItem(notifyTime.getMinute());
    }

    /**
     * Opens the screen with defaults (switch off, ONCE, and the current hour as HOUR_OF_DAY, 0 to
     * 23, and minute), then delegates to the seven-argument overload.
     */
    public static void startAtyForResult(BaseFg baseFg, int requestCode, NotifyLineTypeEnum lineType){
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        startAtyForResult(baseFg, requestCode, lineType, false,
                NotifySetTypeEnum.ONCE, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Activity counterpart of the default overload above.
     */
    public static void startAtyForResult(Activity activity, int requestCode, NotifyLineTypeEnum lineType){
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        startAtyForResult(activity, requestCode, lineType, false,
                NotifySetTypeEnum.ONCE, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Packs the line type and the initial values into the intent; the result comes back to the
     * caller's onActivityResult with requestCode.
     */
    public static void startAtyForResult(Activity activity, int requestCode, NotifyLineTypeEnum lineType,  boolean isNotify,
                                         NotifySetTypeEnum type, int hour, int minue){
        Intent intent = new Intent(activity, NotifySetAty.class);
        intent.putExtra(KEY_NOTIFY_LINE, lineType);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_HOUR, hour);
        intent.putExtra(KEY_MINUTE, minue);
        intent.putExtra(KEY_IS_NOTIFY, isNotify);
        activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * Same extras as the Activity overload, but started through the fragment so the result is
     * delivered to the fragment.
     */
    public static void startAtyForResult(Fragment fragment, int requestCode, NotifyLineTypeEnum lineType,  boolean isNotify
            , NotifySetTypeEnum type, int hour, int minue){
        Intent intent = new Intent(fragment.getActivity(), NotifySetAty.class);
        intent.putExtra(KEY_NOTIFY_LINE, lineType);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_HOUR, hour);
        intent.putExtra(KEY_MINUTE, minue);
        intent.putExtra(KEY_IS_NOTIFY, isNotify);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Item indices follow the order passed to addData: 0 ONCE, 1 WORK_TIME, 2 OFF_TIME, 3
     * WEEKEDND. A pick updates type and the label, and cancelling leaves both unchanged.
     */
    private IOSSelectDialog getTypeDialog(){
        if(selectDialog == null){
            selectDialog = new IOSSelectDialog(mContext);
            selectDialog.addData(NotifySetTypeEnum.ONCE.getStr(), NotifySetTypeEnum.WORK_TIME.getStr()
                    ,NotifySetTypeEnum.OFF_TIME.getStr(), NotifySetTypeEnum.WEEKEDND.getStr());
            selectDialog.setOnItemClickListenner(new IOSSelectDialog.IOSItemClickListenner() {
                @Override
                public boolean onItemClick(int which, String text) {
                    switch (which){
                        case 0:
                            type = NotifySetTypeEnum.ONCE;
                            break;
                        case 1:
                            type = NotifySetTypeEnum.WORK_TIME;
                            break;
                        case 2:
                            type = NotifySetTypeEnum.OFF_TIME;
                            break;
                        case 3:
                            type = NotifySetTypeEnum.WEEKEDND;
                            break;
                    }
                    mTvNotify.setText(type.getStr());
                    return true;
                }

                @Override
                public boolean onCancelClick(String text) {

                    return true;
                }
            });
        }
        return selectDialog;
    }

    @Override
    public String getTitleStr() {
        return "设置提醒";
    }

    /**
     * tv_notify opens the repeat-type dialog; tv_save stores or cancels and closes the screen.
     */
    @OnClick({R.id.tv_notify, R.id.tv_save})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_notify:
                getTypeDialog().show();
                break;
            case R.id.tv_save:{
                save();
                break;
            }
        }
    }

    /**
     * The switch alone decides the outcome: on schedules and stores, off cancels and clears, and
     * either way the screen finishes with RESULT_OK.
     */
    private void save(){
        boolean isChecked = mSwitchNotify.isChecked();
        if(isChecked){
            saveAlarm(isChecked);

        }else{
            cancelAlarm();
        }
        finishWithResult(isChecked);
    }
    /**
     * Formats the picker time as zero-padded HH:mm; for example, hour 7 and minute 5 give "07:05",
     * and hour 18 and minute 30 give "18:30".
     */
    private String getTimeStr(){
        StringBuilder builder = new StringBuilder();

        int hour = 0;
        int minute = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            hour = mTimePicker.getHour();
            minute = mTimePicker.getMinute();
        }else{
            hour = mTimePicker.getCurrentHour();
            minute = mTimePicker.getCurrentMinute();
        }

        if(hour < 10){
            builder.append("0");
        }
        builder.append(hour);
        builder.append(":");
        if(minute < 10){
            builder.append("0");
        }
        builder.append(minute);
        return builder.toString();
    }

    /**
     * Builds a summary such as "(label 07:05)", replaces any previous alarm for this line,
     * schedules the new one, then stores summary, hour, minute and type under keyPrefix.
     */
    private void saveAlarm(boolean isChecked){
        StringBuilder summaryBuilder = new StringBuilder();
        if(isChecked){
            summaryBuilder.append("(");
            summaryBuilder.append(type.getStr());
            summaryBuilder.append(" ");
            summaryBuilder.append(getTimeStr());
            summaryBuilder.append(")");
            if(type == NotifySetTypeEnum.WORK_TIME || type == NotifySetTypeEnum.OFF_TIME){
                ObsUtils.getDay(mContext);
            }

            // cancelAlarm runs first so the old alarm for this line is removed; it also clears the
            // preferences, which is why they are written again after scheduling.
            cancelAlarm();



            // This intent must match the one cancelAlarm builds (same receiver, action and request
            // code 0) so that a later cancel finds this alarm.
            Intent intent = new Intent(mContext, NotifyReceive.class);
            intent.setAction(lineType.toString());
            PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);

            // This is the next occurrence of the picked hour and minute with zero seconds, in
            // local time.
            Date date = new Date();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                date.setHours(mTimePicker.getHour());
                date.setMinutes(mTimePicker.getMinute());
            }else{
                date.setHours(mTimePicker.getCurrentHour());
                date.setMinutes(mTimePicker.getCurrentMinute());
            }

            date.setSeconds(0);
            // For example, at 09:00 a picked 08:30 is already past, so the date moves to tomorrow
            // at 08:30; a picked 09:00 also moves, because the check uses <=. setDate past the
            // month end rolls into the next month.
            if(date.getTime() <= System.currentTimeMillis()){
                date.setDate(date.getDate() + 1);
            }

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            if(isServiceAlarmOn(mContext)){
                // ONCE fires a single time at date; RTC_WAKEUP uses wall-clock time and wakes the
                // device.
                if(type == NotifySetTypeEnum.ONCE){//单次
                    Log.i(TAG, "addAlarm: setonce " + date.getTime());
                    String brand = SystemUtils.getBrand();
                    // Devices whose brand contains oppo use set instead of setExact; elsewhere
                    // setExact is used from API 19, where set became inexact.
                    if(!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("oppo")) {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), sender);
                    }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, date.getTime(), sender);
                    }else{
                        alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), sender);
                    }
                }else{
                    Log.i(TAG, "addAlarm: setrepeat");
                    // Every non-ONCE type (WORK_TIME, OFF_TIME, WEEKEDND) registers the same daily
                    // repeat starting at date; no weekday filtering happens here.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), AlarmManager.INTERVAL_DAY, sender);
                }
            }else{
                Log.w(TAG, "addAlarm: ", new NullPointerException("service alarm is not on"));
            }


        }

        // The summary is empty unless isChecked, and it is stored under the bare prefix key.
        SharedPreUtil.putStringValue(mContext, keyPrefix, summaryBuilder.toString());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            SharedPreUtil.putIntValue(mContext,keyPrefix + KEY_HOUR, mTimePicker.getHour());
            SharedPreUtil.putIntValue(mContext,keyPrefix + KEY_MINUTE, mTimePicker.getMinute());
        }else{
            SharedPreUtil.putIntValue(mContext,keyPrefix + KEY_HOUR, mTimePicker.getCurrentHour());
            SharedPreUtil.putIntValue(mContext,keyPrefix + KEY_MINUTE, mTimePicker.getCurrentMinute());
        }
        // Stored as toString so initData can restore it with valueOf.
        SharedPreUtil.putStringValue(mContext, keyPrefix + KEY_TYPE, type.toString());
        Log.i(TAG, "addAlarm: key="+keyPrefix + KEY_TYPE +" value="+type.toString());
    }

    // The lookup result is not used; the alarm is always treated as available.
    public boolean isServiceAlarmOn(Context context) {
        Intent i = new Intent(context, NotifyReceive.class);
        PendingIntent.getService(context, 0, i, PendingIntent.FLAG_NO_CREATE);
        return true;
    }
    /**
     * Writes the values initData treats as no reminder (-1 hour and minute, CANCEL type, empty
     * summary), then cancels the broadcast matched by an intent equal to the one saveAlarm
     * schedules.
     */
    private void cancelAlarm(){
        SharedPreUtil.putStringValue(mContext, keyPrefix, "");
        SharedPreUtil.putIntValue(mContext,keyPrefix + KEY_HOUR, -1);
        SharedPreUtil.putIntValue(mContext,keyPrefix + KEY_MINUTE, -1);
        SharedPreUtil.putStringValue(mContext, keyPrefix + KEY_TYPE, NotifySetTypeEnum.CANCEL.toString());
        Intent intent = new Intent(mContext, NotifyReceive.class);
        intent.setAction(lineType.toString());
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        AlarmManager  alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        Log.i(TAG, "delAlarm: ");
    }
    /**
     * The caller always gets RESULT_OK; KEY_STRING holds the same summary format as saveAlarm, or
     * an empty string when the switch was off.
     */
    private void finishWithResult(boolean isChecked){
        Intent intent = new Intent();
        StringBuilder builder = new StringBuilder();
        if(isChecked){
            builder.append("(");
            builder.append(type.getStr());
            builder.append(" ");
            builder.append(getTimeStr());
            builder.append(")");
        }
        intent.putExtra(KEY_STRING, builder.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
