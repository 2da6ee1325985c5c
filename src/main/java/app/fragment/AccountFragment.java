/*
 * Builds and runs the account menu screen: onCreateView places a white overlay container holding a
 * background view, and onViewCreated starts two independent loads, the navigation menu and the
 * customer record. When navigation arrives, buildMenu fills the ListView found in the host
 * activity with an account header, a sign in or sign out entry first and a push notification
 * toggle last, using alertCount and isSignedIn as they stand at that moment. When the customer
 * arrives, applyCustomer updates those fields and patches the already built entries, so either
 * load may finish first. Clicks are routed by entry type, and the push entry's name and type are
 * flipped in place before the adapter is notified.
 */
package app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.AnalyticsTagTracker;
import app.compat.DrawableLoader;
import app.customer.CustomerService;
import app.display.ScreenScaleHelper;
import app.host.ConfirmListener;
import callbacks.CustomerCallback;
import app.host.HostCallbacks;
import app.host.NavigationCallback;
import intents.ContentIntentBuilder;
import app.link.LinkHelper;
import logging.Logger;
import app.analytics.Analytics2;
import app.notification.NotificationStatus;
import resources.AppConstants;
import resources.LayoutIds;
import resources.ViewIds;
import config.AppReset;
import app.tracking2.IntentFactory;
import app.tracking2.NullChecks;
import app.views.AccountHeaderView;
import app.views.BackgroundView;

import com.zennetor.android.library.activities.shared.AccountViewActivity;
import com.zennetor.android.library.enumerator.CustomerState;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.navigation.NavigationHelper;
import com.zennetor.android.library.helpers.navigation.TopLevelMenu;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.navigation.SubMenu;

import ui.menu.MenuAdapter;

import java.util.ArrayList;

public class AccountFragment extends BaseFragment {
    /**
     * Created in onCreate; every click handler and updatePushMenuItem use it, so those paths
     * assume onCreate has run.
     */
    private AnalyticsTagTracker accountTracker;
    private final String logTag = AccountFragment.class.getSimpleName();
    /**
     * Set once createLayout has built its children and cleared in onDestroyView.
     */
    private boolean layoutBuilt = false;
    /**
     * The white container the background view goes into; assigned by createLayout and required by
     * addOverlay.
     */
    private RelativeLayout overlayContainer = null;

    /**
     * Alert count handed to the menu adapter, never negative: applyCustomer stores 0 for a null or
     * non-positive count.
     */
    int alertCount = 0;
    /**
     * True only for a customer in the Hot or Warm state; decides whether the first menu entry
     * reads Sign In or Sign Out.
     */
    boolean isSignedIn = false;
    /**
     * Host activity cast to HostCallbacks in onAttach; stays null when the host does not implement
     * it, and every use checks for that.
     */
    protected HostCallbacks callbacks;


    /**
     * Requests the initial navigation tree; success builds the menu and failure shows the sign-in
     * prompt, whose confirm action calls this method again.
     */
    private void loadNavigation() {
        NavigationHelper.loadInitialNavigationData(activity, new NavigationCallback() {
            @Override
            public void onLoaded(TopLevelMenu topLevelMenu) {
                buildMenu(topLevelMenu);
            }

            @Override
            public void onError() {
                showSignInPrompt();
            }
        });
    }

    public static AccountFragment newInstance() {
        AccountFragment f = new AccountFragment();
        return f;
    }

