/*
 * Stores push campaigns in SQLite across two tables: one row per push in push_campaigns and one
 * row per attribute key in push_campaign_attributes, linked through push_id_ref. Saving a campaign
 * and saving its attributes are separate calls, and attributes are keyed by the push id passed in.
 * Reading rebuilds each MCPushCampaign through its Builder and runs an extra query per row for its
 * attributes. The database handle comes from MessageCenterBaseDao.
 */
package com.localytics.pushmessagecenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MessageCenterDao extends MessageCenterBaseDao {

    // =================================================================================================
    /*
            Constructors
     */
    // =================================================================================================

    public MessageCenterDao(Context context) {
        super(context);
    }

    // =================================================================================================
    /*
            Package Methods
     */
    // =================================================================================================

    public long _savePushCampaign(MCPushCampaign pushCampaign) {
        // Attributes are not written here; _savePushCampaignAttributes stores them separately.
        ContentValues values = new ContentValues();
        values.put(PushCampaignV3Columns.TITLE, pushCampaign.getTitle());
        values.put(PushCampaignV3Columns.SUMMARY, pushCampaign.getSummary());
        values.put(PushCampaignV3Columns.CAMPAIGN_ID, pushCampaign.getCampaignId());
        values.put(PushCampaignV3Columns.DEEPLINK_URL, pushCampaign.getDeeplinkUrl());
        values.put(PushCampaignV3Columns.READ, pushCampaign.isRead() ? 1 : 0);
        values.put(PushCampaignV3Columns.RECEIVED_DATE, pushCampaign.getReceivedDate());
        values.put(PushCampaignV3Columns.SCHEMA_VERSION, pushCampaign.getSchemaVersion());
        values.put(PushCampaignV3Columns.AB_TEST, pushCampaign.getAbTest());

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, instead of
        // throwing.
        return database.insert(PushCampaignV3Columns.TABLE_NAME, null, values);
    }

    public List<MCPushCampaign> _getPushCampaigns() {
        Cursor cursor = null;
        List<MCPushCampaign> campaigns = new ArrayList<>();
        try {
            // The query has no ORDER BY, so row order is unspecified; display order comes from the
            // adapter's date sort.
            cursor = database.rawQuery("SELECT * FROM " + PushCampaignV3Columns.TABLE_NAME, null);

            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if a column is missing, so a schema mismatch fails
                // the whole read; the finally block still closes the cursor.
                long pushId = cursor.getLong(cursor.getColumnIndexOrThrow(PushCampaignV3Columns.PUSH_ID));
                MCPushCampaign.Builder builder = new MCPushCampaign.Builder()
                        .setPushId(pushId)
                        .setCampaignId(cursor.getLong(cursor.getColumnIndexOrThrow(PushCampaignV3Columns.CAMPAIGN_ID)))
                        .setTitle(cursor.getString(cursor.getColumnIndexOrThrow(PushCampaignV3Columns.TITLE)))
                        .setSummary(cursor.getString(cursor.getColumnIndexOrThrow(PushCampaignV3Columns.SUMMARY)))
                        .setDeeplinkUrl(cursor.getString(cursor.getColumnIndexOrThrow(PushCampaignV3Columns.DEEPLINK_URL)))
                        .setRead(cursor.getInt(cursor.getColumnIndexOrThrow(PushCampaignV3Columns.READ)) > 0)
                        .setReceivedDate(cursor.getLong(cursor.getColumnIndexOrThrow(PushCampaignV3Columns.RECEIVED_DATE)))
                        .setAbTest(cursor.getString(cursor.getColumnIndexOrThrow(PushCampaignV3Columns.AB_TEST)))
                        .setSchemaVersion(cursor.getInt(cursor.getColumnIndexOrThrow(PushCampaignV3Columns.SCHEMA_VERSION)))
                        .setAttributes(_getPushCampaignAttributes(pushId));
                campaigns.add(builder.build());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return campaigns;
    }

    public boolean _setPushCampaignRead(long pushId, boolean isRead) {
        ContentValues values = new ContentValues(1);
        // The boolean is stored as 1 or 0, which the read path turns back into a boolean with a
        // greater-than-zero test.
        values.put(PushCampaignV3Columns.READ, isRead);

        int rowsAffected = database.update(PushCampaignV3Columns.TABLE_NAME, values, String.format("%s = ?", PushCampaignV3Columns.PUSH_ID), new String[]{Long.toString(pushId)});
        // True only when exactly one row matched; an unknown push id updates nothing and returns
        // false.
        return rowsAffected == 1;
    }

    public int _getMCPushCampaignsUnreadCount() {
        Cursor cursor = null;
        try {
            // Counts rows whose READ column is 0; any other value counts as read.
            cursor = database.rawQuery(String.format("SELECT COUNT(*) FROM %s WHERE %s = 0", PushCampaignV3Columns.TABLE_NAME, PushCampaignV3Columns.READ), null);

            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when the cursor has no first row.
        return 0;
    }

    public void _savePushCampaignAttributes(long pushId, Map<String, String> attributeMap) {
        // A null map saves nothing.
        if (attributeMap != null) {
            try {
                for (String key : attributeMap.keySet()) {
                    ContentValues values = new ContentValues(attributeMap.size() + 1);
                    values.put(PushCampaignAttributesV3Columns.KEY, key);
                    values.put(PushCampaignAttributesV3Columns.VALUE, attributeMap.get(key));
                    values.put(PushCampaignAttributesV3Columns.PUSH_ID_REF, pushId);
                    // One insert per key, each row tagged with pushId. A failed insert is logged
                    // and the loop moves on to the next key, so attributes can be saved in part.
                    long attributeRowId = database.insert(PushCampaignAttributesV3Columns.TABLE_NAME, null, values);
                    if (attributeRowId <= 0) {
                        Log.e(Constants.LOG_TAG, String.format("Failed to insert attributes : %s", String.valueOf(pushId)));
                    }
                }
            } catch (ClassCastException exception) {
                // A ClassCastException stops the loop at that entry; rows inserted before it stay
                // in the table.
                Log.e(Constants.LOG_TAG, String.format("Cannot parse push attributes : %s", attributeMap.toString()));
            }
        }
    }

    public Map<String, String> _getPushCampaignAttributes(long pushId) {
        Cursor cursor = null;
        Map<String, String> map = new HashMap<>();
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(PushCampaignAttributesV3Columns.TABLE_NAME);
            // Selects all columns of the attribute rows whose push_id_ref equals pushId, which is
            // bound as a string argument.
            cursor = queryBuilder.query(database, null, String.format("%s = ?", PushCampaignAttributesV3Columns.PUSH_ID_REF), new String[]{Long.toString(pushId)}, null, null, null);

            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndexOrThrow(PushCampaignAttributesV3Columns.KEY));
                String value = cursor.getString(cursor.getColumnIndexOrThrow(PushCampaignAttributesV3Columns.VALUE));
                // If a key appears twice for the same push, the row the cursor returns last wins.
                map.put(key, value);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A push with no attributes yields an empty map, never null.
        return map;
    }

    public void _removeAllPushes() {
        try {
            // Campaign rows are deleted before attribute rows. If the first delete throws, the
            // second is skipped and the error is only logged.
            database.delete(PushCampaignV3Columns.TABLE_NAME, null, null);
            database.delete(PushCampaignAttributesV3Columns.TABLE_NAME, null, null);
        } catch (SQLException exception) {
            Log.e(Constants.LOG_TAG, String.format("Failed to remove pushes : %s", exception.toString()));
        }
    }

    // =================================================================================================
    /*
            Column Definitions
     */
    // =================================================================================================

    /**
     * Column definitions for a specific schema version.
     */
    static final class PushCampaignV3Columns implements BaseColumns {

        /**
         * Every query in this class builds its SQL from these names, so each must match the stored
         * table schema.
         */
        static final String TABLE_NAME = "push_campaigns";
        static final String PUSH_ID = "push_id";
        static final String CAMPAIGN_ID = "campaign_id";
        static final String TITLE = "title";
        static final String SUMMARY = "summary";
        static final String DEEPLINK_URL = "deeplink_url";
        static final String READ = "read";
        static final String RECEIVED_DATE = "received_date";
        static final String SCHEMA_VERSION = "schema_version";
        static final String AB_TEST = "ab_test";

        private PushCampaignV3Columns() {
            // These classes only hold constants; the private constructor throws to block
            // instantiation.
            throw new UnsupportedOperationException("This class is non-instantiable");
        }
    }

    static final class PushCampaignAttributesV3Columns implements BaseColumns {

        static final String TABLE_NAME = "push_campaign_attributes";
        /**
         * Holds the PUSH_ID value of the campaign row that the attribute belongs to.
         */
        static final String PUSH_ID_REF = "push_id_ref";
        static final String KEY = "key";
        static final String VALUE = "value";

        private PushCampaignAttributesV3Columns() {
            throw new UnsupportedOperationException("This class is non-instantiable");
        }
    }
}
