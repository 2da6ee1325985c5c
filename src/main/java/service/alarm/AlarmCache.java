/*
 * Keeps one process-wide alarm map that is loaded from ProgramAlarmStore on first access and
 * reused after that. Callers can drop single entries from it, and can start SavePGAlarmsService
 * through the application context held by AppContextHolder.
 */
package service.alarm;

import android.content.Intent;

import com.zennetor.android.library.services.SavePGAlarmsService;

import java.util.concurrent.ConcurrentHashMap;

import app.request.retry.ProgramAlarmStore;
import app.context.AppContextHolder;

public abstract class AlarmCache extends AppContextHolder {
    // alarm cache
    private static ConcurrentHashMap cache;

    /**
     * The store is read only while the field is still null, so every later call returns the same
     * map instance.
     */
    public static ConcurrentHashMap getCache() {
        if (cache == null) {
            cache = new ProgramAlarmStore().loadAlarms();
        }
        return cache;
    }

    /**
     * This does nothing if getCache has not been called yet. Once the map is loaded, a null key
     * makes ConcurrentHashMap throw NullPointerException.
     */
    public static void removeFromCache(String key) {
        if ((AlarmCache.cache != null) && AlarmCache.cache.containsKey(key)) {
            AlarmCache.cache.remove(key);
        }
    }

    public static void startSavePgAlarms() {
        // start the service that saves the alarms
        Intent savePgAlarmsIntent = new Intent(getAppContext(), SavePGAlarmsService.class);
        getAppContext().startService(savePgAlarmsIntent);
    }
}
