/*
 * Base activity that hosts a right-side navigation drawer and the options-menu chrome (bag and
 * favorites badges, menu toggle, search icon) for the app's screens. onCreate sets up a progress
 * dialog and an empty navigationStack, then requests the top-level menu. Menu data arrives either
 * from a Volley GsonRequest to the navigation API or from a NavigationLoader. Each response fills
 * menuSections/menuRootSections and rebuilds the drawer through setupDrawer or
 * setupDrawerListeners. Drawer clicks flow through openMenuItem into handleSectionClick, which
 * pushes a level onto navigationStack and loads its submenu, or opens a page through LinkHelper,
 * recording analytics tags along the way. The resume path loads customer data, the favorites count
 * and the push prompt, and it implements the host callbacks that fragments use for dialogs and
 * errors.
 */
package com.zennetor.android.library.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.Analytics2;
import app.host.ConfirmListener;
import app.host.HostCallbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.activities.shared.NoConnectionAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListFragment;
import com.zennetor.android.library.enumerator.CustomerState;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.navigation.PageLayoutOrGrid;
import com.zennetor.android.library.helpers.navigation.TopLevelMenu;
import com.zennetor.android.library.models.ReturnObject;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.concourseAnalytics.AnalyticsTagCategorizationModel;
import com.zennetor.android.library.models.navigation.MenuLayout;
import com.zennetor.android.library.models.navigation.MenuSection;
import com.zennetor.android.library.models.navigation.SubMenu;

import callbacks.ActivityCallbacks;
import callbacks.CustomerCallback;
import callbacks.DataErrorCallback;
import callbacks.ErrorCallbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tracking2.DrawerMenuBuilder;
import app.tracking2.IntentFactory;
import app.tracking2.TaxonomyExperience;
import app.tracking2.MenuManager;
import app.tracking2.NullChecks;
import app.tracking2.ReviewPromptDialog;
import helpers.ThemeColors;
import app.tracking2.UrlUtils;
import app.tracking2.VersionChecker;

import resources.AppConstants;
import resources.PreferenceIds;
import core.StorageManager;
import resources.StringIds;
import resources.ViewIds;

import config.AppReset;
import config.BagCounter;
import config.DebugFlags;
import config.SiteConfig;
import app.cookie2.CookieHelper;
import app.customer.CustomerService;
import app.deeplink.DeeplinkRouter;
import app.deeplink.MovableLinkHandler;
import app.device.DeviceFlags;
import dialogs.MessageDialog;
import app.display.ScreenMetrics;
import eventbus.EventBus;
import analytics.DeeplinkCallToActionListener;
import app.favorites.FavoritesManager;
import com.zennetor.android.library.models.favorites.Favorites;
import image.ImageDisplay;
import intents.ContentIntentBuilder;
import intents.HomeIntentBuilder;
import intents.SpecialProductIntentBuilder;
import app.link.LinkHelper;
import loading.BaseLoader;
import logging.Logger;
import menu.MenuAdapter;
import menu.SideMenuAdapter;
import app.data.loader.NavigationLoader;
import app.network.AuthHeaders;
import app.network.RequestQueues;
import app.request.retry.GsonRequest;
import app.search2.SearchBase;
import app.cookie.SessionCookies;
import app.settings.AppSettingsManager;
import sync.CustomerSync;
import ui.Dismissible;
import ui.RetryDialog;
import app.urls.UrlBuilder;
import app.util.ActionBarMenuController;
import app.util.StringUtils;
import app.util.VideoLinkHelper;

/**
 * Subclasses supply initContent, which runs at most once per instance because of the initialized
 * flag. It is reached from onNewIntent, from initSession in onCreateOptionsMenu, or from onCreate
 * when isDialog() is true.
 */
public abstract class BaseActDialog extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, ActivityCallbacks, ErrorCallbacks, HostCallbacks {
   /**
    * Static, so it is shared by every activity built on this class. identifyCustomer sets it once
    * a Hot or Warm customer is seen, and loadCustomerData then skips identification in every later
    * load.
    */
   private static boolean isCustomerIdentified;
   /**
    * Holds the last top-level menu received by loadNavigationMenu. That method takes the loader
    * path only once this is non-null, and buildExpandableMenu copies it into menuRootSections.
    */
   private static List<MenuSection> topLevelMenuSections;
   /**
    * Set to true by every menu load and cleared by onBackPressed. onResume of the home activity
    * reloads the root menu only while this is false.
    */
   private static boolean navigationInProgress;

   /**
    * Static badge count, so it survives moving between activities. setBagItemCount writes it and
    * onCreateOptionsMenu draws it.
    */
   protected static int bagItemCount;
   /**
    * Written by FavoritesCountTask on the main thread and read when the options menu is built.
    */
   protected static int favoritesCount;

   /**
    * Filled by loadMenuSections on the background executor and assigned only through
    * runOnUiThread. buildExpandableMenu and prepareMenuSections read it as the seed for the
    * navigation stack.
    */
   private List<MenuSection> rootMenuSections;

   /**
    * Created in onCreate; a null here makes showProgress and dismissProgress do nothing.
    */
   private ProgressDialog progressDialog;

   /**
    * Pending analytics tag recorded by handleSectionClick. applyPendingCmTagAction sends it and
    * clears it when the drawer closes.
    */
   private String currentCmTag;
   /**
    * Page name of the last click, used as the middle segment of menu tags.
    */
   private String currentPageName;
   /**
    * Link waiting to open once the drawer closes. It also acts as a marker: "LessmanSection" and
    * the isLessmanPath slugs stop vitamin-menu trimming and the open-on-close step.
    */
   private String currentLink;

   /**
    * Last category intent built for a page, written by openPendingLink and by the drill-down
    * branch of handleSectionClick.
    */
   public Intent pendingIntent;

   private DeeplinkCallToActionListener eventTracker;

   /**
    * Looked up again by each setupDrawer and setupDrawerListeners call; it stays null until the
    * layout holds ViewIds.DRAWER_LAYOUT.
    */
   private DrawerLayout drawerLayout;
   private ExpandableListView expandableMenuList;
   private ListView sideMenuList;
   /**
    * Root section chosen in the left column. When the stack is empty, openMenuItem treats clicks
    * as children of this section.
    */
   private MenuSection currentSection;

   /**
    * Row objects for the expandable list, built by DrawerMenuBuilder and handed to MenuAdapter.
    * Group position N here is expected to match navigationStack index N.
    */
   private ArrayList<ReturnObject> menuGroups;
   /**
    * Raw map keyed by section name. refreshMenuState casts its values to MenuSection to check for
    * a submenu.
    */
   private HashMap menuGroupsByName;
   private List<ReturnObject> sideMenuItems;
   /**
    * Side-menu row list and lookup map. The side-list click handler resets both before
    * DrawerMenuBuilder refills them for the chosen root section.
    */
   private HashMap sideMenuMap;
   private MenuAdapter menuExpandAdapter;
   private SideMenuAdapter sideMenuAdapter;

   /**
    * Sections from the most recent menu response.
    */
   private List<MenuSection> menuSections;
   /**
    * Root sections for the left column. Responses set it only while it is null, so the first one
    * wins; buildExpandableMenu can later replace it with topLevelMenuSections.
    */
   private List<MenuSection> menuRootSections;
   /**
    * Path from the root to the current drill-down level. Each click pushes or trims it, and group
    * clicks index it by list position.
    */
   private List<MenuSection> navigationStack;

   /**
    * Kept so showDataError shows at most one retry dialog at a time.
    */
   private RetryDialog errorDialog = null;

   /**
    * Reported by isActivityResumed: true from onResume until onPause or onDestroy.
    */
   private boolean isResumed = false;
   /**
    * Set by a debug environment-preference change and cleared at the end of the next onResume.
    */
   private boolean environmentChanged = false;
   /**
    * Reset in onCreate and increased on each resume. The version check and the review prompt run
    * only when it equals 1, which is the first resume after creation.
    */
   private int resumeCount = 0;

   private ActionBarMenuController menuHelper = null;

   /**
    * Set when the home activity is started with INTENT_BOOLEAN_CLOSE_APP; onResume then skips all
    * of its resume work.
    */
   private boolean closeAppRequested = false;
   private boolean initialized = false;
   /**
    * Becomes true on the first resume of the home activity class. Within this class it is never
    * cleared, so loadCustomerData keeps running on later resumes.
    */
   private boolean isMainActivityResumed = false;

   /**
    * The latest NavigationLoader started by either menu-load method.
    */
   private NavigationLoader menuRequest = null;
   /**
    * Read and cleared in prepareMenuSections. While it is true, menu loads use the regular request
    * path and the alternate menu is not selected.
    */
   private boolean skipSelection = false;
   /**
    * One-shot flag set by a DrillDown click on a section whose getIsTopLevelMenuLessman is true.
    * The next menu load clears it and forces the regular request path.
    */
   private boolean pendingLessmanReset = false;
   /**
    * Set on each group click from the row's Value11 and Value13 flags. While it is true, DrillDown
    * sections open their page at once, and onDrawerClosed closes the drawer instead of opening the
    * pending link.
    */
   private boolean drillDownMode = false;
   /**
    * Set when the toggle closes the drawer. The next onDrawerClosed consumes it so a pending link
    * is not opened by a plain close.
    */
   private boolean menuOpened = false;

   /**
    * Single thread, so loadMenuSections and initPreferenceDefaults run off the UI thread one at a
    * time in submission order. onDestroy shuts it down.
    */
   private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

   /**
    * True only when the stack has at least three entries and the last one is named "ingredients",
    * ignoring case. For example, [Shop, Vitamins & Supplements, Ingredients] gives true, while a
    * two-entry stack gives false.
    */
   private boolean isIngredientsPage() {
      if (navigationStack != null && navigationStack.size() > 1 && navigationStack.size() > 2) {
         if (!(navigationStack.get(navigationStack.size() - 1).getName() == null) && navigationStack.get(navigationStack.size() - 1).getName().equalsIgnoreCase("ingredients")) {
            return true;
         }
      }

      return false;
   }

   /**
    * Header click handlers whose View parameter matches the android:onClick signature. Each one
    * records a fixed global tag and then opens its destination through LinkHelper.
    */
   public void account_menu_onclick(View view) {
      trackMenuEvent("global-_-header-_-account");
      LinkHelper.openLink(this, LinkType.AccountViewLink, true, new Intent());
   }

   public void bag_menu_onclick(View view) {
      trackMenuEvent("global-_-header-_-bag");
      LinkHelper.openLink(this, LinkType.WebViewLink, true, IntentFactory.createPageIntent(UrlBuilder.bagUrl(), false));
   }

   public void favorites_menu_onclick(View view) {
      trackMenuEvent("global-_-header-_-favorites");
      LinkHelper.openLink(this, LinkType.WebViewLink, true, IntentFactory.createPageIntent(UrlBuilder.favoritesListUrl(), false));
   }

   public void inbox_menu_onclick(View view) {
      Analytics2.getInstance().trackInboxOpen(this);
      LinkHelper.openLink(this, LinkType.MessageInbox, true, new Intent());
   }

   /**
    * Loads the customer asynchronously. Errors are only logged and a null customer changes
    * nothing. On success it identifies the customer once per process, updates the bag badge,
    * passes the customer to analytics and then runs CustomerSync.
    */
   public void loadCustomerData() {
      CustomerService.getInstance().loadCustomer(new CustomerCallback() {
         @Override
         public void onError(Exception error) {
            Logger.error("BaseActivity", "Load Customer call had an error", error);
         }

         @Override
         public void onSuccess(CustomerBO customer) {
            if (NullChecks.isNotNull(customer)) {
               if (!isCustomerIdentified) {
                  identifyCustomer(customer);
               }

               setBagItemCount(customer.bagItemCount);

               Analytics2.getInstance().setCustomer(customer);

               applyCustomerState(customer);
            }
         }
      });
   }

