/*
 * Gives the singleton component an unqualified CoroutineDispatcher binding, so every plain
 * CoroutineDispatcher injection receives Dispatchers.Default, the shared CPU-bound pool.
 */
package com.zennetor.android.refresh.data.di.modules

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@InstallIn(SingletonComponent::class)
@Module
object DispatcherModule {

    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
