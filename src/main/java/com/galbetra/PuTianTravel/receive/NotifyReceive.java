/*
 * Turns an alarm into a reminder notification. The action picks the group, and that group's saved
 * repeat type is checked against today. A one-time setting is cleared once it fires. The lines
 * collected under the group are then named in a notification that opens CollectAty. Working days
 * come from the "WORK_DAY" cache, a JSON list of WorkingDayRepo dates.
 */
package com.galbetra.PuTianTravel.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectAty;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify.NotifyLineTypeEnum;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify.NotifySetAty;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify.NotifySetTypeEnum;
import com.galbetra.PuTianTravel.Enum.CollectTypeEnum;
import com.galbetra.PuTianTravel.Repo.model.WorkingDayRepo;
import com.galbetra.PuTianTravel.untils.NotifyUtils;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.app.bus.model.bus.Line;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The commute alarm set in NotifySetAty. The action names the line group (HOME_LINE or
 * WORK_LINE); the repeat type saved for that group decides whether today gets a notification,
 * which lists the lines collected in that group.
 */
public class NotifyReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotifyLineTypeEnum lineType;
        try {
            // An action that is null or names no NotifyLineTypeEnum constant throws here, and the
            // broadcast is then ignored.
            lineType = NotifyLineTypeEnum.valueOf(intent.getAction());
        } catch (Exception e) {
            return;
        }
        String keyPrefix;
        CollectTypeEnum collectType;
        String title;
        if (lineType == NotifyLineTypeEnum.HOME_LINE) {
            keyPrefix = NotifySetAty.KEY_HOME_STRING;
            collectType = CollectTypeEnum.HOME_COLLECT;
            title = "回家提醒";
        } else if (lineType == NotifyLineTypeEnum.WORK_LINE) {
            keyPrefix = NotifySetAty.KEY_WORK_STRING;
            collectType = CollectTypeEnum.WORK_COLLECT;
            title = "上班提醒";
        } else {
            return;
        }

        // No saved type means this reminder was never set, so nothing is shown.
        String typeName = SharedPreUtil.getStringValue(context, keyPrefix + NotifySetAty.KEY_TYPE, "");
        if (TextUtils.isEmpty(typeName)) {
            return;
        }
        NotifySetTypeEnum type = NotifySetTypeEnum.valueOf(typeName);
        if (!isNotifyDay(context, type)) {
            return;
        }
        // This runs only after today's check has passed, so the notification still shows.
        // Afterwards the stored type reads CANCEL, which falls to the default case in isNotifyDay
        // and returns false.
        if (type == NotifySetTypeEnum.ONCE) {
            // A one-time alarm is spent: clear its setting as NotifySetAty's cancel does.
            SharedPreUtil.putStringValue(context, keyPrefix, "");
            SharedPreUtil.putIntValue(context, keyPrefix + NotifySetAty.KEY_HOUR, -1);
            SharedPreUtil.putIntValue(context, keyPrefix + NotifySetAty.KEY_MINUTE, -1);
            SharedPreUtil.putStringValue(context, keyPrefix + NotifySetAty.KEY_TYPE, NotifySetTypeEnum.CANCEL.toString());
        }

        StringBuilder content = new StringBuilder();
        // toBlocking waits on the receiver's thread for the collected lines. A line belongs to the
        // group when its next_time holds the collect type's name.
        List<Line> lines = ObsBaseUtil.getCollectedLine(context).toBlocking().first();
        for (Line line : lines) {
            if (collectType.toString().equals(line.next_time)) {
                if (content.length() > 0) {
                    content.append("、");
                }
                content.append(line.name);
            }
        }
        // With no line in the group, the text only invites a look at the collection. Otherwise the
        // group's line names, joined by 、, follow the real-time prefix; two lines A and B give
        // prefix + A、B.
        if (content.length() == 0) {
            content.append("查看收藏的线路");
        } else {
            content.insert(0, "查看实时公交：");
        }
        Intent open = new Intent(context, CollectAty.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is the ordinal plus one, so each group has its own id and the home and work
        // reminders do not replace each other.
        NotifyUtils.Notify(context, title, content.toString(), lineType.ordinal() + 1, open);
    }

    /**
     * ONCE fires on its day; WEEKEDND on Saturday and Sunday; WORK_TIME on the statutory working
     * days the app cached (Monday to Friday where the cache does not reach), OFF_TIME on the other
     * days.
     */
    private boolean isNotifyDay(Context context, NotifySetTypeEnum type) {
        Calendar calendar = Calendar.getInstance();
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        boolean weekend = weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
        switch (type) {
            case ONCE:
                return true;
            case WEEKEDND:
                return weekend;
            case WORK_TIME:
                return isWorkDay(context, calendar, weekend);
            case OFF_TIME:
                return !isWorkDay(context, calendar, weekend);
            default:
                return false;
        }
    }

    /**
     * Dates are yyyyMMdd strings, so string order is date order. If today is listed, it is a
     * workday. If today is not listed but some later date is, the cache covers today, so it is a
     * day off even from Monday to Friday. If no listed date lies after today, the weekday rule
     * decides. For example, a Tuesday missing from the list while later dates exist gives false.
     */
    private boolean isWorkDay(Context context, Calendar calendar, boolean weekend) {
        String json = SharedPreUtil.getStringValue(context, "WORK_DAY", "");
        if (TextUtils.isEmpty(json)) {
            return !weekend;
        }
        List<WorkingDayRepo> days = new Gson().fromJson(json, new TypeToken<List<WorkingDayRepo>>() {
        }.getType());
        // A fixed locale keeps the formatted date in the same digits as the cached strings,
        // whatever the device language.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime());
        boolean covered = false;
        for (WorkingDayRepo day : days) {
            if (today.equals(day.getDate())) {
                return true;
            }
            if (day.getDate().compareTo(today) > 0) {
                covered = true;
            }
        }
        // Past the end of the cached list the weekday decides.
        return !covered && !weekend;
    }
}
