package app.dorvalia;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaCustomerData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData;

import logging.Logger;
import app.tracking2.UrlCoder;

/**
 * Holds only static helpers that read fields out of the token array and out of event payloads.
 */
public abstract class DorvaLiaUtils {
    private final static String TAG = "a";

    // extracts product or matrix id from event data.
    public static String getProductOrMatrixId(DorvaLiaProductData dorvaLiaProductData) {
        // A product id is used only when it is present and positive; otherwise the matrix id is
        // tried the same way. For productId 0 and matrixId 123 the result is "123". When neither
        // id is positive, the result is null.
        if (dorvaLiaProductData.getProductId() != null && dorvaLiaProductData.getProductId() > 0) {
            return String.valueOf(dorvaLiaProductData.getProductId());
        } else if (dorvaLiaProductData.getMatrixId() != null && dorvaLiaProductData.getMatrixId() > 0) {
            return String.valueOf(dorvaLiaProductData.getMatrixId());
        } else {
            return null;
        }
    }

    // extracts price information from event data.
    public static String getPriceText(DorvaLiaProductData dorvaLiaProductData) {
        // The regular price takes precedence whenever it is non-null, even if price is also set.
        String price = String.valueOf((dorvaLiaProductData.getRegularPrice() != null) ? dorvaLiaProductData.getRegularPrice() : dorvaLiaProductData.getPrice());
        return price;
    }

    /**
     * Parses customer data from provided tokens.
     * <p>
     * This method extracts customer data from the fifth element of the provided token array. It first checks if
     * the array is valid and contains sufficient elements. If the token is present and not empty, it decodes the URL
     * and deserializes the JSON string into a {@link DorvaLiaCustomerData} object using Gson.
     * <p>
     * In case of any exceptions during the parsing process, the exception is logged.
     *
     * @param parseToken an array of strings where the fifth element (index 4) is expected to contain a URL-encoded
     *                   JSON string representing customer data.
     * @return a {@link DorvaLiaCustomerData} object parsed from the token, or {@code null} if the token is invalid,
     * empty, or if an exception occurs during parsing.
     */
    public static DorvaLiaCustomerData parseCustomerData(String[] parseToken) {
        try {
            // Index 4 holds the URL-encoded JSON payload, so at least five tokens are required.
            if (parseToken != null && parseToken.length > 4) {
                if (!TextUtils.isEmpty(parseToken[4])) {
                    // Emptiness is checked both before and after decoding. Neither a blank token
                    // nor one that decodes to an empty string reaches Gson.
                    String tagData = UrlCoder.decodeUrl(parseToken[4]);
                    if (!TextUtils.isEmpty(tagData)) {
                        Gson gson = new Gson();
                        return gson.fromJson(tagData, DorvaLiaCustomerData.class);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, e);
        }
        return null;
    }

    public static String getEventName(String[] parseToken) {
        // The name at index 3 is returned still URL-encoded; callers must decode it themselves.
        if (parseToken != null && parseToken.length > 3 && !TextUtils.isEmpty(parseToken[3])) {
            return parseToken[3];
        }
        return null;
    }

    /**
     * Parses event data from the provided token array.
     * <p>
     * This method extracts and decodes the event data from the token array. The token array is expected to contain
     * the encoded data at the fifth position (index 4). The data is then converted from a JSON string to a
     * {@link DorvaLiaData} object using Gson.
     * <p>
     * In case of any exceptions during the parsing process, the exception is logged.
     *
     * @param parseToken An array of strings where the fifth element (index 4) should contain the encoded event data in JSON format.
     * @return A {@link DorvaLiaData} object parsed from the token array, or {@code null} if the data is invalid or parsing fails.
     */
    public static DorvaLiaData parseEventData(String[] parseToken) {
        try {
            // The token layout matches parseCustomerData and only the target type differs, so the
            // event name decides which of the two to call.
            if (parseToken != null && parseToken.length > 4) {
                if (!TextUtils.isEmpty(parseToken[4])) {
                    String tagData = UrlCoder.decodeUrl(parseToken[4]);
                    if (!TextUtils.isEmpty(tagData)) {
                        Gson gson = new Gson();
                        return gson.fromJson(tagData, DorvaLiaData.class);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, e);
        }
        return null;
    }
}
