/*
 * Builds and hands out every object the app's screens need, arranged as nested scopes:
 * SingletonCImpl holds app-wide services, ActivityRetainedCImpl and ActivityCImpl are made per
 * activity scope, and a ViewModelCImpl is made per view model. Calls must run top-down: the
 * singleton's retainedComponentBuilder gives an ActivityRetainedCImpl, whose
 * activityComponentBuilder gives an ActivityCImpl, whose ViewModelCBuilder gives a ViewModelCImpl,
 * whose view-model map yields the providers. Each SwitchingProvider maps an integer id to one
 * construction branch, and singleton providers are wrapped in DoubleCheck so each service is built
 * once, on first request, and then shared.
 */
package com.ellerix.assistant;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.ellerix.data.database.AssistantDatabase;
import com.ellerix.data.database.dao.GoogleConfirmPurchaseDao;
import com.ellerix.data.database.di.DatabaseModule;
import com.ellerix.data.network.ICartBrowser;
import com.ellerix.data.network.NetworkDataSource;
import com.ellerix.data.network.di.NetworkModule;
import com.ellerix.data.repository.ExtraAccountRepository;
import com.ellerix.data.repository.ExtraCBSRepository;
import com.ellerix.data.repository.ExtraFileRepository;
import com.ellerix.data.repository.ExtraICartRepository;
import com.ellerix.data.repository.di.RepositoryModule;
import com.ellerix.data.utils.LanguageHelper;
import com.ellerix.home.BrowserViewModel;
import com.ellerix.home.HomeViewModel;
import com.ellerix.membership.MembershipClient;
import com.ellerix.membership.repository.AccountRepository;
import com.ellerix.membership.repository.ICartRepository;
import com.ellerix.mine.AccountViewModel;
import com.ellerix.mine.CancelAccountViewModel;
import com.ellerix.mine.FeedbackViewModel;
import com.ellerix.mine.ForgetPasswordViewModel;
import com.ellerix.mine.InformationViewModel;
import com.ellerix.mine.LoginViewModel;
import com.ellerix.mine.MineViewModel;
import com.ellerix.mine.OrderViewModel;
import com.ellerix.mine.SignupViewModel;
import com.ellerix.mine.about.AboutViewModel;
import com.ellerix.mine.dialog.ChangeBirthdayViewModel;
import com.ellerix.mine.dialog.ChangeGenderViewModel;
import com.ellerix.mine.dialog.LogoutConfirmViewModel;
import com.ellerix.mine.dialog.SelfUpgradeViewModel;
import com.ellerix.mine.memberchange.ChangeCountryViewModel;
import com.ellerix.mine.memberchange.ChangeNotificationEmailViewModel;
import com.ellerix.mine.memberchange.ChangeValueViewModel;
import com.ellerix.product.BenefitsViewModel;
import com.ellerix.product.MineProductViewModel;
import com.ellerix.product.ProductIntroViewModel;
import com.ellerix.product.ProductViewModel;
import com.ellerix.product.PurchaseResultViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

