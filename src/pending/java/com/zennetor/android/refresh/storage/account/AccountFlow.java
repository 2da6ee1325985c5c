/*
 * Abstract class that only implements e_2 and declares nothing of its own.
 */
package com.zennetor.android.refresh.storage.account;

import kotlinx.coroutines.flow.e_2;

public abstract class AccountFlow implements e_2 {
}
