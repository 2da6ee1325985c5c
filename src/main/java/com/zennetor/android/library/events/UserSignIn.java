/*
 * Has no members; only its type marks the event.
 */
package com.zennetor.android.library.events;

public class UserSignIn {
}
