/*
 * Keeps program alarms in a JSON file in the app data directory, under a "Shows" array. Both
 * loading and saving drop programs whose start time has passed or cannot be parsed. Alarms are
 * keyed by their start time string.
 */
package app.request.retry;

import com.zennetor.android.library.models.programguide.TVProgram;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import core.StorageManager;
import app.tracking2.ServerCalendar;

public class ProgramAlarmStore {
    private final String fileName = "pgalarms.bin";

    /**
     * Start times are parsed without an explicit time zone and compared with the current time
     * through ServerCalendar. An unparseable time is logged and counts as not upcoming.
     */
    private boolean isUpcoming(TVProgram program) {
        try {
            Date programDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(program.getStartTime());
            Calendar now = Calendar.getInstance();
            return now.before(ServerCalendar.getCalendarAt(programDate.getTime()));
        } catch (ParseException e) {
            Logger.logException("PGAlarmsParser", e);
            return false;
        }
    }

    public ConcurrentHashMap loadAlarms() {
        ConcurrentHashMap<String, TVProgram> alarms = new ConcurrentHashMap<String, TVProgram>();

        File file = new File(StorageManager.getInstance().getDataDirectory(), fileName);
        if (file.exists()) {
            int size = (int) file.length();
            char[] chars = new char[size];
            FileReader in;
            try {
                in = new FileReader(file);
                // A read failure is only logged. Parsing then works on whatever the buffer holds,
                // and a JSON error there is logged too.
                in.read(chars);
                in.close();
            } catch (IOException e) {
                Logger.logException("PGAlarmsParser", e);
            }

            // An empty file yields an empty map without parsing.
            if (size == 0)
                return alarms;

            try {
                JSONObject fileJSON = new JSONObject(new String(chars));
                // A missing or null "Shows" entry leaves the map empty.
                if (!fileJSON.isNull("Shows")) {
                    JSONArray shows = fileJSON.getJSONArray("Shows");
                    for (int i = 0; i < shows.length(); i++) {
                        TVProgram program = TVProgram.parseJSON(shows.getJSONObject(i));
                        // Two programs with the same start time share a key, so the later one in
                        // the array wins.
                        if (isUpcoming(program))
                            alarms.put(program.getStartTime(), program);
                    }
                }
            } catch (JSONException e) {
                Logger.logException("PGAlarmsParser", e);
            }
        }
        return alarms;
    }

    /**
     * Rewrites the whole file from the map's current values and keeps only upcoming programs.
     * Failures are logged, not thrown.
     */
    public void saveAlarms(ConcurrentHashMap alarms) {
        JSONObject store = new JSONObject();
        JSONArray programs = new JSONArray();
        TVProgram[] values = (TVProgram[]) alarms.values().toArray(new TVProgram[]{});
        for (TVProgram program : values) {
            if (isUpcoming(program))
                programs.put(program.toJSON());
        }

        try {
            store.put("Shows", programs);
        } catch (JSONException e) {
            Logger.logException("PGAlarmsParser", e);
        }

        FileWriter out;
        try {
            // Passing false opens the file for overwrite, so earlier contents are replaced.
            out = new FileWriter(new File(StorageManager.getInstance().getDataDirectory(), fileName), false);
            out.write(store.toString());
            out.flush();
            out.close();
        } catch (IOException e) {
            Logger.logException("PGAlarmsParser", e);
        }
    }
}
