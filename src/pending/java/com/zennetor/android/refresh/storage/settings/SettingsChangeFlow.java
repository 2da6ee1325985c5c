/*
 * Abstract class whose only content is implementing e_2.
 */
package com.zennetor.android.refresh.storage.settings;

import kotlinx.coroutines.flow.e_2;

public abstract class SettingsChangeFlow implements e_2 {
}
