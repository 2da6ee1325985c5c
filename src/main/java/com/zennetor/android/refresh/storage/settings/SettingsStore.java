/*
 * Marker interface with no members, so implementing it adds no obligations.
 */
package com.zennetor.android.refresh.storage.settings;

public interface SettingsStore {
}
