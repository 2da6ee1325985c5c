/*
 * Turns an incoming search intent into a search run by SearchHelper, and finishes once that search
 * reports an outcome. handleSearchIntent reads the query from the search extras or the intent
 * data, catches two fixed codes that open settings or turn on debug logging, and otherwise tracks
 * the search and builds a home intent for startSearch2. Intents that are not ACTION_SEARCH are
 * handed to SearchHelper unchanged, and new intents delivered through onIntentReceived take the
 * same path.
 */
package com.zennetor.android.library.activities.shared;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.analytics.Analytics2;
import callbacks.DialogCallback;
import intents.HomeIntentBuilder;
import app.link.LinkHelper;
import app.search2.SearchHelper;
import app.util.StringUtils;

import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.enumerator.LinkType;

import config.DebugFlags;

public class SearchActivity extends BaseActivity {

    /**
     * Holds the helper for the current search; each handled intent replaces it.
     */
    private SearchHelper searchHandler = null;

    @Override
    protected void initContent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleSearchIntent(getIntent());
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Every outcome of the search, whether completed, dismissed or cancelled, finishes this
     * activity.
     */
    private DialogCallback createSearchListener() {
        return new DialogCallback() {

            @Override
            public void onComplete() {
                finish();
            }

            @Override
            public void onDismiss() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        };
    }

    private void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String q = intent.getStringExtra(SearchManager.QUERY);

            // When the query extra is missing, the intent's data string is used as the query.
            if (q == null && intent.getData() != null) {
                q = intent.getDataString();
            }

            CharSequence userQuery = intent.getCharSequenceExtra(SearchManager.USER_QUERY);
            String query = userQuery != null ? userQuery.toString() : null;
            // The extra data key is read as a Serializable, turned into a string and passed on as
            // the encoded query.
            String encodedQuery = intent.getSerializableExtra(SearchManager.EXTRA_DATA_KEY) != null
                    ? intent.getSerializableExtra(SearchManager.EXTRA_DATA_KEY).toString()
                    : null;

            // A null or empty query finishes the activity without a search.
            if (!StringUtils.isNullOrEmpty(q)) {
                q = q.trim();

                // Codes are matched after trimming and regardless of case, with the settings code
                // tried first; a match finishes the activity without tracking or searching.
                if(handleSettingsCode(q) || handleDebugCode(q)) {
                    finish();
                    return;
                }

                Analytics2.getInstance().trackSearch("RE:global", "Search", q);
                startSearch2(q, null, encodedQuery, query);

            } else {
                finish();
            }
        } else {
            startSearch2(null, intent, null, null);
        }
    }

    @Override
    protected void onIntentReceived(Intent ie) {
        handleSearchIntent(ie);
    }

    private void startSearch2(String q, Intent intent, String encodedQuery, String query) {
        // A null intent means the query came from ACTION_SEARCH, so a new home intent is built;
        // otherwise the caller's intent is handed over unchanged.
        if (intent == null) {
            intent = new Intent();
            HomeIntentBuilder builder = new HomeIntentBuilder(intent);
            builder.setSearchTerm(q);
            builder.setQuery(q);
            builder.setFromSearch(Boolean.TRUE);
            builder.setSearchDataKey(encodedQuery);
            // The user query is set only when it is present, so an empty one leaves that field
            // unset.
            if (!StringUtils.isNullOrEmpty(query)) {
                builder.setUserQuery(query);
            }
        }
        searchHandler = new SearchHelper(this, intent, createSearchListener());
    }

    private boolean handleSettingsCode(String q) {
        if ("?951159?".equalsIgnoreCase(q)) {
            Intent homeIntent = new Intent();
            homeIntent.putExtra("SETTINGS_INTENT_VALUE", q);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LinkHelper.openLink(this, LinkType.SettingsLink, false, homeIntent);
            return true;
        }
        return false;
    }

    private boolean handleDebugCode(String q) {
        if ("?debug?".equalsIgnoreCase(q)) {
            DebugFlags.setDebugLogEnabled(true);
            CharSequence text = "Send Debug Log Enabled\n\nOption added to Menu";
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(this, text, duration);
            toast.show();
            Intent homeIntent = new Intent();
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LinkHelper.openLink(this, LinkType.HomeLink, false, homeIntent);
            return true;
        }
        return false;
    }

}
