/*
 * Marker interface that declares no methods for implementers.
 */
package com.zennetor.android.refresh.repository.debug;

public interface DebugRepository {

}
