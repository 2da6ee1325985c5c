/*
 * Builds a component on top of an AppComponent that hands out activity and fragment subcomponents
 * and supplies a suggestions presenter to fragments. initialize adapts the parent's
 * preferenceHelper() into a Provider and feeds it to the presenter factory, whose result is
 * wrapped by a_2.c. Every FragmentComponent created here injects from that one presenter provider
 * held by the enclosing instance, and the builder requires an AppComponent before build().
 */
package io.constructor.injection.component;

import dagger.internal.Preconditions;

import eg.a_2;

import io.constructor.features.base.BaseActivity;
import io.constructor.injection.module.ActivityModule;
import io.constructor.injection.module.FragmentModule;
import io.constructor.ui.base.BaseSuggestionFragment;

import javax.inject.Provider;

import prefs.PreferenceHelper;
import injector.SuggestionFragmentInjector;
import presenter.SuggestionsPresenter;
import presenter.SuggestionsPresenterFactory;

public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * Calls back into the parent AppComponent on every get(); see
   * AppComponentPreferenceHelperProvider.
   */
  private Provider<PreferenceHelper> preferenceHelperProvider;

  /**
   * Read by every FragmentComponentImpl made from this component, since those are inner classes
   * sharing this field.
   */
  private Provider<SuggestionsPresenter> suggestionsPresenterProvider;

  private DaggerConfigPersistentComponent(AppComponent appComponent) {
    initialize(appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponent) {
    this.preferenceHelperProvider = new AppComponentPreferenceHelperProvider(appComponent);
    this.suggestionsPresenterProvider = a_2.c(SuggestionsPresenterFactory.newSuggestionsPresenter(preferenceHelperProvider));
  }

  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    Preconditions.b(activityModule);
    return new ActivityComponentImpl(activityModule);
  }

  @Override
  public FragmentComponent fragmentComponent(FragmentModule fragmentModule) {
    // Returns a new subcomponent on each call, backed by this component's presenter provider.
    Preconditions.b(fragmentModule);
    return new FragmentComponentImpl(fragmentModule);
  }

  private final class ActivityComponentImpl implements ActivityComponent {
    private ActivityComponentImpl(ActivityModule activityModuleParam) {
    }

    @Override
    public void inject(BaseActivity baseActivity) {
    }
  }

  private final class FragmentComponentImpl implements FragmentComponent {
    private FragmentComponentImpl(FragmentModule fragmentModuleParam) {
    }

    /**
     * Sets the fragment's presenter from the shared provider and returns the same fragment
     * instance it was given.
     */
    private BaseSuggestionFragment injectBaseSuggestionFragment(
        BaseSuggestionFragment instance) {
      SuggestionFragmentInjector.injectPresenter(instance, suggestionsPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(BaseSuggestionFragment baseSuggestionFragment) {
      injectBaseSuggestionFragment(baseSuggestionFragment);
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.b(appComponent);
      return this;
    }

    public ConfigPersistentComponent build() {
      // checkBuilderRequirement fails if appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerConfigPersistentComponent(appComponent);
    }
  }

  /**
   * Wraps AppComponent.preferenceHelper() as a Provider so it can be passed to the presenter
   * factory.
   */
  private static final class AppComponentPreferenceHelperProvider implements Provider<PreferenceHelper> {
    private final AppComponent appComponent;

    AppComponentPreferenceHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferenceHelper get() {
      // With DaggerAppComponent as parent, each call goes back to AppModule for a new lookup; the
      // result then passes through Preconditions.d.
      return Preconditions.d(appComponent.preferenceHelper());
    }
  }
}
