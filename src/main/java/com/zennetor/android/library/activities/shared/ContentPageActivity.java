/*
 * Opens a content page by copying the deep link, campaign value and search flags from the
 * launching intent into the arguments of a new content page fragment.
 */
package com.zennetor.android.library.activities.shared;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zennetor.android.library.activities.BaseActivity;

import intents.ContentIntentBuilder;

import resources.LayoutIds;
import resources.ViewIds;
import app.fragment.ContentPageFragment;

public class ContentPageActivity extends BaseActivity {
    @Override
    protected void initContent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.act_fragment_container);

        ContentIntentBuilder data = new ContentIntentBuilder(getIntent());

        String urlPath = data.getDeepLinkParams();
        // The fragment and its arguments are built on every create, but they are used only when
        // there is no saved state.
        Fragment fragment = new ContentPageFragment();

        Bundle fragmentBundle = new Bundle();

        //Set deep link
        fragmentBundle.putString("deepLinkParms", urlPath);
        fragmentBundle.putString("cm_cg", data.getCmCg());
        fragmentBundle.putBoolean("issearchdirect", data.isSearchDirect());
        fragmentBundle.putBoolean("issuggestedsearch", data.isSuggestedSearch());
        fragment.setArguments(fragmentBundle);

        // On recreation the fragment manager restores the earlier fragment with its saved
        // arguments, and the one built above is discarded.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(ViewIds.content_container, fragment, "ContentPage").commit();
        }
    }
}
