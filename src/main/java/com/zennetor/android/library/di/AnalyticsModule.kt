/*
 * Hilt module in the singleton component that binds AccountAnalytics to AccountAnalyticsImpl, so
 * every injection of the interface gets one shared instance.
 */
package com.zennetor.android.library.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import analytics.AccountAnalytics
import app.analytics.AccountAnalyticsImpl
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AnalyticsModule {

    @Singleton
    @Binds
    abstract fun bindAccountAnalytics(impl: AccountAnalyticsImpl): AccountAnalytics
}
