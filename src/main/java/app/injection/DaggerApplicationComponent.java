/*
 * Wires the app's Hilt components into a tree that hangs off one ServiceComponent, made by Builder
 * from an ApplicationContextModule. An ActivityRetainedCBuilder, given a SavedStateHandleHolder,
 * yields an ActivityRetainedCImpl. That component hands out ActivityCBuilder, whose ActivityCImpl
 * fills each activity's fields from the ServiceComponent's providers. ActivityCImpl also feeds
 * Hilt's view model factory: a map of the view model classes it may build, and a ViewModelCBuilder
 * that, once given a SavedStateHandle and a ViewModelLifecycle, builds a
 * ViewModelFactoryComponent. Every builder here must receive its required input before build(),
 * which otherwise throws IllegalStateException.
 */
package app.injection;

import android.app.Activity;


import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;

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
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import es.allalia.ceres.certificadoDigitalFNMT.MainActivity;
import es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.AlertsActivity;
import es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.FileSignActivity;
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.HomeActivity;
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie_viewer.DorraRexActivity;
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity;
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity;
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.CertificateImportActivity;
import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.PaymentWebViewActivity;

import java.util.Map;


/**
 * Root of the dependency graph, in the form Dagger generates for the application. Its builder makes
 * the application-wide ServiceComponent. The nested classes make the components below it: one
 * activity-retained component per activity (kept across configuration changes), one activity
 * component per activity instance, and one ViewModelFactoryComponent per view model.
 */
public final class DaggerApplicationComponent {
  /**
   * Nothing creates an instance; the graph is reached only through the static builder().
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Each call returns a new Builder with no module set, whose build() fails until
   * applicationContextModule has been supplied.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * A null module is rejected here at once with a NullPointerException rather than later at
     * build time; calling this again replaces the earlier module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public ServiceComponent build() {
      // Throws IllegalStateException when applicationContextModule was never set, so this path
      // cannot make a ServiceComponent without the application context module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new ServiceComponent(applicationContextModule);
    }
  }

  /**
   * Makes the retained component for one activity: the ServiceComponent is fixed at construction,
   * while the SavedStateHandleHolder must be supplied per activity before build().
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final ServiceComponent component;

    /**
     * Stays null until savedStateHandleHolder(...) is called; build() checks it before use.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // The holder moves into the retained component and stays there as a public final field for
      // that component's lifetime.
      return new ActivityRetainedCImpl(component, savedStateHandleHolder);
    }
  }

  /**
   * Every ActivityCBuilder this component hands out shares this one instance, so activity
   * components rebuilt for the same activity reach the same retained lifecycle and holder.
   */
  public static final class ActivityRetainedCImpl extends FragmentComponentBase {
    public final ServiceComponent component;

    public final SavedStateHandleHolder savedStateHandleHolder;

    /** One lifecycle for the retained component; it is cleared with the activity's view models. */
    public final Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider =
        DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    public ActivityRetainedCImpl(ServiceComponent component, SavedStateHandleHolder savedStateHandleHolder) {
      this.component = component;
      this.savedStateHandleHolder = savedStateHandleHolder;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call gives a new builder bound to this retained component and the shared
      // ServiceComponent, so a separate activity component is built for each activity instance.
      return new ActivityCBuilder(component, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // DoubleCheck makes the lifecycle lazy and single: the first get() creates it and every
      // later call returns that same object.
      return activityRetainedLifecycleProvider.get();
    }
  }

