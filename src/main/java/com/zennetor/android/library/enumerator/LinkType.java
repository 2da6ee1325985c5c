package com.zennetor.android.library.enumerator;

/** Navigation targets of links; LinkHelper maps each to a screen. */
public enum LinkType {
    HomeLink, StoreFrontLink, PageLayout, ProductsViewLink, ContentPage, BrandsLink, WebViewLink, ExtBrowserLink,
    AppStoreLink, SpecialProductView, ProductZoomLink, VideoLink, ProductVideoLink, AkamaiPlayerVideoLink,
    YouTubeVideoLink, ProgramGuideLink, ItemsRecentlyAiredLink, MessageInbox, AccountViewLink, SettingsLink,
    LoadingActView
}
