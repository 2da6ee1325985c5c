/*
 * Mutable holder for one featured category story: title, subtitle, image URL and link key. All are
 * set through the constructor and can be changed through setters. No field is checked, so any of
 * them may be null.
 */
package com.zennetor.android.library.homepage.widgets;

public class FeaturedCategoryStoryModel {
    private String title;
    private String subTitle;
    private String imageURL;
    private String linkKey;
    /**
     * Arguments are stored as given in the order title, subtitle, image URL, link key. The
     * compiler will not catch two swapped strings.
     */
    public FeaturedCategoryStoryModel(String title, String subTitle, String imageURL, String linkKey){
        this.title=title;
        this.subTitle=subTitle;
        this.imageURL=imageURL;
        this.linkKey=linkKey;
    }
    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLinkKey() {
        return linkKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLinkKey(String linkKey) {
        this.linkKey = linkKey;
    }
}
