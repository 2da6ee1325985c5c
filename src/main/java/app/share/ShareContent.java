/*
 * Builds the text for a product share: the message, then a space, then the link with campaign
 * tracking parameters whose values come from the lowercased brand.
 */
package app.share;

import android.net.Uri;
import android.text.TextUtils;

import app.util.StringUtils;

public class ShareContent {
    private String message;
    private String brand;
    private String link;

    public ShareContent(String message, String brand, String link) {
        this.message = message;
        this.brand = brand;
        this.link = link;
    }

    /**
     * Returns null for an empty URL and the URL unchanged when every campaign value is empty;
     * otherwise all five parameters are appended, each value URL-encoded.
     */
    private static String appendCampaignParams(String url, String mmc, String source, String medium, String content, String campaign) {
        if (TextUtils.isEmpty(url)) return null;
        if(TextUtils.isEmpty(mmc) && TextUtils.isEmpty(source) && TextUtils.isEmpty(medium) && TextUtils.isEmpty(content) && TextUtils.isEmpty(campaign)){
            return url;
        } else {
            return (new StringBuilder(url))
                    .append(url.lastIndexOf("?") == -1 ? '?' : '&')
                    .append("cm_mmc=")
                    .append(Uri.encode(mmc)).append("&utm_source=")
                    .append(Uri.encode(source)).append("&utm_medium=")
                    .append(Uri.encode(medium)).append("&utm_content=")
                    .append(Uri.encode(content))
                    .append("&utm_campaign=").append(Uri.encode(campaign)).toString();
        }
    }

    private String getBrandSlug(){
        return StringUtils.replaceAmpersand(this.brand).toLowerCase();
    }

    /**
     * Example: brand Acme and a link with no '?' get
     * "?cm_mmc=social-organic-_-androidshare-_-sharingsite-_-product_acme" and
     * utm_content=product_acme appended. Uri.encode leaves these characters as they are.
     */
    private String buildCampaign() {
        String brandSlug = getBrandSlug();
        return appendCampaignParams(link,
                String.format("social-organic-_-androidshare-_-sharingsite-_-product_%s", brandSlug),
                "androidshare",
                "social-organic",
                String.format("%s_%s", "product", brandSlug),
                "sharingsite");
    }

    public String getMessage(){
        return this.message;
    }

    /**
     * Source and medium are fixed non-empty values, so parameters are always appended to a
     * non-empty link. An empty link makes the text end in "null".
     */
    public String getShareText(){
        return String.format("%s %s", getMessage(), buildCampaign());
    }
}
