package com.zennetor.android.library.enumerator;

/** The base screen a layout is designed for, in pixels on each side. */
public enum ScreenSize {
    UNKNOWN(0, 0), PHONE_BASE(640, 360);

    private final int landScreenSize;
    private final int portScreenSize;

    ScreenSize(int landScreenSize, int portScreenSize) {
        this.landScreenSize = landScreenSize;
        this.portScreenSize = portScreenSize;
    }

    public int getLandScreenSize() {
        return landScreenSize;
    }

    public int getPortScreenSize() {
        return portScreenSize;
    }
}
