/*
 * The constants are lower case, so name() yields share, more and expanddesc.
 */
package com.zennetor.android.library.enumerator;

public enum PdHideOption {
    share, more, expanddesc
}
