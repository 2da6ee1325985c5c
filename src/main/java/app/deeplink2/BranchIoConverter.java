/*
 * Copies up to three known keys from a referral JSON object into a new BranchDeeplinkModel,
 * reading each key only if it is present.
 */
package app.deeplink2;

import com.zennetor.android.library.models.branchio.BranchDeeplinkModel;

import org.json.JSONObject;

import logging.Logger;

public abstract class BranchIoConverter {

    public static BranchDeeplinkModel convert(JSONObject referringParams) {
        BranchDeeplinkModel model = new BranchDeeplinkModel();
        // Any read failure, such as a key holding the wrong type, is logged, and the model is
        // returned with whatever fields were already set.
        try {
            if (referringParams.has("$android_deeplink_path")) {
                model.setDeepLinkPath(referringParams.getString("$android_deeplink_path"));
            }
            if (referringParams.has("+clicked_branch_link")) {
                model.setClickedBranchDeepLink(referringParams.getBoolean("+clicked_branch_link"));
            }
            if (referringParams.has("$canonical_url")) {
                model.setCanonicalUrl(referringParams.getString("$canonical_url"));
            }
        } catch (Exception e) {
            Logger.error("BranchIoConverter", e);
        }
        return model;
    }

}
