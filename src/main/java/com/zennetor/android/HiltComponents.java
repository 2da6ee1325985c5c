/*
 * Implements the dependency-injection graph as a tree of nested component classes. The singleton
 * component is built first from an ApplicationContextModule. Each narrower component (retained
 * activity, activity, fragment, view, view model, service) is made by a builder that receives a
 * reference to every ancestor component. Bindings are resolved through SwitchingProvider classes
 * that choose what to construct from an integer id. Application-wide bindings are wrapped in
 * DoubleCheck, so each is created once and shared. Children read their ancestors' provider fields
 * directly, so the singleton component's initialize() must finish before any child asks for a
 * binding.
 */
package com.zennetor.android;

import okhttp3.OkHttpClient;

import analytics.AccountAnalytics;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.zennetor.android.refresh.authentication.biometric.CredentialManager;
import com.zennetor.android.refresh.authentication.signIn.SignInActivity;
import com.zennetor.android.refresh.authentication.signIn.SignInActivityMembersInjector;
import com.zennetor.android.refresh.authentication.signIn.SignInViewModel;
import com.zennetor.android.refresh.authentication.signIn.SignInViewModelKeyNameHolder;
import com.zennetor.android.refresh.authentication.signIn.SignInViewModelNameHolder;
import com.zennetor.android.refresh.authentication.signIn.SignInViewModel_HiltModules$KeyModule;
import com.zennetor.android.refresh.authentication.signUp.SignUpActivity;
import com.zennetor.android.refresh.authentication.signUp.SignUpActivityMembersInjector;
import com.zennetor.android.refresh.authentication.signUp.SignUpViewModel;
import com.zennetor.android.refresh.authentication.signUp.SignUpViewModelKeyNameHolder;
import com.zennetor.android.refresh.authentication.signUp.SignUpViewModelNameHolder;
import com.zennetor.android.refresh.authentication.signUp.SignUpViewModel_HiltModules$KeyModule;
import com.zennetor.android.refresh.data.di.interceptors.CookieInterceptor;
import com.zennetor.android.refresh.data.di.interceptors.DomainInterceptor;
import com.zennetor.android.refresh.data.di.interceptors.HttpHeaderInterceptor;
import com.zennetor.android.refresh.data.di.interceptors.SensorDataInterceptor;
import com.zennetor.android.refresh.repository.account.AccountRepository;
import com.zennetor.android.refresh.repository.account.AccountRepositoryImpl;
import com.zennetor.android.refresh.repository.cookies.CookieRepository;
import com.zennetor.android.refresh.repository.cookies.CookiesRepositoryImpl;
import com.zennetor.android.refresh.repository.debug.DebugRepository;
import com.zennetor.android.refresh.repository.debug.SettingsRepositoryImpl;
import com.zennetor.android.refresh.shared.Labeled;
import com.zennetor.android.refresh.storage.account.AccountPreferences;
import com.zennetor.android.refresh.storage.cookies.CookieStorage;
import com.zennetor.android.refresh.storage.settings.SettingsStore;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import app.version.DomainProviderImpl;
import app.version.VersionProvider;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

import converter.AccountStatusConverter;


import com.zennetor.android.refresh.data.di.modules.DispatcherModule;
import com.zennetor.android.refresh.data.di.modules.NetworkModule;
import com.zennetor.android.refresh.data.di.modules.StorageModule;
import api.ApiService;
import domain.DomainProvider;

import app.analytics.AccountAnalyticsImpl;

/**
 * Component implementations that wire the application's dependency graph.
 */
public abstract class HiltComponents {
  /**
   * Entry point of the graph. Callers must set an ApplicationContextModule on the returned builder
   * before build(), because build() rejects a missing module.
   */
  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

  /**
   * The ApplicationContextModule is the only input at this level and is the sole source of the
   * application Context used by the DataStore and CredentialManager bindings.
   */
  public static final class ApplicationComponentBuilder {
    private ApplicationContextModule applicationContextModule;

    private ApplicationComponentBuilder() {
    }

