package callbacks;

import com.zennetor.android.library.models.bo.CustomerBO;

/**
 * The answer to a customer load: the signed-in (or anonymous) customer, or the error.
 */
public interface CustomerCallback {
    void onError(Exception error);

    void onSuccess(CustomerBO customer);
}
