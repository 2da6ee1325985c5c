package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.widgets.webview.WebViewWidget;

import app.deeplink.DeeplinkRouter;

/**
 * A web page filling its screen: it shows the page that the screen's intent names, goes back
 * through the page's history on back, and closes the screen when the page asks to.
 */
public class WebFragment extends Fragment {
    private WebViewWidget webView;

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebViewWidget(requireActivity(), ViewGroup.LayoutParams.MATCH_PARENT, false,
                new WebViewWidget.WebViewListener() {
                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void onClose() {
                        requireActivity().finish();
                    }

                    @Override
                    public void onPageLoaded(String url) {
                    }

                    /** A link to one of the app's screens opens that screen; other links load in place. */
                    @Override
                    public boolean shouldOverrideUrl(String url, String decodedUrl) {
                        if (url != null && url.startsWith("hsnapp:")) {
                            new DeeplinkRouter().handle(requireActivity(), url, "", false, DeeplinkLocation.InAppMessage);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onClick(View view) {
                        return false;
                    }
                });
        webView.loadIntent(requireActivity().getIntent());
        return webView;
    }

    public void handleNewIntent(Intent intent) {
        if (webView != null) {
            webView.loadIntent(intent);
        }
    }

    /** Goes back one page when the page has history; false when there is none. */
    public boolean handleBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
