/*
 * Holds the four strings one sub-navigation card uses: header and subheader are shown, while
 * linkKey and tag3 are read by SubNavWidgetAdapter when the card is tapped.
 */
package com.zennetor.android.library.homepage.widgets;

public class SubNavModel {

    private String header;
    private String subheader;
    private String linkKey;
    private String tag3;


    //constructor
    public SubNavModel (String header, String subheader, String linkKey, String tag3) {

        this.header = header;
        this.subheader = subheader;
        this.linkKey = linkKey;
        this.tag3 = tag3;
    }


    //getters
    public String getHeader() {
        return header;
    }

    public String getSubHeader() {
        return subheader;
    }

    public String getLinkKey() {
        return  linkKey;
    }

    public String getTag3() {
        return tag3;
    }
}
