/*
 * Extends the base tracking contract with page and product events that take structured data
 * objects, plus layout tracking by page id and a screen-name call taking one string.
 */
package app.tracking;

import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData;
import com.zennetor.android.library.models.pagelayout.PageLayout;

public interface PageLayoutListener extends AnalyticsBase {
    void trackPageEvent(DorvaLiaData event);

    void trackProductDetail(DorvaLiaProductData item);

    void trackProductImpression(DorvaLiaProductData item);

    void trackLayout(String pageId, PageLayout pageLayout);

    void trackScreenName(String formatter);
}
