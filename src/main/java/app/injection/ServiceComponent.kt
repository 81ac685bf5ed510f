/*
 * Wires the app's long-lived services by hand in the style of a Dagger component. Each provider
 * field wraps a SwitchingProvider in DoubleCheck: the numeric id picks what to build on the first
 * get(), and that one instance is returned from then on. Providers read their sibling fields only
 * when first asked, so requesting one service pulls its whole dependency chain on demand. For
 * example, the CertificateRepository pulls in its data source, the Retrofit services, the
 * connection utils and the OCSP helper. Retrofit services come from companion helpers, and each
 * call to those helpers builds a new client. The three databases are created once and kept in each
 * database class's instance field, while DAO wrappers, preferences and AlertStore objects are
 * rebuilt on every call.
 */
package app.injection

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import app.certstore.AlertStore
import app.certstore.AuthRemoteSource
import app.certstore.ImportedCertificatesRepositoryImpl
import app.certstore.LogRecordRepositoryImpl
import app.logging.ReportingTree
import app.onboarding.CertRequestTimerState
import app.onboarding.MetaDataManager
import app.onboarding.NavigationRouter
import app.places.PlacesManager
import app.remote.flows.CertificateRepositoryImpl
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger
import app.utils.CertRequestManager
import app.utils.SecureStorage
import app.certificate.CertificateCryptoRepositoryImpl
import cert.request.datasource.CertificateRequestDBDataSource
import cert.request.datasource.LogRecordDBDataSource
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import datasource.CertificateDataSource
import datasource.NetworkDataSource
import datasource.OtpDataSource
import datasource.VideoCallDataSource
import es.allalia.ceres.certificadoDigitalFNMT.FnmtCertrequestApp
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import g.AppContext
import repository.CertificateRepository
import api.CertificateServices
import api.RequestServices
import api.OtpServices
import api.TriPhaseServices
import api.VideoCallApi
import network.ConnectionUtils
import network.OcspCodec
import network.OcspHelper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Every Context this component hands out comes from appModule, which Hilt's
 * ApplicationContextModule fills with the application context rather than an activity.
 */
