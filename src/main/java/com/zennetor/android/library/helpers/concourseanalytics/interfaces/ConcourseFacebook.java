/*
 * Adds five Facebook events to the shared provider interface. Implementers must supply these and
 * init, while the inherited events keep their do-nothing defaults.
 */
package com.zennetor.android.library.helpers.concourseanalytics.interfaces;

import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData;

/**
 * Facebook app events, as ConcourseAnalytics hands them on.
 */
public interface ConcourseFacebook extends ConcourseAnalyticsInterface {
    void tagProductViewed(DorvaLiaProductData eventData);

    void tagGridView(String gridName);

    void tagAddToBag(DorvaLiaProductData eventData);

    void tagCompletedCheckout(DorvaLiaData eventData);

    /**
     * isNoResults is true when the search found nothing; the provider reports it inverted, as
     * success.
     */
    void trackSearchEvent(String searchTerm, boolean isNoResults);
}
