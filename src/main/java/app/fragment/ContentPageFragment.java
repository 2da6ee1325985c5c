/*
 * Loads a content page layout for the link carried in the host activity's intent and hands it to
 * PageLayoutFragment for display. loadContent, called from onCreateView and again from the retry
 * dialog, encodes the link into the page layout URL and queues a Volley GsonRequest with the auth
 * headers. A parsed layout is tracked as a Content page view and shown; a null layout shows the
 * retry dialog, and a request error goes through retryLoad.
 */
package app.fragment;

import android.content.Intent;

import intents.ContentIntentBuilder;
import logging.Logger;
import app.analytics.Analytics2;
import app.network.AuthHeaders;
import app.network.RequestQueues;
import app.request.retry.GsonRequest;
import app.urls.EncodedUrls;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.models.pagelayout.PageLayout;

public class ContentPageFragment extends PageLayoutFragment {
    private final String tag = "ContentPageFragment";

    private void onLayoutLoaded(PageLayout layout) {
        if (layout == null) {
            showRetryDialog();
            return;
        }
        Analytics2.getInstance().trackPageView("Content", "Content Page");
        showPageLayout(layout);
    }

    private void onLayoutError(VolleyError error) {
        retryLoad();
    }

    @Override
    public void loadContent() {
        String url = null;
        Intent intent = getActivity().getIntent();
        ContentIntentBuilder cib = new ContentIntentBuilder(intent);
        url = cib.getLink();
        try {

            GsonRequest request = new GsonRequest(
                    EncodedUrls.encodedPageLayoutUrl(url),
                    PageLayout.class,
                    AuthHeaders.getHeaders(),
                    (Response.Listener<PageLayout>) layout -> onLayoutLoaded(layout),
                    error -> onLayoutError(error)
            );

            RequestQueues.getInstance(getActivity()).add(request);
        } catch (Exception e) {
            Logger.warn(tag, e.getMessage());
        }
    }
}
