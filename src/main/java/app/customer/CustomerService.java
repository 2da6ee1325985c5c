/*
 * Fetches the account status as a Volley GsonRequest on the shared request queue, maps it to a
 * CustomerBO and reports the outcome to the caller's callback. One lazily created instance serves
 * every caller.
 */
package app.customer;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.dto.AccountStatus;

import app.account.AccountStatusMapper;
import app.context.AppContextHolder;
import app.network.AuthHeaders;
import app.network.RequestQueues;
import app.request.retry.GsonRequest;
import app.urls.UrlBuilder;
import callbacks.CustomerCallback;

/**
 * Loads the customer of this session from the site's account status, with the session cookies,
 * and hands it to the callback on the main thread.
 */
public final class CustomerService {
    private static CustomerService instance;

    private CustomerService() {
    }

    /**
     * Synchronized so two threads racing on first use still get one instance.
     */
    public static synchronized CustomerService getInstance() {
        if (instance == null) {
            instance = new CustomerService();
        }
        return instance;
    }

    public void loadCustomer(final CustomerCallback callback) {
        GsonRequest<AccountStatus> request = new GsonRequest<AccountStatus>(UrlBuilder.statusUrl(), AccountStatus.class,
                AuthHeaders.getHeaders(), new Response.Listener<AccountStatus>() {
            @Override
            public void onResponse(AccountStatus response) {
                // A null body counts as failure, so the mapper never sees a null response.
                if (response == null) {
                    callback.onError(new IllegalStateException("Empty account status"));
                } else {
                    callback.onSuccess(new AccountStatusMapper().toCustomerBO(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        // Caching is off so each call reads the current session rather than a stored answer.
        request.setShouldCache(false);
        // Needs AppContextHolder to hold a context before the first call.
        RequestQueues.getInstance(AppContextHolder.getContext()).add(request);
    }
}
