/*
 * Lets the user turn a reminder for the home or work line on or off, choose its time on two wheels
 * and its frequency in a dialog, then schedules or cancels an AlarmManager alarm that broadcasts
 * to NotifyReceive. initData reads the line type from the launching intent, picks the
 * SharedPreferences key prefix for that line and restores the last saved time and type from those
 * keys. The wheels and the dialog write into timeSetting and notifyType. Clicks reach onClick
 * through the generated binder; save then schedules or cancels the alarm, and returnResult sends
 * the reminder description back and closes the screen.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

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
import com.galbetra.PuTianTravel.widget.DateSelect.OnWheelChangedListener;
import com.galbetra.PuTianTravel.widget.DateSelect.WheelAdapter;
import com.galbetra.PuTianTravel.widget.DateSelect.WheelView;

import java.util.Date;
import java.util.GregorianCalendar;

@BindLayout(R.layout.f_notify_set_aty)
public class NotifySetAtyBack extends BaseAtyMvp implements NotifySetViewI {
    /**
     * Frequency shown in tv_notify and read by save; restored in initData and replaced by the type
     * dialog.
     */
    private NotifySetTypeEnum notifyType;
    private NotifyLineTypeEnum lineType = NotifyLineTypeEnum.NONE_LINE;
    /**
     * Current wheel selection; its unpadded time string, e.g. "8:5", goes into the description.
     */
    private NotifySetTime timeSetting;
    /**
     * Set to true in initData only when both a saved hour and a saved minute were found.
     */
    private boolean hasSavedTime = false;
    private String keyPrefix = "";//按线路类型（家/公司）区分的SharedPreferences键前缀

    /**
     * Intent extra names; KEY_HOUR, KEY_MINUTE and KEY_TYPE also follow keyPrefix to form
     * preference keys, e.g. "NotifySetAty_HOME_STRING" + "NotifySetAty_HOUR".
     */
    public static final String KEY_IS_NOTIFY = "NotifySetAty_NOTIFY";
    public static final String KEY_NOTIFY_LINE = "NotifySetAty_HOME_OR_WORK";
    public static final String KEY_TYPE = "NotifySetAty_TYPE";
    public static final String KEY_HOUR = "NotifySetAty_HOUR";
    public static final String KEY_MINUTE = "NotifySetAty_MINUTE";
    // 这两个字符串用于SharedPreferences所用到的键保存上一次设置的时间和周期
    public static final String KEY_WORK_STRING = "NotifySetAty_WORK_STRING";
    public static final String KEY_HOME_STRING = "NotifySetAty_HOME_STRING";
    //这个字符串用于返回上一个activity
    public static final String KEY_STRING = "NotifySetAty_STRING";
    /**
     * These fields are filled by NotifySetAtyBack$$ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.switch_notify)
    Switch mSwitchNotify;
    @Bind(R.id.tv_notify)
    TextView mTvNotify;
    @Bind(R.id.tv_hour)
    TextView mTvHour;
    @Bind(R.id.tv_minute)
    TextView mTvMinute;
    @Bind(R.id.wv_hour)
    WheelView mWvHour;
    @Bind(R.id.wv_minute)
    WheelView mWvMinute;

    /**
     * Created on the first call to getTypeDialog and reused after that.
     */
    private IOSSelectDialog selectDialog;

    @Override
    protected void initData() {
        super.initData();
        timeSetting = new NotifySetTime();
        Bundle extras = getIntent().getExtras();
        // Without extras there is no line type to choose a key prefix from, so the screen closes
        // and the return skips the rest of setup.
        if (extras == null) {
            finish();
            return;
        }
        lineType = (NotifyLineTypeEnum) extras.get(KEY_NOTIFY_LINE);

        if (lineType == null || lineType == NotifyLineTypeEnum.NONE_LINE) {
            finish();
        }//线路类型是null或者线路类型是NONE_LINE的话退出此activity
        // Each line keeps its own set of preferences; for HOME_LINE the hour is stored under
        // "NotifySetAty_HOME_STRING" + "NotifySetAty_HOUR".
        if (lineType == NotifyLineTypeEnum.HOME_LINE) {
            //家的线路
            keyPrefix = KEY_HOME_STRING;
        } else if (lineType == NotifyLineTypeEnum.WORK_LINE) {
            keyPrefix = KEY_WORK_STRING;
        } else {
            finish();
        }
        //初始化这些数据
        int hour = SharedPreUtil.getIntValue(mContext, keyPrefix + KEY_HOUR, -1);
        // -1 is both the default for a missing key and what cancelAlarm writes, so -1 in either
        // value means no reminder time is saved.
        int minute = SharedPreUtil.getIntValue(mContext, keyPrefix + KEY_MINUTE, -1);
        if (hour == -1 || minute == -1) {
            //如果没有保存的时间，就初始化时间
            Date date = new Date();
            // Falls back to the device's current local time, e.g. 14:07 puts the wheels at 14 and
            // 7.
            timeSetting.setTime(date.getHours(), date.getMinutes());
            hasSavedTime = false;
        } else {
            hasSavedTime = true;
            // A saved time means the reminder was last saved as on, so the switch starts out
            // checked.
            mSwitchNotify.setChecked(true);
            timeSetting.setTime(hour, minute);
        }


        String type = SharedPreUtil.getStringValue(mContext, keyPrefix + KEY_TYPE, "");
        // An empty value (never saved) and CANCEL (written by cancelAlarm) both show as ONCE,
        // because CANCEL has an empty label and is not offered in the dialog.
        if (TextUtils.isEmpty(type) || NotifySetTypeEnum.CANCEL.toString().equals(type)) {
            notifyType = NotifySetTypeEnum.ONCE;

        } else {
            // valueOf throws IllegalArgumentException for a stored name that matches no constant.
            notifyType = NotifySetTypeEnum.valueOf(type);
        }
        if (notifyType == null) {
            notifyType = NotifySetTypeEnum.ONCE;
        }
        mTvNotify.setText(notifyType.getStr());

        mWvHour.TEXT_SIZE = DensityUtil.dip2px(mContext, 24.0F);
        mWvMinute.TEXT_SIZE = DensityUtil.dip2px(mContext, 24.0F);
        // The hour wheel has 24 items labelled "0" to "23", so an item's index equals the hour it
        // shows.
        mWvHour.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return 24;
            }

            @Override
            public String getItem(int index) {
                return index + "";
            }

            @Override
            public int getMaximumLength() {
                return 2;
            }
        });
        // Each hour change updates the label and replaces only the hour in timeSetting, keeping
        // the minute.
        mWvHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mTvHour.setText(newValue + "");
                timeSetting.setTime(newValue, timeSetting.getMinute());
            }
        });
        // The minute wheel has 60 items labelled "0" to "59", so here too the index equals the
        // value.
        mWvMinute.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return 60;
            }

            @Override
            public String getItem(int index) {
                return index + "";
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
                timeSetting.setTime(timeSetting.getHour(), newValue);
            }
        });
        // Because the index equals the value, these calls select the restored or current time;
        // they must run after the adapters are set.
        mWvHour.setCurrentItem(timeSetting.getHour());
        mWvMinute.setCurrentItem(timeSetting.getMinute());
    }


    /**
     * 通过Fragment跳转到
     *
     * @param baseFg
     * @param requestCode
     */
    public static void startAtyForResult(BaseFg baseFg, int requestCode, NotifyLineTypeEnum type) {
        // Starts the screen with frequency ONCE, switch flag false and the current local hour and
        // minute as extras.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        startAtyForResult(baseFg, requestCode, type, false, NotifySetTypeEnum.ONCE, calendar.get(GregorianCalendar.HOUR_OF_DAY), calendar.get(GregorianCalendar.MINUTE));
    }

    /**
     * 通过Activity跳转到
     *
     * @param activity
     * @param requestCode
     */
    public static void startAtyForResult(Activity activity, int requestCode, NotifyLineTypeEnum type) {
        // Same defaults as the fragment overload, but started from an Activity.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        startAtyForResult(activity, requestCode, type, false, NotifySetTypeEnum.ONCE, calendar.get(GregorianCalendar.HOUR_OF_DAY), calendar.get(GregorianCalendar.MINUTE));
    }

    /**
     * @param activity
     * @param requestCode
     * @param type        用于设置是家的线路，还是 线路
     */
    public static void startAtyForResult(Activity activity, int requestCode, NotifyLineTypeEnum type, boolean isNotify, NotifySetTypeEnum notifySetTypeEnum, int hour, int minute) {
        // Both enum types are Serializable, so they go into the Intent as Serializable extras;
        // initData reads KEY_NOTIFY_LINE back to choose the key prefix.
        Intent intent = new Intent(activity, NotifySetAtyBack.class);
        intent.putExtra(KEY_NOTIFY_LINE, type);
        intent.putExtra(KEY_TYPE, notifySetTypeEnum);
        intent.putExtra(KEY_HOUR, hour);
        intent.putExtra(KEY_MINUTE, minute);
        intent.putExtra(KEY_IS_NOTIFY, isNotify);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     *
     * @param fg       通过fragment返回值的
     * @param requestCode
     * @param type        用于设置是家的线路，还是 线路
     * @param isNotify    是否打开了闹钟提醒
     * @param notifySetTypeEnum 设置闹钟的频率
     * @param hour             初始化时间（小时）
     * @param minute           初始化时间（分钟）
     */
    public static void startAtyForResult(Fragment fg, int requestCode, NotifyLineTypeEnum type, boolean isNotify, NotifySetTypeEnum notifySetTypeEnum, int hour, int minute) {
        Intent intent = new Intent(fg.getActivity(), NotifySetAtyBack.class);
        intent.putExtra(KEY_NOTIFY_LINE, type);
        intent.putExtra(KEY_TYPE, notifySetTypeEnum);
        intent.putExtra(KEY_HOUR, hour);
        intent.putExtra(KEY_MINUTE, minute);
        intent.putExtra(KEY_IS_NOTIFY, isNotify);
        // Starting through the fragment sends the result to the fragment's onActivityResult rather
        // than to its activity's.
        fg.startActivityForResult(intent, requestCode);
    }

    /**
     * 创建（仅第一次）并返回提醒方式的选择对话框
     */
    private IOSSelectDialog getTypeDialog() {
        //设置选择按钮
        if (selectDialog == null) {
            // Labels are added in the order ONCE, WORK_TIME, OFF_TIME, WEEKEDND, and the switch
            // below maps the clicked index back in that same order, so the two must change
            // together; CANCEL is not offered.
            selectDialog = new IOSSelectDialog(mContext);
            selectDialog.addData(NotifySetTypeEnum.ONCE.getStr(), NotifySetTypeEnum.WORK_TIME.getStr(), NotifySetTypeEnum.OFF_TIME.getStr(), NotifySetTypeEnum.WEEKEDND.getStr());
            selectDialog.setOnItemClickListenner(new IOSSelectDialog.IOSItemClickListenner() {
                @Override
                public boolean onItemClick(int which, String item) {
                    switch (which) {
                        case 0:
                            notifyType = NotifySetTypeEnum.ONCE;
                            break;
                        case 1:
                            notifyType = NotifySetTypeEnum.WORK_TIME;
                            break;
                        case 2:
                            notifyType = NotifySetTypeEnum.OFF_TIME;
                            break;
                        case 3:
                            notifyType = NotifySetTypeEnum.WEEKEDND;
                            break;
                    }
                    // An index outside 0 to 3 leaves notifyType unchanged, and its label is shown
                    // again.
                    mTvNotify.setText(notifyType.getStr());
                    return true;
                }

                @Override
                public boolean onCancelClick(String item) {
                    return false;
                }
            });
        }
        return selectDialog;
    }


    @Override
    public String getTitleStr() {
        return "设置提醒";
    }

    @OnClick({R.id.tv_save, R.id.tv_notify})
    public void onClick(View view) {
        // These two ids are the ones the binder attaches click listeners to.
        switch (view.getId()) {
            case R.id.tv_notify:
                getTypeDialog().show();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void save() {
        // The switch decides the whole save: checked schedules the alarm and stores the settings,
        // unchecked cancels it and clears the saved keys.
        boolean b = mSwitchNotify.isChecked();
        if (b) {
            //添加闹钟
            saveAndSchedule(b);
        } else {
            //取消闹钟
            cancelAlarm();
        }

        // Runs in both cases, so the caller always gets a result and the screen always closes.
        returnResult(b);
    }

    /**
     * 保存并添加闹钟
     *
     * @param b
     */
    private void saveAndSchedule(boolean b) {
        // When b is false the description stays empty, and that empty string is what gets stored
        // under keyPrefix.
        StringBuilder sb = new StringBuilder();
        if (b) {
            //1.拼接提醒描述
            sb.append("(");
            // e.g. ONCE at 8:05 gives "(只提醒一次 8:5)", since setTime does not pad the digits.
            sb.append(notifyType.getStr());
            sb.append(" ");
            sb.append(timeSetting.getTime());
            sb.append(")");
            if (notifyType == NotifySetTypeEnum.WORK_TIME || notifyType == NotifySetTypeEnum.OFF_TIME) {
                ObsUtils.getDay(mContext);
            }
            //2.取消同一个已存在的闹钟。
            cancelAlarm();
            //3.1 获取receive  3.2 创建闹钟 3.3 保存
            Intent intent = new Intent(mContext, NotifyReceive.class);
            //如果有多个闹钟，必须设置不同的action,否则会只有一个闹钟
            intent.setAction(lineType.toString());
            // Request code 0 and an Intent whose action is the line type give one PendingIntent
            // per line, so saving again replaces that line's alarm and cancelAlarm finds it
            // through an equal Intent.
            PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent, 0);
            GregorianCalendar calendar = new GregorianCalendar();
            // Builds today at the chosen hour and minute with zero seconds and milliseconds.
            calendar.set(GregorianCalendar.HOUR_OF_DAY, timeSetting.getHour());
            calendar.set(GregorianCalendar.MINUTE, timeSetting.getMinute());
            calendar.set(GregorianCalendar.SECOND, 0);
            calendar.set(GregorianCalendar.MILLISECOND, 0);
            // A time not later than now moves to the next day, e.g. at 18:30 a choice of 8:05
            // fires tomorrow at 08:05.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(GregorianCalendar.DAY_OF_MONTH, 1);
            }
            Date d = calendar.getTime();
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // isServiceAlarmOn returns true in every case, so this branch always schedules.
            if (isServiceAlarmOn(mContext)) {
                if (notifyType == NotifySetTypeEnum.ONCE) {
                    //如果是只有一次，使用set
                    Log.i(TAG, "addAlarm: setonce");
                    // ONCE fires a single time at the trigger.
                    am.set(AlarmManager.RTC_WAKEUP, d.getTime(), pi);
                } else {
                    //多次闹钟使用setRepeating
                    Log.i(TAG, "addAlarm: setrepeat");
                    // Every other type repeats every AlarmManager.INTERVAL_DAY from the first
                    // trigger time.
                    am.setRepeating(AlarmManager.RTC_WAKEUP, d.getTime(), AlarmManager.INTERVAL_DAY, pi);
                }
            } else {
                Log.w(TAG, "addAlarm: ", new NullPointerException("service alarm is not on"));
            }
        }
        // These writes come after cancelAlarm stored -1 and CANCEL, so they replace those values
        // with the description (under keyPrefix alone), the hour, the minute and the type name.
        SharedPreUtil.putStringValue(mContext, keyPrefix, sb.toString());
        SharedPreUtil.putIntValue(mContext, keyPrefix + KEY_HOUR, timeSetting.getHour());
        SharedPreUtil.putIntValue(mContext, keyPrefix + KEY_MINUTE, timeSetting.getMinute());
        // The constant name stored here is what valueOf reads back in initData.
        SharedPreUtil.putStringValue(mContext, keyPrefix + KEY_TYPE, notifyType.toString());
        Log.i(TAG, "addAlarm: key=" + keyPrefix + KEY_TYPE + " value=" + notifyType.toString());
    }

    public boolean isServiceAlarmOn(Context context) {
        // The lookup uses FLAG_NO_CREATE, which returns null rather than creating a PendingIntent
        // when none exists; the result is discarded and the method returns true.
        Intent i = new Intent(context, NotifyReceive.class);
        PendingIntent.getService(context, 0, i, PendingIntent.FLAG_NO_CREATE);
        return true;
    }

    /**
     * 取消alarm，并清理保存信息
     */
    private void cancelAlarm() {
        //1.清理保存好的
        SharedPreUtil.putStringValue(mContext, keyPrefix, "");
        // -1 and CANCEL are the values initData reads as no saved reminder.
        SharedPreUtil.putIntValue(mContext, keyPrefix + KEY_HOUR, -1);
        SharedPreUtil.putIntValue(mContext, keyPrefix + KEY_MINUTE, -1);
        SharedPreUtil.putStringValue(mContext, keyPrefix + KEY_TYPE, NotifySetTypeEnum.CANCEL.toString());
        //2.取消当前这个receive匹配的alarm.
        Intent intent = new Intent(mContext, NotifyReceive.class);
        // Same action and request code as in saveAndSchedule, so the Intents match and cancel
        // removes only this line's alarm, leaving the other line's alarm in place.
        intent.setAction(lineType.toString());
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
        Log.i(TAG, "delAlarm: ");
    }

    /**
     * 把提醒描述返回给上一个页面，并关闭当前页面
     *
     * @param b 是否开启了提醒
     */
    private void returnResult(boolean b) {
        // Builds the same description as saveAndSchedule, or an empty string when the reminder is
        // off, and returns it under KEY_STRING with RESULT_OK.
        Intent intent = new Intent();
        StringBuilder sb = new StringBuilder();
        if (b) {
            sb.append("(");
            sb.append(notifyType.getStr());
            sb.append(" ");
            sb.append(timeSetting.getTime());
            sb.append(")");
        }
        intent.putExtra(KEY_STRING, sb.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
