/*
 * Adds Hilt injection to SignUpActivity, which extends this class. Its constructor hooks
 * injectMembers onto the first context-available event, and injection goes through the lazily
 * built component cast to SignUpActivity_GeneratedInjector. A single ActivityComponentManager per
 * instance serves injection, generatedComponent and the saved-state holder. That holder is
 * obtained after super.onCreate and cleared in onDestroy, and the default view-model factory is
 * wrapped by DefaultViewModelFactories.
 */
package com.zennetor.android.refresh.authentication.signUp;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignUpActivity extends AppCompatActivity implements
    GeneratedComponentManagerHolder
{
    /**
     * volatile is needed so the unlocked read in componentManager never sees a partly built
     * manager from another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Stops injection from running twice if the context-available listener fires again.
     */
    private boolean injected = false;

    Hilt_SignUpActivity()
    {
        // Done in the constructor so the listener is registered before the context first becomes
        // available.
        registerInjector();
    }

    private void registerInjector()
    {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context)
            {
                injectMembers();
            }
        });
    }

    private void initSavedStateHandle()
    {
        // When the application is not a GeneratedComponentManager, no holder is fetched and the
        // field stays null, which onDestroy tolerates.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports itself invalid.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent()
    {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return DefaultViewModelFactories
            .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager()
    {
        // Double-checked locking: after the first build no lock is taken, and the recheck under
        // the lock prevents a second manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager()
    {
        return new ActivityComponentManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    protected void injectMembers()
    {
        // The flag flips before the injector call, so a nested call during injection is a no-op.
        if (!injected) {
            injected = true;
            ((SignUpActivity_GeneratedInjector) generatedComponent())
                .injectSignUpActivity(
                    UnsafeCasts.unsafeCast(this));
        }
    }
}
