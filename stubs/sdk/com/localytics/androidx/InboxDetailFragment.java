/* Stand-in for the Localytics AndroidX SDK's inbox message view (com.localytics.androidx); see Localytics. It shows the message's title. */
package com.localytics.androidx;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class InboxDetailFragment extends Fragment {
    public static InboxDetailFragment newInstance(InboxCampaign campaign) {
        InboxDetailFragment fragment = new InboxDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("campaign", campaign);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getActivity());
        title.setText(((InboxCampaign) getArguments().getParcelable("campaign")).getTitle());
        return title;
    }
}
