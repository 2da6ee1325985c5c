/*
 * Loads push campaigns from MessageCenter on a background thread in getData, keeps only those with
 * a title or summary, then on the main thread replaces the adapter's contents and calls the
 * optional Listener. getView reuses recycled PushListItem rows and fills each one from the
 * campaign at its position.
 */
package com.localytics.pushmessagecenter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class PushListAdapter extends ArrayAdapter<MCPushCampaign> {

    public interface Listener {
        void didFinishLoadingCampaigns();
    }

    public PushListAdapter(Context context) {
        super(context, 0, new ArrayList<MCPushCampaign>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only ever creates PushListItem rows, so recycled views
        // come back as that type.
        PushListItem view = (PushListItem) convertView;
        if (view == null) {
            view = new PushListItem(getContext());
        }

        view.populateViews(getItem(position));
        return view;
    }

    public void getData(@Nullable final Listener listener) {
        new AsyncTask<Void, Void, List<MCPushCampaign>>() {

            @Override
            protected List<MCPushCampaign> doInBackground(Void... params) {
                List<MCPushCampaign> pushCampaigns = new ArrayList<>();
                for (MCPushCampaign pushCampaign : MessageCenter.getPushCampaigns()) {
                    // A campaign whose title and summary are both null or empty is left out, since
                    // its row would have no text to show.
                    if (addToPushList(pushCampaign)) {
                        pushCampaigns.add(pushCampaign);
                    }
                }
                return pushCampaigns;
            }

            @Override
            protected void onPostExecute(List<MCPushCampaign> campaigns) {
                // Errors from swapping the data or from the listener are logged, not thrown, so a
                // failed refresh leaves the list as it was.
                try {
                    setCampaigns(campaigns, listener);
                }catch (Exception e) {
                    Log.e("Localytics",
                            String.format("Error getting data : %s",e.toString()));
                }
            }
        }.execute();
    }

    private boolean addToPushList(MCPushCampaign pushCampaign)
    {
        boolean viewTitle = pushCampaign.getTitle() == null || pushCampaign.getTitle().isEmpty();
        boolean viewSummary = pushCampaign.getSummary() == null || pushCampaign.getSummary().isEmpty();

        if (viewTitle && viewSummary) {
            return false;
        } else {
            return true;
        }
    }

    private void setCampaigns(List<MCPushCampaign> campaignArrayList, @Nullable Listener listener) {
        // Turning off change notification stops clear() and each add() from refreshing the list;
        // notifyDataSetChanged below then redraws the list once and turns notification back on.
        setNotifyOnChange(false);

        clear();
        for (MCPushCampaign campaign : campaignArrayList) {
            add(campaign);
        }

        notifyDataSetChanged();

        // The listener runs only after the new campaigns are in place, on the main thread.
        if (listener != null) {
            listener.didFinishLoadingCampaigns();
        }
    }

}
