/*
 * Wires a WebView to the shared WebViewHelper. The constructor always installs a chrome client
 * that forwards JavaScript alerts and confirmations to the helper's handlers, and installs a
 * client forwarding page start, finish and URL overrides only when a listener is given. The
 * remaining overrides pass lifecycle and loading straight to the WebView and turn on DOM storage
 * and content access when the helper applies its settings.
 */
package app.util;

import android.graphics.Bitmap;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennetor.android.library.widgets.webview.WebViewWidget;

/**
 * The app's web-view helper: JavaScript alerts and confirmations go through the app's dialogs, and
 * page loads are reported to the listener when there is one.
 */
class WebViewHelperImpl extends WebViewHelper {

    WebViewHelperImpl(WebView webView, final WebViewWidget.PageLoadListener listener) {
        super(webView);
        webView.setWebChromeClient(createChromeClient());
        // Without a listener the WebView keeps whichever WebViewClient it already had.
        if (listener != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    listener.onPageStarted(url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    listener.onPageFinished(url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from loading the URL itself.
                    return listener.shouldOverrideUrlLoading(url);
                }
            });
        }
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    protected void loadUrlImpl(String url) {
        webView.loadUrl(url);
    }

    @Override
    void applyBaseSettings(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    void applyFileSettings(WebSettings webSettings) {
        webSettings.setAllowContentAccess(true);
    }

    @Override
    public WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The qualified call reaches the helper's own handler rather than this
                // WebChromeClient method; when it returns true, the page waits until the JsResult
                // is confirmed or cancelled.
                return WebViewHelperImpl.this.onJsAlert(url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return WebViewHelperImpl.this.onJsConfirm(url, message, result);
            }
        };
    }
}
