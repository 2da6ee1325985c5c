/*
 * Models one stored push message as a Campaign subclass that can be built, parcelled and marked
 * read. Instances come from the nested Builder, which the DAO fills from database rows, or from
 * the Parcel constructor through CREATOR. Changing the read flag with setRead also writes the new
 * state through MessageCenter, while the Builder's setRead only sets the field.
 */
package com.localytics.pushmessagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.localytics.android.Campaign;

import java.util.HashMap;
import java.util.Map;

public class MCPushCampaign extends Campaign {

    //=================================================================================================
    /*
            Private Fields
   //=================================================================================================  */

    private long mPushId;
    private boolean mRead;
    private String mTitle;
    private String mSummary;
    private String mDeeplinkUrl;
    /**
     * Receipt time as a long; MCCampaign wraps it in Date(long), so it is milliseconds since the
     * epoch.
     */
    private long mReceivedDate;

    // =================================================================================================
    /*
            Constructors
     */
    // =================================================================================================

    //Default constructor and use Builder for package instances.
    private MCPushCampaign() {
        // Throws, so instances can only come from the Builder or from the Parcel constructor.
        throw new UnsupportedOperationException("Use MCPushCampaign.Builder to create instances");
    }

    /**
     * mCampaignId, mAbTest, mSchemaVersion and mAttributes are not declared in this class, so they
     * are inherited from Campaign. The attributes map is assigned rather than copied, so the
     * campaign holds the builder's own map.
     */
    MCPushCampaign(Builder builder) {
        mPushId = builder.mPushId;
        mCampaignId = builder.mCampaignId;
        mRead = builder.mRead;
        mTitle = builder.mTitle;
        mSummary = builder.mSummary;
        mDeeplinkUrl = builder.mDeeplinkUrl;
        mAbTest = builder.mAbTest;
        mReceivedDate = builder.mReceivedDate;
        mSchemaVersion = builder.mSchemaVersion;
        mAbTest = builder.mAbTest;
        mAttributes = builder.mAttributes;
    }

    /**
     * Must read in exactly the order writeToParcel writes: push id, campaign id, read flag as an
     * int, title, summary, deep link, received date, schema version, A/B test string, then
     * attributes. Reordering shifts every later field.
     */
    private MCPushCampaign(Parcel in) {
        mPushId = in.readLong();
        mCampaignId = in.readLong();
        // The read flag travels as an int, 1 for true and 0 for false; any other value reads as
        // false.
        mRead = in.readInt() == 1;
        mTitle = in.readString();
        mSummary = in.readString();
        mDeeplinkUrl = in.readString();
        mReceivedDate = in.readLong();
        mSchemaVersion = in.readLong();
        mAbTest = in.readString();
        mAttributes = in.readHashMap(null);
    }

    // =================================================================================================
    /*
            Getters/Setters/Builders
     */
    // =================================================================================================

    public long getPushId() {
        return mPushId;
    }

    public boolean isRead() {
        return mRead;
    }

    public void setRead(boolean read) {
        // Persists only on a real change, so setRead(true) called twice makes one store call; the
        // field is updated either way.
        if (read != mRead) {
            MessageCenter.setPushCampaignRead(mPushId, read);
        }
        mRead = read;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public String getDeeplinkUrl() {
        return mDeeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        mDeeplinkUrl = deeplinkUrl;
    }

    public long getReceivedDate() {
        return mReceivedDate;
    }

    public void setReceivedDate(long receivedDate) {
        mReceivedDate = receivedDate;
    }

    @Override
    public long getSchemaVersion() {
        return mSchemaVersion;
    }

    @Override
    public String getAbTest() {
        return mAbTest;
    }

    /**
     * Changes only this object; nothing is written to storage.
     */
    public void setCampaignId(long campaignId) {
        mCampaignId = campaignId;
    }

    // =================================================================================================
    /*
            Parcelable Overrides
     */
    // =================================================================================================


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mPushId);
        dest.writeLong(mCampaignId);
        dest.writeInt(mRead ? 1 : 0);
        dest.writeString(mTitle);
        dest.writeString(mSummary);
        dest.writeString(mDeeplinkUrl);
        dest.writeLong(mReceivedDate);
        dest.writeLong(mSchemaVersion);
        dest.writeString(mAbTest);
        // writeMap pairs with readHashMap in the Parcel constructor, and attributes stay the last
        // field on both sides.
        dest.writeMap(mAttributes);
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR field to rebuild instances through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<MCPushCampaign> CREATOR = new Parcelable.Creator<MCPushCampaign>() {
        @Override
        public MCPushCampaign createFromParcel(Parcel in) {
            return new MCPushCampaign(in);
        }

        @Override
        public MCPushCampaign[] newArray(int size) {
            return new MCPushCampaign[size];
        }
    };

    // =================================================================================================
    /*
            Builder Class
     */
    // =================================================================================================

    static class Builder {

        /**
         * Defaults for setters that are never called: ids and date 0, strings null, unread, schema
         * version 1, and an empty attribute map.
         */
        long mPushId = 0;
        long mCampaignId = 0;
        String mTitle = null;
        String mSummary = null;
        String mDeeplinkUrl = null;
        boolean mRead = false;
        long mReceivedDate = 0;
        String mAbTest = null;
        long mSchemaVersion = 1;
        Map<String, String> mAttributes = new HashMap<String, String>();

        Builder setPushId(long pushId) {
            mPushId = pushId;
            return this;
        }

        Builder setCampaignId(long campaignId) {
            mCampaignId = campaignId;
            return this;
        }

        Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        Builder setSummary(String summary) {
            mSummary = summary;
            return this;
        }

        Builder setDeeplinkUrl(String deeplinkUrl) {
            mDeeplinkUrl = deeplinkUrl;
            return this;
        }

        Builder setRead(boolean read) {
            mRead = read;
            return this;
        }

        Builder setReceivedDate(long receivedDate) {
            mReceivedDate = receivedDate;
            return this;
        }

        Builder setAbTest(String abTest) {
            mAbTest = abTest;
            return this;
        }

        Builder setSchemaVersion(long schemaVersion) {
            mSchemaVersion = schemaVersion;
            return this;
        }

        Builder setAttributes(Map<String, String> attributes) {
            // Null or empty maps are ignored. Otherwise entries merge into the builder's map, so
            // repeated calls add up, and a later value replaces an earlier one for the same key.
            if (attributes != null && attributes.size() > 0) {
                mAttributes.putAll(attributes);
            }
            return this;
        }

        /**
         * Every build() hands the same attribute map to the new campaign, so campaigns built from
         * one builder share it.
         */
        MCPushCampaign build() {
            return new MCPushCampaign(this);
        }
    }
}
