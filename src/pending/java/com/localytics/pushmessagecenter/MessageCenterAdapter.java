/*
 * Feeds a list view with inbox and push campaigns merged into one list, newest first. getData
 * starts loads on an InboxListAdapter and a PushListAdapter; each completion callback sets its
 * flag and tries to merge. Only the second to finish rebuilds, sorts and notifies observers. Rows
 * use one of two view types, so a recycled view is reused only for the same kind of campaign.
 */
package com.localytics.pushmessagecenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.localytics.android.InboxCampaign;
import com.localytics.android.InboxListAdapter;
import com.localytics.android.InboxListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

    /**
     * View type ids must fall in 0 to getViewTypeCount() minus 1; with ITEM_MAX_COUNT of 2, only 0
     * and 1 are valid.
     */
    private static final int ITEM_TYPE_INBOX = 0;
    private static final int ITEM_TYPE_PUSH_MESSAGE = 1;
    private static final int ITEM_MAX_COUNT = 2;

    private final PushListAdapter pushListAdapter;
    private final InboxListAdapter inboxListAdapter;

    private Context context;

    /**
     * Completion flags for the two loads; both must be true before the merged list is rebuilt.
     */
    private boolean isInboxFetched;
    private boolean isPushFetched;

    private List<MCCampaign> mergedList;

    public MessageCenterAdapter(Context context) {
        this.context = context;
        this.inboxListAdapter = new InboxListAdapter(context);
        this.pushListAdapter = new PushListAdapter(context);
        mergedList = new ArrayList<>();
    }

    public void getData() {
        // Resetting both flags keeps the old merged list on screen until both new loads finish.
        isInboxFetched = false;
        isPushFetched = false;

        inboxListAdapter.getData(new InboxListAdapter.Listener() {
            @Override
            public void didFinishLoadingCampaigns() {
                isInboxFetched = true;
                mergeAndSortLists();
            }
        });

        pushListAdapter.getData(new PushListAdapter.Listener() {
            @Override
            public void didFinishLoadingCampaigns() {
                isPushFetched = true;
                mergeAndSortLists();
            }
        });
    }

    private void mergeAndSortLists() {
        if (isInboxFetched && isPushFetched) {
            // The list is cleared and refilled from both adapters each time, so repeated loads do
            // not duplicate entries.
            mergedList.clear();
            mergeLists();
            mcCampaignDateSort();
            notifyDataSetChanged();
        }
    }

    private void mcCampaignDateSort() {
        Collections.sort(mergedList, new Comparator<MCCampaign>() {
            @Override
            public int compare(MCCampaign campaign1, MCCampaign campaign2) {
                // Arguments are swapped to sort in descending order: if A was received before B, B
                // sorts above A.
                return campaign2.getDateReceived().compareTo(campaign1.getDateReceived());
            }
        });
    }

    private void mergeLists() {
        // first add inbox campaigns
        for (int i = 0; i < inboxListAdapter.getCount(); i++) {
            mergedList.add(new MCCampaign(inboxListAdapter.getItem(i)));
        }
        // then push campaigns
        for (int i = 0; i < pushListAdapter.getCount(); i++) {
            mergedList.add(new MCCampaign(pushListAdapter.getItem(i)));
        }
    }

    @Override
    public int getCount() {
        return mergedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        MCCampaign data = getItem(position);

        if (data.getCampaign() instanceof MCPushCampaign) {
            return ITEM_TYPE_PUSH_MESSAGE;
        } else if (data.getCampaign() instanceof InboxCampaign) {
            return ITEM_TYPE_INBOX;
        }

        // Any other campaign type falls back to the inbox row type.
        return ITEM_TYPE_INBOX;
    }

    @Override
    public MCCampaign getItem(int position) {
        return mergedList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_MAX_COUNT;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the merged list is re-sorted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_INBOX:
            default:
                // A convertView is only handed back for its own view type, so the casts below
                // match the view class created for that type.
                if (convertView == null) {
                    convertView = new InboxListItem(context);
                }
                ((InboxListItem) convertView).populateViews(((InboxCampaign) getItem(position).getCampaign()), true);
                break;
            case ITEM_TYPE_PUSH_MESSAGE:
                if (convertView == null) {
                    convertView = new PushListItem(context);
                }
                ((PushListItem) convertView).populateViews((MCPushCampaign) getItem(position).getCampaign());
                break;
        }

        return convertView;
    }
}
