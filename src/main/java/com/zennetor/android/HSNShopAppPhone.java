package com.zennetor.android;

import android.content.Intent;

import analytics.AnalyticsTracker;
import analytics.BranchTracker;
import analytics.ConstructorSearchAnalytics;
import analytics.LocalyticsAnalytics;
import analytics.SolsaRioAnalytics;
import analytics.bridge.ConstructorTracker;
import app.analytics.Analytics2;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import app.cookie2.CookieHelper;
import app.settings.AppSettingsManager;
import app.util.StringUtils;
import intents.ProductVideoIntentBuilder;

import com.zennetor.android.library.activities.phone.ProductZoomImageAct;
import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.enumerator.VideoType;
import com.zennetor.android.library.activities.shared.AccountViewActivity;
import com.zennetor.android.library.activities.shared.BrandsListAct;
import com.zennetor.android.library.activities.shared.ContentPageActivity;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.InboxActivity;
import com.zennetor.android.library.activities.shared.ItemsRecentlyAiredActivity;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.YoutubeActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.providers.SearchSuggestionProvider;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The phone application named in the manifest: it builds the Hilt graph through
 * HiltShopApplicationBase and tells the shared code which activity shows each kind of screen.
 */
@HiltAndroidApp
public class HSNShopAppPhone extends HiltShopApplicationBase {

    private final CookieHelper.ActivityProvider activities = new CookieHelper.ActivityProvider() {
        @Override public Class getHomeActivity() { return HomePageActivity.class; }
        @Override public Class getStoreFrontActivity() { return PageLayoutOrGridActivity.class; }
        @Override public Class getBrandsActivity() { return BrandsListAct.class; }
        /** Live TV links carry only a video id; the stream is the one that the settings name for its channel. */
        @Override public Class getVideoActivity(Intent intent) {
            ProductVideoIntentBuilder video = new ProductVideoIntentBuilder(intent);
            if (StringUtils.isNullOrEmpty(video.getVideoUrl())) {
                video.setVideoUrl(String.valueOf(VideoType.HSN2LiveHLS.getValue()).equals(video.getVideoId())
                        ? AppSettingsManager.getSettings().getHsn2VideoUrl() : AppSettingsManager.getSettings().getHsnVideoUrl());
            }
            return VideoActivity.class;
        }
        @Override public Class getProductsViewActivity(Intent intent) { return ProductGridListActivity.class; }
        @Override public Class getProductVideoActivity(Intent intent) { return VideoActivity.class; }
        @Override public Class getAccountActivity() { return AccountViewActivity.class; }
        @Override public Class getProductZoomActivity() { return ProductZoomImageAct.class; }
        @Override public Class getRecentlyAiredActivity() { return ItemsRecentlyAiredActivity.class; }
        @Override public Class getSpecialProductActivity() { return PageLayoutOrGridActivity.class; }
        @Override public Class getWebViewActivity() { return WebViewAct.class; }
        @Override public Class getYouTubeVideoActivity() { return YoutubeActivity.class; }
        @Override public Class getMessageInboxActivity() { return InboxActivity.class; }
        @Override public Class getContentPageActivity() { return ContentPageActivity.class; }
    };

    /** After the shared set-up, the app's trackers join the analytics hub, which hands each the events of its kind. */
    @Override
    public void onCreate() {
        super.onCreate();
        Analytics2.getInstance().register(new AnalyticsTracker());
        // Branch runs only with the app's Branch key (string resource branch_key), which does not ship.
        if (getResources().getIdentifier("branch_key", "string", getPackageName()) != 0) {
            Analytics2.getInstance().register(new BranchTracker());
        }
        Analytics2.getInstance().register(new SolsaRioAnalytics());
        Analytics2.getInstance().register(new ConstructorSearchAnalytics(new ConstructorTracker()));
        Analytics2.getInstance().register(new LocalyticsAnalytics());
        Analytics2.getInstance().attachApplication(this);
        // The home-page widgets report through ConcourseAnalytics, whose providers start here.
        ConcourseAnalytics.getInstance().init(this);
    }

    @Override
    public CookieHelper.ActivityProvider createComponentBuilder() {
        return activities;
    }

    /** The authority of the recent-search suggestions provider, which SearchBase hands on. */
    @Override
    public String getAppId() {
        return SearchSuggestionProvider.AUTHORITY;
    }
}
