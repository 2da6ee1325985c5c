/*
 * Binds VersionProvider as the app-wide Labeled, so Hilt injects one shared VersionProvider
 * instance wherever Labeled is requested.
 */
package com.zennetor.android.di

import app.version.VersionProvider
import com.zennetor.android.refresh.shared.Labeled
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AppVersionModule {
    @Binds
    @Singleton
    abstract fun bindAppVersionProvider(impl: VersionProvider): Labeled
}
