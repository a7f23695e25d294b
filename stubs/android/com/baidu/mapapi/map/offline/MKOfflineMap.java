/*
 * Stand-in for the Baidu map SDK's MKOfflineMap (not served by any registry): offline city maps
 * kept in memory by each instance, nothing is stored or fetched. searchCity knows three cities of
 * Fujian (莆田 195, 厦门 194, 福州 300, matched by name with or without "市"). One download runs
 * at a time, later ones wait; each step of the running one, posted to the main looper, adds
 * STEP_PERCENT to its ratio and reports TYPE_DOWNLOAD_UPDATE with the city id to the listener;
 * at 100 it is finished and the next waiting one runs. pause suspends, start resumes, remove
 * forgets a city's map.
 */
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {

    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    /** Percent a download advances at each step. */
    static final int STEP_PERCENT = 10;

    private static final class KnownCity {
        final int id;
        final String name;
        /** Size of the offline map in bytes. */
        final int size;

        KnownCity(int id, String name, int size) {
            this.id = id;
            this.name = name;
            this.size = size;
        }
    }

    private static final KnownCity[] CITIES = {
        new KnownCity(195, "莆田市", 8650752),
        new KnownCity(194, "厦门市", 14155776),
        new KnownCity(300, "福州市", 19398656),
    };

    private MKOfflineMapListener listener;
    /** The cities started and not removed, in the order they were first started. */
    private final Map<Integer, MKOLUpdateElement> elements =
            new LinkedHashMap<Integer, MKOLUpdateElement>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };
    private boolean destroyed;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        destroyed = false;
        return true;
    }

    /** The cities whose name matches, or null when none does. */
    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        String wanted = bareName(name);
        if (wanted.isEmpty()) {
            return null;
        }
        ArrayList<MKOLSearchRecord> records = new ArrayList<MKOLSearchRecord>();
        for (KnownCity city : CITIES) {
            if (bareName(city.name).equals(wanted)) {
                MKOLSearchRecord record = new MKOLSearchRecord();
                record.cityID = city.id;
                record.size = city.size;
                records.add(record);
            }
        }
        return records.isEmpty() ? null : records;
    }

    /**
     * Starts or resumes the city's download (it waits while another one runs); false for a city
     * without offline map. A finished city stays finished and is reported once more.
     */
    public boolean start(int cityId) {
        if (destroyed) {
            return false;
        }
        KnownCity city = find(cityId);
        if (city == null) {
            return false;
        }
        MKOLUpdateElement element = elements.get(cityId);
        if (element == null) {
            element = new MKOLUpdateElement();
            element.cityID = city.id;
            element.cityName = city.name;
            element.serversize = city.size;
            elements.put(cityId, element);
        }
        if (element.status == MKOLUpdateElement.FINISHED) {
            report(cityId);
        } else if (element.status != MKOLUpdateElement.DOWNLOADING) {
            element.status = MKOLUpdateElement.WAITING;
            runNext();
        }
        return true;
    }

    /** Suspends the city's running or waiting download; false when there is none. */
    public boolean pause(int cityId) {
        MKOLUpdateElement element = elements.get(cityId);
        if (destroyed || element == null || (element.status != MKOLUpdateElement.DOWNLOADING
                && element.status != MKOLUpdateElement.WAITING)) {
            return false;
        }
        boolean wasRunning = element.status == MKOLUpdateElement.DOWNLOADING;
        element.status = MKOLUpdateElement.SUSPENDED;
        if (wasRunning) {
            handler.removeCallbacks(step);
            runNext();
        }
        return true;
    }

    /** Forgets the city's map, downloaded or not; false when there is none. */
    public boolean remove(int cityId) {
        MKOLUpdateElement element = elements.remove(cityId);
        if (element == null) {
            return false;
        }
        if (element.status == MKOLUpdateElement.DOWNLOADING) {
            handler.removeCallbacks(step);
            runNext();
        }
        return true;
    }

    /** The state of the city's map, or null when it was never started (or was removed). */
    public MKOLUpdateElement getUpdateInfo(int cityId) {
        MKOLUpdateElement element = elements.get(cityId);
        return element == null ? null : element.copy();
    }

    /** The state of every city started and not removed, or null when there is none. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        if (elements.isEmpty()) {
            return null;
        }
        ArrayList<MKOLUpdateElement> all = new ArrayList<MKOLUpdateElement>();
        for (MKOLUpdateElement element : elements.values()) {
            all.add(element.copy());
        }
        return all;
    }

    /** Stops every download and reports nothing more. */
    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Lets the first waiting download run when none is running. */
    private void runNext() {
        MKOLUpdateElement waiting = null;
        for (MKOLUpdateElement element : elements.values()) {
            if (element.status == MKOLUpdateElement.DOWNLOADING) {
                return;
            }
            if (waiting == null && element.status == MKOLUpdateElement.WAITING) {
                waiting = element;
            }
        }
        if (waiting != null) {
            waiting.status = MKOLUpdateElement.DOWNLOADING;
            handler.post(step);
        }
    }

    /** One step of the running download. */
    private void advance() {
        MKOLUpdateElement running = null;
        for (MKOLUpdateElement element : elements.values()) {
            if (element.status == MKOLUpdateElement.DOWNLOADING) {
                running = element;
                break;
            }
        }
        if (destroyed || running == null) {
            return;
        }
        running.ratio = Math.min(100, running.ratio + STEP_PERCENT);
        running.size = (int) ((long) running.serversize * running.ratio / 100);
        if (running.ratio == 100) {
            running.status = MKOLUpdateElement.FINISHED;
            runNext();
        } else {
            handler.post(step);
        }
        notifyListener(running.cityID);
    }

    private void report(final int cityId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    notifyListener(cityId);
                }
            }
        });
    }

    private void notifyListener(int cityId) {
        if (listener != null) {
            listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
        }
    }

    private static KnownCity find(int cityId) {
        for (KnownCity city : CITIES) {
            if (city.id == cityId) {
                return city;
            }
        }
        return null;
    }

    /** The name without surrounding blanks and a trailing "市". */
    private static String bareName(String name) {
        if (name == null) {
            return "";
        }
        String bare = name.trim();
        return bare.endsWith("市") ? bare.substring(0, bare.length() - 1) : bare;
    }
}
