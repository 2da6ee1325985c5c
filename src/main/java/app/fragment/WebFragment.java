package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zennetor.android.library.widgets.webview.GapWebViewLayout;

/**
 * A web page filling its screen: it shows the page that the screen's intent names in the app's
 * page view, which handles the page's commands and app links, goes back through the page's
 * history on back, and closes the screen when the page asks to.
 */
public class WebFragment extends Fragment {
    private GapWebViewLayout page;

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new GapWebViewLayout(requireActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        page.loadIntent(requireActivity().getIntent(), false);
        return page;
    }

    public void handleNewIntent(Intent intent) {
        if (page != null) {
            page.removeView(page.getWebView());
            page.loadIntent(intent, false);
        }
    }

    /** Goes back one page when the page has history; false when there is none. */
    public boolean handleBackPress() {
        if (page != null && page.getWebView().canGoBack()) {
            page.getWebView().goBack();
            return true;
        }
        return false;
    }
}
