/*
 * Static aliases for layout resource ids from the generated R class, for inflating layouts. Field
 * names are either the resource name as it stands or its camel-case form. PAGE_LAYOUT is the
 * upper-case form of page_layout. The private constructor prevents instances.
 */
package resources;

import com.zennetor.android.R;

/** The app's layout resources under the names that the code reads. */
public final class LayoutIds {
    /**
     * Pass these ids to setContentView or LayoutInflater.inflate; the value is an id, not a view.
     */
    public static final int PAGE_LAYOUT = R.layout.page_layout;
    public static final int act_fragment_container = R.layout.act_fragment_container;
    public static final int activityFragment = R.layout.activity_fragment;
    public static final int activityNoSettings = R.layout.activity_no_settings;
    public static final int activitySplashNoConnection = R.layout.activity_splash_no_connection;
    public static final int activity_inbox_message_detail = R.layout.activity_inbox_message_detail;
    public static final int activity_no_webview = R.layout.activity_no_webview;
    public static final int activity_youtube = R.layout.activity_youtube;
    public static final int contentLayout = R.layout.content_layout;
    /**
     * Camel-case fields map to snake-case resource names, e.g. dateTimeDialog is
     * R.layout.date_time_dialog.
     */
    public static final int dateTimeDialog = R.layout.date_time_dialog;
    public static final int dialogCheckoutPrompt = R.layout.dialog_checkout_prompt;
    public static final int exoPlayerLayout = R.layout.exo_player_layout;
    public static final int filterDetail = R.layout.filter_detail;
    public static final int filterPopup = R.layout.filter_popup;
    public static final int fragmentFrame = R.layout.fragment_frame;
    public static final int fragmentHost = R.layout.fragment_host;
    public static final int fragment_main = R.layout.fragment_main;
    public static final int grid_filter_detail_row = R.layout.grid_filter_detail_row;
    public static final int grid_filter_list_row = R.layout.grid_filter_list_row;
    public static final int grid_filter_spacer = R.layout.grid_filter_spacer;
    public static final int inbox_empty = R.layout.inbox_empty;
    public static final int noConnection = R.layout.no_connection;
    public static final int productGridFragment = R.layout.product_grid_fragment;
    public static final int reviewPrompt = R.layout.review_prompt;
    public static final int subMenuItem = R.layout.sub_menu_item;

    private LayoutIds() {
    }
}
