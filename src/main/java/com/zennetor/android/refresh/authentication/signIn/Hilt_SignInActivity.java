/*
 * Adds Hilt injection to SignInActivity, which extends this class. The constructor registers a
 * listener that calls injectMembers when the context becomes available, and injection casts the
 * lazily built component to SignInActivity_GeneratedInjector. componentManager builds one
 * ActivityComponentManager per instance, shared by injection, generatedComponent and saved-state
 * setup. onCreate fetches the saved-state holder after super.onCreate, onDestroy clears it, and
 * the view-model factory is wrapped by DefaultViewModelFactories.
 */
package com.zennetor.android.refresh.authentication.signIn;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignInActivity extends AppCompatActivity implements
    GeneratedComponentManagerHolder
{
    /**
     * volatile lets the unlocked check in componentManager see a fully built manager written by
     * another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Keeps repeated context-available callbacks from injecting more than once.
     */
    private boolean injected = false;

    Hilt_SignInActivity()
    {
        // Registered in the constructor so the listener exists before the context first becomes
        // available.
        registerInjector();
    }

    private void registerInjector()
    {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context)
            {
                injectMembers();
            }
        });
    }

    private void initSavedStateHandle()
    {
        // If the application is not a GeneratedComponentManager, the holder stays null, hence the
        // null check in onDestroy.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Only an invalid holder receives the default creation extras.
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
        // The unlocked check skips the lock once the manager is built; the locked recheck keeps
        // two racing threads from creating two managers.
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
        // Set before injecting, so a re-entrant call made during injection returns without
        // injecting again.
        if (!injected) {
            injected = true;
            ((SignInActivity_GeneratedInjector) generatedComponent())
                .injectSignInActivity(
                    UnsafeCasts.unsafeCast(this));
        }
    }
}
