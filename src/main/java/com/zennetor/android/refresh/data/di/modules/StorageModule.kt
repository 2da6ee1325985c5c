/*
 * Provides the app's storage objects as singletons. One Preferences DataStore from the application
 * context is shared by the account, settings and cookie stores, and a CredentialManager is built
 * on the application context. Every store gets the same DataStore, so they write into one
 * preferences set and must keep their keys distinct.
 */
package com.zennetor.android.refresh.data.di.modules

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zennetor.android.refresh.authentication.biometric.CredentialManager
import com.zennetor.android.refresh.storage.account.AccountPreferences
import com.zennetor.android.refresh.storage.account.AccountPreferencesImpl
import com.zennetor.android.refresh.storage.cookies.CookieStorage
import com.zennetor.android.refresh.storage.cookies.CookiesPreferencesImpl
import com.zennetor.android.refresh.storage.settings.SettingsPreferencesImpl
import com.zennetor.android.refresh.storage.settings.SettingsStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import preferences.dataStore
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object StorageModule {

    @Provides
    @Singleton
    fun provideAccountPreference(dataStore: DataStore<Preferences>): AccountPreferences = AccountPreferencesImpl(dataStore)

    @Provides
    @Singleton
    fun provideCredentialManager(@ApplicationContext context: Context): CredentialManager = CredentialManager(context)

    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> = context.dataStore

    @Provides
    @Singleton
    fun provideSettingsPreferences(dataStore: DataStore<Preferences>): SettingsStore = SettingsPreferencesImpl(dataStore)

    @Provides
    @Singleton
    fun provideSharedPreference(dataStore: DataStore<Preferences>): CookieStorage = CookiesPreferencesImpl(dataStore)

}
