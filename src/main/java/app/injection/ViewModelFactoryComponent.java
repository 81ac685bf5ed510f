/*
 * Creates the app's view models on request and hands them to the Hilt view model factory as a map
 * from view model class to provider. The constructor makes one SwitchingProvider per view model,
 * each holding the shared ServiceComponent and a fixed id from 0 to 24. getHiltViewModelMap keys
 * those providers by class name; when a provider's get() runs, its id selects a switch case that
 * fetches the dependencies from the ServiceComponent, builds any helper objects with new, and
 * returns a fresh view model. Field, id, case and map entry must stay in step for every view
 * model.
 */
package app.injection;

import app.certstore.AlertStore;
import app.certstore.AuthRemoteSource;
import app.certstore.ImportedCertificatesRepositoryImpl;
import app.certstore.OfficeReaderRepositoryImpl;
import app.certstore.LogRecordRepositoryImpl;
import app.database.crypto.DatabaseKeyProvider;
import app.certificate.CertificateCryptoRepositoryImpl;
import app.certificate.FileSignerRepositoryImpl;
import api.CertificateRequestApiImpl;
import app.onboarding.AnalyticsManager;
import app.onboarding.CertRequestTimerState;
import app.onboarding.NavigationRouter;
import app.places.PlacesManager;
import app.remote.flows.CertificateRepositoryImpl;
import app.remote.flows.OtpRepositoryImpl;
import app.remote.flows.RemoteConfigHolder;
import app.remote.flows.VideoCallRepositoryImpl;
import app.ui.error.ErrorLogger;
import app.utils.CertRequestManager;
import app.utils.SecureStorage;
import dnie.auth.DnieAuthRepositoryImpl;
import repository.CertificateRepository;
import g.AppContext;
import local.AuthLocalSource;
import logging.CrashLogger;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import java.util.Map;

import es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.viewmodel.AlertsViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.ListItemViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.viewmodel.ValidationTypePickerViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieAddressViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.viewmodels.FileSignViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.PaymentAddressViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallSuccessViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.language.LanguageViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaInfoViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.onboarding.viewmodel.OnboardingViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.viewmodel.PaymentSuccessViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallSuccessViewModel;
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel;

/**
 * Concrete view model component: it owns the 25 providers and answers both map queries of
 * ViewModelFactoriesEntryPoint. Adding a view model means a new field, a new id, a matching case
 * in SwitchingProvider.get() and a new map entry.
 */
public final class ViewModelFactoryComponent extends ViewModelComponentBase {
  /**
   * The ServiceComponent every case reads from; each SwitchingProvider receives this same
   * reference, so viewModelComponent.component inside a provider is identical to its own component
   * field.
   */
  public final ServiceComponent component;

  /**
   * Each field is the provider for one view model; the number it is built with in the constructor
   * is the case in SwitchingProvider.get() that runs, so alertsViewModelProvider, built with 0,
   * yields an AlertsViewModel.
   */
  public SwitchingProvider alertsViewModelProvider;
  public SwitchingProvider eldaRenViewModelProvider;
  public SwitchingProvider certificateDetailsViewModelProvider;
  public SwitchingProvider certificatesListViewModelProvider;
  public SwitchingProvider dnieAddressViewModelProvider;
  public SwitchingProvider dnieViewModelProvider;
  public SwitchingProvider emailConfirmedViewModelProvider;
  public SwitchingProvider fileSignViewModelProvider;
  public SwitchingProvider formsViewModelProvider;
  public SwitchingProvider homeViewModelProvider;
  public SwitchingProvider installCertificateViewModelProvider;
  public SwitchingProvider installSuccessViewModelProvider;
  public SwitchingProvider languageViewModelProvider;
  public SwitchingProvider listItemViewModelProvider;
  public SwitchingProvider otpViewModelProvider;
  public SwitchingProvider talroNiaInfoViewModelProvider;
  public SwitchingProvider talroNiaMapViewModelProvider;
  public SwitchingProvider onboardingViewModelProvider;
  public SwitchingProvider paymentAddressViewModelProvider;
  public SwitchingProvider paymentSuccessViewModelProvider;
  public SwitchingProvider rausViewModelProvider;
  public SwitchingProvider termsAndConditionsViewModelProvider;
  public SwitchingProvider validationTypePickerViewModelProvider;
  public SwitchingProvider videocallSuccessViewModelProvider;
  /**
   * Last id, 24; ids 0 to 24 make the 25 entries the map builder below is sized for.
   */
  public SwitchingProvider videocallViewModelProvider;

