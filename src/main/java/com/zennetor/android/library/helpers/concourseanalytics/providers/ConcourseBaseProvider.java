package com.zennetor.android.library.helpers.concourseanalytics.providers;

import android.app.Application;

/**
 * ConcourseBaseProvider provides base functions that all Analytics providers must implement.
 *
 */

public class ConcourseBaseProvider {
    /**
     * Initialize the Analytics Provider
     */
    public void init(Application app) {}
}