   /**
    * With readAgain set to false, setDefaultValues writes the defaults only if they have not been
    * applied before, so running it on every resume does not overwrite user choices.
    */
   private void initPreferenceDefaults() {
      PreferenceManager.setDefaultValues(getApplicationContext(), PreferenceIds.DEFAULTS, false);
   }

   /**
    * Decides what a drawer click does. section is the clicked level, index is the child position,
    * p is the page name used in tags, and isSubElement is true for child clicks. It returns false
    * only when section is null and the stack is empty. The three pending fields are reset first,
    * so an earlier click's link or tag is dropped when a new click arrives.
    */
   private boolean handleSectionClick(MenuSection section, int index, String p, boolean isSubElement) {
      currentCmTag = "";
      currentPageName = p;
      currentLink = "";
      String linkType = "";

      /* No section: continue inside the current navigation level */
      if (section == null) {
         // A null section means the click continues inside the top of the stack. The chosen child
         // (or the level itself when isSubElement is false) becomes a new Drilldown entry.
         if (hasNavigationStack()) {
            MenuSection level = navigationStack.get(navigationStack.size() - 1);
            ArrayList<SubMenu> subMenu = level.getSubMenu();

            SubMenu e2SubX = (subMenu != null && subMenu.size() > 0) ? subMenu.get(index) : null;

            Intent categoryIntent = new Intent();
            HomeIntentBuilder categoryIntentBuilder = new ContentIntentBuilder(categoryIntent);

            String linkX = isSubElement ? e2SubX.getLink() : level.getLink();
            String name = isSubElement ? e2SubX.getName() : level.getName();

            MenuSection section1 = new MenuSection();
            section1.setName(name);
            section1.setLink(linkX);
            section1.setType("Drilldown");

            // The level is pushed before its menu is requested, so the response is built against
            // the deeper stack. determinePageLayoutOrGrid then routes to the page for the intent
            // built from the same link and name.
            navigationStack.add(section1);
            this.loadMenuForPage(linkX);

            categoryIntentBuilder.setLink(linkX);
            categoryIntentBuilder.setName(name);
            categoryIntentBuilder.setSortType(ProductGridSortType.getDefault());

            PageLayoutOrGrid.determinePageLayoutOrGrid(categoryIntent, this, drillDownMode);
            return true;
         } else {
            return false;
         }
      } else {
         // Child click on a section that has children. If index is past the end of the submenu,
         // e1Sub stays null, no branch runs, and the method still returns true without tracking.
         ArrayList<SubMenu> subMenu = section.getSubMenu();

         if (subMenu != null && subMenu.size() > 0 && isSubElement) {
            SubMenu e1Sub = null;
            MenuSection e1Section = null;

            // Assigns e1Sub inside the conditional. For example, with three children and index 1,
            // e1Sub is the second child and e1Name is its name; with index 5, both stay null.
            String e1Name = subMenu.size() > index ? (e1Sub = subMenu.get(index)).getName() : null;

            // Children named "divider" are separators and do nothing.
            if (e1Sub != null && !e1Sub.getName().equalsIgnoreCase("divider")) {
               // Sections not flagged lessman dispatch on a link type. Flagged sections take the
               // single-level branch further down.
               if (!section.getIsLessman()) {
                  MenuSection level = null;
                  SubMenu e2SubX = null;

                  // A "product" child keeps its own type. Otherwise, with a non-empty stack, the
                  // top level's type wins when it is "DrillDown"; if not, the type of the sibling
                  // at the same index in that level's submenu is used, or "" when none exists.
                  // With an empty stack the child's own type is used. For example, when the top
                  // level is DrillDown, any child click drills down.
                  if (!(e1Sub.getType() == null) && e1Sub.getType().equalsIgnoreCase("product")) {
                     linkType = e1Sub.getType();
                  } else if (hasNavigationStack()) {
                     level = navigationStack.get(navigationStack.size() - 1);
                     ArrayList<SubMenu> subMenu1 = level.getSubMenu();

                     e2SubX = (subMenu1 != null && subMenu1.size() > index) ? subMenu1.get(index) : null;

                     if (!(level.getType() == null) && level.getType().equalsIgnoreCase("DrillDown")) {
                        linkType = level.getType();
                     } else {
                        linkType = e2SubX != null ? e2SubX.getType() : "";
                     }
                  } else {
                     linkType = e1Sub.getType();
                  }

                  // Every comparison ignores case and the first matching branch wins.
                  if (linkType.equalsIgnoreCase("account-signin")) {
                     LinkHelper.openLink(this, LinkType.WebViewLink, true, IntentFactory.createPageIntent(e1Sub.getLink(), false));
                  } else if (linkType.equalsIgnoreCase("WebView")) {
                     // The help page, and children whose cmTag contains showhosts or
                     // channelfinder, open the child's wap link instead of its regular link.
                     if (!(p.equalsIgnoreCase("help")) && !e1Sub.getCmTag().toLowerCase().contains("showhosts") && !e1Sub.getCmTag().toLowerCase().contains("channelfinder")) {
                        LinkHelper.openLink(this, LinkType.WebViewLink, true, IntentFactory.createPageIntent(e1Sub.getLink(), false));
                     } else {
                        LinkHelper.openLink(this, LinkType.WebViewLink, true, IntentFactory.createPageIntent(e1Sub.getWapLink(), false));
                     }
                  } else if (linkType.equalsIgnoreCase("ProductList")) {
                     Intent categoryIntent = new Intent();
                     HomeIntentBuilder categoryIntentBuilder = new HomeIntentBuilder(categoryIntent);
                     categoryIntentBuilder.setLink(e1Sub.getLink());
                     categoryIntentBuilder.setName(e1Sub.getName());
                     categoryIntentBuilder.setSortType(ProductGridSortType.getDefault());
                     LinkHelper.openLink(this, LinkType.ProductsViewLink, true, categoryIntent);
                  } else if (linkType.equalsIgnoreCase("Store")) {
                     Intent storeIntent = new Intent();
                     HomeIntentBuilder storeIntentBuilder = new ContentIntentBuilder(storeIntent);
                     storeIntentBuilder.setLink(e1Sub.getLink());
                     storeIntentBuilder.setName(e1Sub.getName());
                     storeIntentBuilder.setSortType(ProductGridSortType.getDefault());
                     LinkHelper.openLink(this, LinkType.StoreFrontLink, true, storeIntent);
                  } else if (linkType.equalsIgnoreCase("specialproduct")) {
                     openTodaysSpecial();

                  } else if (linkType.equalsIgnoreCase("HeaderLink")) {
                     Intent categoryIntent = new Intent();
                     HomeIntentBuilder categoryIntentBuilder = new ContentIntentBuilder(categoryIntent);
                     categoryIntentBuilder.setLink(e1Sub.getLink());
                     categoryIntentBuilder.setName(section.getName());
                     categoryIntentBuilder.setSortType(ProductGridSortType.getDefault());
                     LinkHelper.openLink(this, LinkType.StoreFrontLink, true, categoryIntent);
                  } else if (linkType.equalsIgnoreCase("Content") && section.getName().equalsIgnoreCase("shop")) {
                     Intent categoryIntent = new Intent();
                     HomeIntentBuilder categoryIntentBuilder = new ContentIntentBuilder(categoryIntent);

                     String linkE1 = e1Sub.getLink();

                     currentCmTag = e1Sub.getCmTag();
                     currentLink = linkE1;

                     e1Section = new MenuSection();
                     e1Section.setName(e1Sub.getName());
                     e1Section.setLink(linkE1);
                     e1Section.setType("Drilldown");
                     e1Section.setSubMenus(subMenu);
                     navigationStack.add(e1Section);
                     this.loadMenuForPage(linkE1);
                  } else if (linkType.equalsIgnoreCase("Content") || e1Sub.getIsFeatured()) {   //Content from sub menu items.
                     Intent categoryIntent = new Intent();
                     HomeIntentBuilder categoryIntentBuilder = new ContentIntentBuilder(categoryIntent);

                     String linkE1 = e1Sub.getLink();

                     // Rewrites "id:" markers to "id." in the link. For example, "cat/id:42"
                     // becomes "cat/id.42".
                     if (linkE1 != null && linkE1.contains("id:")) {
                        linkE1 = linkE1.replace("id:", "id.");
                     }

                     categoryIntentBuilder.setLink(linkE1);
                     categoryIntentBuilder.setName(e1Sub.getName());
                     categoryIntentBuilder.setSortType(ProductGridSortType.getDefault());

                     try {
                        String parentMenu = "";
                        if (navigationStack.size() > 2) {
                           parentMenu = navigationStack.get(2).getName();
                        }

                        // "Fun Ways to Shop" is not tracked. For any other child, both arms of the
                        // conditional yield the child's own getCmTag, so that is the tag sent.
                        boolean skipTrack = e1Name.equalsIgnoreCase("Fun Ways to Shop");

                        if (!skipTrack) {
                           String cmTag = e1Sub.getCmTag();

                           cmTag = StringUtils.replaceAmpersand(e1Sub.getName().replaceAll("[^a-zA-Z0-9 ]+", "").trim());

                           cmTag = cmTag.indexOf("SeeAll") > -1 ? e1Sub.getCmTag() : e1Sub.getCmTag();
                           trackMenuEvent(cmTag);
                        }
                     } catch (Exception e) {
                        Logger.error("BaseActivity", e);
                     }

                     LinkHelper.openLink(this, LinkType.StoreFrontLink, true, categoryIntent);
                  } else if (linkType.equalsIgnoreCase("DrillDown")) {
                     Intent categoryIntent = new Intent();
                     ContentIntentBuilder categoryIntentBuilder = new ContentIntentBuilder(categoryIntent);

                     String linkX = "";
                     String name = "";

                     if (isSubElement) {
                        name = e2SubX != null ? e2SubX.getName() : "";

                        if (e2SubX != null && e2SubX.getCmTag() != null) {
                           currentCmTag = e2SubX.getCmTag();
                        }

                        linkX = e2SubX != null ? e2SubX.getLink() : "";
                     } else {
                        name = level != null ? level.getName() : "";

                        if (level != null && level.getCmTag() != null) {
                           currentCmTag = level.getCmTag();
                        }

                        linkX = level != null && level.getLink() != null ? level.getLink() : "";
                     }

                     currentLink = linkX;

                     MenuSection section1 = new MenuSection();
                     section1.setName(name);
                     section1.setLink(linkX);
                     section1.setType("Drilldown");
                     navigationStack.add(section1);

                     loadMenuForPage(linkX);
                  } else if (linkType.equalsIgnoreCase("ContentPage")) {
                     Intent categoryIntent = new Intent();
                     ContentIntentBuilder categoryIntentBuilder = new ContentIntentBuilder(categoryIntent);
                     categoryIntentBuilder.setLinkType(LinkType.ContentPage);
                     categoryIntentBuilder.setLink(e1Sub.getLink());
                     categoryIntentBuilder.setName(e1Sub.getName());
                     LinkHelper.openLink(this, LinkType.ContentPage, false, categoryIntent);

                     /* WATCH */
                  } else if (linkType.equalsIgnoreCase("Watch")) {
                     String name = e1Sub.getName();
                     drawerLayout.closeDrawer(Gravity.END, false);
                     VideoLinkHelper.trackAndOpen(this, !name.toUpperCase().contains("HSN2"));
                  } else if (linkType.equalsIgnoreCase("ProgramGuide")) {
                     LinkHelper.openLink(this, LinkType.WebViewLink, true, IntentFactory.createProgramGuideIntent());
                  } else if (linkType.equalsIgnoreCase("ROAList")) {
                     LinkHelper.openLink(this, LinkType.ItemsRecentlyAiredLink, true, new Intent());
                  } else if (linkType.equalsIgnoreCase("ShopTheShow")) {
                     LinkHelper.openLink(this, LinkType.WebViewLink, true, IntentFactory.createProgramGuideIntent());
                  } else if (linkType.equalsIgnoreCase("lessman")) {
                     linkType = e1Sub.getLink();
                  } else if (linkType.equalsIgnoreCase("product")) {   //Featured product
                     String link = String.format(UrlUtils.toAbsoluteUrl("/products/%s/%s"), "slug", e1Sub.getLink());
                     LinkHelper.openLink(this, LinkType.WebViewLink, false, IntentFactory.createPageIntent(link, false));

                     navigationStack.clear();

                     drawerLayout.closeDrawer(Gravity.END);
                  }
               } else {   //Single level submenu --  Vitamin Menu
                  // Single-level submenu of a lessman section. The child's tag and link become
                  // pending, and the stack is cleaned before the next menu is loaded.
                  Intent taxonomyIntent = new Intent();
                  ContentIntentBuilder categoryIntentBuilder = new ContentIntentBuilder(taxonomyIntent);
                  String linkX = e1Sub.getLink();

                  currentCmTag = e1Sub.getCmTag();
                  currentLink = linkX;

                  /* clean the menu stack */
                  if ((!isLessmanPath(linkX) && !isLessmanPath(section.getLink() != null ? section.getLink() : "")) ||
                          section.getName().equalsIgnoreCase("ingredients")) {
                     // Removes other lessman-type entries and any "shop all vitamins" entry. The
                     // second loop then drops entries whose name repeats the previous one, so [A,
                     // B, B, C] becomes [A, B, C].
                     for (Iterator<MenuSection> i = navigationStack.iterator(); i.hasNext(); ) {
                        MenuSection selection = i.next();

                        if ((!selection.getName().equalsIgnoreCase(section.getName()) && selection.getType() != null && selection.getType().equalsIgnoreCase("lessman")) ||
                                selection.getName().equalsIgnoreCase("shop all vitamins")) {
                           i.remove();
                        }
                     }

                     String temp = "";
                     for (Iterator<MenuSection> x = navigationStack.iterator(); x.hasNext(); ) {
                        MenuSection selection = x.next();

                        if (selection.getName().equalsIgnoreCase(temp)) {
                           x.remove();
                        }

                        temp = selection.getName();
                     }
                  }

                  // For regular links, the "HF0035" menu is reloaded unless the stack already has
                  // three entries, and the drawer closes either way. For lessman links, a lessman
                  // Drilldown entry is pushed and loaded unless the stack has four entries. The
                  // drawer stays open only when the child's own link is one of the isLessmanPath
                  // slugs.
                  if (!isLessmanPath(linkX) && !isLessmanPath(section.getLink() != null ? section.getLink() : "")) {
                     if (navigationStack.size() != 3) {
                        loadMenuForPage("HF0035");
                        drawerLayout.closeDrawer(Gravity.END);
                     } else {
                        drawerLayout.closeDrawer(Gravity.END);
                     }
                  } else {
                     if (navigationStack.size() != 4) {
                        MenuSection section1 = new MenuSection();
                        section1.setName(e1Sub.getName());
                        section1.setLink(linkX);
                        section1.setType("Drilldown");
                        section1.setIsLessman(true);
                        navigationStack.add(section1);
                        loadMenuForPage(linkX);
                     }

                     if (!isLessmanPath(linkX)) {
                        drawerLayout.closeDrawer(Gravity.END);
                     }
                  }

                  // Cleared so the tracking test below is not blocked by a DrillDown or
                  // SpecialProduct type.
                  linkType = "";
               }
            }

            // Normalised so the indexOf test below never sees null.
            if (currentCmTag == null) {
               currentCmTag = "";
            }

            // Tracks child clicks unless the page is ingredients, the child is featured, the type
            // is DrillDown or SpecialProduct, the tag mentions Lessman, or the name is empty. Tags
            // take the form "menu-_-<area>-_-<name>". The Shop form first turns "&" into "and", so
            // "Bath & Body" becomes "Bath and Body" before symbols are stripped. The Header form
            // strips the "&" outright.
            if (p != null && !p.equalsIgnoreCase("ingredients") && e1Sub != null && !e1Sub.getIsFeatured()
                    && !linkType.equalsIgnoreCase("DrillDown") && currentCmTag.indexOf("Lessman") < 0
                    && !StringUtils.isNullOrEmpty(e1Name) && !linkType.equalsIgnoreCase("SpecialProduct")) {
               String cmTag;

               // For these page names the page itself becomes the middle segment. For example,
               // page "Help" gives "menu-_-help-_-" followed by the normalised child name.
               if (!p.equalsIgnoreCase("Watch") && !p.equalsIgnoreCase("Arcade") && !p.equalsIgnoreCase("Help")
                       && !p.equalsIgnoreCase("About") && !p.equalsIgnoreCase("Community") && !p.equalsIgnoreCase("Blogs")) {
                  if (linkType.equalsIgnoreCase("HeaderLink")) {
                     cmTag = String.format("menu-_-%s-_-%s", "Header", StringUtils.normalizeTitle(e1Name.replaceAll("[^a-zA-Z0-9 ]+", "")).toLowerCase());
                  } else {
                     cmTag = String.format("menu-_-%s-_-%s", "Shop", StringUtils.normalizeTitle(e1Name.replace("&", "and").replaceAll("[^a-zA-Z0-9 ]+", "")).toLowerCase());
                  }
               } else {
                  cmTag = String.format("menu-_-%s-_-%s", p.replaceAll("[^a-zA-Z0-9 ]+", "").toLowerCase(), StringUtils.normalizeTitle(e1Name.replaceAll("[^a-zA-Z0-9 ]+", "")).toLowerCase());
               }

               // Content clicks are left out here because the Content branch above tracks its own
               // tag.
               if (!linkType.equalsIgnoreCase("content")) {
                  trackMenuEvent(cmTag);
               }
            }

            return true;
         } else {   //Section Type
            String linkE2 = section.getType();

            if (linkE2.equalsIgnoreCase("WebView")) {
               LinkHelper.openLink(this, LinkType.WebViewLink, true, IntentFactory.createPageIntent(section.getLink(), false));
            } else if (linkE2.equalsIgnoreCase("ProductList")) {
               Intent categoryIntent = new Intent();
               HomeIntentBuilder categoryIntentBuilder = new HomeIntentBuilder(categoryIntent);
               categoryIntentBuilder.setLink(section.getLink());
               categoryIntentBuilder.setName(section.getName());
               categoryIntentBuilder.setSortType(ProductGridSortType.getDefault());
               LinkHelper.openLink(this, LinkType.ProductsViewLink, true, categoryIntent);
            } else if (linkE2.equalsIgnoreCase("Store")) {
               Intent storeIntent = new Intent();
               HomeIntentBuilder storeIntentBuilder = new ContentIntentBuilder(storeIntent);
               storeIntentBuilder.setLink(section.getLink());
               storeIntentBuilder.setName(section.getName());
               storeIntentBuilder.setSortType(ProductGridSortType.getDefault());
               LinkHelper.openLink(this, LinkType.StoreFrontLink, true, storeIntent);
            } else if (linkE2.equalsIgnoreCase("Content")) {
               Intent featuredIntent = new Intent();
               HomeIntentBuilder featuredBuilder = new ContentIntentBuilder(featuredIntent);
               featuredBuilder.setLink(section.getLink());
               featuredBuilder.setName(section.getName());
               featuredBuilder.setSortType(ProductGridSortType.getDefault());
               LinkHelper.openLink(this, LinkType.StoreFrontLink, true, featuredIntent);
            } else if (linkE2.equalsIgnoreCase("ContentPage")) {
               Intent categoryIntent = new Intent();
               ContentIntentBuilder categoryIntentBuilder = new ContentIntentBuilder(categoryIntent);
               categoryIntentBuilder.setLinkType(LinkType.ContentPage);
               categoryIntentBuilder.setLink(section.getLink());
               categoryIntentBuilder.setName(section.getName());
               LinkHelper.openLink(this, LinkType.ContentPage, false, categoryIntent);
            } else if (linkE2.equalsIgnoreCase("DrillDown")) {
               String link = section.getLink();

               currentCmTag = section.getCmTag();
               currentPageName = p;
               currentLink = link;

               if (section.getIsTopLevelMenuLessman()) {
                  pendingLessmanReset = true;
               }

               if ("".equals(link)) {
                  loadNavigationMenu("");
               } else {
                  if (!drillDownMode) {
                     loadMenuForPage(link);
                  }
               }

               /* If the main menu item has no link the page is not shown */
               if (!link.equalsIgnoreCase("main")) {
                  // In drill-down mode the page opens at once and is tracked. A one-entry stack
                  // uses "menu-_-Shop-_-" with the section name. Deeper stacks use the root
                  // entry's name, with "&" turned into "and", as the middle segment. The drawer
                  // then closes.
                  if (drillDownMode) {
                     Intent intent = new Intent();

                     HomeIntentBuilder contentBuilder = new ContentIntentBuilder(intent);
                     contentBuilder.setLink(link);
                     contentBuilder.setSortType(ProductGridSortType.getDefault());

                     this.pendingIntent = intent;

                     TaxonomyExperience.getInstance().checkTaxonomy(link);

                     PageLayoutOrGrid.determinePageLayoutOrGrid(intent, this, false);

                     if (drillDownMode) {
                        String parentMenu = navigationStack.get(0).getName();

                        parentMenu = StringUtils.removeWhitespace(parentMenu.replace("&", "and"));

                        String cmTag = navigationStack.size() == 1 ?
                                String.format("menu-_-Shop-_-%s", StringUtils.normalizeTitle(StringUtils.removeWhitespace(section.getName().replace("&", "and")).replaceAll("[^a-zA-Z0-9 ]+", "").toLowerCase().trim())) :
                                String.format("menu-_-%s-_-%s", StringUtils.normalizeTitle(parentMenu.replaceAll("[^a-zA-Z0-9 ]+", "").toLowerCase().trim()), StringUtils.replaceAmpersand(section.getName().replaceAll("[^a-zA-Z0-9 ]+", "").toLowerCase().trim()));
                        trackMenuEvent(cmTag);

                        drawerLayout.closeDrawer(Gravity.END);
                     }
                  }

                  // Trims every entry after the clicked section, except for the "HF0035" link. For
                  // example, a click on B in [A, B, C, D] leaves [A, B]. If the section is absent,
                  // indexOf returns -1 and every entry is removed.
                  if (!"HF0035".equalsIgnoreCase(link)) {
                     // remove all subsequent items from the stack.
                     int index1 = navigationStack.indexOf(section);
                     for (Iterator<MenuSection> i = navigationStack.iterator(); i.hasNext(); ) {
                        MenuSection selection = i.next();

                        if (navigationStack.indexOf(selection) > index1) {
                           i.remove();
                        }
                     }
                  }
               }
            } else if (linkE2.equalsIgnoreCase("lessman") && navigationStack.size() == 4) {
               String link = section.getLink();

               currentCmTag = section.getCmTag();
               currentPageName = p;

               loadMenuForPage(link);

               int index1 = navigationStack.indexOf(section);

               for (Iterator<MenuSection> i = navigationStack.iterator(); i.hasNext(); ) {
                  MenuSection selection = i.next();
                  if (navigationStack.indexOf(selection) > index1) {
                     i.remove();
                  }
               }
            } else if (linkE2.equalsIgnoreCase("lessman")) {
               currentLink = "LessmanSection";

               drillDownMode = false;

               /* clean the menu stack */
               for (Iterator<MenuSection> i = navigationStack.iterator(); i.hasNext(); ) {
                  MenuSection selection = i.next();

                  if ((!selection.getName().equalsIgnoreCase(section.getName()) && selection.getType() != null && selection.getType().equalsIgnoreCase("lessman")) ||
                          selection.getName().equalsIgnoreCase("shop all vitamins")) {
                     i.remove();
                  }
               }

               String temp = "";
               for (Iterator<MenuSection> x = navigationStack.iterator(); x.hasNext(); ) {
                  MenuSection selection = x.next();

                  if (selection.getName().equalsIgnoreCase(temp)) {
                     x.remove();
                  }

                  temp = selection.getName();
               }

               if (navigationStack.size() != 4) {
                  loadMenuForPage("HF0035");
               }

            } else if (linkE2.equalsIgnoreCase("Watch")) {
               VideoLinkHelper.trackAndOpen(this, section.getName().toUpperCase().indexOf("HSN2") < 0);
            } else if (linkE2.equalsIgnoreCase("ProgramGuide")) {
               LinkHelper.openLink(this, LinkType.WebViewLink, true, IntentFactory.createProgramGuideIntent());
            } else if (linkE2.equalsIgnoreCase("ShopTheShow")) {
               LinkHelper.openLink(this, LinkType.WebViewLink, true, IntentFactory.createProgramGuideIntent());
            } else if (linkE2.equalsIgnoreCase("header")) {  //Header
               Intent categoryIntent = new Intent();
               HomeIntentBuilder categoryIntentBuilder = new ContentIntentBuilder(categoryIntent);
               categoryIntentBuilder.setLink(section.getLink());
               categoryIntentBuilder.setName(section.getName());
               categoryIntentBuilder.setSortType(ProductGridSortType.getDefault());
               LinkHelper.openLink(this, LinkType.StoreFrontLink, true, categoryIntent);
            }

            // DrillDown and lessman sections are not tracked here. Bag pages use the "CheckOut"
            // area, HeaderLink display types use "Header", and every other section uses p with the
            // section name stripped of whitespace.
            boolean skipMeti = false;

            if (section.getType().equalsIgnoreCase("DrillDown") ||
                    section.getType().equalsIgnoreCase("lessman")) {
               skipMeti = true;
            }

            String cmTag = "";
            if (!skipMeti) {
               if (p != null && p.equalsIgnoreCase("Bag")) {
                  cmTag = String.format("menu-_-%s-_-%s", "CheckOut", StringUtils.removeWhitespace(section.getName()));
               } else if ((section.getDisplayType() != null && section.getDisplayType().equalsIgnoreCase("HeaderLink"))) {
                  cmTag = String.format("menu-_-Header-_-%s", StringUtils.replaceAmpersand(section.getName()));
               } else {
                  cmTag = String.format("menu-_-%s-_-%s", p, StringUtils.removeWhitespace(section.getName()));
               }

               trackMenuEvent(cmTag);
            }

            return true;
         }
      }
   }

