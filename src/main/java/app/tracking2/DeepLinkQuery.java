/*
 * Parses the query part of a deep-link URL into a map from each decoded key to the list of its
 * decoded values. The constructor then reads the first value of the "sort", "view" and "promoid"
 * keys into the sort type, the view-all flag and the promo id. The getters only return what the
 * constructor stored, so nothing is parsed again after construction.
 */
package app.tracking2;

import com.zennetor.android.library.enumerator.ProductGridSortType;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

/**
 * Takes a query string and parses it into key - value pairs.
 */
public class DeepLinkQuery {

    private ProductGridSortType sortType;
    private Boolean viewAll;
    private String params;
    private Map queryMap;
    private String promoId;

    public DeepLinkQuery(String queryStr)
    {
        // This must run before the three parse calls below, since they read queryMap through
        // getParamValues; if parsing fails the map is null and they fall back to the default sort,
        // false and null.
        this.queryMap = parseQuery(queryStr);
        this.sortType = parseSortType();
        this.viewAll = parseViewAll();
        params = "";
        promoId = parsePromoId();
    }

    public String getCategory() {
        return params;
    }

    public String getPromoId() {
        return promoId;
    }

    public ProductGridSortType getSortType() {
        return sortType;
    }

    public Boolean getViewAll() {
        return viewAll;
    }

    // Extracts the query string parameters and splits them into key(s) = value(s)
    private Map parseQuery(String queryStr) {
        try {
            Map queryMap = new HashMap();
            // Only the text between the first and second "?" is read: "p?x=1?y=2" splits into
            // ["p","x=1","y=2"], so only "x=1" is parsed; a string with no "?" gives an empty map.
            String[] parts = queryStr.split("\\?");
            if (parts.length > 1) {
                String[] paramPairs = parts[1].split("&");

                for (String paramString : paramPairs) {
                    // In "k=a=b" the value is "a=b". "k" or "k=" maps to an empty string.
                    String[] paramParts = paramString.split("=", 2);
                    // URLDecoder turns "+" into a space and decodes %xx escapes; a malformed
                    // escape throws, which the catch below turns into a null result for the whole
                    // query.
                    String paramKey = URLDecoder.decode(paramParts[0], "UTF-8");

                    String paramValue = "";
                    if (paramParts.length > 1) {
                        paramValue = URLDecoder.decode(paramParts[1], "UTF-8");
                    }
                    // Repeated keys collect their values in order: "?sort=a&sort=b" maps sort to
                    // ["a","b"], and the parse methods read only index 0.
                    List paramValues = (List) queryMap.get(paramKey);
                    if (paramValues == null) {
                        paramValues = new ArrayList<String>();
                        queryMap.put(paramKey, paramValues);
                    }
                    paramValues.add(paramValue);
                }
            }
            return queryMap;
        }
        catch (Exception ex){
            // Any failure, including a null queryStr, is logged and makes the method return null
            // rather than a partial map.
            Logger.error("QueryString", ex);
        }
        return null;
    }

    // Searches result of parseQuery to see if there is a value for a given key, like "promoid"
    private List getParamValues(String key) {
        if (queryMap != null && queryMap.containsKey(key)) {
            return (List) queryMap.get(key);
        }
        return null;
    }

    private String trimTrailingSlash(String value) {
        String trimmed = value;
        // Removes at most one trailing "/" or "\" and only then trims whitespace: "all/" gives
        // "all", "all//" gives "all/", and "all " stays unchanged.
        if (value != null && value.length() > 0) {
            if (value.endsWith("/") || value.endsWith("\\")) {
                trimmed = value.substring(0, value.length() - 1).trim();
            }
        }
        return trimmed;
    }

    private Boolean parseViewAll() {
        List viewAllList = getParamValues("view");
        if (viewAllList == null || viewAllList.size() == 0) {
            return false;
        } else {
            String viewAllStr = trimTrailingSlash((String)viewAllList.get(0));
            // True only when the first "view" value equals "all" ignoring case after trimming, so
            // "?view=ALL/" gives true and "?view=all&view=x" also gives true.
            return viewAllStr.equalsIgnoreCase("all");
        }
    }

    private String parsePromoId() {
        List promoIdList = getParamValues("promoid");
        if (promoIdList == null || promoIdList.size() == 0) {
            return null;
        } else {
            // Returned as decoded but not trimmed, so "?promoid=" yields an empty string, not
            // null.
            return (String)promoIdList.get(0);
        }
    }

    private ProductGridSortType parseSortType() {
        List sortList = getParamValues("sort");
        if (sortList == null || sortList.size() == 0) {
            return ProductGridSortType.getDefault();
        } else {
            String sortStr = trimTrailingSlash((String) sortList.get(0));
            return ProductGridSortType.fromDeepLinking(sortStr);
        }
    }
}