    /**
     * Copies the loaded customer into the screen: bag count to the host, customer id to analytics,
     * then alertCount and isSignedIn, then the live menu entries. Any exception, such as the
     * ListView's adapter not being a header-wrapped MenuAdapter, is logged as a warning and the
     * rest of the update is skipped.
     */
    private void applyCustomer(CustomerBO customer) {
        try {
            if (!NullChecks.isNotNull(customer)) {
                return;
            }

            if (NullChecks.isNotNull(callbacks)) callbacks.updateBagCount(customer.bagItemCount);

            //Set customer on analytics
            Analytics2.getInstance().setCustomer(activity, customer.customerId);

            // Example: alerts null or -2 gives 0, alerts 5 gives 5.
            if ((customer.alerts == null) || customer.alerts <= 0)
                alertCount = 0;
            else
                alertCount = customer.alerts;

            isSignedIn = customer.customerState != null && (customer.customerState.equals(CustomerState.Hot) || customer.customerState.equals(CustomerState.Warm));

            // The menu ListView lives in the host activity's layout, not in this fragment's view;
            // when it is absent only the fields are updated, and buildMenu reads them later.
            ListView lv = (ListView) activity.findViewById(561413);
            if (lv != null) {
                // Because buildMenu adds a header view before setting the adapter, the ListView
                // wraps it in a HeaderViewListAdapter, so the MenuAdapter is the wrapped one.
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) lv.getAdapter();
                MenuAdapter adapter = (MenuAdapter) headerViewListAdapter.getWrappedAdapter();

                if (adapter != null) {
                    // Position 1 holds the sign in / sign out entry after the header view
                    SubMenu sub = (SubMenu) lv.getItemAtPosition(1);
                    if (sub != null)
                        if (isSignedIn) {
                            sub.setName("Sign Out");
                            sub.setWapLink("signout");
                        } else {
                            sub.setName("Sign In");
                            sub.setWapLink("signin");
                        }
                    // Sets the count on the adapter built in buildMenu, which was constructed with
                    // the value current at build time.
                    adapter.setAlertCount(alertCount);
                }
            }
        } catch (Exception e) {
            Logger.warn(logTag, e.getMessage());
        }
    }

    /**
     * Looks up the menu ListView on each call and does nothing when the host layout has none.
     */
    private void refreshMenu() {
        ListView lv = (ListView) activity.findViewById(561413);
        if (lv == null) return;
        notifyAdapterChanged(lv);
    }

    /**
     * Redraws the menu after entries were changed in place; only a MenuAdapter behind the header
     * wrapper is notified, and any failure, such as a missing adapter, is logged rather than
     * thrown.
     */
    private void notifyAdapterChanged(ListView lv) {
        try {
            HeaderViewListAdapter hvla = (HeaderViewListAdapter) lv.getAdapter();
            ListAdapter listAdapter = hvla.getWrappedAdapter();
            if (listAdapter instanceof MenuAdapter) {
                MenuAdapter adapter = (MenuAdapter) listAdapter;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.logException(logTag, e);
        }
    }

    /**
     * Shown when the user asks to enable push but system notifications are off for the app; the
     * positive button opens this app's details page in system settings, identified by a package
     * URI built from the package name.
     */
    private void showPushPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Shopwave Push Notifications");
        builder.setMessage("To enable push notification from Shopwave, please enable in settings.");
        builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                // Started through the host activity, so the activity's result callback, not this
                // fragment's, receives the result with this request code.
                getActivity().startActivityForResult(i, 808);
            }
        });
        builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create();
        // show builds and displays the dialog; the message view exists only after this, so it is
        // centred afterwards.
        AlertDialog dialog = builder.show();

        TextView tv = (TextView) dialog.findViewById(android.R.id.message);
        if (tv != null) {
            tv.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Asks the host to confirm an action for the Account Page; confirming reloads navigation,
     * cancelling finishes the host activity unless it is already finishing or destroyed. With no
     * HostCallbacks nothing is shown.
     */
    private void showSignInPrompt() {
        try {
            if (callbacks != null) {
                callbacks.confirmAction(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loadNavigation();
                    }

                    @Override
                    public void onCancel() {
                        if (activity != null)
                            if (!activity.isFinishing() && !activity.isDestroyed())
                                activity.finish();
                    }
                }, "the Account Page", false);

            }
        } catch (ClassCastException cce) {
            Logger.warn(logTag, "Unable to cast activity to AccountViewActivity");
        } catch (Exception e) {
            Logger.warn(logTag, e.getMessage());
        }

    }

    /**
     * Loads the customer through the shared CustomerService; errors are only logged, leaving
     * alertCount and isSignedIn at their previous values.
     */
    private void loadCustomer() {
        CustomerService.getInstance().loadCustomer(new CustomerCallback() {
            @Override
            public void onError(Exception e) {
                Logger.error(logTag, "Customer Load call returned an error", e);
            }

            @Override
            public void onSuccess(CustomerBO customer) {
                applyCustomer(customer);
            }
        });
    }

    /**
     * Builds the menu from the Account submenu of the navigation tree; a missing submenu is
     * treated like a load failure and shows the sign-in prompt. Nothing is built when the fragment
     * has lost its activity or the host layout has no menu ListView.
     */
    protected void buildMenu(TopLevelMenu navigation) {
        ArrayList<SubMenu> subMenu = NavigationHelper.getSubMenu("Account", navigation);

        if (subMenu == null) {
            showSignInPrompt();
            return;
        }

        if (activity != null) {
            MenuAdapter adapter = new MenuAdapter(activity, subMenu, alertCount);
            ListView lv = (ListView) activity.findViewById(561413);
            if (lv != null) {
                AccountHeaderView header = new AccountHeaderView(activity);
                header.setId(561409);

                SubMenu sub;

                // The sign in/out entry goes to index 0 of the list; with the header view at
                // ListView position 0 it appears at position 1, which applyCustomer relies on.
                sub = new SubMenu();
                if (isSignedIn) {
                    sub.setName("Sign Out");
                    sub.setWapLink("signout");
                    sub.setType("WebView");

                    subMenu.add(0, sub);

                } else {
                    sub.setName("Sign In");
                    sub.setWapLink("signin");
                    sub.setType("WebView");

                    subMenu.add(0, sub);
                }

                sub = new SubMenu();
                NotificationStatus notificationStatus = NotificationStatus.of(activity);
                boolean isNotificationEnabled = notificationStatus.isEnabled();
                // Disable is offered only when push is on in the app and notifications are allowed
                // by the system; otherwise the entry offers Enable.
                if (AppReset.isPushEnabled() && isNotificationEnabled) {
                    sub.setName("Disable Push Notifications");
                    sub.setType("disablepush");
                } else {
                    sub.setName("Enable Push Notifications");
                    sub.setType("enablepush");
                }
                // Appended last, so updatePushMenuItem can find it at the final ListView position.
                subMenu.add(sub);

                // The header is added before setAdapter so the ListView wraps the adapter in a
                // HeaderViewListAdapter.
                lv.addHeaderView(header);
                lv.setAdapter(adapter);

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Positions count the header, so lookups go through the ListView; a click
                        // on the header yields no SubMenu and is ignored.
                        SubMenu selectedMenu = (SubMenu) adapterView.getItemAtPosition(position);
                        if (selectedMenu != null) handleMenuClick(selectedMenu);
                    }
                });
            }
        }
    }

    /**
     * Dispatches on the entry type case-insensitively, so the WebView type set in buildMenu
     * matches webview. Entries without a type are logged and ignored, and unknown types do
     * nothing.
     */
    protected void handleMenuClick(SubMenu menu) {
        if (menu.getType() == null) {
            Logger.info(logTag, String.format("Type is Null. SubMenu Name %s ", menu.getName()));
            return;
        }
        switch (menu.getType().toLowerCase()) {
            case "content":
                if (menu.getCmTag() != null) accountTracker.trackAnalyticsTag(menu.getCmTag());
                Intent intent = new Intent();
                String link = menu.getLink();
                ContentIntentBuilder intentBuilder = new ContentIntentBuilder(intent);
                LinkType contentType = LinkType.ContentPage;
                intentBuilder.setLinkType(contentType);
                intentBuilder.setLink(link);
                LinkHelper.openLink(activity, contentType, false, intent);
                break;
            case "webview":
                // Sign In inside an AccountViewActivity starts the sign-in flow and returns; every
                // other webview entry, Sign Out included, is tracked and then opens its wap link
                // in a web view.
                if ("Sign Out".equalsIgnoreCase(menu.getName()))
                    accountTracker.trackSignOut();
                else if ("Sign In".equalsIgnoreCase(menu.getName())) {
                    accountTracker.trackSignIn();
                    if (activity instanceof AccountViewActivity) {
                        AccountViewActivity accountViewActivity = (AccountViewActivity) activity;
                        accountViewActivity.startSignInFlow();
                        return;
                    }
                } else {
                    if (menu.getCmTag() != null) accountTracker.trackAnalyticsTag(menu.getCmTag());
                }

                Intent iUrl = IntentFactory.createUrlIntent(menu.getWapLink(), false);
                LinkHelper.openLink(activity, LinkType.WebViewLink, false, iUrl);
                break;
            // Toggles are updated in place and the adapter notified, so the same entry flips
            // between the two push types with each click.
            case "disablepush":
                AppReset.disablePush();
                accountTracker.trackPushDisabled();
                menu.setName("Enable Push Notifications");
                menu.setType("enablepush");
                refreshMenu();
                break;
            case "enablepush":
                // Enabling needs system permission first: when notifications are blocked the
                // settings dialog is shown and the entry keeps its enable type.
                NotificationStatus notificationStatus = NotificationStatus.of(activity);
                if (notificationStatus.isEnabled()) {
                    AppReset.enablePush();
                    accountTracker.trackPushEnabled();
                    menu.setName("Disable Push Notifications");
                    menu.setType("disablepush");
                    refreshMenu();
                } else {
                    showPushPermissionDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-checks system notifications; when allowed it turns app push on and flips the last menu
     * entry to Disable, and when still blocked it changes nothing.
     */
    public void updatePushMenuItem() {
        NotificationStatus notificationStatus = NotificationStatus.of(activity);
        if (notificationStatus.isEnabled()) {
            AppReset.enablePush();
            accountTracker.trackPushEnabled();
            ListView lv = (ListView) activity.findViewById(561413);
            if (lv != null) {
                // The push notification entry is the last item of the list
                SubMenu sub = (SubMenu) lv.getItemAtPosition(lv.getAdapter().getCount() - 1);
                if (sub != null) {
                    sub.setName("Disable Push Notifications");
                    sub.setType("disablepush");
                    refreshMenu();
                }
            }
        }
    }

    /**
     * A host that does not implement HostCallbacks leaves callbacks null rather than failing
     * attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (HostCallbacks) activity;
        } catch (ClassCastException cce) {
            //Not fatal
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creating the tracker here also records the account homepage view once per fragment
        // creation.
        accountTracker = new AnalyticsTagTracker();
        accountTracker.trackAccountHomepage();
    }

    /**
     * Inflates the shared page layout and puts the account overlay in its content container; the
     * menu ListView itself is looked up in the host activity later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.PAGE_LAYOUT, container, false);
        FrameLayout frameLayout = view.findViewById(ViewIds.CONTENT_CONTAINER);

        RelativeLayout layout = createLayout();
        frameLayout.addView(layout);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both loads run independently; applyCustomer and buildMenu combine their results in
        // whichever order they arrive.
        loadNavigation();
        loadCustomer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        layoutBuilt = false;
    }

    /**
     * Fills overlayContainer with a full-size background view using the account background
     * drawable; must run after createLayout has assigned overlayContainer.
     */
    protected void addOverlay() {
        BackgroundView background = new BackgroundView(activity);
        Drawable bg = DrawableLoader.getDrawable(activity, AppConstants.ACCOUNT_BACKGROUND);
        background.setBackground(bg);
        background.setId(561408);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

        overlayContainer.addView(background, layoutParams);

    }


    /**
     * Children are built once per view. layoutBuilt is reset in onDestroyView, so a recreated
     * view gets them again.
     */
    protected RelativeLayout createLayout() {
        RelativeLayout contentContainer = new RelativeLayout(getActivity());
        if (!layoutBuilt) {

            int logSize = ScreenScaleHelper.scaleInt(40);

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            logSize,
                            logSize);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


            // Nesting is contentContainer, then a transparent LinearLayout, then the white
            // overlayContainer holding the background, each wrapping its content.
            LinearLayout llLayout = new LinearLayout(activity);
            llLayout.setBackgroundColor(Color.TRANSPARENT);

            RelativeLayout.LayoutParams contentContainerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentContainer.addView(llLayout, contentContainerParams);

            overlayContainer = new RelativeLayout(getActivity());
            overlayContainer.setPadding(0, 0, 0, 0);
            overlayContainer.setBackgroundColor(Color.WHITE);
            llLayout.addView(overlayContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            addOverlay();

            layoutBuilt = true;
        }
        return contentContainer;
    }


    /**
     * Refetches the customer and redraws the menu now; the new customer updates the entries later
     * through applyCustomer.
     */
    public void reload() {
        loadCustomer();
        refreshMenu();
    }
}
