/*
 * An image button that shows whether a product is in the favorites held by FavoritesManager, and
 * flips that state when tapped. bind copies the product's id, brand id and last category id, then
 * sets the on or off background from the current favorites list. A tap goes straight to
 * toggleFavorite when the session is logged in or no fragment was given. Otherwise it opens a
 * prompt, and its login and sign-up paths, once they succeed, load the customer and then run
 * toggleFavorite.
 */
package app.checkout2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.favorites.FavoritesManager;

import com.zennetor.android.library.helpers.auth.AuthFlowOrchestrator;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.favorites.FavoriteProduct;
import com.zennetor.android.library.models.pagelayout.CategoryChain;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.refresh.shared.CheckoutType;

import callbacks.CustomerCallback;

import session.SessionManager;

import kotlin.Unit;

import resources.AppConstants;

import app.analytics.Analytics2;

public class FavoriteButton extends ImageView {
    /**
     * Host used to launch the sign-in and sign-up screens; when it is null, taps skip the auth
     * prompt even for a logged-out session.
     */
    private Fragment fragment;
    private AuthFlowOrchestrator authFlow;
    private Context context;
    /**
     * Set by bind; toggleFavorite compares favorites against it with equals, so it stays null
     * until bind has run.
     */
    private Integer productId;
    private String categoryId;
    private Integer brandId;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!SessionManager.getInstance().isLoggedIn() && (fragment != null)) {
                startAuthFlow();
            } else {
                toggleFavorite();
            }
        }
    };

    public FavoriteButton(Context context, Fragment fragment, AuthFlowOrchestrator authFlow) {
        super(context);
        this.context = context;
        this.fragment = fragment;
        this.authFlow = authFlow;
        this.setupView();
    }

    /**
     * Starts in the off state; bind replaces this once the favorites list has been read.
     */
    private void setupView() {
        this.setBackgroundResource(AppConstants.favoriteOff);
        this.setOnClickListener(clickListener);
    }

    private void toggleFavorite() {
        // The manager's toggle runs before the scan below, so the scan reads the list as it stands
        // after this call.
        FavoritesManager.getInstance(context).toggleFavorite(productId);

        // If either the favorites object or its product list is null, nothing is tracked and the
        // icon keeps its current background.
        if (FavoritesManager.getInstance(context).getFavorites() != null && FavoritesManager.getInstance(context).getFavorites().getFavoriteProducts() != null) {
            boolean alreadyFavorited = false;
            FavoriteProduct toRemove = null;

            // Matches on product id with equals, so a favorite whose id is null never matches; the
            // first match is kept for removal.
            for (FavoriteProduct favoriteProduct : FavoritesManager.getInstance(context).getFavorites().getFavoriteProducts()) {
                if (favoriteProduct.getProductId() != null && favoriteProduct.getProductId().equals(productId)) {
                    alreadyFavorited = true;
                    toRemove = favoriteProduct;
                    break;
                }
            }

            // track the favorite change
            Analytics2.getInstance().trackEvent("RE:grid", alreadyFavorited ? "removefromfavorites" : "addtofavorites", "na");

            // if already favorite, remove it
            if (alreadyFavorited) {
                // Removes the matched entry object rather than passing the id.
                FavoritesManager.getInstance(context).removeFavorite(toRemove);

                this.setBackgroundResource(AppConstants.favoriteOff);
            } else {
                FavoritesManager.getInstance(context).addFavorite(productId);
                this.setBackgroundResource(AppConstants.favoriteOn);
            }
        }
    }

    /**
     * Runs after either auth path succeeds; the favorite is toggled only once the customer load
     * reports success, and a load error leaves everything unchanged.
     */
    private void onLoginSucceeded() {
        authFlow.loadCustomerAfterAuth(new CustomerCallback() {
            @Override
            public void onError(Exception cause) {
            }

            @Override
            public void onSuccess(CustomerBO customer) {
                toggleFavorite();
            }
        });
    }

    private void onLoginResult(AuthFlowOrchestrator.Result result) {
        if (result.getSuccess()) onLoginSucceeded();
    }

    /**
     * Returns Unit because the prompt takes Kotlin function values; the result callback ignores
     * failed results.
     */
    private Unit launchLogin() {
        FavoriteButton self = this;
        authFlow.startSignInFromFragment(fragment,
            result -> self.onLoginResult(result),
                CheckoutType.Default
        );
        return Unit.INSTANCE;
    }

    private void onSignInResult(AuthFlowOrchestrator.Result result) {
        if (result.getSuccess()) onLoginSucceeded();
    }

    /**
     * Same pattern as launchLogin but through the sign-up flow, with false passed as the last
     * argument.
     */
    private Unit launchSignIn() {
        FavoriteButton self = this;
        authFlow.startSignUp(fragment,
            result -> self.onSignInResult(result),
                CheckoutType.Default,
                false
        );
        return Unit.INSTANCE;
    }

    private void startAuthFlow() {
        FavoriteButton self = this;
        // The first callback does nothing, the second starts the login flow and the third the
        // sign-up flow.
        ShopPromptKt.showCheckoutPrompt(
            context,
            () -> Unit.INSTANCE,
            () -> self.launchLogin(),
            () -> self.launchSignIn()
        );
    }

    public void bind(ProductWidget productWidget) {
        this.productId = productWidget.getIdentity();
        // The brand id string is parsed outside the try below, so a non-numeric id throws
        // NumberFormatException out of bind; a null brand gives a null brandId.
        this.brandId = productWidget.getBrand() != null ? Integer.valueOf(Integer.parseInt(productWidget.getBrand().getId())) : null;
        if (productWidget.getCategories() != null && !productWidget.getCategories().isEmpty()) {
            // Takes the last entry of the category list, e.g. a chain [A, B, C] gives C's id; when
            // the list is null or empty the previous categoryId is kept.
            this.categoryId = ((CategoryChain) productWidget.getCategories().get(productWidget.getCategories().size() - 1)).getId();
        }

        // Any exception here, such as a null favorites list, is swallowed and shows the icon as
        // not favorited.
        try {
            for (FavoriteProduct favoriteProduct : FavoritesManager.getInstance(context).getFavorites().getFavoriteProducts()) {
                if (favoriteProduct.getProductId() != null && favoriteProduct.getProductId().equals(productId)) {
                    // Returns on the first id match, so the off state below is set only when no
                    // entry matches.
                    this.setBackgroundResource(AppConstants.favoriteOn);
                    return;
                }
            }

            this.setBackgroundResource(AppConstants.favoriteOff);

        } catch (Exception e) {
            this.setBackgroundResource(AppConstants.favoriteOff);
        }
    }
}