/**
 * Outer holder for the component builders and implementations; it has no state of its own, and
 * every scope object reaches the shared services only through the SingletonCImpl reference it is
 * given.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAssistantApplication_HiltComponents_SingletonC {

  // Carries one field for each of the four modules that the SingletonCImpl constructor takes.
  public static final class Builder {

    @SuppressWarnings("deprecation")
    public ApplicationContextModule applicationContextModule;

    public DatabaseModule databaseModule;

    public NetworkModule networkModule;

    public RepositoryModule repositoryModule;
  }

  // Collects the inputs for one ActivityRetainedCImpl; the singleton it wraps is fixed at
  // construction and the holder is supplied afterwards through the setter.
  public static final class ActivityRetainedCBuilder implements AssistantApplication_HiltComponents.ActivityRetainedC.Builder {
    public final SingletonCImpl singletonCImpl;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public final ActivityRetainedComponentBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder is rejected here at once rather than later in build().
      Objects.requireNonNull(savedStateHandleHolder);
      this.savedStateHandleHolder = savedStateHandleHolder;
      return this;
    }

    @Override
    public final ActivityRetainedComponent build() {
      // checkBuilderRequirement throws if the setter was never called, so build() must come after
      // savedStateHandleHolder(...); only the singleton is passed to the new component.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Collects the inputs for one ActivityCImpl, keeping the same singleton and retained scope that
  // created this builder.
  public static final class ActivityCBuilder implements AssistantApplication_HiltComponents.ActivityC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
      Objects.requireNonNull(activity);
      this.activity = activity;
      return this;
    }

    @Override
    public final ActivityComponent build() {
      // Fails if activity(...) was not called first; the activity itself is checked but not handed
      // to ActivityCImpl.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  // Declares no builder methods of its own, so fragment-scope construction adds nothing to this
  // graph; the same holds for the other empty builders and component classes below.
  public static final class FragmentCBuilder implements AssistantApplication_HiltComponents.FragmentC.Builder {}

  public static final class ViewWithFragmentCBuilder implements AssistantApplication_HiltComponents.ViewWithFragmentC.Builder {}

  public static final class ViewCBuilder implements AssistantApplication_HiltComponents.ViewC.Builder {}

  // Collects the two inputs Hilt supplies when a view model is created: its SavedStateHandle and
  // its ViewModelLifecycle.
  public static final class ViewModelCBuilder implements AssistantApplication_HiltComponents.ViewModelC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * This handle becomes the one every view model built by the resulting ViewModelCImpl receives,
     * so a new builder is needed per view model.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      Objects.requireNonNull(handle);
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      Objects.requireNonNull(viewModelLifecycle);
      this.viewModelLifecycle = viewModelLifecycle;
      return this;
    }

    @Override
    public final ViewModelComponent build() {
      // Both setters must be called before build(), or the precondition check throws; the
      // lifecycle is validated but only the handle reaches ViewModelCImpl.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  public static final class ServiceCBuilder implements AssistantApplication_HiltComponents.ServiceC.Builder {}

  public static final class ViewWithFragmentCImpl extends AssistantApplication_HiltComponents.ViewWithFragmentC {}

  public static final class FragmentCImpl extends AssistantApplication_HiltComponents.FragmentC {}

  public static final class ViewCImpl extends AssistantApplication_HiltComponents.ViewC {}

  // Per-activity component; it holds no activity-specific bindings and exposes the view-model key
  // set and a fresh ViewModelCBuilder for each request.
  public static final class ActivityCImpl extends AssistantApplication_HiltComponents.ActivityC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * The body is empty, so the call sets nothing on the activity.
     */
    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the current key set with a new ViewModelCBuilder, so two factories never
      // share a builder's handle or lifecycle.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
      // Lists 25 view-model class names, each mapped to true; LazyClassKeyMap keys by name so the
      // classes are resolved only on lookup, and these names must match the keys in
      // ViewModelCImpl.getHiltViewModelMap one for one or a view model would be listed but have no
      // provider.
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(25).put("com.ellerix.mine.about.AboutViewModel", true).put("com.ellerix.mine.AccountViewModel", true).put("com.ellerix.product.BenefitsViewModel", true).put("com.ellerix.home.BrowserViewModel", true).put("com.ellerix.mine.CancelAccountViewModel", true).put("com.ellerix.mine.dialog.ChangeBirthdayViewModel", true).put("com.ellerix.mine.memberchange.ChangeCountryViewModel", true).put("com.ellerix.mine.dialog.ChangeGenderViewModel", true).put("com.ellerix.mine.memberchange.ChangeNotificationEmailViewModel", true).put("com.ellerix.mine.memberchange.ChangeValueViewModel", true).put("com.ellerix.mine.FeedbackViewModel", true).put("com.ellerix.mine.ForgetPasswordViewModel", true).put("com.ellerix.home.HomeViewModel", true).put("com.ellerix.mine.InformationViewModel", true).put("com.ellerix.mine.LoginViewModel", true).put("com.ellerix.mine.dialog.LogoutConfirmViewModel", true).put("com.ellerix.assistant.MainViewModel", true).put("com.ellerix.product.MineProductViewModel", true).put("com.ellerix.mine.MineViewModel", true).put("com.ellerix.mine.OrderViewModel", true).put("com.ellerix.product.ProductIntroViewModel", true).put("com.ellerix.product.ProductViewModel", true).put("com.ellerix.product.PurchaseResultViewModel", true).put("com.ellerix.mine.dialog.SelfUpgradeViewModel", true).put("com.ellerix.mine.SignupViewModel", true).build());
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on every call for the same reason as the factory above: each view
      // model needs its own SavedStateHandle.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }
  }

  // Per-view-model component: it stores the handle it was built with and one provider per view
  // model, and each provider call constructs a new instance, since none of these providers is
  // wrapped in DoubleCheck.
  public static final class ViewModelCImpl extends AssistantApplication_HiltComponents.ViewModelC {
    /**
     * Shared by every view model this component builds; cases 1, 2, 20, 21, 22 and 23 of the
     * switch below read it.
     */
    public final SavedStateHandle savedStateHandle;

    public final SingletonCImpl singletonCImpl;

    /**
     * Each of the 25 provider fields below is a SwitchingProvider whose id selects the matching
     * case in SwitchingProvider.get.
     */
    public Provider<AboutViewModel> aboutViewModelProvider;

    public Provider<AccountViewModel> accountViewModelProvider;

    public Provider<BenefitsViewModel> benefitsViewModelProvider;

    public Provider<BrowserViewModel> browserViewModelProvider;

    public Provider<CancelAccountViewModel> cancelAccountViewModelProvider;

    public Provider<ChangeBirthdayViewModel> changeBirthdayViewModelProvider;

    public Provider<ChangeCountryViewModel> changeCountryViewModelProvider;

    public Provider<ChangeGenderViewModel> changeGenderViewModelProvider;

    public Provider<ChangeNotificationEmailViewModel> changeNotificationEmailViewModelProvider;

    public Provider<ChangeValueViewModel> changeValueViewModelProvider;

    public Provider<FeedbackViewModel> feedbackViewModelProvider;

    public Provider<ForgetPasswordViewModel> forgetPasswordViewModelProvider;

    public Provider<HomeViewModel> homeViewModelProvider;

    public Provider<InformationViewModel> informationViewModelProvider;

    public Provider<LoginViewModel> loginViewModelProvider;

    public Provider<LogoutConfirmViewModel> logoutConfirmViewModelProvider;

    public Provider<MainViewModel> mainViewModelProvider;

    public Provider<MineProductViewModel> mineProductViewModelProvider;

    public Provider<MineViewModel> mineViewModelProvider;

    public Provider<OrderViewModel> orderViewModelProvider;

    public Provider<ProductIntroViewModel> productIntroViewModelProvider;

    public Provider<ProductViewModel> productViewModelProvider;

    public Provider<PurchaseResultViewModel> purchaseResultViewModelProvider;

    public Provider<SelfUpgradeViewModel> selfUpgradeViewModelProvider;

    public Provider<SignupViewModel> signupViewModelProvider;

    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // Ids run 0 to 24 in the same alphabetical order as the map keys; for example
      // homeViewModelProvider gets id 12, and get() then reaches case 12 and builds a
      // HomeViewModel, so reordering these lines without renumbering the cases would hand out the
      // wrong type.
      this.aboutViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 0);
      this.accountViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 1);
      this.benefitsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 2);
      this.browserViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 3);
      this.cancelAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 4);
      this.changeBirthdayViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 5);
      this.changeCountryViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 6);
      this.changeGenderViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 7);
      this.changeNotificationEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 8);
      this.changeValueViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 9);
      this.feedbackViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 10);
      this.forgetPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 11);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 12);
      this.informationViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 13);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 14);
      this.logoutConfirmViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 15);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 16);
      this.mineProductViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 17);
      this.mineViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 18);
      this.orderViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 19);
      this.productIntroViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 20);
      this.productViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 21);
      this.purchaseResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 22);
      this.selfUpgradeViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 23);
      this.signupViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 24);
    }

    /**
     * Builds a new ExtraAccountRepository on every call, passing the singleton NetworkDataSource
     * and LanguageHelper; only the repository is per-call, its dependencies are the cached shared
     * instances.
     */
    public static ExtraAccountRepository createExtraAccountRepository(
        ViewModelCImpl viewModelCImpl) {
      return new ExtraAccountRepository(viewModelCImpl.singletonCImpl.networkDataSourceProvider.get(), viewModelCImpl.singletonCImpl.languageHelperProvider.get());
    }

    /**
     * Like createExtraAccountRepository, returns a new repository each call, here also given the
     * Application from the context module.
     */
    public static ExtraFileRepository createExtraFileRepository(ViewModelCImpl viewModelCImpl) {
      return new ExtraFileRepository(viewModelCImpl.singletonCImpl.networkDataSourceProvider.get(), viewModelCImpl.singletonCImpl.languageHelperProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule));
    }

    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // The raw Map cast lets providers of specific view-model types sit under the
      // Provider<ViewModel> value type; lookup is by class name, so a key string that does not
      // match a real class is never resolved.
      return LazyClassKeyMap.of((Map) ImmutableMap.builderWithExpectedSize(25).put("com.ellerix.mine.about.AboutViewModel", aboutViewModelProvider).put("com.ellerix.mine.AccountViewModel", accountViewModelProvider).put("com.ellerix.product.BenefitsViewModel", benefitsViewModelProvider).put("com.ellerix.home.BrowserViewModel", browserViewModelProvider).put("com.ellerix.mine.CancelAccountViewModel", cancelAccountViewModelProvider).put("com.ellerix.mine.dialog.ChangeBirthdayViewModel", changeBirthdayViewModelProvider).put("com.ellerix.mine.memberchange.ChangeCountryViewModel", changeCountryViewModelProvider).put("com.ellerix.mine.dialog.ChangeGenderViewModel", changeGenderViewModelProvider).put("com.ellerix.mine.memberchange.ChangeNotificationEmailViewModel", changeNotificationEmailViewModelProvider).put("com.ellerix.mine.memberchange.ChangeValueViewModel", changeValueViewModelProvider).put("com.ellerix.mine.FeedbackViewModel", feedbackViewModelProvider).put("com.ellerix.mine.ForgetPasswordViewModel", forgetPasswordViewModelProvider).put("com.ellerix.home.HomeViewModel", homeViewModelProvider).put("com.ellerix.mine.InformationViewModel", informationViewModelProvider).put("com.ellerix.mine.LoginViewModel", loginViewModelProvider).put("com.ellerix.mine.dialog.LogoutConfirmViewModel", logoutConfirmViewModelProvider).put("com.ellerix.assistant.MainViewModel", mainViewModelProvider).put("com.ellerix.product.MineProductViewModel", mineProductViewModelProvider).put("com.ellerix.mine.MineViewModel", mineViewModelProvider).put("com.ellerix.mine.OrderViewModel", orderViewModelProvider).put("com.ellerix.product.ProductIntroViewModel", productIntroViewModelProvider).put("com.ellerix.product.ProductViewModel", productViewModelProvider).put("com.ellerix.product.PurchaseResultViewModel", purchaseResultViewModelProvider).put("com.ellerix.mine.dialog.SelfUpgradeViewModel", selfUpgradeViewModelProvider).put("com.ellerix.mine.SignupViewModel", signupViewModelProvider).build());
    }

    /**
     * No view model here takes assisted injection, so the assisted map is empty.
     */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    /**
     * One provider type covers all 25 view models: the id fixed at construction picks which
     * constructor runs, and the unchecked cast to T is correct only while each field's type
     * parameter matches its id's case.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        switch (id) {
          case 0: // com.ellerix.mine.about.AboutViewModel 
          // Case 0 creates a fresh ExtraFileRepository for this view model alone.
          return (T) new AboutViewModel(ViewModelCImpl.createExtraFileRepository(viewModelCImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 1: // com.ellerix.mine.AccountViewModel 
          // Only the component's SavedStateHandle is passed, so this view model's state comes
          // entirely from the handle.
          return (T) new AccountViewModel(viewModelCImpl.savedStateHandle);

          case 2: // com.ellerix.product.BenefitsViewModel 
          // Mixes shared singletons (AccountRepository, ICartRepository) with a per-instance
          // ExtraAccountRepository and the component's handle.
          return (T) new BenefitsViewModel(singletonCImpl.accountRepositoryProvider.get(), ViewModelCImpl.createExtraAccountRepository(viewModelCImpl), singletonCImpl.icartRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 3: // com.ellerix.home.BrowserViewModel 
          // The ICartBrowser comes from a DoubleCheck singleton provider, so this view model and
          // MainViewModel (case 16) receive the same browser object.
          return (T) new BrowserViewModel(singletonCImpl.icartBrowserProvider.get());

          case 4: // com.ellerix.mine.CancelAccountViewModel 
          return (T) new CancelAccountViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.accountRepositoryProvider.get());

          case 5: // com.ellerix.mine.dialog.ChangeBirthdayViewModel 
          return (T) new ChangeBirthdayViewModel(singletonCImpl.accountRepositoryProvider.get());

          case 6: // com.ellerix.mine.memberchange.ChangeCountryViewModel 
          return (T) new ChangeCountryViewModel(singletonCImpl.accountRepositoryProvider.get());

          case 7: // com.ellerix.mine.dialog.ChangeGenderViewModel 
          return (T) new ChangeGenderViewModel(singletonCImpl.accountRepositoryProvider.get());

          case 8: // com.ellerix.mine.memberchange.ChangeNotificationEmailViewModel 
          return (T) new ChangeNotificationEmailViewModel(singletonCImpl.accountRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 9: // com.ellerix.mine.memberchange.ChangeValueViewModel 
          return (T) new ChangeValueViewModel(singletonCImpl.accountRepositoryProvider.get());

          case 10: // com.ellerix.mine.FeedbackViewModel 
          // ExtraCBSRepository is constructed inline rather than through a helper, with the
          // singleton NetworkDataSource and the Application.
          return (T) new FeedbackViewModel(singletonCImpl.accountRepositoryProvider.get(), new ExtraCBSRepository(viewModelCImpl.singletonCImpl.networkDataSourceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule)), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 11: // com.ellerix.mine.ForgetPasswordViewModel 
          return (T) new ForgetPasswordViewModel(singletonCImpl.accountRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 12: // com.ellerix.home.HomeViewModel 
          // ExtraICartRepository is made inline from the singleton NetworkDataSource and
          // LanguageHelper, so each HomeViewModel gets its own repository over shared services.
          return (T) new HomeViewModel(new ExtraICartRepository(viewModelCImpl.singletonCImpl.networkDataSourceProvider.get(), viewModelCImpl.singletonCImpl.languageHelperProvider.get()), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 13: // com.ellerix.mine.InformationViewModel 
          return (T) new InformationViewModel(singletonCImpl.accountRepositoryProvider.get());

          case 14: // com.ellerix.mine.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.accountRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 15: // com.ellerix.mine.dialog.LogoutConfirmViewModel 
          // Receives the MembershipClient directly instead of a repository built on it.
          return (T) new LogoutConfirmViewModel(singletonCImpl.membershipClientProvider.get());

          case 16: // com.ellerix.assistant.MainViewModel 
          // Takes five dependencies; the GoogleConfirmPurchaseDao is the same cached instance that
          // PurchaseResultViewModel (case 22) receives.
          return (T) new MainViewModel(singletonCImpl.icartRepositoryProvider.get(), singletonCImpl.accountRepositoryProvider.get(), ViewModelCImpl.createExtraFileRepository(viewModelCImpl), singletonCImpl.icartBrowserProvider.get(), singletonCImpl.googleConfirmPurchaseDaoProvider.get());

          case 17: // com.ellerix.product.MineProductViewModel 
          return (T) new MineProductViewModel(singletonCImpl.accountRepositoryProvider.get(), ViewModelCImpl.createExtraAccountRepository(viewModelCImpl));

          case 18: // com.ellerix.mine.MineViewModel 
          return (T) new MineViewModel(singletonCImpl.accountRepositoryProvider.get());

          case 19: // com.ellerix.mine.OrderViewModel 
          return (T) new OrderViewModel(ViewModelCImpl.createExtraAccountRepository(viewModelCImpl), singletonCImpl.accountRepositoryProvider.get());

          case 20: // com.ellerix.product.ProductIntroViewModel 
          // Takes six dependencies, three of them new per call: an ExtraAccountRepository, an
          // ExtraICartRepository and an ExtraFileRepository.
          return (T) new ProductIntroViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.accountRepositoryProvider.get(), ViewModelCImpl.createExtraAccountRepository(viewModelCImpl), new ExtraICartRepository(viewModelCImpl.singletonCImpl.networkDataSourceProvider.get(), viewModelCImpl.singletonCImpl.languageHelperProvider.get()), viewModelCImpl.savedStateHandle, ViewModelCImpl.createExtraFileRepository(viewModelCImpl));

          case 21: // com.ellerix.product.ProductViewModel 
          return (T) new ProductViewModel(singletonCImpl.accountRepositoryProvider.get(), ViewModelCImpl.createExtraAccountRepository(viewModelCImpl), singletonCImpl.icartRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 22: // com.ellerix.product.PurchaseResultViewModel 
          // Combines the component's handle with the shared ICartRepository and the shared DAO;
          // asking for the DAO may first open the database through singleton case 7.
          return (T) new PurchaseResultViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.icartRepositoryProvider.get(), singletonCImpl.googleConfirmPurchaseDaoProvider.get());

          case 23: // com.ellerix.mine.dialog.SelfUpgradeViewModel 
          return (T) new SelfUpgradeViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), ViewModelCImpl.createExtraFileRepository(viewModelCImpl));

          case 24: // com.ellerix.mine.SignupViewModel 
          return (T) new SignupViewModel(singletonCImpl.accountRepositoryProvider.get());

          // Any id outside 0 to 24 ends here and throws AssertionError carrying the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Scope kept for one retained activity lifetime; it exposes a lazily built lifecycle object and
  // creates activity builders that point back to itself.
  public static final class ActivityRetainedCImpl extends AssistantApplication_HiltComponents.ActivityRetainedC {
    public final SingletonCImpl singletonCImpl;

    /**
     * Self-reference so builders can be given this component by field, matching the style used in
     * SingletonCImpl.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // DoubleCheck makes the lifecycle a single instance per retained component: the first
      // getActivityRetainedLifecycle call builds it and later calls return the same object.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Its id is always 0, set in the no-argument constructor, so get() has one live branch.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final int id;

      public SwitchingProvider() {
        this.id = 0;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Delegates to Hilt's lifecycle module factory; the caching above happens in the
          // DoubleCheck wrapper, not here.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  public static final class ServiceCImpl extends AssistantApplication_HiltComponents.ServiceC {}

  // Root component: it holds the four modules and eight DoubleCheck providers, and every other
  // component here reads services through a reference to it.
  public static final class SingletonCImpl extends AssistantApplication_HiltComponents.SingletonC {
    public final ApplicationContextModule applicationContextModule;

    public final DatabaseModule databaseModule;

    public final NetworkModule networkModule;

    public final RepositoryModule repositoryModule;

    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when the constructor passes singletonCImpl to each SwitchingProvider.
     */
    public final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field below is a DoubleCheck wrapper, so its service is built on the first
     * get() and reused by every later caller in any scope.
     */
    public Provider<ICartBrowser> icartBrowserProvider;

    public Provider<LanguageHelper> languageHelperProvider;

    public Provider<MembershipClient> membershipClientProvider;

    public Provider<NetworkDataSource> networkDataSourceProvider;

    public Provider<AccountRepository> accountRepositoryProvider;

    public Provider<ICartRepository> icartRepositoryProvider;

    public Provider<AssistantDatabase> assistantDatabaseProvider;

    public Provider<GoogleConfirmPurchaseDao> googleConfirmPurchaseDaoProvider;

    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        DatabaseModule databaseModuleParam, NetworkModule networkModuleParam,
        RepositoryModule repositoryModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.networkModule = networkModuleParam;
      this.databaseModule = databaseModuleParam;
      this.repositoryModule = repositoryModuleParam;
      // Assignment order differs from id order and from dependency order, which is fine because no
      // get() runs here; all fields are set before any provider can resolve another.
      this.icartBrowserProvider = DoubleCheck.provider(new SwitchingProvider<ICartBrowser>(singletonCImpl, 2));
      this.languageHelperProvider = DoubleCheck.provider(new SwitchingProvider<LanguageHelper>(singletonCImpl, 3));
      this.membershipClientProvider = DoubleCheck.provider(new SwitchingProvider<MembershipClient>(singletonCImpl, 1));
      this.networkDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<NetworkDataSource>(singletonCImpl, 0));
      this.accountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountRepository>(singletonCImpl, 4));
      this.icartRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ICartRepository>(singletonCImpl, 5));
      this.assistantDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AssistantDatabase>(singletonCImpl, 7));
      this.googleConfirmPurchaseDaoProvider = DoubleCheck.provider(new SwitchingProvider<GoogleConfirmPurchaseDao>(singletonCImpl, 6));
    }

    /**
     * The body is empty, so the call sets nothing on the application.
     */
    @Override
    public final void injectAssistantApplication(AssistantApplication assistantApplication) {
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder tied to this singleton, giving one retained component per
      // build().
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Resolves singleton services by id; a branch that needs another service calls that service's
     * cached provider, so dependencies are built on demand in a chain.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        switch (id) {
          case 0: { // com.ellerix.data.network.NetworkDataSource 
            // Asking for NetworkDataSource first resolves MembershipClient, which in turn resolves
            // ICartBrowser and LanguageHelper, so the first get() here may build four objects in
            // total.
            NetworkDataSource networkDataSource = singletonCImpl.networkModule.providerNetworkDataSource(singletonCImpl.membershipClientProvider.get());
            // checkNotNullFromProvides throws if the module method returned null, so a null
            // service is never cached; every module-backed case repeats this check.
            Preconditions.checkNotNullFromProvides(networkDataSource);
            return (T) networkDataSource;
          }

          case 1: { // com.ellerix.membership.MembershipClient 
            // Uses the context-module Context here, while the other branches take the Application
            // from the same module.
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(context);
            // Example of the chain: the first AccountRepository request reaches case 4, which
            // calls membershipClientProvider.get(), landing here; this branch pulls ICartBrowser
            // (case 2) and LanguageHelper (case 3), and all three results stay cached for later
            // callers.
            MembershipClient membershipClient = singletonCImpl.networkModule.providerMembership(context, singletonCImpl.icartBrowserProvider.get(), singletonCImpl.languageHelperProvider.get());
            Preconditions.checkNotNullFromProvides(membershipClient);
            return (T) membershipClient;
          }

          case 2: { // com.ellerix.data.network.ICartBrowser 
            ICartBrowser icartBrowser = singletonCImpl.networkModule.providerICartBrowser();
            Preconditions.checkNotNullFromProvides(icartBrowser);
            return (T) icartBrowser;
          }

          // Built with new rather than a module method, so no null check is needed.
          case 3: // com.ellerix.data.utils.LanguageHelper 
          return (T) new LanguageHelper(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // AccountRepository and ICartRepository (case 5) share one MembershipClient, since both
          // read the same cached provider.
          case 4: { // com.ellerix.membership.repository.AccountRepository 
            AccountRepository accountRepository = singletonCImpl.repositoryModule.providerAccountRepository(singletonCImpl.membershipClientProvider.get());
            Preconditions.checkNotNullFromProvides(accountRepository);
            return (T) accountRepository;
          }

          case 5: { // com.ellerix.membership.repository.ICartRepository 
            ICartRepository icartRepository = singletonCImpl.repositoryModule.providerICartRepository(singletonCImpl.membershipClientProvider.get());
            Preconditions.checkNotNullFromProvides(icartRepository);
            return (T) icartRepository;
          }

          case 6: { // com.ellerix.data.database.dao.GoogleConfirmPurchaseDao 
            // Requesting the DAO opens the database through case 7 first; both are then cached, so
            // later DAO requests reuse one database.
            GoogleConfirmPurchaseDao googleConfirmPurchaseDao = singletonCImpl.databaseModule.providerGoogleConfirmPurchaseDao(singletonCImpl.assistantDatabaseProvider.get());
            Preconditions.checkNotNullFromProvides(googleConfirmPurchaseDao);
            return (T) googleConfirmPurchaseDao;
          }

          case 7: { // com.ellerix.data.database.AssistantDatabase 
            // The database is created from the Application via DatabaseModule, and only once,
            // because its provider is wrapped in DoubleCheck.
            AssistantDatabase assistantDatabase = singletonCImpl.databaseModule.providerDatabase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
            Preconditions.checkNotNullFromProvides(assistantDatabase);
            return (T) assistantDatabase;
          }

          // Ids 0 to 7 are the only ones passed in by the constructor; any other id throws
          // AssertionError with that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
