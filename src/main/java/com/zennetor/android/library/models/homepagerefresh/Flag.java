/*
 * Gson model of a product flag, held by Product under its "Flag" key. It holds a class name and a
 * display name, sold-out and today's-special booleans, and the start and end dates of the special.
 * Getters and setters read and write the fields directly, and keys missing from the JSON leave the
 * fields null.
 */
package com.zennetor.android.library.models.homepagerefresh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Flag {

    @SerializedName("ClassName")
    @Expose
    private String className;
    /**
     * This is a boxed Boolean, so getIsSoldOut can return null when the key is absent. Treat null
     * explicitly instead of unboxing it.
     */
    @SerializedName("IsSoldOut")
    @Expose
    private Boolean isSoldOut;
    /**
     * The special's flag and its two dates are separate keys. Nothing here checks that the dates
     * are present when the flag is true.
     */
    @SerializedName("IsTodaysSpecial")
    @Expose
    private Boolean isTodaysSpecial;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Both dates stay raw strings exactly as the JSON gives them. Any comparison or range check
     * must parse them first.
     */
    @SerializedName("TodaysSpecialStartDate")
    @Expose
    private String todaysSpecialStartDate;
    @SerializedName("TodaysSpecialEndDate")
    @Expose
    private String todaysSpecialEndDate;

    //<editor-fold desc="Getters and setters">
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Boolean getIsSoldOut() {
        return isSoldOut;
    }

    public void setIsSoldOut(Boolean isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    public Boolean getIsTodaysSpecial() {
        return isTodaysSpecial;
    }

    public void setIsTodaysSpecial(Boolean isTodaysSpecial) {
        this.isTodaysSpecial = isTodaysSpecial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTodaysSpecialStartDate() {
        return todaysSpecialStartDate;
    }

    public void setTodaysSpecialStartDate(String todaysSpecialStartDate) {
        this.todaysSpecialStartDate = todaysSpecialStartDate;
    }

    public String getTodaysSpecialEndDate() {
        return todaysSpecialEndDate;
    }

    public void setTodaysSpecialEndDate(String todaysSpecialEndDate) {
        this.todaysSpecialEndDate = todaysSpecialEndDate;
    }
    //</editor-fold>
}