  /**
   * Only stores references: no dependency is read and no view model is built until some provider's
   * get() is called. Ids follow the field order from 0 to 24.
   */
  public ViewModelFactoryComponent(ServiceComponent component, DaggerApplicationComponent.ActivityRetainedCImpl componentBuilder) {

    this.component = component;
    // Ids must be unique and match the case numbers; two fields sharing an id would both build the
    // same class, and one map key would then return an object of the wrong type.
    alertsViewModelProvider = new SwitchingProvider<>(component, this, 0);
    eldaRenViewModelProvider = new SwitchingProvider<>(component, this, 1);
    certificateDetailsViewModelProvider = new SwitchingProvider<>(component, this, 2);
    certificatesListViewModelProvider = new SwitchingProvider<>(component, this, 3);
    dnieAddressViewModelProvider = new SwitchingProvider<>(component, this, 4);
    dnieViewModelProvider = new SwitchingProvider<>(component, this, 5);
    emailConfirmedViewModelProvider = new SwitchingProvider<>(component, this, 6);
    fileSignViewModelProvider = new SwitchingProvider<>(component, this, 7);
    formsViewModelProvider = new SwitchingProvider<>(component, this, 8);
    homeViewModelProvider = new SwitchingProvider<>(component, this, 9);
    installCertificateViewModelProvider = new SwitchingProvider<>(component, this, 10);
    installSuccessViewModelProvider = new SwitchingProvider<>(component, this, 11);
    languageViewModelProvider = new SwitchingProvider<>(component, this, 12);
    listItemViewModelProvider = new SwitchingProvider<>(component, this, 13);
    otpViewModelProvider = new SwitchingProvider<>(component, this, 14);
    talroNiaInfoViewModelProvider = new SwitchingProvider<>(component, this, 15);
    talroNiaMapViewModelProvider = new SwitchingProvider<>(component, this, 16);
    onboardingViewModelProvider = new SwitchingProvider<>(component, this, 17);
    paymentAddressViewModelProvider = new SwitchingProvider<>(component, this, 18);
    paymentSuccessViewModelProvider = new SwitchingProvider<>(component, this, 19);
    rausViewModelProvider = new SwitchingProvider<>(component, this, 20);
    termsAndConditionsViewModelProvider = new SwitchingProvider<>(component, this, 21);
    validationTypePickerViewModelProvider = new SwitchingProvider<>(component, this, 22);
    videocallSuccessViewModelProvider = new SwitchingProvider<>(component, this, 23);
    videocallViewModelProvider = new SwitchingProvider<>(component, this, 24);
  }