   /**
    * Requests the top-level menu. Outside the home activity, before it has resumed, the taxonomy
    * check uses the intent's category id, or eligibility when the id is empty or "all"; otherwise
    * the taxonomy resets to "Home". A non-null p then overwrites lessmanMenu. For p "" that result
    * is false, so the taxonomy calls matter only for their effect on TaxonomyExperience.
    */
   private void loadNavigationMenu(String p) {
      Intent intent = this.getIntent();

      ContentIntentBuilder contentIntentBuilder = new ContentIntentBuilder(intent);
      String taxonomyArgs = contentIntentBuilder.getCategoryId();
      navigationInProgress = true;

      boolean lessmanMenu = false;

      if ((!isMainActivityResumed) && (!(this.getClass() == ((HSNShopApp2) this.getApplicationContext()).createComponentBuilder().getHomeActivityClass()))) {
         if (!(taxonomyArgs == null) && !(taxonomyArgs.equalsIgnoreCase("")) && !taxonomyArgs.equalsIgnoreCase("all")) {
            lessmanMenu = TaxonomyExperience.getInstance().checkTaxonomy(taxonomyArgs);
         } else {   //No taxonomy: fall back to the general eligibility check
            lessmanMenu = TaxonomyExperience.getInstance().isEligible();
         }
      } else {
         TaxonomyExperience.getInstance().checkTaxonomy("Home");
      }

      if (!(p == null)) {
         lessmanMenu = p.contains("HF0035") || ("HF0035".equalsIgnoreCase(p)) || isLessmanPath(p);
      }

      if (skipSelection) {
         lessmanMenu = false; //Reset boolean
      }

      if (pendingLessmanReset) {
         pendingLessmanReset = false; // Reset boolean
         lessmanMenu = false;
      }

      showProgress();

      // Uses the network request path whenever the alternate menu is not chosen, and also whenever
      // no top-level menu has arrived yet. For p "" the URL is the base URL plus
      // "/api/navigation/".
      if (!lessmanMenu || topLevelMenuSections == null) {
         GsonRequest<TopLevelMenu> request = new GsonRequest<>(
                 SiteConfig.getBaseUrl() + String.format("/api/navigation/%s", p),
                 TopLevelMenu.class,
                 AuthHeaders.getHeaders(),
                 new Response.Listener<TopLevelMenu>() {
                    @Override
                    public void onResponse(TopLevelMenu topLevelMenu) {
                       if (topLevelMenu != null) {
                          try {
                             dismissProgress();
                          } catch (Exception e) {
                             Logger.error("BaseActivity", e);
                          }

                          // The response is stored per instance and in the static, the first one
                          // becomes the left-column root, and the whole drawer is rebuilt.
                          menuSections = topLevelMenu.menuSections;

                          BaseActDialog.topLevelMenuSections = topLevelMenu.menuSections;

                          if (menuRootSections == null) {  //Keep the first response as the menu root
                             menuRootSections = topLevelMenu.menuSections;
                          }
                          setupDrawer(false, false);
                       }
                    }
                 },

                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                       dismissProgress();
                       showNoConnection();
                    }
                 }
         );
         // Lets Volley answer repeated loads of the same URL from its cache.
         request.setShouldCache(true);

