package app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on the application context when first asked for.
 */
public final class RequestQueues {
    private static RequestQueues instance;
    private final RequestQueue queue;

    private RequestQueues(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestQueues getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueues(context);
        }
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }
}