  /**
   * Builds a new string-keyed map of all 25 providers on each call; the providers are the fields,
   * so repeated calls return maps that share the same provider objects.
   */
  @Override
  public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    // The expected size only presizes the builder; a count that drifts from the number of puts
    // still yields a correct map. The raw builder type is what lets string keys go into a map
    // later returned with Class keys.
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(25);
    // Keys are fully qualified class names; a misspelled name would no longer match its view model
    // class, and that view model could not be found through this map.
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.viewmodel.AlertsViewModel", alertsViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel", eldaRenViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel", certificateDetailsViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel", certificatesListViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieAddressViewModel", dnieAddressViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel", dnieViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel", emailConfirmedViewModelProvider);
    // This package segment is the plural viewmodels, unlike the other keys, and must stay exactly
    // as the class's real package.
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.viewmodels.FileSignViewModel", fileSignViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel", formsViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel", homeViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel", installCertificateViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallSuccessViewModel", installSuccessViewModelProvider);
    // LanguageViewModel sits directly in ui.language rather than in a viewmodel subpackage, so its
    // key is shorter than the others.
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.language.LanguageViewModel", languageViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.ListItemViewModel", listItemViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel", otpViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaInfoViewModel", talroNiaInfoViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel", talroNiaMapViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.onboarding.viewmodel.OnboardingViewModel", onboardingViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.PaymentAddressViewModel", paymentAddressViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.payment.viewmodel.PaymentSuccessViewModel", paymentSuccessViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel", rausViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel", termsAndConditionsViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.viewmodel.ValidationTypePickerViewModel", validationTypePickerViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallSuccessViewModel", videocallSuccessViewModelProvider);
    builder.put("es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel", videocallViewModelProvider);
    // build() throws IllegalArgumentException if any name was put twice. LazyClassKeyMap then
    // answers a lookup by Class through that class's name.
    return LazyClassKeyMap.of(builder.build());
  }

  /** No view model here takes assisted arguments. */
  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }

  /**
   * A single provider class serves all 25 view models: the id fixed at construction picks which
   * case of get() runs.
   */
  @SuppressWarnings("unchecked")
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Source of nearly every dependency; its provider fields and provide methods are read anew on
     * each get() call.
     */
    public final ServiceComponent component;

    /**
     * Owning factory; cases 9 and 11 read its component field, which is the same object as
     * component above.
     */
    public final ViewModelFactoryComponent viewModelComponent;

    /**
     * Valid values are 0 to 24; any other value makes get() throw AssertionError.
     */
    public final int id;

    public SwitchingProvider(ServiceComponent component, ViewModelFactoryComponent viewModelFactoryComponent,
        int id) {
      this.component = component;
      this.viewModelComponent = viewModelFactoryComponent;
      this.id = id;
    }

    /**
     * Each call builds a new view model along with new copies of any helper made with new inside
     * its case, such as CrashLogger or AuthLocalSource; whether the objects read from the
     * component are shared depends on the ServiceComponent. The cast to T is unchecked, so a
     * caller expecting the wrong type fails with ClassCastException only where it uses the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Case numbers equal the ids from ViewModelFactoryComponent's constructor and follow the
      // map's entry order, so id 7 is the eighth entry, FileSignViewModel. All cases share the
      // switch block's scope, which is why repeated locals carry suffixes such as
      // certificateRepository0 and certificateRepository1.
      switch (id) {
        // AlertsViewModel takes one argument, the AlertStore returned by provideSecurityHelper;
        // cases 5 and 9 call the same method for their own AlertStore.
        case 0:
        // app.certstore.AlertStore 

        AlertStore alertStore = component.provideSecurityHelper();
        return (T) new AlertsViewModel(alertStore);
        // EldaRenViewModel takes five dependencies: the crypto and imported-certificate
        // repositories come from static ServiceComponent methods that are passed the component,
        // the other three from its provider fields.
        case 1:
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager = component.certificateManagerProvider.get();
        // app.certificate.CertificateCryptoRepositoryImpl 

        CertificateCryptoRepositoryImpl cryptoRepository = ServiceComponent.provideCertificateCryptoRepository(component);
        // repository.CertificateRepository 

        CertificateRepository certificateRepository = component.remoteRepositoryProvider.get();
        // app.certstore.ImportedCertificatesRepositoryImpl 

        ImportedCertificatesRepositoryImpl importedCertificatesRepository = ServiceComponent.provideImportedCertificatesRepository(component);
        // app.remote.flows.RemoteConfigHolder 

        RemoteConfigHolder remoteConfigHolder = component.remoteConfigManagerProvider.get();
        return (T) new EldaRenViewModel(certificateManager, cryptoRepository, certificateRepository, importedCertificatesRepository, remoteConfigHolder);
        // CertificateDetailsViewModel needs seven dependencies, including AppContext from
        // providePreferences and NavigationRouter from featureProvider; nothing is built with new
        // here.
        case 2:
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource = component.provideCertRequestSource();
        // repository.CertificateRepository 

        CertificateRepository certificateRepository0 = component.remoteRepositoryProvider.get();
        // config.AppContext 

        AppContext appContext = component.providePreferences();
        // app.onboarding.NavigationRouter 

        NavigationRouter navigationRouter = component.featureProvider.get();
        // app.certstore.ImportedCertificatesRepositoryImpl 

        ImportedCertificatesRepositoryImpl importedCertificatesRepository0 = ServiceComponent.provideImportedCertificatesRepository(component);
        // app.certificate.CertificateCryptoRepositoryImpl 

        CertificateCryptoRepositoryImpl cryptoRepository0 = ServiceComponent.provideCertificateCryptoRepository(component);
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager0 = component.certificateManagerProvider.get();
        return (T) new CertificateDetailsViewModel(authRemoteSource, certificateRepository0, appContext, navigationRouter, importedCertificatesRepository0, cryptoRepository0, certificateManager0);
        // CertificatesListViewModel takes six dependencies, the same set as case 1 plus an
        // AuthRemoteSource, all read from the component.
        case 3:
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource0 = component.provideCertRequestSource();
        // repository.CertificateRepository 

        CertificateRepository certificateRepository1 = component.remoteRepositoryProvider.get();
        // app.certificate.CertificateCryptoRepositoryImpl 

        CertificateCryptoRepositoryImpl cryptoRepository1 = ServiceComponent.provideCertificateCryptoRepository(component);
        // app.certstore.ImportedCertificatesRepositoryImpl 

        ImportedCertificatesRepositoryImpl importedCertificatesRepository1 = ServiceComponent.provideImportedCertificatesRepository(component);
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager1 = component.certificateManagerProvider.get();
        // app.remote.flows.RemoteConfigHolder 

        RemoteConfigHolder remoteConfigHolder0 = component.remoteConfigManagerProvider.get();
        return (T) new CertificatesListViewModel(authRemoteSource0, certificateRepository1, cryptoRepository1, importedCertificatesRepository1, certificateManager1, remoteConfigHolder0);
        // DnieAddressViewModel needs only a PlacesManager; cases 16, 18 and 20 read the same
        // placesRepositoryProvider.
        case 4:
        // app.places.PlacesManager 

        PlacesManager placesManager = component.placesRepositoryProvider.get();
        return (T) new DnieAddressViewModel(placesManager);
        // DnieViewModel uses two AuthRemoteSource lookups and two ErrorLogger lookups. One of each
        // goes into the DnieAuthRepositoryImpl built here, and the other goes straight to the view
        // model.
        // AuthLocalSource, CrashLogger and the repository are all created new on each call.
        case 5:
        // config.AppContext 

        AppContext appContext0 = component.providePreferences();
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource1 = component.provideCertRequestSource();
        // app.ui.error.ErrorLogger 

        ErrorLogger errorLogger = component.crashlyticsManagerProvider.get();
        // local.AuthLocalSource 

        AuthLocalSource authLocalSource = new AuthLocalSource();
        // logging.CrashLogger 

        CrashLogger crashLogger = new CrashLogger();
        // dnie.auth.DnieAuthRepositoryImpl 

        DnieAuthRepositoryImpl dnieAuthRepository = new DnieAuthRepositoryImpl(appContext0, authRemoteSource1, errorLogger, authLocalSource, crashLogger);
        // Made with new for each DnieViewModel and passed as its second argument; case 8 builds
        // its own separate instance for FormsViewModel the same way.
        CertificateRequestApiImpl activityResultHelper = new CertificateRequestApiImpl();
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource2 = component.provideCertRequestSource();
        // repository.CertificateRepository 

        CertificateRepository certificateRepository2 = component.remoteRepositoryProvider.get();
        // app.remote.flows.RemoteConfigHolder 

        RemoteConfigHolder remoteConfigHolder1 = component.remoteConfigManagerProvider.get();
        // app.onboarding.NavigationRouter 

        NavigationRouter navigationRouter0 = component.featureProvider.get();
        // app.utils.SecureStorage 

        SecureStorage secureStorage = component.storageProvider.get();
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager2 = component.certificateManagerProvider.get();
        // app.certstore.AlertStore 

        AlertStore alertStore0 = component.provideSecurityHelper();
        // app.ui.error.ErrorLogger 

        ErrorLogger errorLogger0 = component.crashlyticsManagerProvider.get();
        // Ten arguments, the most of any case. DnieViewModel gets no AppContext of its own;
        // appContext0 reaches it only inside dnieAuthRepository.
        return (T) new DnieViewModel(dnieAuthRepository, activityResultHelper, authRemoteSource2, certificateRepository2, remoteConfigHolder1, navigationRouter0, secureStorage, certificateManager2, alertStore0, errorLogger0);
        // EmailConfirmedViewModel needs just an AuthRemoteSource and a CertRequestManager, both
        // from the component.
        case 6:
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource3 = component.provideCertRequestSource();
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager3 = component.certificateManagerProvider.get();
        return (T) new EmailConfirmedViewModel(authRemoteSource3, certificateManager3);
        // The file signer is assembled here from a new CrashLogger and the Context from
        // component.getContext(); case 9 takes its Context through the application context module
        // instead and null-checks it.
        case 7:
        // app.certstore.ImportedCertificatesRepositoryImpl 

        ImportedCertificatesRepositoryImpl importedCertificatesRepository2 = ServiceComponent.provideImportedCertificatesRepository(component);
        // logging.CrashLogger 

        CrashLogger crashLogger0 = new CrashLogger();
        // android.content.Context 

        Context context = component.getContext();
        // certificate.FileSignerRepositoryImpl 

        FileSignerRepositoryImpl fileSignerRepository = new FileSignerRepositoryImpl(crashLogger0, context);
        // app.certificate.CertificateCryptoRepositoryImpl 

        CertificateCryptoRepositoryImpl cryptoRepository2 = ServiceComponent.provideCertificateCryptoRepository(component);
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager4 = component.certificateManagerProvider.get();
        // app.onboarding.CertRequestTimerState 

        CertRequestTimerState certRequestTimerState = component.configRepositoryProvider.get();
        // app.remote.flows.RemoteConfigHolder 

        RemoteConfigHolder remoteConfigHolder2 = component.remoteConfigManagerProvider.get();
        // Six arguments; the CrashLogger and Context reach FileSignViewModel only inside
        // fileSignerRepository.
        return (T) new FileSignViewModel(importedCertificatesRepository2, fileSignerRepository, cryptoRepository2, certificateManager4, certRequestTimerState, remoteConfigHolder2);
        // FormsViewModel takes seven dependencies: six from the component and one
        // CertificateRequestApiImpl made with new.
        case 8:
        // repository.CertificateRepository 

        CertificateRepository certificateRepository3 = component.remoteRepositoryProvider.get();
        // Second argument to FormsViewModel, mirroring case 5, where each DnieViewModel gets its
        // own instance in the same position.
        CertificateRequestApiImpl activityResultHelper0 = new CertificateRequestApiImpl();
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource4 = component.provideCertRequestSource();
        // config.AppContext 

        AppContext appContext1 = component.providePreferences();
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager5 = component.certificateManagerProvider.get();
        // app.remote.flows.RemoteConfigHolder 

        RemoteConfigHolder remoteConfigHolder3 = component.remoteConfigManagerProvider.get();
        // app.onboarding.NavigationRouter 

        NavigationRouter navigationRouter1 = component.featureProvider.get();
        return (T) new FormsViewModel(certificateRepository3, activityResultHelper0, authRemoteSource4, appContext1, certificateManager5, remoteConfigHolder3, navigationRouter1);
        // HomeViewModel takes nine arguments; two of them, DatabaseKeyProvider and
        // CertificateRepositoryImpl, are built here around a Context, an AppContext and a
        // certificate data source from the component.
        case 9:
        // app.remote.flows.RemoteConfigHolder 

        RemoteConfigHolder remoteConfigHolder4 = component.remoteConfigManagerProvider.get();
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource5 = component.provideCertRequestSource();
        // android.content.Context 

        Context context0 = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
        // Throws NullPointerException when the application context module yields null, so that
        // failure appears here, before DatabaseKeyProvider is built with it.
        Preconditions.checkNotNull(context0);
        // config.AppContext 

        AppContext appContext2 = component.providePreferences();
        // app.database.crypto.DatabaseKeyProvider 

        DatabaseKeyProvider databaseKeyProvider = new DatabaseKeyProvider(context0, appContext2);
        // app.certstore.ImportedCertificatesRepositoryImpl 

        ImportedCertificatesRepositoryImpl importedCertificatesRepository3 = ServiceComponent.provideImportedCertificatesRepository(component);
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager6 = component.certificateManagerProvider.get();
        // app.remote.flows.CertificateRepositoryImpl 

        CertificateRepositoryImpl certificateRepository4 = new CertificateRepositoryImpl(viewModelComponent.component.certificateDataSourceProvider.get());
        // app.certstore.AlertStore 

        AlertStore alertStore1 = component.provideSecurityHelper();
        // app.onboarding.CertRequestTimerState 

        CertRequestTimerState certRequestTimerState0 = component.configRepositoryProvider.get();
        // app.certstore.LogRecordRepositoryImpl 

        LogRecordRepositoryImpl logRecordRepository = component.provideLogRecordRepository();
        // certificateRepository4 is the CertificateRepositoryImpl made in this case, not the
        // CertificateRepository from remoteRepositoryProvider that cases 1, 2, 3, 5, 8 and 21 pass
        // on.
        return (T) new HomeViewModel(remoteConfigHolder4, authRemoteSource5, databaseKeyProvider, importedCertificatesRepository3, certificateManager6, certificateRepository4, alertStore1, certRequestTimerState0, logRecordRepository);
        // InstallCertificateViewModel takes six dependencies, all read from the component,
        // including the ErrorLogger from crashlyticsManagerProvider.
        case 10:
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource6 = component.provideCertRequestSource();
        // app.certificate.CertificateCryptoRepositoryImpl 

        CertificateCryptoRepositoryImpl cryptoRepository3 = ServiceComponent.provideCertificateCryptoRepository(component);
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager7 = component.certificateManagerProvider.get();
        // app.certstore.ImportedCertificatesRepositoryImpl 

        ImportedCertificatesRepositoryImpl importedCertificatesRepository4 = ServiceComponent.provideImportedCertificatesRepository(component);
        // app.onboarding.NavigationRouter 

        NavigationRouter navigationRouter2 = component.featureProvider.get();
        // app.ui.error.ErrorLogger 

        ErrorLogger errorLogger1 = component.crashlyticsManagerProvider.get();
        return (T) new InstallCertificateViewModel(authRemoteSource6, cryptoRepository3, certificateManager7, importedCertificatesRepository4, navigationRouter2, errorLogger1);
        // Context and ErrorLogger are read through viewModelComponent.component, which is the same
        // ServiceComponent as component, so they come from the same source as in the other cases.
        case 11:
        // app.onboarding.CertRequestTimerState 

        CertRequestTimerState certRequestTimerState1 = component.configRepositoryProvider.get();
        // android.content.Context 

        Context context1 = viewModelComponent.component.getContext();
        // app.ui.error.ErrorLogger 

        ErrorLogger errorLogger2 = viewModelComponent.component.crashlyticsManagerProvider.get();
        // app.onboarding.AnalyticsManager 

        AnalyticsManager analyticsManager = new AnalyticsManager(context1, errorLogger2);
        // app.remote.flows.RemoteConfigHolder 

        RemoteConfigHolder remoteConfigHolder5 = component.remoteConfigManagerProvider.get();
        // analyticsManager is new for each InstallSuccessViewModel; the timer state and remote
        // config holder come from the component.
        return (T) new InstallSuccessViewModel(certRequestTimerState1, analyticsManager, remoteConfigHolder5);
        // LanguageViewModel, ListItemViewModel in case 13 and TalroNiaInfoViewModel in case 15
        // need no dependencies, so their cases just call a no-argument constructor.
        case 12:
        return (T) new LanguageViewModel();
        case 13:
        return (T) new ListItemViewModel();
        // OtpRepositoryImpl is made here around the OTP data source, giving each OTPViewModel its
        // own repository; case 24 does the same for video calls.
        case 14:
        // app.remote.flows.OtpRepositoryImpl 

        OtpRepositoryImpl otpRepository = new OtpRepositoryImpl(component.otpDataSourceProvider.get());
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource7 = component.provideCertRequestSource();
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager8 = component.certificateManagerProvider.get();
        return (T) new OTPViewModel(otpRepository, authRemoteSource7, certificateManager8);
        case 15:
        return (T) new TalroNiaInfoViewModel();
        // The offices reader is created new on each call, here and in case 17.
        case 16:
        // app.certstore.OfficeReaderRepositoryImpl 

        OfficeReaderRepositoryImpl locationClient = new OfficeReaderRepositoryImpl(component.getContext());
        // app.places.PlacesManager 

        PlacesManager placesManager0 = component.placesRepositoryProvider.get();
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager9 = component.certificateManagerProvider.get();
        // locationClient is the office reader made in this case; PlacesManager and
        // CertRequestManager come from the component.
        return (T) new TalroNiaMapViewModel(locationClient, placesManager0, certificateManager9);
        // OnboardingViewModel takes two arguments: its own office reader, built with the
        // component's Context, and the remote config holder.
        case 17:
        // app.certstore.OfficeReaderRepositoryImpl 

        OfficeReaderRepositoryImpl locationClient0 = new OfficeReaderRepositoryImpl(component.getContext());
        // app.remote.flows.RemoteConfigHolder 

        RemoteConfigHolder remoteConfigHolder6 = component.remoteConfigManagerProvider.get();
        return (T) new OnboardingViewModel(locationClient0, remoteConfigHolder6);
        // PaymentAddressViewModel takes four dependencies from the component; its PlacesManager
        // comes from the same provider as cases 4, 16 and 20.
        case 18:
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource8 = component.provideCertRequestSource();
        // config.AppContext 

        AppContext appContext3 = component.providePreferences();
        // app.places.PlacesManager 

        PlacesManager placesManager1 = component.placesRepositoryProvider.get();
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager10 = component.certificateManagerProvider.get();
        return (T) new PaymentAddressViewModel(authRemoteSource8, appContext3, placesManager1, certificateManager10);
        // PaymentSuccessViewModel, like VideocallSuccessViewModel in case 23, takes only the
        // AppContext from providePreferences.
        case 19:
        // config.AppContext 

        AppContext appContext4 = component.providePreferences();
        return (T) new PaymentSuccessViewModel(appContext4);
        // RausViewModel takes three component lookups, passed in the order they are fetched.
        case 20:
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource9 = component.provideCertRequestSource();
        // app.onboarding.NavigationRouter 

        NavigationRouter navigationRouter3 = component.featureProvider.get();
        // app.places.PlacesManager 

        PlacesManager placesManager2 = component.placesRepositoryProvider.get();
        return (T) new RausViewModel(authRemoteSource9, navigationRouter3, placesManager2);
        // TermsAndConditionsViewModel uses the CertificateRepository from remoteRepositoryProvider
        // and the NavigationRouter from featureProvider.
        case 21:
        // repository.CertificateRepository 

        CertificateRepository certificateRepository5 = component.remoteRepositoryProvider.get();
        // app.onboarding.NavigationRouter 

        NavigationRouter navigationRouter4 = component.featureProvider.get();
        return (T) new TermsAndConditionsViewModel(certificateRepository5, navigationRouter4);
        // ValidationTypePickerViewModel reads only the remote config holder and the AppContext.
        case 22:
        // app.remote.flows.RemoteConfigHolder 

        RemoteConfigHolder remoteConfigHolder7 = component.remoteConfigManagerProvider.get();
        // config.AppContext 

        AppContext appContext5 = component.providePreferences();
        return (T) new ValidationTypePickerViewModel(remoteConfigHolder7, appContext5);
        case 23:
        // config.AppContext 

        AppContext appContext6 = component.providePreferences();
        return (T) new VideocallSuccessViewModel(appContext6);
        // VideoCallRepositoryImpl wraps the component's video call data source and is new for each
        // VideocallViewModel; the other three arguments come from the component.
        case 24:
        // app.remote.flows.VideoCallRepositoryImpl 

        VideoCallRepositoryImpl videoCallRepository = new VideoCallRepositoryImpl(component.videoCallDataSourceProvider.get());
        // app.certstore.AuthRemoteSource 

        AuthRemoteSource authRemoteSource10 = component.provideCertRequestSource();
        // config.AppContext 

        AppContext appContext7 = component.providePreferences();
        // app.utils.CertRequestManager 

        CertRequestManager certificateManager11 = component.certificateManagerProvider.get();
        return (T) new VideocallViewModel(videoCallRepository, authRemoteSource10, appContext7, certificateManager11);
        // Reached only for an id outside 0 to 24, which ViewModelFactoryComponent's constructor
        // never passes; the AssertionError carries the bad id as its message.
        default:
        throw new AssertionError(id);
      }
    }
  }
}
