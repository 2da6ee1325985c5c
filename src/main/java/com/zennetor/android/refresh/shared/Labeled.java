/*
 * Contract for any type that exposes a label string through getLabel.
 */
package com.zennetor.android.refresh.shared;

public interface Labeled
{

    String getLabel();
}