    public ApplicationComponentBuilder setApplicationContextModule(
        ApplicationContextModule applicationContextModule) {
      // A null module fails here at the setter rather than later inside the graph.
      this.applicationContextModule = (ApplicationContextModule) dagger.internal.Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonComponentBase build() {
      // Fails with IllegalStateException when setApplicationContextModule was never called, so no
      // singleton component exists without a Context source.
      dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonComponentImpl(applicationContextModule);
    }
  }

  /**
   * Builds the view component that sits under a fragment. It carries all four ancestor components
   * so the child can reach their bindings, and the caller supplies only the View.
   */
  private static final class ViewWithFragmentComponentBuilderImpl implements HiltFragmentComponent.Builder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent;

    private View view;

    private ViewWithFragmentComponentBuilderImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }

    @Override
    public ViewWithFragmentComponentBuilderImpl view(View view) {
      // Every builder in this class checks in two steps: a null argument fails in the setter, and
      // an argument that was never set fails in build().
      this.view = (View) dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HiltFragmentComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
    }
  }

  /**
   * Builds a view component tied to an activity but not to a fragment, which is why it takes no
   * FragmentComponentImpl.
   */
  private static final class ViewComponentBuilderImpl implements ViewComponentBase.Builder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private View view;

    private ViewComponentBuilderImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
      this.view = (View) dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewComponentBase build() {
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, view);
    }
  }

  /**
   * Builds a view model component. It links only to the singleton and retained-activity
   * components, so view model bindings come from those two ancestors plus the SavedStateHandle.
   */
  private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBase.Builder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = (SavedStateHandle) dagger.internal.Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = (ViewModelLifecycle) dagger.internal.Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponentBase build() {
      // Both inputs are required. A caller that sets only the SavedStateHandle fails on the second
      // check.
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds a fragment component under a given activity component. FragmentComponentImpl keeps that
   * activity component and delegates view model factory requests to it.
   */
  private static final class FragmentComponentBuilderImpl implements FragmentComponentBase.Builder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private Fragment fragment;

    private FragmentComponentBuilderImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = (Fragment) dagger.internal.Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponentBase build() {
      dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Builds an activity component under a retained-activity component. activityComponentBuilder()
   * hands out a new builder on every call, so each activity gets its own component while sharing
   * the retained parent.
   */
  private static final class ActivityComponentBuilderImpl implements ActivityComponentBase.Builder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityComponentBuilderImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = (Activity) dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponentBase build() {
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Builds the retained-activity component, the level above activities. It keeps the singleton
   * component as its only parent.
   */
  private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBase.Builder {
    private final SingletonComponentImpl singletonComponent;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = (SavedStateHandleHolder) dagger.internal.Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponentBase build() {
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(singletonComponent, savedStateHandleHolder);
    }
  }

  /**
   * View component nested under a fragment. It adds no bindings of its own, and its ancestor
   * references are what connect it to their providers.
   */
  private static final class ViewWithFragmentComponentImpl extends HiltFragmentComponent {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent;

    private final ViewWithFragmentComponentImpl viewWithFragmentComponent = this;

    private ViewWithFragmentComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent, View viewParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }
  }

  /**
   * View component nested directly under an activity. Like the fragment-nested variant, it adds no
   * bindings.
   */
  private static final class ViewComponentImpl extends ViewComponentBase {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final ViewComponentImpl viewComponent = this;

    private ViewComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, View viewParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }
  }

  /**
   * View model component. It owns the SavedStateHandle for the view model being created and the
   * two providers that construct SignInViewModel and SignUpViewModel.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponentBase {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * SwitchingProvider case 0 reads this field, so each SignInViewModel receives the handle of
     * the component that built it.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelComponentImpl viewModelComponent = this;

    /**
     * This provider is not wrapped in DoubleCheck, so every get() constructs a new
     * SignInViewModel. The same holds for the SignUpViewModel provider below.
     */
    private dagger.internal.Provider signInViewModelProvider;

    private dagger.internal.Provider signUpViewModelProvider;

    private ViewModelComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.savedStateHandle = savedStateHandleParam;

      // initialize() runs inside the constructor, so both providers exist before
      // getHiltViewModelMap() can be called.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 and 1 pick the SignInViewModel and SignUpViewModel cases in SwitchingProvider.get().
      // Swapping them would hand each map key the other class's view model.
      this.signInViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, viewModelComponent, 0);
      this.signUpViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, viewModelComponent, 1);
    }

    @Override
    public Map getHiltViewModelMap() {
      // Keys are the class-name strings held by the NameHolder classes, and values are the
      // unscoped providers. The map is rebuilt on each call but always wraps the same two
      // providers.
      return dagger.internal.LazyClassKeyMap.of(ImmutableMap.of(SignInViewModelNameHolder.viewModelClassName, signInViewModelProvider, SignUpViewModelNameHolder.viewModelClassName, signUpViewModelProvider));
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // An empty map, so neither view model here is registered for assisted creation.
      return ImmutableMap.of();
    }

    /** Creates the view model selected by {@code id}. */
    private static final class SwitchingProvider implements dagger.internal.Provider {
      private final SingletonComponentImpl singletonComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final ViewModelComponentImpl viewModelComponent;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedComponentImpl activityRetainedComponent,
          ViewModelComponentImpl viewModelComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @Override
      public Object get() {
        // Worked case 0: SignInViewModel gets the cached AccountRepository and CredentialManager,
        // this component's SavedStateHandle, and the AccountAnalytics held in interceptorProvider.
        // The shared dependencies come from singleton providers, so every view model built here
        // shares them while the view model itself is new.
        switch (id) {
          case 0: // com.zennetor.android.refresh.authentication.signIn.SignInViewModel
          return new SignInViewModel((AccountRepository) singletonComponent.accountRepositoryProvider.get(), (CredentialManager) singletonComponent.credentialManagerProvider.get(), viewModelComponent.savedStateHandle, (AccountAnalytics) singletonComponent.interceptorProvider.get());

          case 1: // com.zennetor.android.refresh.authentication.signUp.SignUpViewModel
          // SignUpViewModel takes no SavedStateHandle, but it does take the DomainProvider
          // singleton held in loggerProvider.
          return new SignUpViewModel((AccountRepository) singletonComponent.accountRepositoryProvider.get(), (CredentialManager) singletonComponent.credentialManagerProvider.get(), (DomainProvider) singletonComponent.loggerProvider.get(), (AccountAnalytics) singletonComponent.interceptorProvider.get());

          // initialize() assigns only ids 0 and 1, so any other id throws AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity component. It performs member injection for the two activities, supplies the view
   * model factory, and hands out fragment and view builders that carry itself as the parent.
   */
  private static final class ActivityComponentImpl extends ActivityComponentBase {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent = this;

    private ActivityComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a fresh factory from the current view model keys and a new
      // ViewModelComponentBuilderImpl bound to this activity's singleton and retained parents.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
    }

    @Override
    public Map getViewModelKeys() {
      // Lists which view model classes are injectable. This map and
      // ViewModelComponentImpl.getHiltViewModelMap() name the same two classes through the
      // KeyNameHolder and NameHolder classes, so adding a view model means extending both.
      return dagger.internal.LazyClassKeyMap.of(ImmutableMap.of(SignInViewModelKeyNameHolder.viewModelClassName, SignInViewModel_HiltModules$KeyModule.provide(), SignUpViewModelKeyNameHolder.viewModelClassName, SignUpViewModel_HiltModules$KeyModule.provide()));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on every call, so no view model component is shared between
      // requests.
      return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component as the parent, so fragments share its singleton and
      // retained ancestors.
      return new FragmentComponentBuilderImpl(singletonComponent, activityRetainedComponent, activityComponent);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built from here get this activity component as their parent but no fragment.
      return new ViewComponentBuilderImpl(singletonComponent, activityRetainedComponent, activityComponent);
    }

    @Override
    public void injectSignInActivity(SignInActivity signInActivity) {
      // Delegates to the private Impl method, which returns the instance. The interface method
      // returns nothing.
      injectSignInActivityImpl(signInActivity);
    }

    @Override
    public void injectSignUpActivity(SignUpActivity signUpActivity) {
      injectSignUpActivityImpl(signUpActivity);
    }

    private SignUpActivity injectSignUpActivityImpl(SignUpActivity instance) {
      // Field-injects the CredentialManager. Its provider is DoubleCheck-wrapped, so both
      // activities receive the same instance.
      SignUpActivityMembersInjector.injectCredentialManager(instance, (CredentialManager) singletonComponent.credentialManagerProvider.get());
      return instance;
    }

    private SignInActivity injectSignInActivityImpl(SignInActivity instance) {
      // Same injection as for SignUpActivity, reading the same cached CredentialManager.
      SignInActivityMembersInjector.injectCredentialManager(instance, (CredentialManager) singletonComponent.credentialManagerProvider.get());
      return instance;
    }
  }

  /**
   * Fragment component. It keeps its parent activity component to reuse that component's view
   * model factory, and it passes itself to view-with-fragment builders.
   */
  private static final class FragmentComponentImpl extends FragmentComponentBase {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent = this;

    private FragmentComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, Fragment fragmentParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so a fragment's view models resolve through the same key set
      // and parents as its activity's.
      return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Includes this fragment component, so views built here sit under both the fragment and its
      // activity.
      return new ViewWithFragmentComponentBuilderImpl(singletonComponent, activityRetainedComponent, activityComponent, fragmentComponent);
    }
  }

  /**
   * Retained-activity component. It is the parent of activity and view model components and owns
   * one ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent = this;

    private dagger.internal.Provider activityRetainedLifecycleProvider;

    private ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonComponent = singletonComponent;

      initialize(savedStateHandleHolderParam);
    }

    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck works per component instance. Every call to getActivityRetainedLifecycle() on
      // this component returns the same lifecycle, while a new retained component gets a new one.
      this.activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(singletonComponent, activityRetainedComponent, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call makes a new builder. The activity components it builds all share this retained
      // component as their parent.
      return new ActivityComponentBuilderImpl(singletonComponent, activityRetainedComponent);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through SwitchingProvider id 0, and later calls
      // return the cached one.
      return ((ActivityRetainedLifecycle) (activityRetainedLifecycleProvider.get()));
    }

    private static final class SwitchingProvider implements dagger.internal.Provider {
      private final SingletonComponentImpl singletonComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedComponentImpl activityRetainedComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Hilt's lifecycle module supplies the instance. Id 0 is the only one assigned, so any
          // other id throws.
          return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service-level component. It adds no bindings and links only to the singleton component.
   */
  private static final class ServiceComponentImpl extends ServiceComponentBase {
    private final SingletonComponentImpl singletonComponent;

    private final ServiceComponentImpl serviceComponent = this;

    private ServiceComponentImpl(SingletonComponentImpl singletonComponent,
        Service serviceParam) {
      this.singletonComponent = singletonComponent;
    }
  }

  /**
   * Singleton component and root of the tree. It holds one provider field per application-wide
   * binding, plus the helper methods that assemble the HTTP client and ApiService.
   */
  private static final class SingletonComponentImpl extends SingletonComponentBase {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference passed to SwitchingProviders and child builders so they can read this
     * component's provider fields.
     */
    private final SingletonComponentImpl singletonComponent = this;

    /**
     * A raw provider builds a new instance on each get(). Consumers read only the
     * DoubleCheck-wrapped counterpart, such as accountRepositoryProvider, which caches the first
     * result.
     */
    private dagger.internal.Provider accountRepositoryRawProvider;

    private dagger.internal.Provider accountRepositoryProvider;

    /**
     * Supplies the single DomainProvider (id 1). The cookie repository, the domain interceptor,
     * the URL helper and SignUpViewModel all use it.
     */
    private dagger.internal.Provider loggerProvider;

    private dagger.internal.Provider credentialManagerProvider;

    private dagger.internal.Provider cookiesRepositoryRawProvider;

    private dagger.internal.Provider cookiesRepositoryProvider;

    /**
     * Supplies the value (id 2) that createSharedInterceptor() casts to Labeled for
     * HttpHeaderInterceptor.
     */
    private dagger.internal.Provider sharedStoreProvider;

    private dagger.internal.Provider cookiesStorageProvider;

    private dagger.internal.Provider debugRepositoryRawProvider;

    private dagger.internal.Provider debugRepositoryProvider;

    private dagger.internal.Provider accountStorageProvider;

    private dagger.internal.Provider settingsStorageProvider;

    private dagger.internal.Provider dispatcherProvider;

    /**
     * Holds the one DataStore (id 6) shared by the settings, cookie and account storage bindings,
     * so all three read from the same store.
     */
    private dagger.internal.Provider dataStoreProvider;

    /**
     * Supplies the AccountAnalytics instance (id 11) passed to both view models.
     */
    private dagger.internal.Provider interceptorProvider;

    private SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // initialize() runs before the constructor returns, so every provider field is set before
      // build() hands the component out.
      initialize(applicationContextModuleParam);
    }

    /**
     * Only wraps providers and constructs nothing. SwitchingProviders read sibling fields at get()
     * time, so the assignments here need not follow dependency order as long as no get() runs
     * before this method ends.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.loggerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(singletonComponent, 1));
      this.sharedStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(singletonComponent, 2));
      this.dataStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(singletonComponent, 6));
      this.settingsStorageProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(singletonComponent, 5));
      this.debugRepositoryRawProvider = new SwitchingProvider(singletonComponent, 4);
      // The raw and wrapped providers are kept as separate fields. Only the wrapped one caches, so
      // the raw one would create a new SettingsRepositoryImpl per get().
      this.debugRepositoryProvider = dagger.internal.DoubleCheck.provider(debugRepositoryRawProvider);
      this.cookiesStorageProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(singletonComponent, 7));
      this.dispatcherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(singletonComponent, 8));
      this.cookiesRepositoryRawProvider = new SwitchingProvider(singletonComponent, 3);
      this.cookiesRepositoryProvider = dagger.internal.DoubleCheck.provider(cookiesRepositoryRawProvider);
      this.accountStorageProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(singletonComponent, 9));
      this.accountRepositoryRawProvider = new SwitchingProvider(singletonComponent, 0);
      this.accountRepositoryProvider = dagger.internal.DoubleCheck.provider(accountRepositoryRawProvider);
      this.credentialManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(singletonComponent, 10));
      this.interceptorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(singletonComponent, 11));
    }

    @Override
    public void injectHSNShopAppPhone(HSNShopAppPhone app) {
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      // An empty set contributes no value for this flag.
      return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder per call, and each one yields its own retained-activity component
      // under this singleton.
      return new ActivityRetainedComponentBuilderImpl(singletonComponent);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Returns a new builder per call. Each service component it builds links back to this
      // singleton.
      return new ServiceComponentBuilderImpl(singletonComponent);
    }

    @Override
    public AccountRepository accountRepository() {
      // The first call constructs the whole repository chain through id 0, and later calls return
      // the cached instance.
      return (AccountRepository) accountRepositoryProvider.get();
    }

    /** Creates the singleton binding selected by {@code id}. */
    private static final class SwitchingProvider implements dagger.internal.Provider {
      private final SingletonComponentImpl singletonComponent;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.id = id;
      }

      @Override
      public Object get() {
        // Trace for the first accountRepository() call. Id 0 calls createHttpService(), which
        // pulls ids 1 and 2 for two interceptors and id 3 for the cookie interceptor. Id 3 pulls
        // id 4, then id 5, then id 6, which opens the DataStore from the application Context. Id 3
        // then pulls id 7, which reuses that DataStore, id 8, and the cached id 1. Back in id 0,
        // ids 8 and 3 come from cache and id 9 reuses the DataStore.
        switch (id) {
          case 0: // com.zennetor.android.refresh.repository.account.AccountRepositoryImpl
          // createHttpService() and the new AccountStatusConverter are both unscoped, but they run
          // only once because id 0 sits behind DoubleCheck.
          return new AccountRepositoryImpl(singletonComponent.createHttpService(), (CoroutineDispatcher) singletonComponent.dispatcherProvider.get(), (CookieRepository) singletonComponent.cookiesRepositoryProvider.get(), (AccountPreferences) singletonComponent.accountStorageProvider.get(), new AccountStatusConverter());

          case 1: // app.version.DomainProviderImpl
          return new DomainProviderImpl();

          case 2: // impl.RefreshSharedStoreImpl
          // Constructs a VersionProvider, which createSharedInterceptor() casts to Labeled.
          return new VersionProvider();

          case 3: // com.zennetor.android.refresh.repository.cookies.CookiesRepositoryImpl
          return new CookiesRepositoryImpl((DebugRepository) singletonComponent.debugRepositoryProvider.get(), (CookieStorage) singletonComponent.cookiesStorageProvider.get(), (CoroutineDispatcher) singletonComponent.dispatcherProvider.get(), (DomainProvider) singletonComponent.loggerProvider.get());

          case 4: // com.zennetor.android.refresh.repository.debug.DebugRepositoryImpl
          // Constructs a SettingsRepositoryImpl, which id 3 receives as its DebugRepository.
          return new SettingsRepositoryImpl((SettingsStore) singletonComponent.settingsStorageProvider.get());

          case 5: // com.zennetor.android.refresh.storage.settings.SettingsDataStoreProviderImpl
          return StorageModule.INSTANCE.provideSettingsPreferences((DataStore) singletonComponent.dataStoreProvider.get());

          case 6: // androidx.datastore.core.DataStore
          // The only place the DataStore is opened. Ids 5, 7 and 9 all receive this one instance
          // through dataStoreProvider.
          return StorageModule.INSTANCE.provideDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));

          case 7: // com.zennetor.android.refresh.storage.cookies.RefreshCookieStorageImpl
          return StorageModule.INSTANCE.provideSharedPreference((DataStore) singletonComponent.dataStoreProvider.get());

          case 8: // kotlinx.coroutines.g0_2
          // This dispatcher is shared by the cookie and account repositories.
          return DispatcherModule.INSTANCE.providesDefaultDispatcher();

          case 9: // com.zennetor.android.refresh.storage.account.AccountStorageImpl
          return StorageModule.INSTANCE.provideAccountPreference((DataStore) singletonComponent.dataStoreProvider.get());

          case 10: // com.zennetor.android.refresh.authentication.biometric.CredentialManager
          // Built from the application Context and cached, so both activities and both view models
          // get the same CredentialManager.
          return StorageModule.INSTANCE.provideCredentialManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));

          case 11: // app.analytics.AccountAnalyticsImpl
          return new AccountAnalyticsImpl();

          // initialize() assigns ids 0 through 11 and nothing else, so any other id throws
          // AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Unscoped helper: each call builds a new OkHttpClient and ApiService. It is called only from
     * id 0, which is cached.
     */
    private ApiService createHttpService() {
      return NetworkModule.INSTANCE.provideApiService(createOkHttpClient(), createUserAgent());
    }

    private String createUserAgent() {
      // Returns the string from provideDomainUrl for the cached DomainProvider. provideApiService
      // receives it together with the client.
      return NetworkModule.INSTANCE.provideDomainUrl((DomainProvider) loggerProvider.get());
    }

    private OkHttpClient createOkHttpClient() {
      // The interceptors are passed in a fixed argument order: domain, header, cookie, sensor
      // data, then HTTP logging. Each call creates new interceptor objects, although the values
      // they wrap come from cached providers.
      return NetworkModule.INSTANCE.provideOkHttpClient(createLoggingInterceptor(), createSharedInterceptor(), createCookieInterceptor(), new SensorDataInterceptor(), NetworkModule.INSTANCE.provideHTTPLoggingInterceptor());
    }

    private DomainInterceptor createLoggingInterceptor() {
      // Wraps the cached DomainProvider from loggerProvider.
      return new DomainInterceptor((DomainProvider) loggerProvider.get());
    }

    private HttpHeaderInterceptor createSharedInterceptor() {
      // The cast needs the id 2 value to be a Labeled, or it throws ClassCastException on the
      // first request for this client.
      return new HttpHeaderInterceptor((Labeled) sharedStoreProvider.get());
    }

    private CookieInterceptor createCookieInterceptor() {
      // Reading cookiesRepositoryProvider here is what starts the cookie, settings and DataStore
      // chain when the account repository is first built.
      return new CookieInterceptor((CookieRepository) cookiesRepositoryProvider.get());
    }
  }

  /**
   * Builds a service component. serviceComponentBuilder() returns a new instance of this builder
   * on each call.
   */
  private static final class ServiceComponentBuilderImpl implements ServiceComponentBase.Builder {
    private final SingletonComponentImpl singletonComponent;

    private Service service;

    private ServiceComponentBuilderImpl(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      this.service = (Service) dagger.internal.Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponentBase build() {
      dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(singletonComponent, service);
    }
  }
}
