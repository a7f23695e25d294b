/*
 * Plays an alarm sound through an Android SoundPool. initSounds must run first: it builds the pool
 * and the map from app sound ids to loaded sample ids, and registers a load listener that sets
 * soundPoolReady and initialized. play keeps a request made before loading ends and replays it
 * from that listener; otherwise it stops the current streams and starts the sample after a 500 ms
 * RxJava timer. playSoundMedia either plays at once at the current fraction of music volume, or
 * resumes a paused stream. stop halts both remembered streams, and onDestroy unloads every sample
 * and releases the pool.
 */
package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class SoundUtil {
    private static final String tag = SoundUtil.class.getSimpleName();
    /**
     * Stream started by playSoundMedia; stop and resume act on it.
     */
    private int streamId;
    private Context context;
    private SoundPool soundPool;

    private HashMap<Integer, Integer> soundIds;
    private Boolean initialized = false;
    /**
     * Music volume index read once in initSounds; play passes it as both channel volumes.
     */
    private int streamVolume;
    private boolean soundPoolReady = false;//soundpool 资源加载完成后才能播放
    private boolean pendingPlay = false;//是否有未完成的playBack
    /**
     * Holds only the latest deferred request, because a later play call before loading ends
     * overwrites it.
     */
    private int pendingSoundId;
    private int pendingLoop;
    /**
     * Stream started by play's timer; it stays -1 until that first play.
     */
    private int playStreamId = -1;
    private Boolean paused = false;

    public SoundUtil(Context context) {
        this.context = context.getApplicationContext();
    }


    public void initSounds() {
        Log.d(tag, "initSounds: init");

        // At most 4 streams can sound at once, all on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<>();
        AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        streamVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);


        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool,
                                       int sampleId, int status) {
                soundPoolReady = true;
                initialized = true;
                // A deferred request is replayed here, with the stored id and loop, as soon as a
                // sample finishes loading.
                if (pendingPlay) {
                    play(pendingSoundId, pendingLoop);
                }
            }
        });

        // load all the sound effect sounds into soundpool
        loadSfx(R.raw.aa,
                SoundUtils.SOUND_ID_DINGDONG);
    }


    public void loadSfx(int raw, int id) {
        // A sample is loaded only for an id not yet mapped, so a repeat call for the same id does
        // nothing; soundIds is null until initSounds runs.
        if (soundIds.get(id) == null) {
            soundIds.put(id, soundPool.load(context, raw, 0));
        }
    }

    public synchronized void play(final int soundId, final int loop) {

        Log.i(tag, "play: ");
        if (!soundPoolReady) {
            Log.w(tag, "play: ", new IllegalStateException("soundpool is not ready"));
            pendingPlay = true;
            pendingSoundId = soundId;
            pendingLoop = loop;
            return;
        }

        pendingPlay = false;
        // Both remembered streams are stopped before the delayed start, so the previous alarm does
        // not keep sounding under the new one.
        stop();
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object o) {
                playSound((Long) o);
            }

            public void playSound(Long o) {
                // soundId must already be mapped by loadSfx, because the Integer looked up here is
                // unboxed; the returned stream id is kept for stop.
                playStreamId = soundPool.play(soundIds.get(soundId), streamVolume, streamVolume, 1, loop, 1);
            }
        });

    }

    /***
     * 播放声音提醒
     * @param sound 播放的声音
     * @param loop -1：不停止循环，数字多少就会循环一次
     */
    public void playSoundMedia(int sound, int loop) {

        if (soundPool == null) {
            Log.w(tag, "playSoundMedia: soudpool is null " + this.getClass().getSimpleName());
            return;
        }
        if (!paused) {

            AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The volume is a fraction of the maximum: index 6 of 15 gives 0.4 on both channels.
            final float volume = streamVolumeCurrent / streamVolumeMax;
            if (initialized) {
                Integer soundId = soundIds.get(sound);
                // An id never loaded, or mapped to 0 or less, gets R.raw.aa loaded now and stored
                // under that id.
                if (soundId == null || soundId <= 0) {
                    soundId = soundPool.load(context, R.raw.aa, 0);
                    soundIds.put(sound, soundId);
                }
                Log.e(tag, "playSoundMedia: 开始播放" + soundId);
                if (soundPoolReady) {
                    // Priority 5 ranks above play's priority 1 when the pool has to choose which
                    // stream to drop.
                    streamId = soundPool.play(soundId, volume, volume, 5, loop, 1);

                } else {
                    // Unlike play, a request made before the pool is ready is not kept for later.
                    Log.w(tag, "playSoundMedia: ", new IllegalStateException("raw is not ready"));
                }

                String currentStreamId = "playSound currentStreamId:" + String.valueOf(streamId);
                System.out.println(currentStreamId);
            } else {
                Log.e(tag, "playSoundMedia: 没完成是什么鬼");
            }
        } else {
            // When paused is set, the call resumes the last playSoundMedia stream instead of
            // starting a new one.
            paused = false;
            Log.e(tag, "playSoundMedia: 恢复播放");
            soundPool.resume(streamId);

        }

    }


    public void onDestroy() {
        //释放声音池
        Log.e(tag, "onDestroy: destory sound");
        if (soundPool != null) {
            for (Integer sampleId : soundIds.values()) {
                soundPool.unload(sampleId);
            }
            soundPool.release();
            // A null pool makes later playSoundMedia and stop calls return without touching the
            // released pool.
            soundPool = null;
        }
    }

    public void stop() {
        if (soundPool != null) {
            paused = false;
            soundPool.stop(streamId);
            soundPool.stop(playStreamId);
            Log.e("停止播放","是滴");
        }

    }
}
