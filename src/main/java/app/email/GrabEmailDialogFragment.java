/*
 * A dialog that takes its default address and promotion id from its arguments, shows an editable
 * e-mail field, and on confirm posts both as JSON to the promotion capture URL with the auth
 * headers. The reply is read with Gson into GrabEmailResult and shown as a toast. Build it only
 * through newInstance, since onCreateDialog and signUp read the arguments bundle.
 */
package app.email;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zennetor.android.library.models.privatesale.GrabEmailResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.network.AuthHeaders;
import app.network.RequestQueues;
import app.urls.UrlBuilder;

/**
 * Offers the e-mail sign-up of a promotion: the customer confirms or edits the address, and the
 * site is told; the answer is shown as a short message.
 */
public class GrabEmailDialogFragment extends DialogFragment {
    private static final String ARG_EMAIL = "email";
    private static final String ARG_PROMO_ID = "promoId";

    /**
     * Values kept as arguments survive the fragment being recreated, where constructor fields
     * would be lost.
     */
    public static GrabEmailDialogFragment newInstance(String email, String promoId) {
        GrabEmailDialogFragment fragment = new GrabEmailDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        args.putString(ARG_PROMO_ID, promoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built in code and seeded from the arguments; a null address leaves the field empty.
        final EditText email = new EditText(requireContext());
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.setText(requireArguments().getString(ARG_EMAIL));
        return new AlertDialog.Builder(requireContext())
                .setTitle("Get e-mail offers")
                .setView(email)
                .setPositiveButton("Sign up", (dialog, which) -> signUp(email.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void signUp(String address) {
        // The application context is kept because the reply can arrive after the fragment is gone,
        // when requireContext would throw.
        final Context context = requireContext().getApplicationContext();
        JSONObject body = new JSONObject();
        try {
            body.put("emailAddress", address);
            body.put("promoId", requireArguments().getString(ARG_PROMO_ID));
        } catch (JSONException e) {
            // A JSONException ends the sign-up silently: no request is sent and no toast is shown.
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UrlBuilder.promotionCaptureEmailUrl(), body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        GrabEmailResult result = new Gson().fromJson(response.toString(), GrabEmailResult.class);
                        // Only an explicit true counts; a null result or a null or false flag
                        // shows the failure message.
                        boolean success = result != null && Boolean.TRUE.equals(result.getSuccess());
                        Toast.makeText(context, success ? "You're signed up." : "Sign-up failed.", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "Sign-up failed.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley reads the headers when it sends the request, so they are the auth headers
                // of that moment.
                return AuthHeaders.getHeaders();
            }
        };
        RequestQueues.getInstance(context).add(request);
    }
}
