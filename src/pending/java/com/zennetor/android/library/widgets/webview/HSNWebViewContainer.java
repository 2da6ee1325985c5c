/*
 * Wraps a TouchWebView with a WebViewHelper that applies settings, creates the chrome client,
 * loads URLs and forwards pause and resume. The constructor builds the view, adds a focus-on-touch
 * listener, creates the helper, then configures settings, the JavaScript interface and the chrome
 * client. htmlLoaded records whether the last load was raw HTML or a URL. The container also holds
 * a result intent, and the upload callback lives on the helper.
 */
package com.zennetor.android.library.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.util.WebViewHelper;

public class HSNWebViewContainer {

    private final TouchWebView webView;
    private final WebViewHelper webViewHelper;
    private Intent intent;
    private boolean htmlLoaded;

    public HSNWebViewContainer(Context context, boolean useScrollView, WebViewEvents.Listener touchListener) {
        this(context, useScrollView, touchListener, Boolean.FALSE);
    }

    public HSNWebViewContainer(Context context, boolean useScrollView, WebViewEvents.Listener touchListener, Boolean clickCard)
    {
        intent = new Intent();
        htmlLoaded = false;
        webView = new TouchWebView(context, useScrollView, touchListener);
        // The Boolean is unboxed here, so a null clickCard throws NullPointerException.
        if (clickCard) {
            webView.requestFocus(View.FOCUS_DOWN);
        }
        // Down and up events take focus if the view lacks it; returning false leaves the event
        // unconsumed so the WebView still handles it.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        // Must follow the view's creation and precede configureWebView and setChromeClient, which
        // both call through webViewHelper and would hit a null field if moved earlier.
        this.webViewHelper = WebViewHelper.createWithListener(webView, touchListener);
        configureWebView();
        setChromeClient();

    }

    public class AppFeaturesAndroid {
        @Override
        @JavascriptInterface
        public String toString() {
            return "{\"featurelist\":{\"gapevents\":\"1\",\"social\":\"1\"}}";
        }
    }

    private void addJavascriptInterfaces() {
        // Page script reaches the object as a global named appFeaturesAndroid.
        webView.addJavascriptInterface(new AppFeaturesAndroid(), "appFeaturesAndroid");
    }

    private void setChromeClient() {
        webView.setWebChromeClient(webViewHelper.createChromeClient());
    }

    private void configureWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewHelper.configureSettings();
        addJavascriptInterfaces();
    }

    public boolean isHtmlLoaded() {
        return htmlLoaded;
    }

    public ValueCallback getUploadCallback() {
        return webViewHelper.uploadCallback;
    }

    public WebView getWebView() {
        return webView;
    }

    public Intent getResultIntent() {
        return intent;
    }

    /**
     * The HTML is loaded with no base or history URL, as UTF-8 text/html.
     */
    public void loadHtml(String html) {
        htmlLoaded = true;
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void loadUrl(String aUrl) {
        htmlLoaded = false;
        webViewHelper.loadUrl(aUrl);
    }

    public void resumeWebView() {
        webViewHelper.onResume();
    }

    public void pauseWebView() {
        webViewHelper.onPause();
    }

    /**
     * Goes through loadUrl, so htmlLoaded becomes false even if the current page came from
     * loadHtml.
     */
    public void reloadCurrentUrl() {
        loadUrl(webView.getUrl());
    }

    public void setUploadCallback(ValueCallback values) {
        webViewHelper.uploadCallback = values;
    }

    public void setResultIntent(Intent intentValue) {
        intent = intentValue;
    }
}
