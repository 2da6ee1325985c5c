/*
 * Hosts a page-layout fragment that is filled from the extras of the launching intent. The intent
 * is read through ContentIntentBuilder, and the layout string, deep link parameters and two search
 * flags are copied into the fragment's arguments before the fragment is placed in the container.
 */
package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.os.Bundle;

import resources.LayoutIds;
import resources.ViewIds;
import app.fragment.PageLayoutFragment;
import app.fragment.PageLayoutLoader;
import intents.ContentIntentBuilder;

import com.zennetor.android.library.activities.BaseActivity;

public class PageLayoutActivity extends BaseActivity {
    @Override
    protected void initContent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showPageLayout(intent);
    }

    private void showPageLayout(Intent intent) {

        // The layout is set first so the fragment container view exists when the transaction below
        // replaces its content.
        setContentView(LayoutIds.activityFragment);
        ContentIntentBuilder builder = new ContentIntentBuilder(intent);

        String pageLayout = builder.getPageLayout();
        String deepLinkParms = builder.getDeepLinkParams();

        PageLayoutFragment pageLayoutOrGrid = new PageLayoutLoader();

        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("pageLayout", pageLayout);
        fragmentArgs.putString("deepLinkParms", deepLinkParms);
        fragmentArgs.putBoolean("issearchdirect", builder.isSearchDirect());
        fragmentArgs.putBoolean("issuggestedsearch", builder.isSuggestedSearch());
        // The arguments are attached before the transaction is committed, so they are in place
        // when the fragment is created.
        pageLayoutOrGrid.setArguments(fragmentArgs);

        // Place the fragment in the fragment container
        getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, pageLayoutOrGrid, "pagelayout").commit();

    }
}
