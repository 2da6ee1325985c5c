/*
 * Decides whether a sub code falls under the configured taxonomy ids, but only while the
 * experience flag in the settings is enabled. The shared instance loads the comma-separated ids
 * lazily on the first check and caches them. isEligible reports the result stored by the latest
 * checkTaxonomy call.
 */
package app.tracking2;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

import app.settings.AppSettingsManager;

public class TaxonomyExperience
{

    private static TaxonomyExperience instance;
    private boolean eligible = false;
    private HashSet<String> taxonomyIds = null;

    public static synchronized TaxonomyExperience getInstance() {
        if (instance == null) {
            instance = new TaxonomyExperience();
        }
        return instance;
    }

    public boolean isEligible() {
        // Returns false whenever the flag is off, whatever an earlier check stored.
        if (isExperienceEnabled()) {
            return eligible;
        } else {
            return false;
        }
    }

    public boolean checkTaxonomy(String subCode) {
        if (isExperienceEnabled()) {
            // The ids are loaded once; if the setting is empty the field stays null and loading is
            // tried again on the next call, and later changes to the setting are not seen.
            if (taxonomyIds == null) {
                String allIds = AppSettingsManager.getSettings().getLessmanTaxonomyIds();
                if (!TextUtils.isEmpty(allIds)) {
                    // The split does not trim, so "AB, CD" yields "AB" and " CD".
                    String[] ids = allIds.split(",");
                    taxonomyIds = new HashSet(Arrays.asList(ids));
                }
            }

            if (taxonomyIds != null) {
                // Cleared first so a miss overwrites an earlier match; when no ids are loaded the
                // previous result is returned unchanged.
                eligible = false;
                int dashIndex = subCode.indexOf("-");
                // Matches the whole code upper-cased, or the part before the first "-" (or the
                // first "+" below). With ids {"AB"}, "ab-12" and "ab+3" match, while "-ab" does
                // not because a dash at index 0 is ignored. The ids are not upper-cased, so
                // lower-case ids never match.
                if (taxonomyIds.contains(subCode.toUpperCase()) ||
                        dashIndex > 0 && subCode.length() > 0 && taxonomyIds.contains(subCode.substring(0, dashIndex).toUpperCase())) {
                    eligible = true;
                } else {
                    int plusIndex = subCode.indexOf("+");
                    if (plusIndex > 0 && subCode.length() > 0 && taxonomyIds.contains(subCode.substring(0, plusIndex).toUpperCase())) {
                        eligible = true;
                    }
                }
            }
            return eligible;
        } else {
            return false;
        }
    }

    public boolean isExperienceEnabled() {
        return AppSettingsManager.getSettings().getLessmanExperienceEnabled();
    }

}
