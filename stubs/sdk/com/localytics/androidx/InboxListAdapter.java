/*
 * Stand-in for the Localytics AndroidX SDK's inbox list adapter (com.localytics.androidx); see
 * Localytics. Inbox messages come only from the Localytics service, which cannot be reached here,
 * so every load finds the inbox empty.
 */
package com.localytics.androidx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InboxListAdapter extends BaseAdapter {
    private final Context context;
    private final List<InboxCampaign> campaigns = new ArrayList<>();

    /** Told when a load has finished. */
    public interface Listener {
        void didFinishLoadingCampaigns();
    }

    public InboxListAdapter(Context context) {
        this.context = context;
    }

    /** Loads the inbox's messages, then tells the listener. */
    public void getData(Listener listener) {
        campaigns.clear();
        campaigns.addAll(Localytics.inbox);
        listener.didFinishLoadingCampaigns();
    }

    @Override
    public int getCount() {
        return campaigns.size();
    }

    @Override
    public Object getItem(int position) {
        return campaigns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return campaigns.get(position).getCampaignId();
    }

    /** A row shows the message's title. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(campaigns.get(position).getTitle());
        return row;
    }
}
