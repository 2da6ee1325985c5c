/*
 * Gson model of an account status response. Each public field maps to the JSON key named in its
 * @SerializedName, and @Expose marks it for a Gson built to honour that annotation. All fields are
 * objects, so any key missing from the JSON leaves its field null.
 */
package com.zennetor.android.library.models.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.enumerator.CustomerState;

public class AccountStatus {

    /**
     * The key custState is read into the CustomerState enum. The customerState field below is
     * separate and keeps a raw string.
     */
    @Expose
    @SerializedName("custState")
    public CustomerState custState;
    @Expose
    @SerializedName("session")
    public String session;
    /**
     * Java names differ from the keys in places, as with custId here. The JSON key, not the field
     * name, must match the response.
     */
    @Expose
    @SerializedName("custId")
    public String customerId;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("customerState")
    public String customerState;
    @Expose
    @SerializedName("serverTime")
    public String serverTime;
    @Expose
    @SerializedName("alerts")
    public Integer alerts;
    @Expose
    @SerializedName("doNotSell")
    public Boolean doNotSellFlag;
    @Expose
    @SerializedName("doNotTargetAdvertise")
    public Boolean doNotTargetAdvertiseFlag;
    @Expose
    @SerializedName("bagItems")
    public Integer bagItems;
    @Expose
    @SerializedName("refUrl")
    public String refUrl;
    @Expose
    @SerializedName("arcadeListenEvent")
    public Boolean acadeListenEvent;
    @Expose
    @SerializedName("displayEmailCapture")
    public Boolean displayEmailCapture;
    @Expose
    @SerializedName("emailCaptureMethod")
    public String emailCaptureMethod;
    @Expose
    @SerializedName("emailAddress")
    public String emailAddress;
    /**
     * These two keys begin with a capital letter, and Gson matches key names case-sensitively.
     */
    @Expose
    @SerializedName("IsInternalRequest")
    public Boolean isInternalRequest;
    @Expose
    @SerializedName("InCACountry")
    public Boolean inCACountry;
    @Expose
    @SerializedName("showMarketingDrawer")
    public Boolean showMarketingDrawer;
    @Expose
    @SerializedName("showKashModal")
    public Boolean showKashModal;
}
