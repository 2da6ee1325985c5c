/*
 * Gson data model of a customer's account status, handed to
 * AccountStatusListener.accountStatusLoaded. Gson fills the fields from the JSON keys named in
 * @SerializedName, and the class exposes them only through getters, with no setters or
 * constructor. Every field is a boxed type, a String or an enum, so a key missing from the JSON
 * makes its getter return null.
 */
package com.zennetor.android.library.models.account;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.enumerator.CustomerState;

public class AccountStatus {

    @SerializedName("alerts")
    private Integer mAlerts;

    @SerializedName("bagItems")
    private Integer mBagItems;

    @SerializedName("name")
    private String mName;

    /**
     * Gson maps the JSON string to a CustomerState constant. A value that matches no constant
     * leaves this field null.
     */
    @SerializedName("custState")
    private CustomerState mCustState;

    @SerializedName("session")
    private String mSession;

    @SerializedName("displayEmailCapture")
    private Boolean mDisplayEmailCapture;

    @SerializedName("emailCaptureMethod")
    private String mEmailCaptureMethod;

    @SerializedName("arcadeListenEvent")
    private Boolean mArcadeListenEvent;

    @SerializedName("showKashModal")
    private Boolean mShowKashModal;

    @SerializedName("refUrl")
    private String mRefUrl;

    @SerializedName("showMarketingDrawer")
    private Boolean mShowMarketingDrawer;

    /**
     * Server time is kept as the raw string from the JSON, and no parsing or format check happens
     * here.
     */
    @SerializedName("serverTime")
    private String mServerTime;

    /**
     * This key and InCACountry start with a capital letter, unlike most keys here, and Gson
     * matches keys exactly. Changing the case would leave the field null.
     */
    @SerializedName("IsInternalRequest")
    private Boolean mIsInternalRequest;

    @SerializedName("InCACountry")
    private Boolean mInCACountry;

    @SerializedName("emailAddress")
    private String mEmailAddress;

    /**
     * The customer id is a String, not a number, so no numeric conversion or overflow applies.
     */
    @SerializedName("custId")
    private String mCustomerId;

    @SerializedName("doNotSell")
    private Boolean mDoNotSellFlag;

    public Integer getAlerts() {
        return mAlerts;
    }

    public Integer getBagItems() {
        return mBagItems;
    }

    public String getName() {
        return mName;
    }

    public CustomerState getCustState() {
        return mCustState;
    }

    public String getSession() {
        return mSession;
    }

    /**
     * The Boolean getters can return null, and unboxing them straight into a boolean throws
     * NullPointerException.
     */
    public Boolean getDisplayEmailCapture() {
        return mDisplayEmailCapture;
    }

    public String getEmailCaptureMethod() {
        return mEmailCaptureMethod;
    }

    public Boolean getArcadeListenEvent() {
        return mArcadeListenEvent;
    }

    public Boolean getShowKashModal() {
        return mShowKashModal;
    }

    public String getRefUrl() {
        return mRefUrl;
    }

    public Boolean getShowMarketingDrawer() {
        return mShowMarketingDrawer;
    }

    public String getServerTime() {
        return mServerTime;
    }

    public Boolean getIsInternalRequest() {
        return mIsInternalRequest;
    }

    public Boolean getInCACountry() {
        return mInCACountry;
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public Boolean getDoNotSellFlag() {
        return mDoNotSellFlag;
    }
}