  /**
   * Collects the activity instance for one ActivityCImpl; the ServiceComponent and retained
   * component come from the constructor.
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final ServiceComponent component;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    public ActivityCBuilder(ServiceComponent component, ActivityRetainedCImpl activityRetainedCImpl) {
      this.component = component;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Throws IllegalStateException when activity(...) was never called, before any component is
      // made.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(component, activityRetainedCImpl);
    }
  }

  /**
   * The activity component: it gives the activities their view model factory and sets their
   * injected fields. As an AppComponentBase it is each activity's injector.
   */
  public static final class ActivityCImpl extends AppComponentBase {
    public final ServiceComponent component;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCImpl(ServiceComponent component, ActivityRetainedCImpl activityRetainedCImpl) {
      this.component = component;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Each inject method reads the ServiceComponent's providers at call time and writes the
     * results into the activity's fields, which hold these objects only after the call.
     */
    @Override
    public void inject(FileSignActivity activity) {
      // featureProvider fills navigatorManager here and in most of the other inject methods, and
      // MainActivity's userSession too.
      activity.navigatorManager = component.featureProvider.get();
    }

    @Override
    public void injectCertificateRequestActivity(CertificateRequestActivity activity) {
      activity.remoteConfigManager = component.remoteConfigManagerProvider.get();
      activity.navigatorManager = component.featureProvider.get();
      // providePreferences() is called directly rather than through a Provider; the same call
      // fills PaymentWebViewActivity.preferences.
      activity.fnmtPreferencesRepository = component.providePreferences();
    }

    @Override
    public void injectActivity(CertificatesListActivity activity) {
      activity.navigatorManager = component.featureProvider.get();
    }

    @Override
    public void injectCertificateImportActivity(CertificateImportActivity activity) {
      activity.navigatorManager = component.featureProvider.get();
    }

    @Override
    public void injectDorraRexActivity(DorraRexActivity activity) {
      // This activity's preferences field comes from provideSecurityHelper(), not from
      // providePreferences() as in the request and payment activities.
      activity.preferences = component.provideSecurityHelper();
      activity.navigatorManager = component.featureProvider.get();
    }

    @Override
    public void inject(MainActivity activity) {
      activity.crashlyticsManager = component.crashlyticsManagerProvider.get();
      activity.connectionUtils = component.connectionUtilsProvider.get();
      // settingsStore takes the same remoteConfigManagerProvider that fills
      // CertificateRequestActivity.remoteConfigManager; PiracyCheckerConfigurer calls fetchConfig
      // on it.
      activity.settingsStore = component.remoteConfigManagerProvider.get();
      activity.userSession = component.featureProvider.get();
    }

    @Override
    public void inject() {
    }

    @Override
    public void injectHomeActivity(HomeActivity activity) {
      activity.navigatorManager = component.featureProvider.get();
      activity.crashlyticsManager = component.crashlyticsManagerProvider.get();
    }

    @Override
    public void injectAlertsActivity(AlertsActivity activity) {
      activity.navigatorManager = component.featureProvider.get();
    }

    @Override
    public void injectPaymentWebViewActivity(PaymentWebViewActivity activity) {
      activity.preferences = component.providePreferences();
      // errorLogger comes from the crashlyticsManagerProvider that also fills crashlyticsManager
      // in MainActivity and HomeActivity.
      activity.errorLogger = component.crashlyticsManagerProvider.get();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the key map with a fresh ViewModelCBuilder, so each view model that Hilt's factory
      // builds for this activity gets its own ViewModelFactoryComponent from that builder.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(component, activityRetainedCImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder per call, tied to this activity's retained component rather than to
      // the activity component itself.
      return new ViewModelCBuilder(component, activityRetainedCImpl);
    }

    /**
     * The view models the graph builds, by class name (the keys of
     * ViewModelFactoryComponent.getHiltViewModelMap). Others come from the activity's own factory.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // LazyClassKeyMap looks classes up by these name strings, so the classes need not be loaded
      // to build the map; the size hint of 25 matches the 25 entries, and every value is true. A
      // view model class absent here gets no instance from this graph.
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(25)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.viewmodel.AlertsViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieAddressViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.viewmodels.FileSignViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallSuccessViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.language.LanguageViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.ListItemViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaInfoViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.onboarding.viewmodel.OnboardingViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.PaymentAddressViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.payment.viewmodel.PaymentSuccessViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.viewmodel.ValidationTypePickerViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallSuccessViewModel", true)
          .put("es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel", true)
          .build());
    }
  }

  /**
   * Filled by Hilt's factory for each view model it creates; both the handle and the lifecycle
   * must be set before build().
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final ServiceComponent component;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(ServiceComponent component, ActivityRetainedCImpl activityRetainedCImpl) {
      this.component = component;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Each check throws IllegalStateException when its input is missing, with the handle checked
      // first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The new component is tied to the ServiceComponent and to this activity's retained
      // component.
      return new ViewModelFactoryComponent(component, activityRetainedCImpl);
    }
  }
}
