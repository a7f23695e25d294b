/*
 * Static entry points turn the saved reminder settings into a ring, a vibration or both. One
 * shared SoundUtil, created by getSoundUtil and prepared by init, plays the sound, and a lazily
 * fetched Vibrator handles vibration. notify reads the cached BusEstopSetting, which
 * getBusEstopSettings reloads after resetSetting. stop silences both outputs. init must run before
 * notify for the ring to sound, because a SoundUtil created on demand has no pool and skips
 * playback.
 */
package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.model.BusEstopSetting;

/**
 * 播放声音提醒管理类
 */

public class SoundUtils {
    private static final String tag = SoundUtils.class.getSimpleName();


    public static final int SOUND_ID_DINGDONG = 1;
    public static final int SOUND_ID_DOWN = 2;
    private static boolean settingsStale = false;
    private static BusEstopSetting estopSettings;
    private static Vibrator vibrator;
    private static boolean soundPlaying = false;

    /**
     * 获取快报的所有设置的提醒选项
     *
     * @param context
     * @return 快报选项BusEstopSetting对象
     */
    public static BusEstopSetting getBusEstopSettings(Context context) {
        // Settings are read lazily from com.galbetra.androidapi.util.SharedPreUtil, not this
        // package's class. They stay cached until resetSetting marks them stale.
        if (estopSettings == null) {
            estopSettings = new BusEstopSetting();
            settingsStale = true;
        }
        if (settingsStale) {
            // Each missing key reads as 0.
            int refresh_pos = com.galbetra.androidapi.util.SharedPreUtil.getIntValue(context, "sp_refresh_pos", 0);
            int reminder_pos = com.galbetra.androidapi.util.SharedPreUtil.getIntValue(context, "sp_notice_pos", 0);
            int arrive_pos = com.galbetra.androidapi.util.SharedPreUtil.getIntValue(context, "sp_arrive_pos", 0);
            estopSettings.setRefreshInterval(refresh_pos);
            estopSettings.setRemindType(reminder_pos);
            estopSettings.setRemindArriveNum(arrive_pos);
            settingsStale = false;
        }
        return estopSettings;
    }


    public static void resetSetting() {
        settingsStale = true;
    }

    /**
     * Creates the single shared instance lazily; the constructor reduces the first caller's
     * context to its application context.
     */
    public static SoundUtil getSoundUtil(Context context) {
        if (soundUtil == null) {
            soundUtil = new SoundUtil(context);
        }
        return soundUtil;
    }

    public static SoundUtil soundUtil;

    /***
     *  初始化
     */
    public static void init(Context context) {

        soundUtil = getSoundUtil(context.getApplicationContext());

        soundUtil.initSounds();//初始化声音池
        // initSounds has already mapped SOUND_ID_DINGDONG, so this load finds the id present and
        // does nothing.
        soundUtil.loadSfx(R.raw.aa, SOUND_ID_DINGDONG);
    }

    public static void desSound() {
        if (soundUtil != null)
            soundUtil.onDestroy();
    }

    public static void notify(Context context) {
        BusEstopSetting setting = getBusEstopSettings(context);
        SoundUtil soundUtil = getSoundUtil(context);
        Log.i(tag, "notify: " + new Gson().toJson(setting));

        // remindType selects the outputs: the ring type plays sound, the vibration type vibrates,
        // and the combined type passes both checks.
        if (setting.remindType == BusEstopSetting.REMIND_TYPE_RING
                || setting.remindType == BusEstopSetting.REMIND_TYPE_VibrationAndRing) {
            if (soundUtil != null) {
                Log.i(tag, "notify: soundkaishi");
                soundPlaying = true;
                // If init never ran, this SoundUtil has no pool, and playSoundMedia only logs a
                // warning.
                soundUtil.playSoundMedia(SOUND_ID_DINGDONG, -1);
            }
        }
        if (setting.remindType == BusEstopSetting.REMIND_TYPE_Vibration
                || setting.remindType == BusEstopSetting.REMIND_TYPE_VibrationAndRing) {
            Log.i(tag, "notify: vibrator");
            if (vibrator == null) {
                // The Vibrator comes from the first context that needs it and is kept so that stop
                // can cancel it.
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // A single 4500 ms pulse that does not repeat; stop can cut it short.
            vibrator.vibrate(4500);
        }
    }

    public static void stop(Context context) {
        soundPlaying = false;
        if (soundUtil != null) {
            soundUtil.stop();
        }
        // Sound and vibration are stopped separately, and each step is skipped when its object was
        // never created.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
