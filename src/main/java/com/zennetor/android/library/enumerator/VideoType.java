/*
 * Defines the stream kinds, each with an int code and a text label, and builds lookup tables from
 * label and from code once, when the enum class loads.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public enum VideoType {

    UNKNOWN(0, "UNKNOWN"),
    HSNLiveHLS(2, "HSNLiveHLS"),
    HSN2LiveHLS(4, "HSN2LiveHLS");

    private final String string;
    private final int value;
    private static final Map<String, VideoType> stringToEnum = new HashMap<String, VideoType>();
    private static final SparseArray<VideoType> intToTypeSparseArray = new SparseArray<>();

    static {
        // Initialize map from constant name to enum constant
        for (VideoType videoType : values())
            stringToEnum.put(videoType.toString(), videoType);

        // Initialize map from constant value to enum constant
        for (VideoType socialType : values())
            intToTypeSparseArray.put(socialType.getValue(), socialType);
    }

    VideoType(int value, String string) {
        this.value = value;
        this.string = string;
    }

    /**
     * Lookup is exact and case-sensitive on the label. A miss, null included, falls back to
     * UNKNOWN, so fromString("hsn2livehls") returns UNKNOWN.
     */
    public static VideoType fromString(String str) {
        VideoType videoType = stringToEnum.get(str);
        return videoType == null ? UNKNOWN : videoType;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * The static block keys stringToEnum by this label, so changing a label changes what
     * fromString accepts.
     */
    @Override
    public final String toString() {
        return this.string;
    }
}
