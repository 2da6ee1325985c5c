/*
 * Binds DomainProviderImpl as the app-wide DomainProvider, so Hilt injects one shared instance
 * wherever DomainProvider is requested.
 */
package com.zennetor.android.di

import app.version.DomainProviderImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import domain.DomainProvider
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AppDomainModule {
    @Binds
    @Singleton
    abstract fun bindDomainProvider(impl: DomainProviderImpl): DomainProvider
}
