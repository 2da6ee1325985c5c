/*
 * Static int constants, each an alias for one drawable resource id from the generated R class.
 * Other code names drawables through this class. Names mix upper-case, camel-case and snake-case
 * styles, and two of the names point at the same drawable. The private constructor keeps the class
 * from being instantiated.
 */
package resources;

import com.zennetor.android.R;

/** The app's drawable resources under the names that the code reads. */
public final class AppConstants {
    /**
     * These are ids that R assigns at build time and can differ between builds. Refer to them by
     * these names, never by their numeric values.
     */
    public static final int ACCOUNT_BACKGROUND = R.drawable.account_background;
    public static final int ACTION_BAR_ICON = R.drawable.action_bar_icon;
    public static final int ARROW_NEXT = R.drawable.arrow_next;
    public static final int ARROW_PREVIOUS = R.drawable.arrow_previous;
    public static final int FLAG_BACKGROUND = R.drawable.flag_background;
    public static final int ICON_CLOSE = R.drawable.icon_close;
    public static final int ICON_MENU = R.drawable.icon_menu;
    public static final int ICON_SEARCH = R.drawable.icon_search;
    /**
     * Five star drawables, from empty through quarter, half and three-quarter to filled.
     */
    public static final int STAR_EMPTY = R.drawable.star_empty;
    public static final int STAR_FILLED = R.drawable.star_filled;
    public static final int STAR_HALF = R.drawable.star_half;
    public static final int STAR_QUARTER = R.drawable.star_quarter;
    public static final int STAR_THREE_QUARTER = R.drawable.star_three_quarter;
    public static final int action_bar_indicator = R.drawable.action_bar_indicator;
    public static final int closeIconRes = R.drawable.close_icon_res;
    public static final int notificationIcon = R.drawable.notification_icon;
    /**
     * Same id as notificationIcon. Both names show the same drawable, so replacing that resource
     * changes both.
     */
    public static final int FALLBACK_LIMIT = R.drawable.notification_icon;
    /**
     * Each placeholder constant points at a different drawable resource; none of them is shared.
     */
    public static final int placeholderIcn110 = R.drawable.placeholder_icn110;
    public static final int placeholderIcn126 = R.drawable.placeholder_icn126;
    public static final int placeholderIcn165 = R.drawable.placeholder_icn165;
    public static final int placeholderIcn225 = R.drawable.placeholder_icn225;
    public static final int placeholderIcn45 = R.drawable.placeholder_icn45;
    public static final int placeholderIcn80 = R.drawable.placeholder_icn80;
    public static final int placeholderPd180 = R.drawable.placeholder_pd180;
    public static final int placeholderPd300 = R.drawable.placeholder_pd300;
    public static final int placeholderPd400 = R.drawable.placeholder_pd400;
    public static final int placeholderPd600 = R.drawable.placeholder_pd600;
    public static final int placeholderRocs1200 = R.drawable.placeholder_rocs1200;
    public static final int resultsCountBackground = R.drawable.results_count_background;
    public static final int splashLandscape = R.drawable.splash_landscape;
    public static final int splashPortrait = R.drawable.splash_portrait;
    public static final int volumeOffIcon = R.drawable.volume_off_icon;
    public static final int volumeOnIcon = R.drawable.volume_on_icon;
    public static final int zoomResetIcon = R.drawable.zoom_reset_icon;
    public static final int favoriteOn = R.drawable.favorite_on;
    public static final int favoriteOff = R.drawable.favorite_off;
    public static final int thumbnailIcon = R.drawable.thumbnail_icon;

    /**
     * Private, so the class serves only as a holder of its static fields.
     */
    private AppConstants() {
    }
}
