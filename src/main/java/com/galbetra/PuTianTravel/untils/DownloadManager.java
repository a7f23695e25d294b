package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.galbetra.PuTianTravel.db.manager.city.CityMapOfflineManager;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads of the map SDK's offline city maps. A city's state is City.downState: 0 none,
 * 1 downloading, 2 waiting, 3 paused, 4 finished, 5 failed (the SDK's own numbering, its error
 * states folded into 5); sizes are in MB, progress in percent. Observers hear of every state
 * change and progress step; the offline map table (CityMapOfflineManager) follows each change,
 * and "update_offline_manager" is broadcast so the offline map screen reloads it.
 */
public class DownloadManager implements MKOfflineMapListener {

    private static final int STATE_NONE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_WAITING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_FINISHED = 4;
    private static final int STATE_ERROR = 5;

    public interface DownloadObserver {
        void onDownloadStateChanged(City city);

        void onDownloadProgressed(City city);
    }

    public static DownloadManager instance;

    private Context context;
    private MKOfflineMap offlineMap;
    private CityMapOfflineManager table;
    private final List<DownloadObserver> observers = new ArrayList<DownloadObserver>();
    /** The cities started through download, by SDK city id. */
    private final Map<Integer, City> downloads = new LinkedHashMap<Integer, City>();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        table = new CityMapOfflineManager(this.context);
        offlineMap = new MKOfflineMap();
        offlineMap.init(this);
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** Releases the SDK's offline map service; the next getInstance starts a new one. */
    public void recycleInstance() {
        offlineMap.destroy();
        observers.clear();
        downloads.clear();
        instance = null;
    }

    public void registerObserver(DownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public void notifyDownloadStateChanged(City city) {
        for (DownloadObserver observer : new ArrayList<DownloadObserver>(observers)) {
            observer.onDownloadStateChanged(city);
        }
    }

    private void notifyDownloadProgressed(City city) {
        for (DownloadObserver observer : new ArrayList<DownloadObserver>(observers)) {
            observer.onDownloadProgressed(city);
        }
    }

    /** The SDK's id of the city of that name, -1 when it has no offline map. */
    private int getCityId(String name) {
        ArrayList<MKOLSearchRecord> records = offlineMap.searchCity(name);
        return records != null && !records.isEmpty() ? records.get(0).cityID : -1;
    }

    /** The size of the city's offline map in MB, 0 when it has none. */
    public double countCitySize(String name) {
        ArrayList<MKOLSearchRecord> records = offlineMap.searchCity(name);
        return records != null && !records.isEmpty() ? records.get(0).size / 1024.0 / 1024.0 : 0;
    }

    /** Every offline map the SDK holds, downloaded or not finished. */
    public List<City> getAllUpdateInfo() {
        List<City> cities = new ArrayList<City>();
        ArrayList<MKOLUpdateElement> elements = offlineMap.getAllUpdateInfo();
        if (elements != null) {
            for (MKOLUpdateElement element : elements) {
                City city = new City();
                city.name = element.cityName;
                apply(element, city);
                cities.add(city);
            }
        }
        return cities;
    }

    /** Fills in the city's download state, sizes and progress from the SDK. */
    public void getSingleUpdateInfo(City city) {
        int id = getCityId(city.name);
        MKOLUpdateElement element = id == -1 ? null : offlineMap.getUpdateInfo(id);
        if (element != null) {
            apply(element, city);
        }
    }

    private static void apply(MKOLUpdateElement element, City city) {
        city.totalSize = element.serversize / 1024.0 / 1024.0;
        city.downSize = element.size / 1024.0 / 1024.0;
        city.progress = element.ratio;
        city.downState = element.status > STATE_ERROR ? STATE_ERROR : element.status;
        city.update = element.update;
    }

    /** Whether the city's offline map is downloaded. */
    public boolean isExitOfflineMap(City city) {
        int id = getCityId(city.name);
        MKOLUpdateElement element = id == -1 ? null : offlineMap.getUpdateInfo(id);
        return element != null && element.status == STATE_FINISHED;
    }

    /** Starts (or resumes) the download of the city's map; it waits while another one runs. */
    public void download(City city) {
        int id = getCityId(city.name);
        if (id == -1 || !offlineMap.start(id)) {
            city.downState = STATE_ERROR;
        } else {
            downloads.put(id, city);
            city.downState = STATE_WAITING;
        }
        changed(city);
    }

    public void pauseDownLoad(City city) {
        int id = getCityId(city.name);
        if (id != -1 && offlineMap.pause(id)) {
            city.downState = STATE_PAUSED;
            changed(city);
        }
    }

    /** Stops a waiting download and drops what was downloaded. */
    public void cancelDownload(City city) {
        int id = getCityId(city.name);
        if (id != -1) {
            offlineMap.remove(id);
            downloads.remove(id);
        }
        city.downState = STATE_NONE;
        city.progress = 0;
        city.downSize = 0;
        changed(city);
    }

    /** Deletes the city's offline map. */
    public void clearDownLoad(String name) {
        int id = getCityId(name);
        if (id != -1) {
            offlineMap.remove(id);
            downloads.remove(id);
        }
    }

    /** Forgets the downloads started here (their progress is no longer reported). */
    public void clearDownList() {
        downloads.clear();
    }

    /** Records the city's new state in the offline map table and tells the observers. */
    private void changed(City city) {
        table.delCity(city.name);
        if (city.downState != STATE_NONE) {
            table.insert(city);
        }
        notifyDownloadStateChanged(city);
        context.sendBroadcast(new Intent("update_offline_manager"));
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        if (type != MKOfflineMap.TYPE_DOWNLOAD_UPDATE) {
            return;
        }
        City city = downloads.get(state);
        MKOLUpdateElement element = offlineMap.getUpdateInfo(state);
        if (city == null || element == null) {
            return;
        }
        int oldState = city.downState;
        apply(element, city);
        if (city.downState != oldState) {
            changed(city);
        } else {
            notifyDownloadProgressed(city);
        }
    }
}
