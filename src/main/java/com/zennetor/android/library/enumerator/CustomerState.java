/*
 * Declares three customer states with no fields, in the order Cold, Warm, Hot.
 */
package com.zennetor.android.library.enumerator;

public enum CustomerState {
    Cold, Warm, Hot
}
