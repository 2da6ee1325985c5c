package sync;

import android.app.Activity;

import com.zennetor.android.library.models.bo.CustomerBO;

import app.analytics.Analytics2;
import callbacks.ActivityCallbacks;

/**
 * Applies a loaded customer to the app: analytics learns the customer, and the screen shows the
 * customer's bag count.
 */
public class CustomerSync implements Runnable {
    private final CustomerBO customer;
    private final Activity activity;

    public CustomerSync(CustomerBO customer, Activity activity) {
        this.customer = customer;
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics2.getInstance().setCustomer(customer);
        if (activity instanceof ActivityCallbacks && customer != null && customer.bagItemCount != null) {
            ((ActivityCallbacks) activity).setBagItemCount(customer.bagItemCount);
        }
    }
}
