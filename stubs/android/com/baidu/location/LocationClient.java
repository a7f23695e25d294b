/*
 * Stand-in for the Baidu location SDK's LocationClient (not served by any registry): a simulated
 * location device. start() and requestLocation() each ask for a fix, delivered later on the
 * main looper to every registered listener (requests made while a fix is still pending share
 * it). While the client stays started it goes on as the device does with the options set: with
 * openGps and locationNotify, a GPS fix (TypeGpsLocation) about once a second; else with a scan
 * span of 1000 ms or more, a network fix every span; otherwise nothing more until the next
 * start() / requestLocation(). stop() ends them. Each fix reads the system property
 * "stub.location" ("lat,lng", default "25.4599622,119.014230") when it is made, so a device that
 * moves is seen; the position is returned unchanged whatever the coordinate type, and a value
 * that is not "lat,lng" yields a failed fix (locType 167, coordinates Double.MIN_VALUE).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.mapapi.search.core.StubPlaces;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    static final String POSITION_PROPERTY = "stub.location";
    static final String DEFAULT_POSITION = "25.4599622,119.014230";
    /** Location type of a failed fix (the SDK's server-error code). */
    static final int TYPE_SERVER_ERROR = 167;
    /** Accuracy radius, in metres, reported for a network fix. */
    static final float NETWORK_RADIUS = 40.0f;
    /** Accuracy radius, in metres, reported for a GPS fix. */
    static final float GPS_RADIUS = 10.0f;
    /** How often, in milliseconds, the SDK hands on a GPS fix while GPS is valid. */
    static final int GPS_SPAN = 1000;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private Handler mainHandler;
    private boolean started;
    private boolean fixPending;
    private long nextFixAt;
    private final Runnable deliverFix = new Runnable() {
        @Override
        public void run() {
            fixPending = false;
            if (!started) {
                return;
            }
            BDLocation fix = makeFix();
            // A listener may stop the client or register others; this fix still goes to every
            // listener registered when it was made.
            List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
            for (BDLocationListener listener : targets) {
                listener.onReceiveLocation(fix);
            }
            int span = span();
            if (started && span > 0) {
                scheduleFix(span);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Starts the client and asks for a fix; does nothing while already started. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        scheduleFix(0);
    }

    /** Stops the client; a fix not yet delivered is dropped, and no more come. */
    public void stop() {
        started = false;
        fixPending = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(deliverFix);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix. Returns 0, or 1 when the client is not started (no fix then). */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        scheduleFix(0);
        return 0;
    }

    /** Whether the options ask for GPS results whenever GPS is valid, as the SDK then gives. */
    private boolean gpsNotifies() {
        return option.openGps && option.locationNotify;
    }

    /** Milliseconds between the fixes a started client goes on giving, or 0 for none. */
    private int span() {
        if (gpsNotifies()) {
            return GPS_SPAN;
        }
        return option.scanSpan >= 1000 ? option.scanSpan : 0;
    }

    /** The one next fix, after delay ms; a fix already due sooner stays and answers this too. */
    private void scheduleFix(long delay) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        long due = SystemClock.uptimeMillis() + delay;
        if (fixPending && nextFixAt <= due) {
            return;
        }
        mainHandler.removeCallbacks(deliverFix);
        fixPending = true;
        nextFixAt = due;
        mainHandler.postAtTime(deliverFix, due);
    }

    private BDLocation makeFix() {
        BDLocation fix = new BDLocation();
        fix.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        double[] position = parsePosition(System.getProperty(POSITION_PROPERTY, DEFAULT_POSITION));
        if (position == null) {
            fix.setLocType(TYPE_SERVER_ERROR);
            return fix;
        }
        boolean gps = gpsNotifies();
        fix.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        fix.setLatitude(position[0]);
        fix.setLongitude(position[1]);
        fix.setRadius(gps ? GPS_RADIUS : NETWORK_RADIUS);
        if (option.isNeedAddress) {
            // {district, street, address} of the nearest known place, or null outside the city.
            String[] parts = StubPlaces.addressAt(position[0], position[1]);
            if (parts != null) {
                fix.setAddr(new Address(StubPlaces.CITY, StubPlaces.CITY_CODE,
                        parts[0], parts[1], parts[2]));
            }
        }
        return fix;
    }

    private static double[] parsePosition(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
                return null;
            }
            return new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
