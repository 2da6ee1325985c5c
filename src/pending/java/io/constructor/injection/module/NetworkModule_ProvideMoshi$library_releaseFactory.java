/*
 * Supplies Moshi from NetworkModule.INSTANCE through a single stateless factory instance.
 */
package io.constructor.injection.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideMoshi$library_releaseFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi$library_release();
  }

  public static NetworkModule_ProvideMoshi$library_releaseFactory create() {
    // The holder class is initialized on first access, so the shared instance is made when
    // create() is first called.
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi$library_release() {
    return Preconditions.e(NetworkModule.INSTANCE.provideMoshi$library_release());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideMoshi$library_releaseFactory INSTANCE = new NetworkModule_ProvideMoshi$library_releaseFactory();
  }
}
