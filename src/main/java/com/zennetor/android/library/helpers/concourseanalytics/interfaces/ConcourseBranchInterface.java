package com.zennetor.android.library.helpers.concourseanalytics.interfaces;

import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData;
import com.zennetor.android.library.models.bo.CustomerBO;

/**
 * Interface for Branch Analytics
 *
 */
public interface ConcourseBranchInterface extends ConcourseAnalyticsInterface {

    /**
     * Adds data to Branch to track when a user views a Product
     *
     * @param eventData The data that will be sent to Branch analytics
     */
    void tagProductViewed(DorvaLiaProductData eventData);

    /**
     * Adds data to Branch to track when a user adds a Product to their Bag
     *
     * @param eventData Event data to send to Branch analytics
     */
    void tagAddToBag(DorvaLiaProductData eventData);

    /**
     * Tag Branch Analytics with data when a user completes the checkout process
     *
     * @param eventData Event data to send to Branch analytics
     */
    void tagCompletedCheckout(DorvaLiaData eventData);

    /**
     * Tag Branch Analytics with data when a user views a Grid
     *
     * @param gridName The name of the grid that is displayed
     */
    void tagGridView(String gridName);

    /**
     * Notifies the Branch Analytics provider of an update to the given customer.
     *
     * @param customer Data that provide more information of a specific customer
     */
    @Override
    void trackCustomerChanged(CustomerBO customer);
}