         RequestQueues.getInstance(this).add(request);
      } else {   //Lessman Menu
         NavigationLoader menuLoader = new NavigationLoader(this, lessmanMenu, p);
         menuRequest = menuLoader;

         // On a loader error, progress is dismissed and only non-fatal errors lead to the
         // no-connection screen. A success stores the sections and rebuilds the drawer in lessman
         // mode.
         menuRequest.execute(111, new BaseLoader.Callback() {
            @Override
            public void onLoaded(BaseLoader asyncLoader, Object object) {
               MenuLayout menuLayout = (MenuLayout)object;

               NavigationLoader menuLoader = (NavigationLoader)asyncLoader;

               dismissProgress();

               if (menuLoader.hasError()) {
                  if (!menuLoader.hasFatalError()) {
                     showNoConnection();
                  }
                  return;
               }

               menuSections = menuLayout.getMenu().getMenuSections();

               if (menuRootSections == null) {   //Keep the first response as the menu root
                  menuRootSections = menuLayout.getMenu().getMenuSections();
               }

               setupDrawer(false, true);
            }
         });
      }
   }

   private boolean hasNavigationStack() {
      return navigationStack != null && navigationStack.size() > 0;
   }

   /**
    * Opens the special-product view with the absolute "todays-special" URL as its title and
    * "todays-special" as its source, after tracking the header tag.
    */
   private void openTodaysSpecial() {
      trackMenuEvent("menu-_-Header-_-TS");

      String link = UrlUtils.toAbsoluteUrl("todays-special");

      Intent specialIntent = new Intent();

      SpecialProductIntentBuilder spi = new SpecialProductIntentBuilder(specialIntent);
      spi.setTitle(link);
      spi.setSource("todays-special");
      spi.setEnabled(true);

      LinkHelper.openLink(this, LinkType.SpecialProductView, false, specialIntent);
   }

   /**
    * Rebinds the expandable list to the current menuGroups. A divider height of 0 hides the
    * dividers the drawable would draw.
    */
   private void bindMenuAdapter() {
      menuExpandAdapter = new MenuAdapter(this, menuGroups, menuGroupsByName);
      ColorDrawable sage = new ColorDrawable(ThemeColors.getDividerColor(this));
      expandableMenuList.setDivider(sage);
      expandableMenuList.setDividerHeight(0);
      expandableMenuList.setGroupIndicator(null);
      expandableMenuList.setAdapter(menuExpandAdapter);
   }

   /**
    * Binds the left column only after the root sections exist, with one-pixel gray dividers.
    */
   private void bindSideMenuAdapter() {
      if (menuRootSections != null) {
         sideMenuAdapter = new SideMenuAdapter(this, menuRootSections);
         ColorDrawable gray = new ColorDrawable(Color.GRAY);
         sideMenuList.setDivider(gray);
         sideMenuList.setDividerHeight(1);
         sideMenuList.setAdapter(sideMenuAdapter);
      }
   }

   /**
    * Consumes currentLink once: it builds the category intent, sets the taxonomy and routes the
    * page, then empties the link so a second close does not reopen it.
    */
   private void openPendingLink() {
      if (currentLink != null && currentLink.length() > 0) {
         Intent categoryIntent = new Intent();
         HomeIntentBuilder categoryIntentBuilder = new ContentIntentBuilder(categoryIntent);
         categoryIntentBuilder.setLink(currentLink);
         categoryIntentBuilder.setSortType(ProductGridSortType.getDefault());

         pendingIntent = categoryIntent;

         TaxonomyExperience.getInstance().checkTaxonomy(currentLink);

         PageLayoutOrGrid.determinePageLayoutOrGrid(categoryIntent, this, drillDownMode);
         currentLink = "";
      }
   }

   /**
    * Sends the pending tag only when the stack is non-empty; otherwise the tag stays pending.
    * Under a "shoes" root the tag is lower-cased and "fashion" is replaced, so
    * "Menu-_-Fashion-_-Boots" becomes "menu-_-shoes-_-boots". The tag and page are then cleared.
    */
   private void applyPendingCmTagAction() {
      if (currentCmTag != null && currentCmTag.length() > 0) {
         if (navigationStack != null && navigationStack.size() > 0) {
            if (navigationStack.get(0) != null && navigationStack.get(0).getName().equalsIgnoreCase("shoes")) {
               currentCmTag = currentCmTag.toLowerCase().replace("fashion", "shoes");
            }

            trackMenuEvent(currentCmTag);
            currentCmTag = "";
            currentPageName = "";
         }
      }
   }

   /**
    * When Play services are available, push is initialised and the pending flag is cleared.
    * Request code 100 matches onActivityResult, which initialises push after a successful fix.
    * showErrorDialogFragment returns false when it cannot show a dialog, and a toast reports the
    * error instead.
    */
   private void ensurePlayServices() {
      GoogleApiAvailability playChecker = GoogleApiAvailability.getInstance();

      int playServiceStatus = playChecker.isGooglePlayServicesAvailable(this);

      if (playServiceStatus == ConnectionResult.SUCCESS) {  // Google Play Services are available; initialize push.
         Analytics2.getInstance().initPush();
         Analytics2.getInstance().setPushPending(false);
      } else if (playChecker.isUserResolvableError(playServiceStatus)) { // Show the error dialog if possible.

         if (!playChecker.showErrorDialogFragment(this, playServiceStatus, 100)) {
            Toast.makeText(this, playChecker.getErrorString(playServiceStatus), Toast.LENGTH_LONG).show();
         }
      } else { // Google Play Services can't be used.
         Toast.makeText(this, playChecker.getErrorString(playServiceStatus), Toast.LENGTH_LONG).show();
      }
   }

   /**
    * Loads the menu for one page. The alternate loader is used when p contains or equals "HF0035",
    * is an isLessmanPath slug, or passes checkTaxonomy. Because of short-circuiting, checkTaxonomy
    * runs only when the earlier tests fail. Unlike loadNavigationMenu, a success only refreshes
    * the expandable list through setupDrawerListeners.
    */
   public void loadMenuForPage(String p) {
      Intent intent = this.getIntent();
      ContentIntentBuilder contentIntentBuilder = new ContentIntentBuilder(intent);
      String taxonomyArgs = contentIntentBuilder.getCategoryId();

      navigationInProgress = true;

      boolean lessmanMenu = false;

      if (p != null && (p.contains("HF0035") || ("HF0035".equalsIgnoreCase(p)) || isLessmanPath(p) || (TaxonomyExperience.getInstance().checkTaxonomy(p)))) {
         lessmanMenu = true;
      }

      if (skipSelection) {
         lessmanMenu = false; //Reset boolean
      }

      if (pendingLessmanReset) {
         pendingLessmanReset = false; // Reset boolean
         lessmanMenu = false;
      }

      showProgress();

      if (lessmanMenu) {   //Lessman Menu
         NavigationLoader menuLoader = new NavigationLoader(this, lessmanMenu, p);
         menuRequest = menuLoader;

         menuRequest.execute(111, new BaseLoader.Callback() {
            @Override
            public void onLoaded(BaseLoader asyncLoader, Object object) {
               MenuLayout menuLayout = (MenuLayout)object;

               NavigationLoader menuLoader = (NavigationLoader)asyncLoader;

               dismissProgress();

               if (menuLoader.hasError()) {
                  if (!menuLoader.hasFatalError()) {
                     showNoConnection();
                  }
                  return;
               }

               menuSections = menuLayout.getMenu().getMenuSections();

               if (menuRootSections == null) {   //Keep the first response as the menu root
                  menuRootSections = menuLayout.getMenu().getMenuSections();
               }

               // A non-empty p counts as a refresh, so the drawer stays open on the new level; an
               // empty p closes it.
               setupDrawerListeners(!p.isEmpty());
            }
         });
      } else {
         GsonRequest<TopLevelMenu> request = new GsonRequest<>(
                 SiteConfig.getBaseUrl() + String.format("/api/navigation/%s", p),
                 TopLevelMenu.class,
                 AuthHeaders.getHeaders(),
                 new Response.Listener<TopLevelMenu>() {
                    @Override
                    public void onResponse(TopLevelMenu topLevelMenu) {
                       if (topLevelMenu != null) {
                          dismissProgress();

                          menuSections = topLevelMenu.menuSections;

                          if (menuRootSections == null) {  //Keep the first response as the menu root
                             menuRootSections = topLevelMenu.menuSections;
                          }

                          // The home category with an empty page rebuilds the whole drawer, left
                          // column included. Every other response refreshes just the expandable
                          // list.
                          if ("home".equalsIgnoreCase(taxonomyArgs) && p.isEmpty()) {
                             setupDrawer(false, false);
                          } else {
                             setupDrawerListeners(!p.isEmpty());
                          }
                       }
                    }
                 },
                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                       showNoConnection();
                    }
                 }
         );

         request.setShouldCache(true);

         RequestQueues.getInstance(this).add(request);
      }
   }

   /**
    * run is called directly, so CustomerSync executes on the calling thread rather than a new one.
    */
   public void applyCustomerState(CustomerBO customer) {
      CustomerSync customerSync = new CustomerSync(customer, this);
      customerSync.run();
   }

   private void setRootMenuSections(List<MenuSection> sections) {
      rootMenuSections = sections;
   }

   /**
    * Partial rebuild: refreshMenuState redraws the expandable list from menuSections while the
    * left column is left alone. A new drawer listener replaces the earlier one, because
    * setDrawerListener keeps a single listener.
    */
   private void setupDrawerListeners(boolean refresh) {
      drawerLayout = (DrawerLayout) findViewById(ViewIds.DRAWER_LAYOUT);

      if (drawerLayout == null) {
         return;
      }

      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

      if (!refresh) {
         drawerLayout.closeDrawer(Gravity.RIGHT);
      }

      setupExpandableListeners(refresh);

      drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
         @Override
         public void onDrawerSlide(View view, float slideOffset) { }

         @Override
         public void onDrawerOpened(View view) {
            // Hide keyboard when drawer opens
            View currentFocus = getCurrentFocus();

            if (currentFocus != null) {
               currentFocus.clearFocus();
            }

            // Swaps the toggle to the close icon while the drawer is open; onDrawerClosed swaps it
            // back.
            Menu optionsMenu = getMenuHelper().getMenu();

            if (optionsMenu.findItem(ViewIds.MENU_TOGGLE) != null) {
               getMenuHelper().getMenu().findItem(ViewIds.MENU_TOGGLE).setIcon(getResources().getDrawable(AppConstants.ICON_CLOSE));
            }
         }

         @Override
         public void onDrawerClosed(View view) {
            // After a close, nothing happens for "shop" or isLessmanPath links. A close made by
            // the toggle only consumes menuOpened. In drill-down mode the drawer is closed again.
            // Otherwise the pending tag is sent and the pending link opened.
            if (currentLink != null && !currentLink.equalsIgnoreCase("shop")) {
               if (!BaseActDialog.this.isLessmanPath(currentLink)) {
                  if (menuOpened) {
                     menuOpened = false;
                     drawerLayout.closeDrawer(Gravity.END);
                  } else {
                     if (!drillDownMode) {
                        applyPendingCmTagAction();
                        openPendingLink();
                     } else {
                        drawerLayout.closeDrawer(Gravity.END);
                     }
                  }
               }
            }

            MenuItem toggleItem = getMenuHelper().getMenu().findItem(ViewIds.MENU_TOGGLE);

            if (toggleItem != null) {
               toggleItem.setIcon(getResources().getDrawable(AppConstants.ICON_MENU));
            }
         }

         @Override
         public void onDrawerStateChanged(int newState) { }
      });
   }

   /**
    * Full rebuild of the expandable list and the left column. lessmanMenu is passed to
    * setupMenuViews as its refresh flag and also controls whether the first side entry is clicked
    * automatically.
    */
   private void setupDrawer(boolean refresh, boolean lessmanMenu) {
      drawerLayout = (DrawerLayout) findViewById(ViewIds.DRAWER_LAYOUT);

      if (drawerLayout == null) {
         return;
      }

      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

      if (!refresh) {
         drawerLayout.closeDrawer(Gravity.RIGHT);
      }

      setupMenuViews(lessmanMenu);

      setupSideMenuList(lessmanMenu);

      drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
         @Override
         public void onDrawerSlide(View view, float slideOffset) { }

         @Override
         public void onDrawerOpened(View view) {
            // Hide keyboard when drawer opens
            View currentFocus = getCurrentFocus();

            if (currentFocus != null) {
               currentFocus.clearFocus();
            }

            Menu optionsMenu = getMenuHelper().getMenu();

            if (optionsMenu.findItem(ViewIds.MENU_TOGGLE) != null) {
               getMenuHelper().getMenu().findItem(ViewIds.MENU_TOGGLE).setIcon(getResources().getDrawable(AppConstants.ICON_CLOSE));
            }
         }

         @Override
         public void onDrawerClosed(View view) {
            // Same decision as setupDrawerListeners, except that a "main" link also skips the
            // pending navigation.
            if (currentLink != null && !currentLink.equalsIgnoreCase("main") && !currentLink.equalsIgnoreCase("shop")) {
               if (!BaseActDialog.this.isLessmanPath(currentLink)) {
                  if (menuOpened) {
                     menuOpened = false;
                     drawerLayout.closeDrawer(Gravity.END);
                  } else {
                     if (!drillDownMode) {
                        applyPendingCmTagAction();
                        openPendingLink();
                     } else {
                        drawerLayout.closeDrawer(Gravity.END);
                     }
                  }
               }
            }

            MenuItem item = getMenuHelper().getMenu().findItem(ViewIds.MENU_TOGGLE);

            if (item != null) {
               item.setIcon(getResources().getDrawable(AppConstants.ICON_MENU));
               return;
            }

            Logger.warn("BaseActivity", "menuItem is null.");
         }

         @Override
         public void onDrawerStateChanged(int newState) { }
      });
   }

   /**
    * Resets the side rows and map, then attaches the click handler. A click selects a root
    * section, leaves drill-down mode, empties the stack and the fragment back stack, then fills
    * the expandable list with that section's children. A section without children opens its link
    * as a web page.
    */
   private void setupSideMenuList(boolean lessmanMenu) {
      sideMenuList.setBackgroundColor(0xFFF5F5F5);
      sideMenuItems = new ArrayList<>();
      sideMenuMap = new HashMap<>();

      sideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            drillDownMode = false;
            currentSection = menuRootSections.get(position);
            sideMenuAdapter.setSelectedPosition(position);
            sideMenuAdapter.notifyDataSetChanged();
            sideMenuItems.clear();
            sideMenuMap.clear();
            // Emptying the stack makes later group and child clicks resolve against currentSection
            // through openMenuItem.
            navigationStack.clear();

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
               // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
               getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            if (currentSection.getSubMenu() != null && currentSection.getSubMenu().size() > 0) {
               DrawerMenuBuilder.addSubMenuItems(sideMenuItems, sideMenuMap, BaseActDialog.this, currentSection, false, navigationStack);
               menuExpandAdapter = new MenuAdapter(BaseActDialog.this, sideMenuItems, sideMenuMap);
               ColorDrawable gray = new ColorDrawable(Color.GRAY);
               expandableMenuList.setDivider(gray);
               expandableMenuList.setDividerHeight(1);
               expandableMenuList.setGroupIndicator(null);
               expandableMenuList.setAdapter(menuExpandAdapter);
               menuExpandAdapter.notifyDataSetChanged();
               return;
            }

            LinkHelper.openLink(BaseActDialog.this, LinkType.WebViewLink, true, IntentFactory.createPageIntent(currentSection.getLink(), false));
         }
      });

      // Select the first entry for the regular menu
      if (!lessmanMenu && sideMenuAdapter != null) {
         // For the regular menu this simulates a click on row 0, using a freshly built view, so
         // the first root section's children show at once.
         sideMenuList.performItemClick(sideMenuList.getAdapter().getView(0, null, null), 0, sideMenuList.getItemIdAtPosition(0));
      }
   }

   private void refreshMenus(boolean lessmanMenu) {
      buildExpandableMenu(lessmanMenu);
      bindSideMenuAdapter();
   }

   /**
    * In lessman mode, once root sections exist, the root list is cut to its first two entries and
    * becomes navigationStack itself. Because both fields then share one list, later stack edits
    * also change rootMenuSections. For example, five root sections shrink to indices 0 and 1. The
    * left column is then reset to the static top-level sections.
    */
   private void buildExpandableMenu(boolean lessmanMenu) {
      if (lessmanMenu) {
         menuGroups = new ArrayList<ReturnObject>();
         menuGroupsByName = new HashMap();

         /* Nothing to do until the root sections have been loaded */
         if (rootMenuSections != null) {

            // subList(...).clear() removes the tail from the backing list in place.
            if (rootMenuSections != null) {
               if (rootMenuSections.size() > 2) {
                  rootMenuSections.subList(2, rootMenuSections.size()).clear();
               }

               this.navigationStack = this.rootMenuSections;
               DrawerMenuBuilder.buildMenuItems(menuGroups, menuGroupsByName, this, menuRootSections, true, this.navigationStack);

               menuExpandAdapter = new MenuAdapter(this, menuGroups, menuGroupsByName);
               ColorDrawable gray = new ColorDrawable(Color.GRAY);
               expandableMenuList.setDivider(gray);
               expandableMenuList.setDividerHeight(0);
               expandableMenuList.setGroupIndicator(null);
               expandableMenuList.setAdapter(menuExpandAdapter);
               menuExpandAdapter.notifyDataSetChanged();
            }

            menuRootSections = topLevelMenuSections;
            DrawerMenuBuilder.prepareLeftColumn(menuRootSections, this);
         }
      } else {
         DrawerMenuBuilder.prepareLeftColumn(menuRootSections, this);
      }
   }

   /**
    * Rebuilds the menu rows. When the newest menu is lessman and the stack is empty, the stack is
    * seeded from the root sections and lessman mode is forced unless skipSelection is set.
    * skipSelection is then cleared, so it affects one build only.
    */
   private void prepareMenuSections(boolean lessmanMenu) {
      menuGroups = new ArrayList<ReturnObject>();
      menuGroupsByName = new HashMap();
      int position = 0;

      if (menuSections != null && menuSections.size() > 0 && menuSections.get(0).getIsLessman()) {
         if (navigationStack != null && navigationStack.size() == 0 && rootMenuSections != null) {
            navigationStack.addAll(rootMenuSections);

            if (!skipSelection) {
               lessmanMenu = true;
            }
         }
      }

      if (skipSelection) {
         skipSelection = false;
      }

      // Keep only the first two levels of the vitamins menu
      if (navigationStack != null && navigationStack.size() > 1
              && navigationStack.get(1).getName().equalsIgnoreCase("vitamins & supplements")
              && !currentLink.equalsIgnoreCase("LessmanSection") && !isLessmanPath(currentLink)) {
         // With "vitamins & supplements" second, the stack is cut to two entries; on the
         // ingredients page this happens only for the "HF0035" link. For example, [Shop, Vitamins
         // & Supplements, Multivitamins] becomes [Shop, Vitamins & Supplements].
         if (!isIngredientsPage()) {
            for (Iterator<MenuSection> i = navigationStack.iterator(); i.hasNext(); ) {
               i.next();

               if (position > 1) {
                  i.remove();
               }

               position++;
            }
         } else if ("HF0035".equalsIgnoreCase(currentLink)) {
            for (Iterator<MenuSection> i = navigationStack.iterator(); i.hasNext(); ) {
               i.next();

               if (position > 1) {
                  i.remove();
               }

               position++;
            }
         }
      }

      DrawerMenuBuilder.buildMenuItems(menuGroups, menuGroupsByName, this, menuSections, lessmanMenu, navigationStack);
   }

   /**
    * An empty stack triggers a full drawer rebuild. Outside lessman mode the new rows are bound as
    * they are. In lessman mode the top level either keeps the drawer on its submenu or is popped
    * and opened as a page.
    */
   private void refreshMenuState(boolean lessmanMenu) {
      prepareMenuSections(lessmanMenu);

      int navIndecies = navigationStack.size();

      if (navIndecies == 0) {
         setupDrawer(false, false);
      } else if (lessmanMenu) {
         boolean haslessmanvitamins = false;

         // Value1 holds the group name. Exactly three groups, with "vitamins & supplements" second
         // and anything but "ingredients" third, mark the vitamins submenu; the drawer then closes
         // after binding.
         if (menuGroups.size() == 3 && ((ReturnObject) menuGroups.get(1)).Value1.equalsIgnoreCase("vitamins & supplements")
                 && !((ReturnObject) menuGroups.get(2)).Value1.equalsIgnoreCase("ingredients") && !currentLink.equalsIgnoreCase("LessmanSection")) {
            haslessmanvitamins = true;  //Lessman Vitamin submenu
         }

         // The top level stays in the drawer when the name map gives it a submenu, when it is
         // "shop all vitamins", or on the ingredients page.
         if (menuGroupsByName.get(this.navigationStack.get(this.navigationStack.size() - 1).getName()) != null && ((MenuSection) menuGroupsByName.get(this.navigationStack.get(this.navigationStack.size() - 1).getName())).getSubMenu() != null ||
                 (navigationStack.get(navigationStack.size() - 1).getName() != null && navigationStack.get(navigationStack.size() - 1).getName().equalsIgnoreCase("shop all vitamins")) ||
                 isIngredientsPage()) {
            bindMenuAdapter();

            if (haslessmanvitamins) {
               drawerLayout.closeDrawer(Gravity.END);
            }
         } else {
            // The last level has no sub menu: open its page instead
            navigationStack.remove(navigationStack.get(navigationStack.size() - 1));

            // Both pending values are consumed here, so the onDrawerClosed that follows the
            // animated close finds nothing left to send or open.
            openPendingLink();

            drawerLayout.closeDrawer(Gravity.END);
            applyPendingCmTagAction();

            if (skipSelection) {
               navigationStack.clear();
               loadMenuForPage("");
            }
         }
      } else {
         bindMenuAdapter();
      }
   }

   /**
    * Exact, case-insensitive match against three fixed slugs; null gives false. The upper-case
    * form of a slug matches, but a slug with anything appended does not.
    */
   private boolean isLessmanPath(String menuPage) {
      return (menuPage != null &&
              (menuPage.equalsIgnoreCase("andrew-lessman-app-menu-ac")
              || menuPage.equalsIgnoreCase("andrew-lessman-app-menu-dl")
              || menuPage.equalsIgnoreCase("andrew-lessman-app-menu-mz")));
   }

   /**
    * Looks up both lists and colours the side container, rebuilds the rows and left column through
    * refreshMenus, then attaches the click handlers. The handlers are the same as in
    * setupExpandableListeners.
    */
   private void setupMenuViews(boolean refresh) {
      expandableMenuList = (ExpandableListView) findViewById(ViewIds.EXPANDABLE_MENU_LIST);

      this.findViewById(ViewIds.SIDE_MENU_CONTAINER).setBackgroundColor(0xFFDDDDDD);
      sideMenuList = (ListView) findViewById(ViewIds.SIDE_MENU_LIST);

      sideMenuList.setBackgroundColor(0xFFF5F5F5);

      if (sideMenuList != null) {
         refreshMenus(refresh);

         if (expandableMenuList != null) {

            expandableMenuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
               @Override
               public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, final long id) {
                  // Each group click first takes its drill-down flag from the row. With a
                  // non-empty stack, only DrillDown, Lessman, "shop all vitamins" and
                  // "ingredients" entries act. With an empty stack, the group position is passed
                  // as a child index of currentSection. Any exception is logged and the root menu
                  // reloads.
                  try {
                     int bagCount = BagCounter.getCount();

                     if (menuGroups != null && menuGroups.size() > groupPosition) {
                        drillDownMode = menuGroups.get(groupPosition).Value11 && !menuGroups.get(groupPosition).Value13;
                     }

                     Boolean isTopLevelMenu = true;

                     MenuSection section = null;

                     if (hasNavigationStack()) {
                        section = navigationStack.get(groupPosition);
                     } else {
                        isTopLevelMenu = false;
                     }

                     if (isTopLevelMenu) {
                        if (section != null && (!(section.getType() == null) && section.getType().equalsIgnoreCase("DrillDown") ||
                                section.getName().equalsIgnoreCase("shop all vitamins") ||
                                section.getName().equalsIgnoreCase("ingredients") || !(section.getType() == null) && section.getType().equalsIgnoreCase("Lessman"))) {
                           openMenuItem(groupPosition, 0, bagCount, false);
                        }
                     } else {
                        int position = groupPosition;

                        openMenuItem(position, groupPosition, bagCount, true);
                     }
                  } catch (Exception e) {
                     Logger.error("BaseActivity", e);
                     loadMenuForPage("");
                  }

                  // Returning false leaves the click unhandled, so ExpandableListView still
                  // expands or collapses the group.
                  return false;
               }
            });

            expandableMenuList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
               @Override
               public boolean onChildClick(ExpandableListView parent, View v, int sectionPos, int subsectionPos, final long id) {
                  int bagCount = BagCounter.getCount();
                  int sectionXPos = sectionPos;

                  // When the first group's Value12 flag is set, child positions are shifted down
                  // by one to line up with stack indices. For example, group 3 maps to stack index
                  // 2.
                  sectionXPos = menuGroups.get(0).Value12 ? sectionXPos - 1 : sectionXPos;

                  openMenuItem(sectionXPos, subsectionPos, bagCount, true);

                  return false;
               }
            });
         }
      }
   }

   /**
    * Refreshes the action-bar controller when there is one and always reports the item as handled.
    */
   private boolean consumeMenuAction() {
      if (menuHelper != null) {
         menuHelper.update();
      }

      return true;
   }

   /**
    * Splits the "menu-_-area-_-name" style tag into fields through AnalyticsTagCategorizationModel
    * and sends them as one metric, with fixed "0" values in two slots.
    */
   private void trackMenuEvent(String cmTag) {
      AnalyticsTagCategorizationModel analyticsTagCategorizationModel = new AnalyticsTagCategorizationModel(cmTag, "");
      Analytics2.getInstance().trackMetric(null,
              "metric", analyticsTagCategorizationModel.getEventAction(),
              analyticsTagCategorizationModel.getEventLabel(),
              analyticsTagCategorizationModel.getEventCategory(), "0",
              analyticsTagCategorizationModel.getEventInteraction(),
              analyticsTagCategorizationModel.getPageName(),
              analyticsTagCategorizationModel.getPageType(),
              analyticsTagCategorizationModel.getCategoryId(),
              analyticsTagCategorizationModel.getStoreFrontName(),
              analyticsTagCategorizationModel.getDepartmentName(),
              analyticsTagCategorizationModel.getCategoryName(),
              analyticsTagCategorizationModel.getSubCategoryName(),
              analyticsTagCategorizationModel.getBrandName(), "0");
   }

   /**
    * Same group and child handlers as setupMenuViews. It refreshes only the expandable list,
    * through refreshMenuState, before attaching them.
    */
   private void setupExpandableListeners(boolean lessmanMenu) {
      expandableMenuList = (ExpandableListView) findViewById(ViewIds.EXPANDABLE_MENU_LIST);

      if (expandableMenuList == null) {
         return;
      }

      refreshMenuState(lessmanMenu);

      expandableMenuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
         @Override
         public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, final long id) {
            try {
               int bagCount = BagCounter.getCount();

               if (menuGroups != null && menuGroups.size() > groupPosition) {
                  drillDownMode = menuGroups.get(groupPosition).Value11 && !menuGroups.get(groupPosition).Value13;
               }

               Boolean isTopLevelMenu = true;

               MenuSection section = null;

               if (hasNavigationStack()) {
                  section = navigationStack.get(groupPosition);
               } else {
                  isTopLevelMenu = false;
               }

               if (isTopLevelMenu) {
                  if (section != null && (!(section.getType() == null) && section.getType().equalsIgnoreCase("DrillDown") ||
                          section.getName().equalsIgnoreCase("shop all vitamins") ||
                          section.getName().equalsIgnoreCase("ingredients") || !(section.getType() == null) && section.getType().equalsIgnoreCase("Lessman"))) {
                     openMenuItem(groupPosition, 0, bagCount, false);
                  }
               } else {
                  int position = groupPosition;

                  openMenuItem(position, groupPosition, bagCount, true);
               }
            } catch (Exception e) {
               Logger.error("BaseActivity", e);
               loadMenuForPage("");
            }

            return false;
         }
      });

      expandableMenuList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
         @Override
         public boolean onChildClick(ExpandableListView parent, View v, int sectionPos, int subsectionPos, final long id) {
            int bagCount = BagCounter.getCount();
            int sectionXPos = sectionPos;

            sectionXPos = menuGroups.get(0).Value12 ? sectionXPos - 1 : sectionXPos;

            openMenuItem(sectionXPos, subsectionPos, bagCount, true);

            return false;
         }
      });
   }

   /**
    * About children: index 1 asks before clearing search history, and index 2 opens settings with
    * FLAG_ACTIVITY_CLEAR_TOP and closes the drawer. Any other index does nothing.
    */
   private void handleAboutMenu(int index) {
      if (index == 1) {
         new MessageDialog(true, true, this, "Clear Search History", "Are you sure you want to clear your search history?",
                 "No", "Yes", new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() { }

            @Override
            public void onCancel() {
               // Clearing runs in the listener's onCancel callback. Mode 3 must match the mode the
               // suggestions provider was set up with.
               new SearchRecentSuggestions(BaseActDialog.this, SearchBase.getAuthority(), 3).clearHistory();
            }
         });
         trackMenuEvent("menu-_-About-_-ClearSearchHistory");
         return;
      }

      if (index == 2) {
         Intent intent = new Intent();
         intent.putExtra("SETTINGS_INTENT_VALUE", "?951159?");
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         LinkHelper.openLink(this, LinkType.SettingsLink, false, intent);
         drawerLayout.closeDrawer(Gravity.END);
      }
   }

   /**
    * A non-empty stack resolves sectionPos against it, with the section's name as the page. An
    * empty stack uses currentSection, except that "about" goes to handleAboutMenu. menuLevelNumber
    * is not read here.
    */
   private void openMenuItem(int sectionPos, int subsectionPos, int menuLevelNumber, boolean isSubElement) {
      if (hasNavigationStack()) {
         MenuSection section = navigationStack.get(sectionPos);

         handleSectionClick(section, subsectionPos, section.getName(), isSubElement);
      } else if (!((currentSection == null) || (currentSection.getName().equalsIgnoreCase("about")))) {   //1st Level
         handleSectionClick(currentSection, subsectionPos, currentSection.getName(), isSubElement);
      } else if ((currentSection != null) && (currentSection.getName().equalsIgnoreCase("about"))) {
         handleAboutMenu(subsectionPos);
      }
   }

   /**
    * Posts to the main looper so it can be called from any thread. It does nothing if the dialog
    * is missing, already showing, or the activity is finishing.
    */
   protected void showProgress() {
      Handler handler = new Handler(Looper.getMainLooper());

      handler.post(new Runnable() {
         @Override
         public void run() {
            try {
               if (BaseActDialog.this.progressDialog != null && !BaseActDialog.this.progressDialog.isShowing()) {
                  if (!BaseActDialog.this.isFinishing()) {
                     BaseActDialog.this.progressDialog.setMessage("Loading...");
                     BaseActDialog.this.progressDialog.show();
                  }
               }
            } catch (Exception e) {
               Logger.error("BaseActivity", "ShowProgress Error", e);
            }
         }
      });
   }

   /**
    * Runs on the calling thread and logs any failure so that a dismiss during teardown cannot
    * crash the caller.
    */
   protected void dismissProgress() {
      try {
         if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
         }
      } catch (Exception e) {
         Logger.error("BaseActivity", e);
      }
   }

   /**
    * Only in debug builds, and only for keys containing "::ENV::". The first such change sets the
    * flag and refreshes the menu controller; later changes are ignored until onResume clears the
    * flag.
    */
   @Override
   public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      /* Check if the pref was an environment change */
      if (DebugFlags.isDebugEnabled() && key.contains("::ENV::") && !environmentChanged) {
         environmentChanged = true;

         if (menuHelper != null) {
            menuHelper.updateAfterChange();
         }
      }
   }

   /**
    * Hook for subclasses, called after the new intent has replaced getIntent().
    */
   protected void onIntentReceived(Intent intent) { }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      Analytics2.getInstance().trackIntent(this, intent);

      if (!initialized) {
         initContent();
         initialized = true;
      }

      setIntent(intent);

      onIntentReceived(intent);
   }

   protected abstract void initContent();

   /**
    * Gives a ProductGridListFragment the first chance to handle back. With two or more back
    * entries, the stack keeps only sections whose link names a back entry, the top one is popped,
    * and the menu for the entry beneath it is loaded. Any exception is logged and the press is
    * swallowed.
    */
   @Override
   public void onBackPressed() {
      navigationInProgress = false;

      try {
         Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.FRAGMENT_CONTAINER);

         if (fragment == null || !(fragment instanceof ProductGridListFragment) || !((ProductGridListFragment) fragment).handleBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
               if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                  String target = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName();

                  List<MenuSection> menuItems = new ArrayList<MenuSection>();

                  /* Keep only the sections that still have an entry on the back stack */
                  for (MenuSection section : navigationStack) {
                     // For example, with back entries [a, b, c] and a stack [A(a), B(b), C(c)],
                     // all three are kept. Because three equals three, C is dropped, entry c is
                     // popped and b's menu loads.
                     for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                        if (getSupportFragmentManager().getBackStackEntryAt(i).getName().equalsIgnoreCase(section.getLink())) {
                           menuItems.add(section);
                        }
                     }
                  }

                  navigationStack.clear();
                  navigationStack.addAll(menuItems);

                  if (navigationStack.size() == getSupportFragmentManager().getBackStackEntryCount()) {
                     navigationStack.remove(navigationStack.get(navigationStack.size() - 1));
                  }

                  getSupportFragmentManager().popBackStack();

                  loadMenuForPage(target);
                  return;
               }

               //Single BackEntry
               navigationStack.clear();
               getSupportFragmentManager().popBackStack();
               setupDrawer(false, false);
               return;
            }

            super.onBackPressed();
         }
      } catch (Exception ex) {
         Logger.error("BaseActivity", ex);
      }
   }

   /**
    * Re-reads screen metrics and rebuilds the options menu so the action bar matches the new
    * configuration.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      ScreenMetrics.refreshScreen();

      invalidateOptionsMenu();
   }

   /**
    * A home activity started with INTENT_BOOLEAN_CLOSE_APP finishes at once. Otherwise, a
    * non-dialog activity gets the action-bar controller, while a dialog runs initSession here. The
    * stack, debug settings and root menu request run on both paths.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);

      if (this.getClass() == ((HSNShopApp2) this.getApplicationContext()).createComponentBuilder().getHomeActivityClass() && this.getIntent().getBooleanExtra("INTENT_BOOLEAN_CLOSE_APP", false)) {
         Logger.info("BaseActivity", "Activity: CLOSE APP");
         closeAppRequested = true;
         finish();
      } else{
         ScreenMetrics.refreshOrientation();
         if (!isDialog()) {
            menuHelper = ActionBarMenuController.create(this, getSupportActionBar());
         } else {
            initSession();
         }
      }

      this.navigationStack = new ArrayList<>();

      Logger.info("BaseActivity", String.format("Activity: onCreate: %s", this.getClass().getName()));

      resumeCount = 0;

      DebugFlags.applyDebugSettings(this);

      /* Load the sections of the navigation menu */
      loadNavigationMenu("");

      // Registers a deep-link listener with the event bus for the life of this activity.
      eventTracker = new DeeplinkCallToActionListener(new MovableLinkHandler(this, new DeeplinkRouter()));
      EventBus.INSTANCE.register(eventTracker);
   }

   /**
    * The root sections load on the background executor after creation, and the result is applied
    * on the UI thread.
    */
   @Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);

      backgroundExecutor.execute(() -> {
         loadMenuSections();
      });
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      dismissProgress();

      this.isResumed = false;

      // shutdown lets already queued tasks finish but rejects new ones.
      if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
         backgroundExecutor.shutdown();
      }
   }

   @Override
   protected void onPostResume() {
      super.onPostResume();

   }

   /**
    * Code 100 matches the Play-services error dialog started in ensurePlayServices.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      if (requestCode == 100 && resultCode == RESULT_OK) {
         Analytics2.getInstance().initPush();
      }
   }

   /**
    * Re-applies a pending environment change and restyles the SearchView's search_button. It then
    * matches the toggle icon to whether the end drawer is open.
    */
   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {

      if (environmentChanged && menuHelper != null) {
         menuHelper.updateAfterChange();
      }

      /* Pick up this menuItem so the search icon image can be styled */
      MenuItem searchItem = menu.findItem(ViewIds.SEARCH_MENU_ITEM);

      if (searchItem != null) {
         SearchView searchView = (SearchView) searchItem.getActionView();

         if (searchView != null) {
            ImageView image = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_button);

            if (image != null) {
               image.setImageResource(AppConstants.ICON_SEARCH);
            }
         }
      }

      if (menuHelper != null && menuHelper.getMenu() != null && (menuHelper.getMenu().findItem(ViewIds.MENU_TOGGLE) != null)) {
         if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            menuHelper.getMenu().findItem(ViewIds.MENU_TOGGLE).setIcon(getResources().getDrawable(AppConstants.ICON_CLOSE));
         } else {
            menuHelper.getMenu().findItem(ViewIds.MENU_TOGGLE).setIcon(getResources().getDrawable(AppConstants.ICON_MENU));
         }
      }

      return true;
   }

   /**
    * Runs only on the first resume of the home activity when StorageManager says the prompt is
    * due, and marks it shown so it is not repeated.
    */
   private void showSignupPrompt() {
      if (resumeCount == 1 && ((HSNShopApp2) getApplicationContext()).createComponentBuilder().getHomeActivityClass() == getClass() && StorageManager.shouldShowReviewPrompt()) {
         new ReviewPromptDialog(this, getLayoutInflater());
         StorageManager.markReviewPromptShown();
      }
   }

   /**
    * Runs on the home activity's first resume. Confirm and cancel both finish the activity; skip
    * leaves it running.
    */
   private void checkAppVersion() {
      if (resumeCount == 1 && ((HSNShopApp2) getApplicationContext()).createComponentBuilder().getHomeActivityClass() == getClass()) {
         new VersionChecker(this, new VersionChecker.VersionCheckListener() {
            @Override
            public void onConfirm() {
               BaseActDialog.this.finish();
            }

            @Override
            public void onCancel() {
               BaseActDialog.this.finish();
            }

            @Override
            public void onSkip() { }
         });
      }
   }

   /**
    * Hook; the default false makes onResume show the environment-change notice.
    */
   protected boolean isContentRefreshRequired() {
      return false;
   }

   /**
    * The home activity reloads the root taxonomy menu unless a menu load is already in progress.
    */
   @Override
   protected void onResume() {
      super.onResume();

      if (this.getClass() == ((HSNShopApp2) this.getApplicationContext()).createComponentBuilder().getHomeActivityClass()) {
         isMainActivityResumed = true;

         if (!navigationInProgress) {
            loadMenuForPage("");  // Top level taxonomy menu
         }
      }

      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

      // Everything below is skipped when the app is closing. Resume work stops early with the
      // no-connection screen when offline. Otherwise it clears the environment flag, schedules
      // preference defaults, prompts for push, refreshes customer and favorites data, stops the
      // app timer that onPause starts, and starts AfterResumeTask.
      if (!closeAppRequested) {

         CookieHelper.loadCookieSession(new CookieHelper.CookieCallback() {
            @Override
            public void onComplete() {
               Logger.info("BaseActivity", "Handle Session Count Timeout. Init Fired");
            }
         });

         onResumeTracking();

         resumeCount++;
         this.isResumed = true;

         if (!DeviceFlags.hasConnection()) {
            startActivity(new Intent(this, NoConnectionAct.class));

            return;
         }
         if (environmentChanged && !isContentRefreshRequired()) {
            new MessageDialog(true, this,
                    "Environment Change",
                    "Not able to refresh content for environment change. The api/url call was provided containing the environment. Please press \"Back\"");
         }
         environmentChanged = false;

         backgroundExecutor.execute(() -> {
            initPreferenceDefaults();
         });

         promptPushNotifications();

         if (isMainActivityResumed) {
            loadCustomerData();
         }

         new FavoritesCountTask(this).execute();

         HSNShopApp2 application = (HSNShopApp2) getApplication();

         if (application.isActive()) {
            FavoritesManager.getInstance(getApplicationContext()).fetchFavorites();
         }

         application.stopTimer();

         new AfterResumeTask().execute(this);
      }
   }

   /**
    * Static, and holds the activity only weakly, so a pending count does not keep a destroyed
    * activity alive. The background step yields 0 when the activity is gone or there are no
    * favorites.
    */
   private static class FavoritesCountTask extends AsyncTask<Void, Void, Integer> {
      private final WeakReference<BaseActDialog> activityRef;

      FavoritesCountTask(BaseActDialog aqhAct) {
         this.activityRef = new WeakReference<>(aqhAct);
      }

      @Override
      protected Integer doInBackground(Void... params) {
         return this.fetchFavoritesCount(params);
      }

      @Override
      protected void onPostExecute(Integer result) {
         this.updateFavoritesCount(result);
      }

      protected Integer fetchFavoritesCount(Void... params) {
         BaseActDialog aqhAct = this.activityRef.get();
         Favorites favorites = aqhAct == null ? null : FavoritesManager.getInstance(aqhAct.getApplicationContext()).getFavorites();
         return favorites == null ? 0 : favorites.getFavoriteProducts().size();
      }

      /**
       * Runs on the main thread. It writes the shared static count and redraws the options menu
       * unless the activity is gone or finishing.
       */
      protected void updateFavoritesCount(Integer count) {
         BaseActDialog aqhAct = this.activityRef.get();

         if (aqhAct == null || aqhAct.isFinishing()) {
            return;
         }

         favoritesCount = count;
         aqhAct.invalidateOptionsMenu();
      }
   }

   protected void onResumeTracking() {
      SearchBase.resetSearchActivity();
   }

   protected void onBackgroundResume() { }

   protected void onAfterResumeDone() { }

   /**
    * Inner class, so it reaches the activity's hooks directly. The background step runs
    * onBackgroundResume; the main-thread step runs checkAppVersion, showSignupPrompt and
    * onAfterResumeDone, in that order.
    */
   private class AfterResumeTask extends AsyncTask<Context, Void, Void> {
      @Override
      protected Void doInBackground(Context... params) {
         return this.runAfterResume(params);
      }

      @Override
      protected void onPostExecute(Void result) {
         this.onAfterResumeFinished(result);
      }

      protected Void runAfterResume(Context... params) {
         Logger.info("BaseActivity:BaseActAfterResumeTask", "Async: doInBackground");

         BaseActDialog.this.onBackgroundResume();

         return null;
      }

      protected void onAfterResumeFinished(Void result) {
         super.onPostExecute(result);

         Logger.info("BaseActivity:BaseActAfterResumeTask", "Async: onPostExecute");

         BaseActDialog.this.checkAppVersion();
         BaseActDialog.this.showSignupPrompt();
         BaseActDialog.this.onAfterResumeDone();
      }
   }

   /**
    * Final, so subclasses customise through onMenuCreated. initSession makes sure initContent has
    * run before the badges are drawn.
    */
   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      /* Render the menu */
      if (menuHelper != null) {
         menuHelper.inflateMenu(this.getMenuInflater(), menu);

         menuHelper.dispose();

         onMenuCreated();
      }

      initSession();

      /* Bag item count */
      MenuItem bagMenuItem = menu.findItem(ViewIds.BAG_MENU_ITEM);

      if (bagMenuItem != null) {
         View bagItemLayout = bagMenuItem.getActionView();

         if (bagItemLayout != null) {
            TextView bagCount = (TextView) bagItemLayout.findViewById(ViewIds.BAG_BADGE);

            if (bagCount != null) {
               // Counts of zero or less hide the badge with INVISIBLE, which keeps its layout
               // space; a count of 3 shows "3".
               if (bagItemCount > 0) {
                  bagCount.setText(String.valueOf(bagItemCount));
                  bagCount.setVisibility(View.VISIBLE);
               } else {
                  bagCount.setVisibility(View.INVISIBLE);
               }
            }
         }
      }

      MenuItem favoritesMenuItem = menu.findItem(ViewIds.FAVORITES_MENU_ITEM);

      if (favoritesMenuItem != null) {
         View favoritesLayout = favoritesMenuItem.getActionView();

         if (favoritesLayout != null) {
            TextView favoritesCount1 = (TextView) favoritesLayout.findViewById(ViewIds.FAVORITES_BADGE);

            if (favoritesCount1 != null) {
               if (favoritesCount > 0) {
                  favoritesCount1.setText(String.valueOf(favoritesCount));
                  favoritesCount1.setVisibility(View.VISIBLE);
               } else {
                  favoritesCount1.setVisibility(View.INVISIBLE);
               }
            }
         }
      }

      return true;
   }

   public void onMenuCreated() { }

   /**
    * Once-only guard shared with onNewIntent, so initContent runs a single time whichever path
    * comes first.
    */
   private void initSession() {
      if (!initialized) {
         ScreenMetrics.applyActionbarHeight(menuHelper);

         initContent();

         initialized = true;
      }
   }

   /**
    * Final. Home clears the taxonomy, opens the home page and tracks it. The toggle opens or
    * closes the end drawer. Closing through the toggle sets menuOpened, so onDrawerClosed skips
    * the pending navigation. It returns false when no drawer exists yet.
    */
   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      final int itemId = item.getItemId();

      if (itemId == android.R.id.home) {
         /* Always clear the taxonomy on a home click */
         TaxonomyExperience.getInstance().checkTaxonomy("Home");

         LinkHelper.openLink(this, LinkType.HomeLink, false, new Intent());

         trackMenuEvent("global-_-Header-_-Home");

         return consumeMenuAction();
      } else if (itemId == ViewIds.MENU_TOGGLE) {
         if (drawerLayout == null) {
            return false;
         }

         if (drawerLayout.isDrawerOpen(Gravity.END)) {
            trackMenuEvent("menu-_-Header-_-Shop");
            menuOpened = true;
            drawerLayout.closeDrawer(Gravity.END);
            Analytics2.getInstance().trackEvent("RE:" + "global", "menu", "close");
         } else {
            drawerLayout.openDrawer(Gravity.END);
            Analytics2.getInstance().trackEvent("RE:" + "global", "menu", "open");
         }

         return consumeMenuAction();
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   /**
    * Stops cookie sync, cancels image and settings loads, shuts the session-cookie executor and
    * starts the app timer that the next onResume stops.
    */
   @Override
   protected void onPause() {
      super.onPause();

      this.isResumed = false;

      CookieSyncManager.getInstance().stopSync();

      ImageDisplay.cancelAll();

      AppSettingsManager.cancelLoad();

      SessionCookies.shutdownExecutor();

      ((HSNShopApp2) getApplication()).startTimer();
   }

   public ActionBarMenuController getMenuHelper() {
      return this.menuHelper;
   }

   /**
    * Runs on each resume that gets past the connection check. The dialog appears whenever
    * AppReset.isPushEnabled() returns false. Either answer marks the prompt shown, and enabling
    * also checks Play services. With push already on, Play services are checked only when
    * AppReset.needsPlayServices() asks for it.
    */
   private void promptPushNotifications() {
      boolean enable = AppReset.isPushEnabled();

      if (!enable) {
         String title = "Enable Push Notifications";
         String message = "Would you like to receive Push Notifications?\n\nYou can always enable/disable push from the 'Account' page.";

         new MessageDialog(true,
                 true,
                 this,
                 title,
                 message,
                 "Enable Push Notifications",
                 "Don't enable Push Notifications", new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {
               AppReset.markPromptShown();
               AppReset.enablePush();

               ensurePlayServices();
            }

            @Override
            public void onCancel() {
               AppReset.markPromptShown();
               AppReset.disablePush();
            }
         });
      } else {
         if (AppReset.needsPlayServices()) {
            ensurePlayServices();
         }
      }
   }

   /**
    * Writes the shared static count and invalidates the options menu so onCreateOptionsMenu
    * redraws the badge.
    */
   @Override
   public void setBagItemCount(int bagItemCount) {
      BaseActDialog.bagItemCount = bagItemCount;
      invalidateOptionsMenu();
   }

   /** The hosted fragments' calls (HostCallbacks). */
   @Override
   public void updateBagCount(int count) {
      setBagItemCount(count);
   }

   /**
    * The message names the page, for example "Bag could not be loaded. Try again?"; the caller
    * decides whether the dialog can be cancelled.
    */
   @Override
   public void confirmAction(ConfirmListener listener, String pageName, boolean cancelable) {
      new MessageDialog(false, true, this, getString(StringIds.RETRY_TITLE),
              String.format("%s could not be loaded. Try again?", pageName), null, null, listener)
              .setCancelable(cancelable).show();
   }

   @Override
   public void showMessageDialog(String tag, String title, String message, MessageDialog.DialogListener listener) {
      new MessageDialog(true, true, this, title, message, null, null, listener);
   }

   @Override
   public void showError(String message) {
      showDataErrorMessage(null, message);
   }

   @Override
   public void showErrorDialog(String tag, String title, String message, MessageDialog.DialogListener callbackListener) {
      // An empty message falls back to the default error string.
      showMessageDialog(tag, title, TextUtils.isEmpty(message) ? getString(StringIds.DEFAULT_ERROR_MESSAGE) : message, callbackListener);
   }

   @Override
   public void showNoConnection() {
      startActivity(new Intent(this, NoConnectionAct.class));
   }

   @Override
   public void showDataErrorMessage(final DataErrorCallback callback, String caller) {
      this.showDataError(callback, caller, true);
   }

   /**
    * Keeps at most one retry dialog on screen. The caller name is placed into an HTML message, for
    * example "Not able to retrieve all needed data for Bag". Both buttons dismiss first and then
    * forward to the callback when one was given.
    */
   @Override
   public void showDataError(final DataErrorCallback callback, String caller, boolean showCancel) {
      if (this.errorDialog != null && this.errorDialog.isShowing()) {
         return;
      }

      String message = String.format("Not able to retrieve all needed data for %s<br /><br />Tap here to try again.<br />Press back key to cancel.", caller);

      this.errorDialog = RetryDialog.show(this, Html.fromHtml(message), new RetryDialog.RetryListener() {
         @Override
         public void onCancel(Dismissible dialog) {
            dialog.dismiss();

            if (callback != null) {
               callback.onCancel();
            }
         }

         @Override
         public void onRetry(Dismissible dialog) {
            dialog.dismiss();

            if (callback != null) {
               callback.onRetry();
            }
         }
      }, showCancel);
   }

   /**
    * Starts search with no initial query or app data, then returns the default result.
    */
   @Override
   public boolean onSearchRequested() {
      startSearch(null, false, null, false);
      return super.onSearchRequested();
   }

   @Override
   public boolean isActivityResumed() {
      return this.isResumed;
   }

   /**
    * Runs on the background executor and posts the result back, so rootMenuSections is only
    * assigned on the UI thread.
    */
   private void loadMenuSections() {
      final List<MenuSection> menuSections = MenuManager.getInstance().loadMenuSections(this);

      this.runOnUiThread(() -> setRootMenuSections(menuSections));
   }

   /**
    * Only Hot or Warm customers are identified to analytics. The static flag then stops
    * loadCustomerData from repeating this for any activity in the process.
    */
   private void identifyCustomer(CustomerBO customer) {
      if (customer != null) {
         CustomerState state = customer.customerState;

         if (state != null && (state == CustomerState.Hot || state == CustomerState.Warm)) {
            Analytics2.getInstance().setCustomer(customer.customerId, customer.name, customer.email);

            isCustomerIdentified = true;
         }
      }
   }
}
