/* Stand-in for the Localytics AndroidX SDK's inbox message (com.localytics.androidx); see Localytics. */
package com.localytics.androidx;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class InboxCampaign implements Parcelable {
    private final long campaignId;
    private final String name;
    private final String title;
    private final String deepLinkUrl;
    private final boolean pushToInbox;
    private final boolean creative;
    private final Map<String, String> attributes;
    private boolean read;

    InboxCampaign(long campaignId, String name, String title, String deepLinkUrl, boolean pushToInbox,
                  boolean creative, Map<String, String> attributes) {
        this.campaignId = campaignId;
        this.name = name;
        this.title = title;
        this.deepLinkUrl = deepLinkUrl;
        this.pushToInbox = pushToInbox;
        this.creative = creative;
        this.attributes = attributes;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public boolean isPushToInboxCampaign() {
        return pushToInbox;
    }

    public boolean hasCreative() {
        return creative;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle attrs = new Bundle();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            attrs.putString(e.getKey(), e.getValue());
        }
        out.writeLong(campaignId);
        out.writeString(name);
        out.writeString(title);
        out.writeString(deepLinkUrl);
        out.writeInt(pushToInbox ? 1 : 0);
        out.writeInt(creative ? 1 : 0);
        out.writeInt(read ? 1 : 0);
        out.writeBundle(attrs);
    }

    public static final Creator<InboxCampaign> CREATOR = new Creator<InboxCampaign>() {
        @Override
        public InboxCampaign createFromParcel(Parcel in) {
            long id = in.readLong();
            String name = in.readString();
            String title = in.readString();
            String link = in.readString();
            boolean push = in.readInt() == 1;
            boolean creative = in.readInt() == 1;
            boolean read = in.readInt() == 1;
            Bundle attrs = in.readBundle(InboxCampaign.class.getClassLoader());
            Map<String, String> attributes = new HashMap<>();
            for (String key : attrs.keySet()) {
                attributes.put(key, attrs.getString(key));
            }
            InboxCampaign campaign = new InboxCampaign(id, name, title, link, push, creative, attributes);
            campaign.setRead(read);
            return campaign;
        }

        @Override
        public InboxCampaign[] newArray(int size) {
            return new InboxCampaign[size];
        }
    };
}
