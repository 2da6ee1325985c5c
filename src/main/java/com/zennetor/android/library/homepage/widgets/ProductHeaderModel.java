/*
 * Holds a header title and a URL, both fixed at construction and only read back through getters.
 */
package com.zennetor.android.library.homepage.widgets;

public class ProductHeaderModel {

    private String headerTitle;
    private String url;

    //constructor
    public ProductHeaderModel(String headerTitle, String url) {
        this.headerTitle = headerTitle;
        this.url = url;
    }


    //getters
    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getUrl() {
        return url;
    }

}
