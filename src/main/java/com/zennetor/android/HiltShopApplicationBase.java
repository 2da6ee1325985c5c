/*
 * Builds the app-wide dependency component when it is first needed, and injects the application
 * into it once, before the base application starts up. The component manager holds a supplier that
 * builds the component from a module wrapping this application. generatedComponent reads the
 * component through that manager, and injectApplication casts the result to the phone injector.
 */
package com.zennetor.android;

import com.zennetor.android.library.HSNShopApp2;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltShopApplicationBase extends HSNShopApp2 implements GeneratedComponentManagerHolder {
    /**
     * Guards injectApplication so repeated calls inject only once.
     */
    private boolean injected = false;

    /**
     * The manager, not this class, decides when to call the supplier that builds the component.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    return HiltComponents
                            .builder()
                            .setApplicationContextModule(new ApplicationContextModule(HiltShopApplicationBase.this))
                            .build();
                }
            }
    );
    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void injectApplication() {
        if (!injected) {
            injected = true;
            ((HSNShopAppPhone_GeneratedInjector) generatedComponent()).injectHSNShopAppPhone(
                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so injected fields are filled before the base
        // startup code uses the app.
        injectApplication();
        super.onCreate();
    }
}
