/*
 * Keeps the account status in memory, fetched from the account status URL through Volley.
 * getInstance lazily creates a shared instance. loadAccountStatus sends an uncached GsonRequest: a
 * success replaces the held AccountStatus, a failure is logged, and either outcome can be reported
 * to an optional listener. signOut drops the held status and requests it again.
 */
package com.zennetor.android.library.helpers.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.events.UserSignIn;
import com.zennetor.android.library.helpers.ReferenceCheckerHelper;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.interfaces.AccountStatusListener;
import com.zennetor.android.library.models.account.AccountStatus;
import com.zennetor.android.library.persistance.GsonRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HSNAccountStatus {
    private static final String LOG_CLASS_NAME = "HSNAccountStatus";
    /**
     * Shared instance returned by getInstance, created on first access while null.
     */
    private static HSNAccountStatus hsnAccountStatusInstance;
    private AccountStatus accountStatus;
    /**
     * Private, so instances come only from getInstance or init.
     */
    private HSNAccountStatus(){}

    /**
     * Replaces the shared instance with a new one and starts that instance's load, so later
     * getInstance calls return the instance being loaded.
     */
    public void init(){
        hsnAccountStatusInstance = new HSNAccountStatus();
        hsnAccountStatusInstance.loadAccountStatus();
    }

    public static HSNAccountStatus getInstance() {
        if (ReferenceCheckerHelper.isNull(HSNAccountStatus.hsnAccountStatusInstance)) {
            HSNAccountStatus.hsnAccountStatusInstance = new HSNAccountStatus();
        }

        return HSNAccountStatus.hsnAccountStatusInstance;
    }

    /**
     * Starts a load without a listener; the result shows only through getAccountStatus once the
     * response arrives.
     */
    public void loadAccountStatus(){
        loadAccountStatus(null);
    }

    public void loadAccountStatus(final AccountStatusListener accountStatusListener){
        try {
            // Headers come from VolleyHelper.getAjaxHeadersWithCookies at the moment the request
            // is built.
            GsonRequest<AccountStatus> accountStatusGsonRequest = new GsonRequest<>(
                    HSNApiPathHelper.getAccountStatusUrl(),
                    AccountStatus.class,
                    VolleyHelper.getAjaxHeadersWithCookies(),
                    new Response.Listener<AccountStatus>() {
                        @Override
                        public void onResponse(AccountStatus response) {
                            // A null response leaves the previous status in place, and the
                            // listener is not called.
                            if (ReferenceCheckerHelper.isNotNull(response)) {
                                accountStatus = response;

                                if (ReferenceCheckerHelper.isNotNull(accountStatusListener)) {
                                    accountStatusListener.accountStatusLoaded(response);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On error the held status is left unchanged, so getAccountStatus
                            // keeps returning the last good value or null.
                            HSNLog.logErrorMessage2(LOG_CLASS_NAME, error);
                            if (ReferenceCheckerHelper.isNotNull(accountStatusListener)) {
                                accountStatusListener.onAccountStatusError(error);
                            }
                        }
                    });

            // Caching is turned off so each load goes to the network instead of reusing a stored
            // response.
            accountStatusGsonRequest.setShouldCache(false);

            VolleySingleton.getInstance(
                    HSNShop.getApp().getApplicationContext()).add(accountStatusGsonRequest);
        } catch (Exception ex) {
            // Any exception while building or queueing the request is logged and not rethrown, and
            // no listener callback happens in that case.
            HSNLog.logErrorMessage2(LOG_CLASS_NAME, ex);
        }
    }

    /**
     * Null until a load succeeds, and null again after signOut until the reload succeeds.
     */
    public AccountStatus getAccountStatus(){
        return accountStatus;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserSignInEvent(UserSignIn event){
    }

    public void signOut(){
        // Setting the in memory account status object to null
        accountStatus = null;

        // reload the account status
        loadAccountStatus();
    }
}
