/*
 * Hilt entry point on the singleton component that lets code outside constructor injection reach
 * the AccountRepository binding.
 */
package com.zennetor.android.library.helpers.auth

import com.zennetor.android.refresh.repository.account.AccountRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AccountRepoEntryPoint {
    fun accountRepository(): AccountRepository
}
