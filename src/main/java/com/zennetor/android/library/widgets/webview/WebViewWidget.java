package com.zennetor.android.library.widgets.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.WebViewHelper;
import intents.SpecialProductIntentBuilder;

/**
 * A web page in a layout: it loads the page or HTML that an intent names and tells its listener
 * when loading starts, when a page has loaded, when a link is followed and when the page asks to
 * close.
 */
public class WebViewWidget extends RelativeLayout {
    private static final String CLOSE_COMMAND = "hsn://HSNWebView.CloseWebView/";

    public interface PageLoadListener {
        void onPageStarted(String url);

        void onPageFinished(String url);

        boolean shouldOverrideUrlLoading(String url);
    }

    public interface WebViewListener {
        void onLoadStart();

        void onClose();

        void onPageLoaded(String url);

        boolean shouldOverrideUrl(String url, String decodedUrl);

        boolean onClick(View view);
    }

    private final TouchWebView webView;
    private final WebViewHelper helper;

    public WebViewWidget(Activity activity, int height, boolean interactive, final WebViewListener listener) {
        super(activity);
        webView = new TouchWebView(activity, interactive, new TouchWebView.TouchClickListener() {
            @Override
            public boolean onClick(View view) {
                return listener.onClick(view);
            }
        });
        helper = WebViewHelper.createWithListener(webView, new PageLoadListener() {
            @Override
            public void onPageStarted(String url) {
                listener.onLoadStart();
            }

            @Override
            public void onPageFinished(String url) {
                listener.onPageLoaded(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                if (url != null && url.startsWith(CLOSE_COMMAND)) {
                    listener.onClose();
                    return true;
                }
                return listener.shouldOverrideUrl(url, url == null ? null : Uri.decode(url));
            }
        });
        helper.configureSettings();
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /** Loads the HTML the intent carries, or else its URL. */
    public void loadIntent(Intent intent) {
        SpecialProductIntentBuilder params = new SpecialProductIntentBuilder(intent);
        if (params.hasHtml()) {
            webView.loadDataWithBaseURL(null, params.getHtml(), "text/html", "utf-8", null);
        } else {
            helper.loadUrl(params.getUrl());
        }
    }

    public void reload() {
        webView.reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void pause() {
        helper.onPause();
    }

    public void resume() {
        helper.onResume();
    }
}
