/*
 * Holds a customer's id, email and first name plus a next URL in four String fields. All four
 * start as null, and each setter overwrites its field without checking the value.
 */
package com.zennetor.android.library.helpers.gapcommand.models;

/**
 * The signed-in customer as a customer event carries it, and the page to open next.
 */
public class DorvaLiaCustomerData {
    private String custID;
    private String custEmail;
    private String custFirstName;
    private String nextUrl;

    public String getCustID() {
        return custID;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    public String getCustEmail() {
        return custEmail;
    }

    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    public String getCustFirstName() {
        return custFirstName;
    }

    public void setCustFirstName(String custFirstName) {
        this.custFirstName = custFirstName;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
}
