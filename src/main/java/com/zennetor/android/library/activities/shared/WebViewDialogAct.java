/*
 * Shows web content in a dialog-styled activity. A bordered WebViewWidget sits below and left of a
 * close button whose corner it overlaps, and it loads the launching intent. Link clicks in the
 * page start a sign-in through AuthFlowOrchestrator unless it already has a session, and the
 * navigating flag swallows repeat clicks until the auth callback or a checkout result clears it.
 * onActivityResult routes checkout, auth, reload and special-product results, and onResume closes
 * the dialog once CookieHelper's launch count has changed since onCreate.
 */
package com.zennetor.android.library.activities.shared;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.activities.BaseDialog;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.auth.AuthFlowOrchestrator;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.widgets.webview.WebViewWidget;
import com.zennetor.android.refresh.shared.CheckoutType;

import app.cookie2.CookieHelper;
import app.link.LinkHelper;
import app.tracking2.IntentFactory;
import app.util.ViewUtils;
import app.display.ScreenScaleHelper;
import intents.IntentParams;
import intents.SpecialProductIntentBuilder;
import resources.AppConstants;
import logging.Logger;
import ui.image.PlaceholderImageView;
import config.SiteConfig;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WebViewDialogAct extends BaseDialog {
    /**
     * The web-view layout is positioned with LEFT_OF and BELOW rules against this id.
     */
    private final int viewId = 332324324; //Arbitrary number we're using for the close view.
    private WebViewWidget webViewWidget = null;
    /**
     * Launch count read in onCreate; onResume finishes the dialog when the current count no longer
     * matches it.
     */
    private int startVersion = 0;
    private AuthFlowOrchestrator authFlow;
    /**
     * Set by the first intercepted click; onAuthResult or a checkout activity result resets it,
     * and while it is set further clicks are swallowed.
     */
    private boolean navigating = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authFlow = new AuthFlowOrchestrator(SiteConfig.getAuthUrl(), getApplicationContext());

        // Incrementing before reading gives this instance the newest count, so an earlier dialog
        // still open sees a mismatch on its next onResume and closes.
        CookieHelper.incrementLaunchCount();
        startVersion = CookieHelper.getLaunchCount();

        RelativeLayout contentLayout = new RelativeLayout(this);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);

        PlaceholderImageView closeView = new PlaceholderImageView(this, true, -1.0F);
        closeView.setId(viewId);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int closeWidth = ScreenScaleHelper.scaleInt(40);
        int closeHeight = ScreenScaleHelper.scaleInt(40);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeWidth, closeHeight);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.addView(closeView, closeParams);
        Dimen imageDimen = new Dimen(40, 40);
        closeView.setDimen(imageDimen);
        closeView.setImageDrawable2(getResources().getDrawable(AppConstants.closeIconRes));

        // Worked example: if closeWidth scales to 60 px, margin is (60*2)/3 = 40 and padding is
        // 20.
        int margin = (closeWidth * 2) / 3;

        //Next up is the actual webview.
        LinearLayout webViewLayout = new LinearLayout(this);
        webViewLayout.setBackgroundColor(Color.TRANSPARENT);
        int padding = margin / 2;

        // Only the left and bottom get padding; the top and right edges are the ones the negative
        // margins pull under the close button.
        webViewLayout.setPadding(padding, 0, 0, padding);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored below and left of the close view, then the negative top and right margins move
        // the layout back by margin so it overlaps the button's corner.
        webViewParams.addRule(RelativeLayout.LEFT_OF, viewId);
        webViewParams.addRule(RelativeLayout.BELOW, viewId);
        webViewParams.topMargin = -margin;
        webViewParams.rightMargin = -margin;

        contentLayout.addView(webViewLayout, webViewParams);

        // authFlow already exists at this point, which the listener's shouldOverrideUrl relies on.
        webViewWidget = new WebViewWidget(this, RelativeLayout.LayoutParams.WRAP_CONTENT, false, createWebViewListener());

        // The stroke width is 2 scaled by the portrait multiplier, and the same value pads the
        // widget so its content stays inside the stroke.
        float sizeMult = ScreenScaleHelper.getPortMultiplier();
        int size = ScreenScaleHelper.scaleIntBy(2, sizeMult);

        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(size, Color.DKGRAY);
        ViewUtils.setBackground(webViewWidget, border);

        webViewWidget.loadIntent(this.getIntent());
        webViewWidget.setPadding(size, size, size, size);

        webViewLayout.addView(webViewWidget, new ViewGroup.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The web-view layout is added after the close view and overlaps it; bringing the close
        // view to the front keeps it drawn on top and clickable.
        closeView.bringToFront();

        setContentView(contentLayout, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Touches outside do not close the dialog, so it closes through the close button, onClose
        // or the finish calls below.
        setFinishOnTouchOutside(false);

    }

    public WebViewWidget.WebViewListener createWebViewListener() {
        return new WebViewWidget.WebViewListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onPageLoaded(String url) {
            }

            /**
             * Consumes link clicks and runs the auth flow for them instead,
             * unless an auth flow is already in progress.
             */
            @Override
            public boolean shouldOverrideUrl(String url, String decodedUrl) {
                // With an existing session, false lets the widget load the URL itself.
                if (authFlow.hasSession()) {
                    return false;
                }
                if (navigating) {
                    // A click is already being handled.
                    return true;
                }
                navigating = true;
                // Lower-cased so "/checkout" matches in any case; a null url becomes empty and so
                // selects CheckoutType.Default.
                final String resolveUrl = url != null ? url.toLowerCase() : "";
                authFlow.startSignIn(WebViewDialogAct.this, result -> {
                    onAuthResult(result);
                }, resolveUrl.contains("/checkout") ? CheckoutType.Checkout : CheckoutType.Default);
                return true;
            }

            private void onAuthResult(AuthFlowOrchestrator.Result result) {
                // Customer data is loaded only after a successful sign-in whose next step has a
                // non-blank path; navigating is cleared either way so the next click can start a
                // new flow.
                if (result.getSuccess() && result.getNextStep() != null
                    && !result.getNextStep().getPath().trim().isEmpty()) {
                    authFlow.loadCustomerAfterAuth(null);
                    loadCustomerData();
                }
                navigating = false;
            }

            @Override
            public boolean onClick(View v) {
                return false;
            }
        };
    }

    @Override
    protected void initContent(){}

    @Override
    protected void onIntentReceived(Intent intent) {
        IntentParams intentParams = new IntentParams(intent);
        switch (intentParams.getLinkType()) {
            case WebViewLink:
                Logger.logInfo("WebViewDialogAct", "onHandleNewIntent");
                webViewWidget.loadIntent(this.getIntent());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the auth flow's checkout requests
        if ((requestCode == 9101
              || requestCode == 9102)
            && resultCode == 24001) {
            // Clearing navigating here lets the next link click start another auth flow.
            navigating = false;

            String checkoutUrl = data != null
                    ? data.getStringExtra("com.zennetor.auth.EXTRA_CHECKOUT_WEB_PATH") : null;
            // A missing data intent or a blank path opens nothing; otherwise the checkout path
            // opens as a web-view link, and any failure is only logged.
            if (checkoutUrl != null && !checkoutUrl.trim().isEmpty()) {
                try {
                    LinkHelper.openLink(this, LinkType.WebViewLink, false,
                        IntentFactory.createUrlIntent(checkoutUrl, false));
                } catch (Throwable e) {
                    Logger.logWarning("WebViewDialogAct loadUrl(nextStep)", String.valueOf(e));
                }
            }
        } else if (authFlow != null && authFlow.onActivityResult(requestCode, resultCode, data)) {
            // Other results go to the auth flow first, and the dialog closes when it reports
            // having handled one.
            finish();
        } else if (requestCode == 5475) {
            // Request 5475 reloads the current page.
            webViewWidget.reload();
        } else if (requestCode == 5476) {
            if (resultCode == 6400) {
                SpecialProductIntentBuilder ipb = new SpecialProductIntentBuilder(data);
                // Each pass uses up one hop: a result arriving with hop count 3 is set to 2 and
                // passed on through deliverResult, while one arriving with 1 becomes 0 and loads
                // here.
                int hopCount = ipb.getHopCount() - 1;
                ipb.setHopCount(hopCount);
                if (hopCount <= 0) {
                    webViewWidget.loadIntent(data);
                } else {
                    deliverResult(data);
                }
            }
        }
    }

    private void deliverResult(Intent data) {
        SpecialProductIntentBuilder ipb = new SpecialProductIntentBuilder(this.getIntent());
        // When this dialog's own intent carries a stack count above zero, the data goes back to
        // the caller as result 6400 and the dialog closes; otherwise it loads here.
        if (ipb.getStackCount() > 0) {
            setResult(6400, data);
            this.finish();
        } else {
            webViewWidget.loadIntent(data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the widget's history first, and the default key handling runs only
        // when there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewWidget != null && webViewWidget.canGoBack()) {
            webViewWidget.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webViewWidget != null) {
            webViewWidget.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewWidget != null) {
            webViewWidget.resume();
        }
        // Runs after the widget resumes; a count changed since onCreate closes this dialog.
        if (startVersion != CookieHelper.getLaunchCount()) {
            finish();
        }
    }
}
