/*
 * Static aliases for view id resources from the generated R class, used to find views in inflated
 * layouts. The names come in upper-case, camel-case and snake-case styles, and most match their
 * resource name. FRAGMENT_CONTAINER and SEARCH_MENU_ITEM are upper-case aliases of the resources
 * fragmentContainer and searchMenuItem, which also have fields of their own. The private
 * constructor prevents instances.
 */
package resources;

import com.zennetor.android.R;

/** The app's id resources under the names that the code reads. */
public final class ViewIds {
    /**
     * An id only finds a view inside a layout that declares it. findViewById returns null when the
     * inflated hierarchy has no view with that id.
     */
    public static final int BAG_BADGE = R.id.BAG_BADGE;
    public static final int BAG_MENU_ITEM = R.id.BAG_MENU_ITEM;
    public static final int CONTENT_CONTAINER = R.id.CONTENT_CONTAINER;
    public static final int DRAWER_LAYOUT = R.id.DRAWER_LAYOUT;
    public static final int EXPANDABLE_MENU_LIST = R.id.EXPANDABLE_MENU_LIST;
    public static final int FAVORITES_BADGE = R.id.FAVORITES_BADGE;
    public static final int FAVORITES_MENU_ITEM = R.id.FAVORITES_MENU_ITEM;
    /**
     * Same id as fragmentContainer below, so either name finds the same view.
     */
    public static final int FRAGMENT_CONTAINER = R.id.fragmentContainer;
    public static final int MENU_TOGGLE = R.id.MENU_TOGGLE;
    /**
     * Same id as searchMenuItem below, so the two names are interchangeable.
     */
    public static final int SEARCH_MENU_ITEM = R.id.searchMenuItem;
    public static final int SIDE_MENU_CONTAINER = R.id.SIDE_MENU_CONTAINER;
    public static final int SIDE_MENU_LIST = R.id.SIDE_MENU_LIST;
    public static final int alertsBadge = R.id.alertsBadge;
    public static final int clearAllButton = R.id.clearAllButton;
    public static final int clearButton = R.id.clearButton;
    public static final int closeButton = R.id.closeButton;
    public static final int content = R.id.content;
    /**
     * content, content_container and CONTENT_CONTAINER are three separate ids. A view declared
     * with one of them is not found through the others.
     */
    public static final int content_container = R.id.content_container;
    public static final int datePicker = R.id.datePicker;
    public static final int detailColor = R.id.detailColor;
    public static final int detailIndent = R.id.detailIndent;
    public static final int detailName = R.id.detailName;
    public static final int favoritesIcon = R.id.favoritesIcon;
    public static final int filterContainer = R.id.filterContainer;
    public static final int filterDetailList = R.id.filterDetailList;
    public static final int filterHeader = R.id.filterHeader;
    public static final int filterList = R.id.filterList;
    public static final int filterName = R.id.filterName;
    public static final int filterSelected = R.id.filterSelected;
    public static final int filterViewSwitcher = R.id.filterViewSwitcher;
    /**
     * Same value as FRAGMENT_CONTAINER; both are R.id.fragmentContainer.
     */
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int filterCheckImage = R.id.filterCheckImage;
    public static final int filterLabel = R.id.filterLabel;
    public static final int fragment_inbox_r1 = R.id.fragment_inbox_r1;
    public static final int frameContainer = R.id.frameContainer;
    public static final int fullscreen_view_container = R.id.fullscreen_view_container;
    public static final int gridHeader = R.id.gridHeader;
    public static final int headerApplyButton = R.id.headerApplyButton;
    public static final int headerCancelButton = R.id.headerCancelButton;
    public static final int headerTitle = R.id.headerTitle;
    public static final int inbox_detail_container = R.id.inbox_detail_container;
    public static final int inbox_list = R.id.inbox_list;
    public static final int placeholder_container = R.id.placeholder_container;
    public static final int inbox_main_container = R.id.inbox_main_container;
    public static final int loadingOverlay = R.id.loadingOverlay;
    public static final int noThanksButton = R.id.noThanksButton;
    public static final int playerView = R.id.playerView;
    public static final int progressBar = R.id.progressBar;
    public static final int rateButton = R.id.rateButton;
    public static final int remindLaterButton = R.id.remindLaterButton;
    /**
     * Same value as SEARCH_MENU_ITEM; both are R.id.searchMenuItem.
     */
    public static final int searchMenuItem = R.id.searchMenuItem;
    public static final int setButton = R.id.setButton;
    public static final int subMenuName = R.id.subMenuName;
    public static final int tabContent = R.id.tabContent;
    public static final int timePicker = R.id.timePicker;
    public static final int volumeButton = R.id.volumeButton;
    public static final int youtube_player_view = R.id.youtube_player_view;
    public static final int keepShoppingButton = R.id.keepShoppingButton;
    public static final int signInButton = R.id.signInButton;
    public static final int createAccountButton = R.id.createAccountButton;

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private ViewIds() {
    }
}
