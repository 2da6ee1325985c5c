/*
 * Abstract base that implements e_2 without adding any members.
 */
package com.zennetor.android.refresh.repository.debug;

import kotlinx.coroutines.flow.e_2;

public abstract class DebugFlow implements e_2 {
}
