/*
 * Binds each repository interface to its implementation in the app-wide component. Because each
 * binding is @Singleton, every injection of an interface shares one implementation instance. Hilt
 * must be able to supply each implementation class itself.
 */
package com.zennetor.android.refresh.data.di.modules

import com.zennetor.android.refresh.repository.account.AccountRepository
import com.zennetor.android.refresh.repository.account.AccountRepositoryImpl
import com.zennetor.android.refresh.repository.cookies.CookieRepository
import com.zennetor.android.refresh.repository.cookies.CookiesRepositoryImpl
import com.zennetor.android.refresh.repository.debug.DebugRepository
import com.zennetor.android.refresh.repository.debug.SettingsRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
abstract class RepositoryModule {

    @Binds
    @Singleton
    internal abstract fun bindAccountRepository(repository: AccountRepositoryImpl): AccountRepository

    @Binds
    @Singleton
    internal abstract fun bindCookiesRepository(repository: CookiesRepositoryImpl): CookieRepository

    /**
     * DebugRepository resolves to SettingsRepositoryImpl, so changes to that class reach every
     * DebugRepository consumer.
     */
    @Binds
    @Singleton
    internal abstract fun bindSettingsRepository(repository: SettingsRepositoryImpl): DebugRepository
}