class ServiceComponent(@JvmField val appModule: ApplicationContextModule) :
    ActivityComponentBase() {
    val self = this

    /**
     * Sets the application's logging tree from a new log-record repository (creating the log
     * database on first use), the memoized CertRequestManager and the application context; calling
     * it again replaces the tree with a new one that shares those same singletons.
     */
    override fun inject(app: FnmtCertrequestApp) {
        app.loggerTree =
            ReportingTree(
                provideLogRecordRepository(),
                certificateManagerProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(appModule),
            )
    }

    /**
     * Returns a new builder on each call, handed this component so the builder can reach its
     * providers.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        DaggerApplicationComponent.ActivityRetainedCBuilder(self)

    /**
     * Used by most providers below, so all of them share the same application context instead of
     * one tied to a screen.
     */
    fun getContext(): Context =
        ApplicationContextModule_ProvideContextFactory.provideContext(appModule)

    /**
     * Ids 0 to 19 in these fields must match the branches of SwitchingProvider.get; DoubleCheck
     * makes the first get() build the object and every later get() return that same instance.
     */
    @JvmField var certificateManagerProvider: Provider<CertRequestManager> =
        DoubleCheck.provider(SwitchingProvider(this, 0))

    @JvmField var remoteConfigManagerProvider: Provider<RemoteConfigHolder> =
        DoubleCheck.provider(SwitchingProvider(this, 1))

    @JvmField var featureProvider: Provider<NavigationRouter> =
        DoubleCheck.provider(SwitchingProvider(this, 2))

    @JvmField var connectionUtilsProvider: Provider<ConnectionUtils> =
        DoubleCheck.provider(SwitchingProvider(this, 3))

    @JvmField var crashlyticsManagerProvider: Provider<ErrorLogger> =
        DoubleCheck.provider(SwitchingProvider(this, 4))

    /**
     * The first get() here also builds the certificate data source (id 6) and, through it, the
     * request services, connection utils and OCSP helper.
     */
    @JvmField var remoteRepositoryProvider: Provider<CertificateRepository> =
        DoubleCheck.provider(SwitchingProvider(this, 5))

    @JvmField var certificateDataSourceProvider: Provider<CertificateDataSource> =
        DoubleCheck.provider(SwitchingProvider(this, 6))

    @JvmField var requestServicesProvider: Provider<RequestServices> =
        DoubleCheck.provider(SwitchingProvider(this, 7))

    @JvmField var ocspHelperProvider: Provider<OcspHelper> =
        DoubleCheck.provider(SwitchingProvider(this, 8))

    @JvmField var placesRepositoryProvider: Provider<PlacesManager> =
        DoubleCheck.provider(SwitchingProvider(this, 9))

    /**
     * Provider 10 runs Places.initialize before creating this client, so callers get a client that
     * is ready to use.
     */
    @JvmField var placesClientProvider: Provider<PlacesClient> =
        DoubleCheck.provider(SwitchingProvider(this, 10))

    @JvmField var metaDataManagerProvider: Provider<MetaDataManager> =
        DoubleCheck.provider(SwitchingProvider(this, 11))

    @JvmField var triPhaseDataSourceProvider: Provider<NetworkDataSource> =
        DoubleCheck.provider(SwitchingProvider(this, 12))

    /**
     * This service and VideoCallApi (id 19) are built against the signing base URL from a system
     * property, not the API base URL used by createRetrofit.
     */
    @JvmField var triPhaseServicesProvider: Provider<TriPhaseServices> =
        DoubleCheck.provider(SwitchingProvider(this, 13))

    @JvmField var storageProvider: Provider<SecureStorage> =
        DoubleCheck.provider(SwitchingProvider(this, 14))

    @JvmField var configRepositoryProvider: Provider<CertRequestTimerState> =
        DoubleCheck.provider(SwitchingProvider(this, 15))

    @JvmField var otpDataSourceProvider: Provider<OtpDataSource> =
        DoubleCheck.provider(SwitchingProvider(this, 16))

    @JvmField var otpServicesProvider: Provider<OtpServices> =
        DoubleCheck.provider(SwitchingProvider(this, 17))

    @JvmField var videoCallDataSourceProvider: Provider<VideoCallDataSource> =
        DoubleCheck.provider(SwitchingProvider(this, 18))

    @JvmField var videoCallServicesProvider: Provider<VideoCallApi> =
        DoubleCheck.provider(SwitchingProvider(this, 19))

    /**
     * Reads sibling provider fields through component only inside get(), so the order in which the
     * fields are declared does not matter as long as none is fetched during construction.
     */
    class SwitchingProvider<T : Any>(
        val component: ServiceComponent,
        val providerId: Int,
    ) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val source: Any =
                when (providerId) {
                    0 -> CertRequestManager()
                    1 -> {
                        // RemoteConfigHolder is an object, so this yields that one instance after
                        // the non-null check.
                        RemoteConfigHolder.also(Preconditions::checkNotNullFromProvides)
                    }
                    2 -> NavigationRouter()
                    3 -> ConnectionUtils(component.getContext())
                    4 -> ErrorLogger()
                    // Takes the data source from its provider field, so the repository and any
                    // other user of id 6 share one memoized instance.
                    5 -> CertificateRepositoryImpl(component.certificateDataSourceProvider.get())
                    6 -> {
                        // Builds its own Retrofit and OkHttpClient for CertificateServices, while
                        // RequestServices comes from provider 7; because provider 6 is memoized,
                        // this construction happens once.
                        CertificateDataSource(
                            service = component.requestServicesProvider.get(),
                            connectionUtils = component.connectionUtilsProvider.get(),
                            context = component.getContext(),
                            certificateServices = createRetrofit().create(CertificateServices::class.java),
                            ocspHelper = component.ocspHelperProvider.get(),
                        )
                    }
                    7 -> createRetrofit().create(RequestServices::class.java)
                    8 -> OcspHelper(OcspCodec())
                    9 -> PlacesManager(component.placesClientProvider.get())
                    10 -> {
                        // The API key is read from the manifest meta-data via the package manager;
                        // API 33 introduced the ApplicationInfoFlags overload, and older devices
                        // use the int-flag form.
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
                        val metaDataManager = component.metaDataManagerProvider.get()
                        val managerContext = metaDataManager.context
                        val applicationInfo: ApplicationInfo =
                            if (Build.VERSION.SDK_INT >= 33) {
                                managerContext.packageManager
                                    .getApplicationInfo(managerContext.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
                            } else {
                                managerContext.packageManager
                                    .getApplicationInfo(managerContext.packageName, PackageManager.GET_META_DATA)
                            }
                        // Places must be initialized before createClient is called; since this
                        // provider is memoized, initialization runs once for the field that owns
                        // it.
                        Places.initialize(
                            context,
                            applicationInfo.metaData.getString("googleApiKey").toString(),
                        )
                        Places.createClient(context)
                    }

                    11 ->
                        MetaDataManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
                    12 -> {
                        NetworkDataSource(
                            component.triPhaseServicesProvider.get(),
                            component.connectionUtilsProvider.get(),
                        )
                    }
                    // The base URL is read when the provider first builds the service, with a
                    // built-in fallback when the property is unset.
                    13 ->
                        Retrofit
                            .Builder()
                            .baseUrl(System.getProperty("certificates.signing.url") ?: "https://signing.certificates.example")
                            .client(createHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(TriPhaseServices::class.java)
                    14 -> SecureStorage(component.getContext())
                    // Depends on providers 1 and 4, so fetching the timer state also builds the
                    // remote config holder and the ErrorLogger singletons.
                    15 -> {
                        CertRequestTimerState(
                            context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule),
                            remoteConfigHolder = component.remoteConfigManagerProvider.get(),
                            errorLogger = component.crashlyticsManagerProvider.get(),
                        )
                    }
                    16 -> {
                        OtpDataSource(
                            otpService = component.otpServicesProvider.get(),
                            connectivity = component.connectionUtilsProvider.get(),
                        )
                    }
                    17 -> createRetrofit().create(OtpServices::class.java)
                    18 -> {
                        VideoCallDataSource(
                            remote = component.videoCallServicesProvider.get(),
                            connectivity = component.connectionUtilsProvider.get(),
                        )
                    }
                    19 ->
                        Retrofit
                            .Builder()
                            .baseUrl(System.getProperty("certificates.signing.url") ?: "https://signing.certificates.example")
                            .client(createHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(VideoCallApi::class.java)

                    else -> throw AssertionError(providerId)
                }

            // An id outside 0 to 19 throws AssertionError above; the cast to T is unchecked, so a
            // field given the wrong id fails with ClassCastException only where its value is used.
            return source as T
        }
    }

    companion object {
        /**
         * Builds a new repository on each call but reuses the database in
         * ImportedCertificatesDatabase.instance. The database is created under a class lock with a
         * second null check, so threads that race here produce a single database.
         */
        @JvmStatic
        fun provideImportedCertificatesRepository(serviceComponent: ServiceComponent): ImportedCertificatesRepositoryImpl {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(serviceComponent.appModule)
            val preferences = serviceComponent.providePreferences()
            // Lazily creates the shared database instance.
            var database = ImportedCertificatesDatabase.instance
            if (database == null) {
                synchronized(ImportedCertificatesDatabase::class.java) {
                    database = ImportedCertificatesDatabase.instance
                    if (database == null) {
                        database = ImportedCertificatesDatabase.Factory.create(context, preferences)
                        ImportedCertificatesDatabase.instance = database
                    }
                }
            }
            // checkNotNullFromProvides throws NullPointerException if the database is still null,
            // so the !! that follows never meets null.
            return database
                .also(Preconditions::checkNotNullFromProvides)
                .let { ImportedCertificatesRepositoryImpl(it!!) }
        }

        /**
         * Assembles a new repository on each call. Its parts are the memoized remote config and
         * ErrorLogger, a fresh AlertStore, the application context, and a DAO wrapper over the
         * shared certificate-request database.
         */
        @JvmStatic
        fun provideCertificateCryptoRepository(serviceComponent: ServiceComponent): CertificateCryptoRepositoryImpl =
            CertificateCryptoRepositoryImpl(
                remoteConfigManager = serviceComponent.remoteConfigManagerProvider.get(),
                settings = serviceComponent.provideSecurityHelper(),
                context = serviceComponent.getContext(),
                crashlyticsManager = serviceComponent.crashlyticsManagerProvider.get(),
                certRequestLocalDatasource = serviceComponent.provideCertRequestDao(),
            )

        /** The API's base address, read on each call; the payment page lives under it too. */
        fun apiBaseUrl(): String = System.getProperty("certificates.api.url") ?: "https://mobile-api.certificates.example/mobile/"

        /**
         * Every call makes a new Retrofit with its own OkHttpClient and re-reads the base URL.
         * Retrofit's build() rejects a base URL that does not end in a slash with
         * IllegalArgumentException.
         */
        fun createRetrofit(): Retrofit {
            return Retrofit
                .Builder()
                .baseUrl(apiBaseUrl())
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

        /**
         * Clients get a 30-second read timeout (30000 ms) and keep OkHttp's default connect and
         * write timeouts.
         */
        fun createHttpClient(): OkHttpClient {
            val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT).apply {
                // Can be Level.BASIC, Level.HEADERS, or Level.BODY
                level = HttpLoggingInterceptor.Level.BODY
            }

            // Any failure while building the client, checked or not, is rethrown wrapped in a
            // RuntimeException.
            val client = try {
                OkHttpClient.Builder().apply {
                    if ("prod" != "prod") {
                        addInterceptor(interceptor)
                    }

                    readTimeout(
                        timeout = 30000L,
                        unit = TimeUnit.MILLISECONDS,
                    )
                }.build()
            } catch (e: Throwable) {
                throw RuntimeException(e)
            }

            return client.also(Preconditions::checkNotNullFromProvides)
        }
    }

    /**
     * Wraps the shared certificate-request database in a new data source on each call; the
     * database itself is created once, by the same double-checked locking used for the
     * imported-certificates database.
     */
    fun provideCertRequestDao(): CertificateRequestDBDataSource {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(appModule)
        val preferences = providePreferences()
        // Lazily creates the shared database instance.
        var database = CertRequestDatabase.instance
        if (database == null) {
            synchronized(CertRequestDatabase::class.java) {
                database = CertRequestDatabase.instance
                if (database == null) {
                    database = CertRequestDatabase.Factory.create(context, preferences)
                    CertRequestDatabase.instance = database
                }
            }
        }
        return database
            .also(Preconditions::checkNotNullFromProvides)
            .let { CertificateRequestDBDataSource(it!!) }
    }

    /**
     * Each source gets its own DAO wrapper, though all of them share the underlying database.
     */
    fun provideCertRequestSource(): AuthRemoteSource =
        AuthRemoteSource(provideCertRequestDao())

    /**
     * Returns a new AppContext on each call, but every one wraps the same private preferences
     * file, so all of them see the same stored values.
     */
    fun providePreferences(): AppContext {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(appModule)
        return context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE).let(::AppContext)
    }

    /**
     * Builds two fresh wrappers on each call, data source then repository, around the one log
     * database; inject uses this method to feed the logging tree.
     */
    fun provideLogRecordRepository(): LogRecordRepositoryImpl {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(appModule)
        val preferences = providePreferences()
        // Lazily creates the shared database instance.
        var database = LogRecordDatabase.instance
        if (database == null) {
            synchronized(LogRecordDatabase::class.java) {
                database = LogRecordDatabase.instance
                if (database == null) {
                    database = LogRecordDatabase.LogRecordDatabaseFactory.create(context, preferences)
                    LogRecordDatabase.instance = database
                }
            }
        }
        return database
            .also(Preconditions::checkNotNullFromProvides)
            .let { LogRecordDBDataSource(it!!) }
            .let { LogRecordRepositoryImpl(it) }
    }

    /**
     * Not memoized: every call, including each crypto repository built, gets its own AlertStore
     * bound to the application context and the shared ErrorLogger.
     */
    fun provideSecurityHelper(): AlertStore =
        getContext()
            .let { context ->
                AlertStore(context, crashlyticsManagerProvider.get())
            }
}
