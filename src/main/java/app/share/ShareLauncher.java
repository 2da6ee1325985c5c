/*
 * Opens the system share chooser for a product given as a string array. Entries 3, 4 and 5 are
 * URL-decoded into brand, product name and product URL, then sent as plain text with the name as
 * subject.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.Analytics2;
import logging.Logger;
import app.tracking2.UrlCoder;

import java.util.HashMap;

public abstract class ShareLauncher {

    private static final String TAG = "b";

    private static void resetState(Context ctx) {
        new HashMap<>();
        Analytics2.getInstance().reset(ctx);
    }

    public static void share(Context ctx, String [] params) {
        try {
            // At least six entries are required, and entries 0 to 2 are not read.
            if (params == null || params.length <= 5){
                return;
            }else {
                String brandName = UrlCoder.decodeUrl(params[3]);
                String productName = UrlCoder.decodeUrl(params[4]);
                String productUrl = UrlCoder.decodeUrl(params[5]);

                // The reset runs before the empty-value check, so it happens even when nothing is
                // shared. Any exception, including one from starting the chooser, is logged and
                // swallowed.
                resetState(ctx);

                if (TextUtils.isEmpty(brandName) || TextUtils.isEmpty(productName) || TextUtils.isEmpty(productUrl)) {
                    return;
                }

                ShareContent shareContent = new ShareContent(productName, brandName, productUrl);
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareContent.getShareText());
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getMessage());
                sharingIntent.setType("text/plain");
                ctx.startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
