/*
 * Builds the app's Koin dependency graph as one Module, created when the class loads. Each
 * definition states how an instance is made and how long it lives. Factory makes a new object on
 * every lookup. Singleton makes one object per Koin container. Scoped makes one object per
 * SessionScope or MirrorActivity scope instance. Each definition body is a static method or lambda
 * that resolves its own dependencies from the Scope it receives, so the graph is wired at lookup
 * time, not in declaration order. Named qualifiers link each producer to its consumers, and the
 * activity-scoped definitions pass the MirrorActivity down as parameter 0.
 */
package app.di;

import activity.ActivityScoped;
import activity.ActivityScopedImpl;

import ads.AdsConfigImpl;

import android.app.Application;
import android.content.SharedPreferences;

import app.billing.BillingManager;

import catalog.ProductCatalog;

import com.lorvonix.mirror2.MirrorActivity;

import controller.ScopedController;
import controller.ScopedWrapper;

import core.AdsConfig;
import core.DeviceInfo;
import core.DeviceInfoFactory;
import core.SingleController;

import data.DispatcherProvider;
import data.Repository;

import features.FeatureService;

import flow.PurchaseFlow;
import flow.PurchaseFlowWrapper;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import main.AppSettingsStore;
import main.MainViewModel;

import mainscreen.MainService;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.ScopedInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleDSLKt;
import org.koin.dsl.ScopeDSL;

import permissions.PermissionGate;
import permissions.PermissionHelper;
import permissions.PermissionStatus;
import permissions.PermissionsController;

import permissionset.PermissionSetBuilder;

import preferences.AppPreferences;

import purchase.PurchaseRepository;
import purchase.SettingsUseCase;

import scopedservices.ScopedHelper;
import scopedservices.ScopedService;

import scopes.SessionScope;

import session.SessionController;
import session.SessionWrapper;

import store.PurchaseStore;

import support.SupportService;

import adsstate.AdsStateRepository;
import consent.AdsSource;
import consent.ConsentViewModel;
import repository.SettingsRepository;
import viewmodel.SettingsViewModel;

/**
 * Koin module of the app: application-wide factories and singletons plus the definitions
 * scoped to {@link SessionScope} and to {@link MirrorActivity}.
 */
public abstract class AppModule {

    /**
     * Returns the single Module built during class initialization. Repeated calls hand back that
     * same object and do not rebuild the definitions.
     */
    public static Module getModule() {
        return module;
    }

    /**
     * Koin's module builder creates a fresh Module and runs defineModule on it at once, so all
     * definitions are registered before this field is assigned. The false argument turns off
     * created-at-start for the module, and the singleton branches below read that flag back.
     */
    private static final Module module = ModuleDSLKt.module(false, AppModule::defineModule);

    /**
     * Registers the root-scope definitions, the SessionScope and MirrorActivity scope blocks, and
     * finally the settings definitions. Each type follows the same steps: a definition function, a
     * BeanDefinition keyed by scope qualifier, class and optional name, an instance factory
     * matching its Kind, and indexing into the module.
     */
    private static final Unit defineModule(Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        // This name is also looked up in repository(). The two strings must match exactly, or
        // resolving Repository fails at runtime because no qualified CoroutineDispatcher
        // definition is found.
        StringQualifier defaultDispatcherQualifier = QualifierKt.named("defaultDispatcher");
        Function2<Scope, ParametersHolder, CoroutineDispatcher> defaultDispatcherDefinition = AppModule::defaultDispatcher;
        // Root-scope definitions can also be reached from SessionScope and MirrorActivity scopes,
        // because a Koin scope falls back to the root when a type is not declared locally. The
        // scoped definitions below rely on this for Repository, AdsConfig, SingleController and
        // the other root types.
        StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // With the Factory kind, Koin runs the definition function on each lookup and keeps no
        // instance, so two lookups return two separate objects.
        Kind factoryKind = Kind.Factory;
        // No secondary types are bound, so each definition here is found only under its declared
        // class plus qualifier. For example, AdsConfigImpl can be resolved as AdsConfig but not as
        // AdsConfigImpl.
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition defaultDispatcherBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), defaultDispatcherQualifier, defaultDispatcherDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory defaultDispatcherFactory = new FactoryInstanceFactory(defaultDispatcherBean);
        // indexPrimaryType stores the factory under the key made from class, qualifier and scope
        // qualifier. This call is what makes the type resolvable at all.
        $this$module.indexPrimaryType(defaultDispatcherFactory);
        // The KoinDefinition object is not kept. It only pairs the module with the factory for
        // further binding, and registration was already done by the line above.
        new KoinDefinition($this$module, defaultDispatcherFactory);

        // Each AppPreferences lookup builds a new object around the Android application. For
        // example, SessionController instances in two separate session scopes each receive their
        // own AppPreferences.
        Function2<Scope, ParametersHolder, AppPreferences> appPreferencesDefinition = AppModule::appPreferences;
        BeanDefinition appPreferencesBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AppPreferences.class), null, appPreferencesDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory appPreferencesFactory = new FactoryInstanceFactory(appPreferencesBean);
        $this$module.indexPrimaryType(appPreferencesFactory);
        new KoinDefinition($this$module, appPreferencesFactory);

        // A new DispatcherProvider is made per lookup. Its only consumer here is repository().
        Function2<Scope, ParametersHolder, DispatcherProvider> dispatcherProviderDefinition = AppModule::dispatcherProvider;
        BeanDefinition dispatcherProviderBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(DispatcherProvider.class), null, dispatcherProviderDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory dispatcherProviderFactory = new FactoryInstanceFactory(dispatcherProviderBean);
        $this$module.indexPrimaryType(dispatcherProviderFactory);
        new KoinDefinition($this$module, dispatcherProviderFactory);

        // Repository is a factory with two dependencies of its own, so every lookup also builds a
        // fresh DispatcherProvider and resolves the named default dispatcher. Consumers that hold
        // a Repository never share it with each other.
        Function2<Scope, ParametersHolder, Repository> repositoryDefinition = AppModule::repository;
        BeanDefinition repositoryBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(Repository.class), null, repositoryDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory repositoryFactory = new FactoryInstanceFactory(repositoryBean);
        $this$module.indexPrimaryType(repositoryFactory);
        new KoinDefinition($this$module, repositoryFactory);

        Function2<Scope, ParametersHolder, AdsConfig> adsConfigDefinition = AppModule::adsConfig;
        // With the Singleton kind, the first lookup runs the definition and the factory keeps that
        // instance for all later lookups from any scope.
        Kind singletonKind = Kind.Singleton;
        BeanDefinition adsConfigBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AdsConfig.class), null, adsConfigDefinition, singletonKind, secondaryTypes);
        SingleInstanceFactory adsConfigFactory = new SingleInstanceFactory(adsConfigBean);
        $this$module.indexPrimaryType(adsConfigFactory);
        // This branch schedules eager creation only when the module was built with
        // created-at-start. The module field passes false, so the branch is skipped and AdsConfig
        // is created on its first lookup. The same reasoning applies to every later singleton
        // guarded this way.
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(adsConfigFactory);
        }
        new KoinDefinition($this$module, adsConfigFactory);

        // DeviceInfo is a factory, so each PurchaseRepository lookup creates a new DeviceInfo
        // through DeviceInfoFactory.
        Function2<Scope, ParametersHolder, DeviceInfo> deviceInfoDefinition = AppModule::deviceInfo;
        BeanDefinition deviceInfoBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, deviceInfoDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory deviceInfoFactory = new FactoryInstanceFactory(deviceInfoBean);
        $this$module.indexPrimaryType(deviceInfoFactory);
        new KoinDefinition($this$module, deviceInfoFactory);

        Function2<Scope, ParametersHolder, SingleController> singleControllerDefinition = AppModule::singleController;
        BeanDefinition singleControllerBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(SingleController.class), null, singleControllerDefinition, singletonKind, secondaryTypes);
        SingleInstanceFactory singleControllerFactory = new SingleInstanceFactory(singleControllerBean);
        $this$module.indexPrimaryType(singleControllerFactory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleControllerFactory);
        }
        new KoinDefinition($this$module, singleControllerFactory);

        // PurchaseFlow, PurchaseFlowWrapper, PurchaseRepository and SettingsUseCase form a chain
        // of factories. settingsUseCase() shows what a single lookup of the chain builds.
        Function2<Scope, ParametersHolder, PurchaseFlow> purchaseFlowDefinition = AppModule::purchaseFlow;
        BeanDefinition purchaseFlowBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(PurchaseFlow.class), null, purchaseFlowDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory purchaseFlowFactory = new FactoryInstanceFactory(purchaseFlowBean);
        $this$module.indexPrimaryType(purchaseFlowFactory);
        new KoinDefinition($this$module, purchaseFlowFactory);

        Function2<Scope, ParametersHolder, PurchaseFlowWrapper> purchaseFlowWrapperDefinition = AppModule::purchaseFlowWrapper;
        BeanDefinition purchaseFlowWrapperBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(PurchaseFlowWrapper.class), null, purchaseFlowWrapperDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory purchaseFlowWrapperFactory = new FactoryInstanceFactory(purchaseFlowWrapperBean);
        $this$module.indexPrimaryType(purchaseFlowWrapperFactory);
        new KoinDefinition($this$module, purchaseFlowWrapperFactory);

        Function2<Scope, ParametersHolder, PurchaseRepository> purchaseRepositoryDefinition = AppModule::purchaseRepository;
        BeanDefinition purchaseRepositoryBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(PurchaseRepository.class), null, purchaseRepositoryDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory purchaseRepositoryFactory = new FactoryInstanceFactory(purchaseRepositoryBean);
        $this$module.indexPrimaryType(purchaseRepositoryFactory);
        new KoinDefinition($this$module, purchaseRepositoryFactory);

        Function2<Scope, ParametersHolder, SettingsUseCase> settingsUseCaseDefinition = AppModule::settingsUseCase;
        BeanDefinition settingsUseCaseBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(SettingsUseCase.class), null, settingsUseCaseDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory settingsUseCaseFactory = new FactoryInstanceFactory(settingsUseCaseBean);
        $this$module.indexPrimaryType(settingsUseCaseFactory);
        new KoinDefinition($this$module, settingsUseCaseFactory);

        // Registers the SessionScope block under a type qualifier for SessionScope. Its
        // definitions resolve only inside a scope created with that qualifier, never directly from
        // the root.
        $this$module.scope(new TypeQualifier(Reflection.getOrCreateKotlinClass(SessionScope.class)), AppModule::defineSessionScope);

        // AppSettingsStore is a singleton, so every MainViewModel, SessionController and
        // PurchaseFlow holds the same store object.
        Function2<Scope, ParametersHolder, AppSettingsStore> appSettingsStoreDefinition = AppModule::appSettingsStore;
        BeanDefinition appSettingsStoreBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AppSettingsStore.class), null, appSettingsStoreDefinition, singletonKind, secondaryTypes);
        SingleInstanceFactory appSettingsStoreFactory = new SingleInstanceFactory(appSettingsStoreBean);
        $this$module.indexPrimaryType(appSettingsStoreFactory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(appSettingsStoreFactory);
        }
        new KoinDefinition($this$module, appSettingsStoreFactory);

        // MainViewModel is registered as a plain factory. Koin keeps no instance, so each lookup
        // makes a new view model, and all of them share the one AppSettingsStore.
        Function2<Scope, ParametersHolder, MainViewModel> mainViewModelDefinition = AppModule::mainViewModel;
        BeanDefinition mainViewModelBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(MainViewModel.class), null, mainViewModelDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory mainViewModelFactory = new FactoryInstanceFactory(mainViewModelBean);
        $this$module.indexPrimaryType(mainViewModelFactory);
        new KoinDefinition($this$module, mainViewModelFactory);

        // The activity block is keyed by the MirrorActivity class. Each scope created for that
        // qualifier holds one instance per definition until the scope is closed.
        $this$module.scope(new TypeQualifier(Reflection.getOrCreateKotlinClass(MirrorActivity.class)), AppModule::defineActivityScope);

        // This name is read back by billingManager() and purchaseStore(). It is the only
        // CoroutineScope definition here, so an unqualified CoroutineScope lookup will not find
        // it.
        StringQualifier applicationScopeQualifier = QualifierKt.named("applicationCoroutineScope");
        Function2<Scope, ParametersHolder, CoroutineScope> applicationScopeDefinition = AppModule::applicationCoroutineScope;
        BeanDefinition applicationScopeBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(CoroutineScope.class), applicationScopeQualifier, applicationScopeDefinition, singletonKind, secondaryTypes);
        SingleInstanceFactory applicationScopeFactory = new SingleInstanceFactory(applicationScopeBean);
        $this$module.indexPrimaryType(applicationScopeFactory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(applicationScopeFactory);
        }
        new KoinDefinition($this$module, applicationScopeFactory);

        // A factory for the qualified SharedPreferences. It only asks Android for the named file,
        // and purchaseStore() is its only consumer here.
        StringQualifier internalPreferencesQualifier = QualifierKt.named("internalSharedPreferences");
        Function2<Scope, ParametersHolder, SharedPreferences> internalPreferencesDefinition = AppModule::internalSharedPreferences;
        BeanDefinition internalPreferencesBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(SharedPreferences.class), internalPreferencesQualifier, internalPreferencesDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory internalPreferencesFactory = new FactoryInstanceFactory(internalPreferencesBean);
        $this$module.indexPrimaryType(internalPreferencesFactory);
        new KoinDefinition($this$module, internalPreferencesFactory);

        // BillingManager is a singleton, so every PurchaseStore built by the factory below
        // receives the same manager and the same application coroutine scope.
        Function2<Scope, ParametersHolder, BillingManager> billingManagerDefinition = AppModule::billingManager;
        BeanDefinition billingManagerBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(BillingManager.class), null, billingManagerDefinition, singletonKind, secondaryTypes);
        SingleInstanceFactory billingManagerFactory = new SingleInstanceFactory(billingManagerBean);
        $this$module.indexPrimaryType(billingManagerFactory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(billingManagerFactory);
        }
        new KoinDefinition($this$module, billingManagerFactory);

        // PurchaseStore is a factory. Each lookup, including the one made for every
        // AdsStateRepository in defineSettings, builds a new store over the same preferences file
        // and the same key string.
        Function2<Scope, ParametersHolder, PurchaseStore> purchaseStoreDefinition = AppModule::purchaseStore;
        BeanDefinition purchaseStoreBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(PurchaseStore.class), null, purchaseStoreDefinition, factoryKind, secondaryTypes);
        FactoryInstanceFactory purchaseStoreFactory = new FactoryInstanceFactory(purchaseStoreBean);
        $this$module.indexPrimaryType(purchaseStoreFactory);
        new KoinDefinition($this$module, purchaseStoreFactory);

        // ProductCatalog, FeatureService, MainService and SupportService are singletons with no
        // dependencies. Their definitions ignore the scope and parameters they receive and are
        // built on first lookup.
        Function2<Scope, ParametersHolder, ProductCatalog> productCatalogDefinition = AppModule::productCatalog;
        BeanDefinition productCatalogBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(ProductCatalog.class), null, productCatalogDefinition, singletonKind, secondaryTypes);
        SingleInstanceFactory productCatalogFactory = new SingleInstanceFactory(productCatalogBean);
        $this$module.indexPrimaryType(productCatalogFactory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(productCatalogFactory);
        }
        new KoinDefinition($this$module, productCatalogFactory);

        Function2<Scope, ParametersHolder, FeatureService> featureServiceDefinition = AppModule::featureService;
        BeanDefinition featureServiceBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(FeatureService.class), null, featureServiceDefinition, singletonKind, secondaryTypes);
        SingleInstanceFactory featureServiceFactory = new SingleInstanceFactory(featureServiceBean);
        $this$module.indexPrimaryType(featureServiceFactory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(featureServiceFactory);
        }
        new KoinDefinition($this$module, featureServiceFactory);

        Function2<Scope, ParametersHolder, MainService> mainServiceDefinition = AppModule::mainService;
        BeanDefinition mainServiceBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(MainService.class), null, mainServiceDefinition, singletonKind, secondaryTypes);
        SingleInstanceFactory mainServiceFactory = new SingleInstanceFactory(mainServiceBean);
        $this$module.indexPrimaryType(mainServiceFactory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(mainServiceFactory);
        }
        new KoinDefinition($this$module, mainServiceFactory);

        Function2<Scope, ParametersHolder, SupportService> supportServiceDefinition = AppModule::supportService;
        BeanDefinition supportServiceBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(SupportService.class), null, supportServiceDefinition, singletonKind, secondaryTypes);
        SingleInstanceFactory supportServiceFactory = new SingleInstanceFactory(supportServiceBean);
        $this$module.indexPrimaryType(supportServiceFactory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(supportServiceFactory);
        }
        new KoinDefinition($this$module, supportServiceFactory);
        // The settings definitions go into the same module after everything else, so getModule
        // returns them along with the rest.
        defineSettings($this$module);
        return Unit.INSTANCE;
    }

    // ---- Settings screen: its view models, the consents and the remove-ads state ----

    /**
     * The view models are factories (one per screen, kept by its ViewModelStore). AdsSource and
     * SettingsRepository are singletons, so the requests they emit reach the ConsentViewModel.
     */
    private static void defineSettings(Module $this$module) {
        // These definitions use the same root scope as those above. Unlike them, the settings
        // singletons skip the created-at-start check, which changes nothing while the module is
        // built with false.
        StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // SettingsViewModel takes no dependencies, so the lambda ignores both the scope and the
        // parameters.
        Function2<Scope, ParametersHolder, SettingsViewModel> settingsViewModelDefinition = (scope, it) -> new SettingsViewModel();
        BeanDefinition settingsViewModelBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, settingsViewModelDefinition, Kind.Factory, CollectionsKt.emptyList());
        FactoryInstanceFactory settingsViewModelFactory = new FactoryInstanceFactory(settingsViewModelBean);
        $this$module.indexPrimaryType(settingsViewModelFactory);
        new KoinDefinition($this$module, settingsViewModelFactory);

        // Both dependencies are singletons, so every ConsentViewModel sees the same
        // SettingsRepository and AdsSource objects, even though a new view model is made for each
        // lookup.
        Function2<Scope, ParametersHolder, ConsentViewModel> consentViewModelDefinition = (scope, it) -> new ConsentViewModel(
                (SettingsRepository) scope.get(Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, null),
                (AdsSource) scope.get(Reflection.getOrCreateKotlinClass(AdsSource.class), null, null));
        BeanDefinition consentViewModelBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(ConsentViewModel.class), null, consentViewModelDefinition, Kind.Factory, CollectionsKt.emptyList());
        FactoryInstanceFactory consentViewModelFactory = new FactoryInstanceFactory(consentViewModelBean);
        $this$module.indexPrimaryType(consentViewModelFactory);
        new KoinDefinition($this$module, consentViewModelFactory);

        // androidContext needs a context registered when Koin started. The androidx.preference
        // default preferences file is the same one SettingsRepository receives, so both singletons
        // work on one file.
        Function2<Scope, ParametersHolder, AdsSource> adsSourceDefinition = (scope, it) -> new AdsSource(
                androidx.preference.PreferenceManager.getDefaultSharedPreferences(ModuleExtKt.androidContext(scope)));
        BeanDefinition adsSourceBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AdsSource.class), null, adsSourceDefinition, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory adsSourceFactory = new SingleInstanceFactory(adsSourceBean);
        $this$module.indexPrimaryType(adsSourceFactory);
        new KoinDefinition($this$module, adsSourceFactory);

        // Built once, on the first lookup from any scope. ConsentViewModel is its only consumer
        // among these definitions.
        Function2<Scope, ParametersHolder, SettingsRepository> settingsRepositoryDefinition = (scope, it) -> new SettingsRepository(
                androidx.preference.PreferenceManager.getDefaultSharedPreferences(ModuleExtKt.androidContext(scope)));
        BeanDefinition settingsRepositoryBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, settingsRepositoryDefinition, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory settingsRepositoryFactory = new SingleInstanceFactory(settingsRepositoryBean);
        $this$module.indexPrimaryType(settingsRepositoryFactory);
        new KoinDefinition($this$module, settingsRepositoryFactory);

        // The one remove-ads state: the PurchaseStore's, fed by BillingManager.
        Function2<Scope, ParametersHolder, AdsStateRepository> adsStateDefinition = (scope, it) -> new AdsStateRepository(
                (PurchaseStore) scope.get(Reflection.getOrCreateKotlinClass(PurchaseStore.class), null, null));
        // A factory, so each AdsStateRepository wraps a freshly built PurchaseStore. What links
        // these stores is the shared BillingManager singleton, the application scope, and the
        // internal preferences file each of them receives.
        BeanDefinition adsStateBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AdsStateRepository.class), null, adsStateDefinition, Kind.Factory, CollectionsKt.emptyList());
        FactoryInstanceFactory adsStateFactory = new FactoryInstanceFactory(adsStateBean);
        $this$module.indexPrimaryType(adsStateFactory);
        new KoinDefinition($this$module, adsStateFactory);
    }

    // ---- end of the settings screen's definitions ----

    private static final CoroutineDispatcher defaultDispatcher(Scope $this$factory, ParametersHolder it) {
        // A factory for the named dispatcher. Repeated lookups cost little, because
        // Dispatchers.getDefault() returns the shared default dispatcher each time.
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return Dispatchers.getDefault();
    }

    /**
     * Runs on every AppPreferences lookup. androidApplication fails if Koin was started without an
     * Android context that is an Application.
     */
    private static final AppPreferences appPreferences(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new AppPreferences(ModuleExtKt.androidApplication($this$factory));
    }

    private static final SettingsUseCase settingsUseCase(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // A single SettingsUseCase lookup builds a new PurchaseRepository. That repository
        // receives a new PurchaseFlowWrapper (holding a new PurchaseFlow with its own Repository),
        // a new DeviceInfo and a second Repository. In total, two Repository and two
        // DispatcherProvider objects are made, while AdsConfig, SingleController and
        // AppSettingsStore come from their singletons.
        return new SettingsUseCase((PurchaseRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(PurchaseRepository.class), null, null));
    }

    // Definitions that live as long as a SessionScope instance.
    private static final Unit defineSessionScope(ScopeDSL $this$scope) {
        Intrinsics.checkNotNullParameter($this$scope, "$this$scope");
        Function2<Scope, ParametersHolder, ScopedController> scopedControllerDefinition = AppModule::scopedController;
        // The definitions below use the SessionScope qualifier as their scope key, so they are
        // indexed for that scope only.
        Qualifier scopeQualifier = $this$scope.getScopeQualifier();
        Kind scopedKind = Kind.Scoped;
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition scopedControllerBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ScopedController.class), null, scopedControllerDefinition, scopedKind, secondaryTypes);
        // ScopedInstanceFactory caches one instance per scope. Within one SessionScope, the first
        // lookup creates the controller, and later lookups, including the one inside
        // scopedWrapper, return that same object. A second SessionScope gets its own controller.
        ScopedInstanceFactory scopedControllerFactory = new ScopedInstanceFactory(scopedControllerBean, true);
        $this$scope.getModule().indexPrimaryType(scopedControllerFactory);
        new KoinDefinition($this$scope.getModule(), scopedControllerFactory);

        Function2<Scope, ParametersHolder, ScopedWrapper> scopedWrapperDefinition = AppModule::scopedWrapper;
        BeanDefinition scopedWrapperBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ScopedWrapper.class), null, scopedWrapperDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory scopedWrapperFactory = new ScopedInstanceFactory(scopedWrapperBean, true);
        $this$scope.getModule().indexPrimaryType(scopedWrapperFactory);
        new KoinDefinition($this$scope.getModule(), scopedWrapperFactory);

        Function2<Scope, ParametersHolder, SessionController> sessionControllerDefinition = AppModule::sessionController;
        BeanDefinition sessionControllerBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(SessionController.class), null, sessionControllerDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory sessionControllerFactory = new ScopedInstanceFactory(sessionControllerBean, true);
        $this$scope.getModule().indexPrimaryType(sessionControllerFactory);
        new KoinDefinition($this$scope.getModule(), sessionControllerFactory);

        Function2<Scope, ParametersHolder, SessionWrapper> sessionWrapperDefinition = AppModule::sessionWrapper;
        BeanDefinition sessionWrapperBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(SessionWrapper.class), null, sessionWrapperDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory sessionWrapperFactory = new ScopedInstanceFactory(sessionWrapperBean, true);
        $this$scope.getModule().indexPrimaryType(sessionWrapperFactory);
        new KoinDefinition($this$scope.getModule(), sessionWrapperFactory);
        return Unit.INSTANCE;
    }

    private static final ScopedController scopedController(Scope $this$scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // Runs once per SessionScope instance. None of its three dependencies are declared in this
        // scope, so each lookup falls back to the root. This yields the shared AdsConfig and
        // SingleController singletons and a Repository made for this controller alone.
        return new ScopedController((SingleController) $this$scoped.get(Reflection.getOrCreateKotlinClass(SingleController.class), null, null),
                (AdsConfig) $this$scoped.get(Reflection.getOrCreateKotlinClass(AdsConfig.class), null, null),
                (Repository) $this$scoped.get(Reflection.getOrCreateKotlinClass(Repository.class), null, null));
    }

    private static final ScopedWrapper scopedWrapper(Scope $this$scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolves ScopedController from the same scope, so within one session the wrapper and any
        // direct requester of ScopedController hold the same controller.
        return new ScopedWrapper((ScopedController) $this$scoped.get(Reflection.getOrCreateKotlinClass(ScopedController.class), null, null));
    }

    private static final SessionController sessionController(Scope $this$scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // Mixes lifetimes: AdsConfig, SingleController and AppSettingsStore are app-wide
        // singletons, while AppPreferences and Repository are factories. Each session's controller
        // therefore gets its own copies of those last two.
        return new SessionController((AdsConfig) $this$scoped.get(Reflection.getOrCreateKotlinClass(AdsConfig.class), null, null),
                (SingleController) $this$scoped.get(Reflection.getOrCreateKotlinClass(SingleController.class), null, null),
                (AppSettingsStore) $this$scoped.get(Reflection.getOrCreateKotlinClass(AppSettingsStore.class), null, null),
                (AppPreferences) $this$scoped.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null),
                (Repository) $this$scoped.get(Reflection.getOrCreateKotlinClass(Repository.class), null, null));
    }

    private static final SessionWrapper sessionWrapper(Scope $this$scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // Follows the same pattern as scopedWrapper: one SessionController per session scope,
        // shared by this wrapper and any direct lookup of SessionController in that scope.
        return new SessionWrapper((SessionController) $this$scoped.get(Reflection.getOrCreateKotlinClass(SessionController.class), null, null));
    }

    private static final AppSettingsStore appSettingsStore(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // A plain constructor, run once on the first AppSettingsStore lookup from any scope.
        return new AppSettingsStore();
    }

    private static final MainViewModel mainViewModel(Scope $this$viewModel, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // The store comes from the singleton, so each MainViewModel holds the same
        // AppSettingsStore object as SessionController and PurchaseFlow.
        return new MainViewModel((AppSettingsStore) $this$viewModel.get(Reflection.getOrCreateKotlinClass(AppSettingsStore.class), null, null));
    }

    private static final DispatcherProvider dispatcherProvider(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DispatcherProvider();
    }

    // Definitions tied to a MirrorActivity scope; each one receives the activity as its first parameter.
    private static final Unit defineActivityScope(ScopeDSL $this$scope) {
        Intrinsics.checkNotNullParameter($this$scope, "$this$scope");
        Function2<Scope, ParametersHolder, ActivityScoped> activityScopedDefinition = AppModule::activityScoped;
        // The definitions below are keyed to the MirrorActivity scope qualifier, so they cannot be
        // resolved from the root or from a SessionScope.
        Qualifier scopeQualifier = $this$scope.getScopeQualifier();
        Kind scopedKind = Kind.Scoped;
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition activityScopedBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ActivityScoped.class), null, activityScopedDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory activityScopedFactory = new ScopedInstanceFactory(activityScopedBean, true);
        $this$scope.getModule().indexPrimaryType(activityScopedFactory);
        new KoinDefinition($this$scope.getModule(), activityScopedFactory);

        // This name is also used in permissionsController() and permissionHelper(). It separates
        // this Set from any other Set definition, and those lookups must match it exactly.
        StringQualifier permissionsQualifier = QualifierKt.named("permissions");
        Function2<Scope, ParametersHolder, Set> permissionsDefinition = AppModule::permissions;
        // Registered under the raw Set class, so lookups must use Set plus this qualifier. The
        // element type is not part of the key.
        BeanDefinition permissionsBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(Set.class), permissionsQualifier, permissionsDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory permissionsFactory = new ScopedInstanceFactory(permissionsBean, true);
        $this$scope.getModule().indexPrimaryType(permissionsFactory);
        new KoinDefinition($this$scope.getModule(), permissionsFactory);

        Function2<Scope, ParametersHolder, PermissionsController> permissionsControllerDefinition = AppModule::permissionsController;
        BeanDefinition permissionsControllerBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(PermissionsController.class), null, permissionsControllerDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory permissionsControllerFactory = new ScopedInstanceFactory(permissionsControllerBean, true);
        $this$scope.getModule().indexPrimaryType(permissionsControllerFactory);
        new KoinDefinition($this$scope.getModule(), permissionsControllerFactory);

        Function2<Scope, ParametersHolder, PermissionGate> permissionGateDefinition = AppModule::permissionGate;
        BeanDefinition permissionGateBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(PermissionGate.class), null, permissionGateDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory permissionGateFactory = new ScopedInstanceFactory(permissionGateBean, true);
        $this$scope.getModule().indexPrimaryType(permissionGateFactory);
        new KoinDefinition($this$scope.getModule(), permissionGateFactory);

        Function2<Scope, ParametersHolder, PermissionHelper> permissionHelperDefinition = AppModule::permissionHelper;
        BeanDefinition permissionHelperBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(PermissionHelper.class), null, permissionHelperDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory permissionHelperFactory = new ScopedInstanceFactory(permissionHelperBean, true);
        $this$scope.getModule().indexPrimaryType(permissionHelperFactory);
        new KoinDefinition($this$scope.getModule(), permissionHelperFactory);

        Function2<Scope, ParametersHolder, PermissionStatus> permissionStatusDefinition = AppModule::permissionStatus;
        BeanDefinition permissionStatusBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(PermissionStatus.class), null, permissionStatusDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory permissionStatusFactory = new ScopedInstanceFactory(permissionStatusBean, true);
        $this$scope.getModule().indexPrimaryType(permissionStatusFactory);
        new KoinDefinition($this$scope.getModule(), permissionStatusFactory);

        Function2<Scope, ParametersHolder, ScopedHelper> scopedHelperDefinition = AppModule::scopedHelper;
        BeanDefinition scopedHelperBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ScopedHelper.class), null, scopedHelperDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory scopedHelperFactory = new ScopedInstanceFactory(scopedHelperBean, true);
        $this$scope.getModule().indexPrimaryType(scopedHelperFactory);
        new KoinDefinition($this$scope.getModule(), scopedHelperFactory);

        Function2<Scope, ParametersHolder, ScopedService> scopedServiceDefinition = AppModule::scopedService;
        BeanDefinition scopedServiceBean = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ScopedService.class), null, scopedServiceDefinition, scopedKind, secondaryTypes);
        ScopedInstanceFactory scopedServiceFactory = new ScopedInstanceFactory(scopedServiceBean, true);
        $this$scope.getModule().indexPrimaryType(scopedServiceFactory);
        new KoinDefinition($this$scope.getModule(), scopedServiceFactory);
        return Unit.INSTANCE;
    }

    private static final ActivityScoped activityScoped(Scope $this$scoped, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "<destruct>");
        // Reads the MirrorActivity at index 0 of the parameters. If the lookup supplied none,
        // elementAt fails and no ActivityScoped is created.
        MirrorActivity activity = (MirrorActivity) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(MirrorActivity.class));
        return new ActivityScopedImpl(activity);
    }

    /**
     * Builds the named permission set from ActivityScoped. Because both are scoped, the set is
     * computed once per activity scope, and later lookups return the cached Set without running
     * PermissionSetBuilder again.
     */
    private static final Set permissions(Scope $this$scoped, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "<destruct>");
        MirrorActivity activity = (MirrorActivity) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(MirrorActivity.class));
        // Passes the activity on, so ActivityScoped can be created if this is the first request
        // for it in the scope. If it already exists, the cached object is returned and the
        // parameter goes unused.
        Function0<ParametersHolder> activityParameters = () -> activityScopedParameters(activity);
        ActivityScoped activityScoped = (ActivityScoped) $this$scoped.get(Reflection.getOrCreateKotlinClass(ActivityScoped.class), null, activityParameters);
        return new PermissionSetBuilder(activityScoped).build();
    }

    private static final ParametersHolder activityScopedParameters(MirrorActivity activity) {
        // Wraps the activity as the single parameter at index 0, which activityScoped() reads.
        return ParametersHolderKt.parametersOf(activity);
    }

    private static final FeatureService featureService(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new FeatureService();
    }

    private static final MainService mainService(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MainService();
    }

    private static final SupportService supportService(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SupportService();
    }

    /**
     * Parameter 0 must be the MirrorActivity, forwarded so that ActivityScoped can be created here.
     */
    private static final ScopedHelper scopedHelper(Scope $this$scoped, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "<destruct>");
        MirrorActivity activity = (MirrorActivity) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(MirrorActivity.class));
        Function0<ParametersHolder> activityParameters = () -> activityScopedParameters(activity);
        // Within one activity scope, ScopedHelper and the permission set share the same
        // ActivityScoped object, because both resolve it from the scope's cache.
        return new ScopedHelper((ActivityScoped) $this$scoped.get(Reflection.getOrCreateKotlinClass(ActivityScoped.class), null, activityParameters));
    }

    /**
     * Gets the scope's single ScopedHelper and forwards the activity in case it has to be created now.
     */
    private static final ScopedService scopedService(Scope $this$scoped, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "<destruct>");
        MirrorActivity activity = (MirrorActivity) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(MirrorActivity.class));
        Function0<ParametersHolder> activityParameters = () -> activityScopedParameters(activity);
        // The chain runs scopedService, then scopedHelper, then activityScoped. The same activity
        // is carried two levels down, and each level wraps it again as parameter 0.
        return new ScopedService((ScopedHelper) $this$scoped.get(Reflection.getOrCreateKotlinClass(ScopedHelper.class), null, activityParameters));
    }

    private static final PermissionsController permissionsController(Scope $this$scoped, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "<destruct>");
        // The activity is used twice here: passed straight into the controller, and forwarded to
        // the lookup of the permission set.
        MirrorActivity activity = (MirrorActivity) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(MirrorActivity.class));
        StringQualifier permissionsQualifier = QualifierKt.named("permissions");
        Function0<ParametersHolder> activityParameters = () -> permissionsParameters(activity);
        // A qualified Set lookup. The cast cannot check element types, because the key does not
        // carry them.
        Set permissions = (Set) $this$scoped.get(Reflection.getOrCreateKotlinClass(Set.class), permissionsQualifier, activityParameters);
        // Repository resolves from the root as a factory, so this controller and PermissionHelper
        // hold different Repository objects.
        Repository repository = (Repository) $this$scoped.get(Reflection.getOrCreateKotlinClass(Repository.class), null, null);
        return new PermissionsController(activity, permissions, repository);
    }

    /**
     * Has the same shape as activityScopedParameters. permissions() reads index 0 of this holder.
     */
    private static final ParametersHolder permissionsParameters(MirrorActivity activity) {
        return ParametersHolderKt.parametersOf(activity);
    }

    private static final PermissionGate permissionGate(Scope $this$scoped, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "<destruct>");
        MirrorActivity activity = (MirrorActivity) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(MirrorActivity.class));
        Function0<ParametersHolder> activityParameters = () -> permissionsControllerParameters(activity);
        // The chain is PermissionGate, then PermissionsController, then the permission set, then
        // ActivityScoped. The first PermissionGate lookup with the activity can therefore create
        // all four in this scope.
        PermissionsController permissionsController = (PermissionsController) $this$scoped.get(Reflection.getOrCreateKotlinClass(PermissionsController.class), null, activityParameters);
        return new PermissionGate(permissionsController);
    }

    /**
     * Wraps the activity as index 0 for permissionsController(), which reads it before resolving
     * the permission set.
     */
    private static final ParametersHolder permissionsControllerParameters(MirrorActivity activity) {
        return ParametersHolderKt.parametersOf(activity);
    }

    private static final PermissionHelper permissionHelper(Scope $this$scoped, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "<destruct>");
        MirrorActivity activity = (MirrorActivity) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(MirrorActivity.class));
        StringQualifier permissionsQualifier = QualifierKt.named("permissions");
        // Forwards the activity in case the "permissions" set is not yet in this scope.
        Function0<ParametersHolder> activityParameters = () -> permissionsParameters(activity);
        // PermissionHelper and PermissionsController read the same cached Set within one activity
        // scope. Whichever of them is created first builds that Set.
        Set permissions = (Set) $this$scoped.get(Reflection.getOrCreateKotlinClass(Set.class), permissionsQualifier, activityParameters);
        Repository repository = (Repository) $this$scoped.get(Reflection.getOrCreateKotlinClass(Repository.class), null, null);
        return new PermissionHelper(activity, permissions, repository);
    }

    private static final PermissionStatus permissionStatus(Scope $this$scoped, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "<destruct>");
        MirrorActivity activity = (MirrorActivity) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(MirrorActivity.class));
        Function0<ParametersHolder> activityParameters = () -> permissionHelperParameters(activity);
        // PermissionStatus builds on PermissionHelper, not on PermissionsController. The two
        // permission branches meet only at the shared Set and ActivityScoped.
        PermissionHelper permissionHelper = (PermissionHelper) $this$scoped.get(Reflection.getOrCreateKotlinClass(PermissionHelper.class), null, activityParameters);
        return new PermissionStatus(permissionHelper);
    }

    /**
     * Wraps the activity as index 0 for permissionHelper(), which passes it further to the
     * permission set.
     */
    private static final ParametersHolder permissionHelperParameters(MirrorActivity activity) {
        return ParametersHolderKt.parametersOf(activity);
    }

    private static final CoroutineScope applicationCoroutineScope(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Returns the process-wide GlobalScope. As a singleton it is the same object for
        // BillingManager and every PurchaseStore, and it has no Job, so nothing in this module
        // cancels coroutines launched on it.
        return GlobalScope.INSTANCE;
    }

    private static final Repository repository(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        DispatcherProvider dispatcherProvider = (DispatcherProvider) $this$factory.get(Reflection.getOrCreateKotlinClass(DispatcherProvider.class), null, null);
        StringQualifier defaultDispatcherQualifier = QualifierKt.named("defaultDispatcher");
        // Runs with whichever scope requested the Repository, such as a session or activity scope.
        // Its lookups for DispatcherProvider and the named dispatcher then fall back to the root
        // definitions.
        CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) $this$factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), defaultDispatcherQualifier, null);
        return new Repository(dispatcherProvider, coroutineDispatcher);
    }

    private static final SharedPreferences internalSharedPreferences(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Mode 0 is Context.MODE_PRIVATE. Android keeps one SharedPreferences object per file name
        // in a process, so repeated factory calls end up with the same preferences object.
        return ModuleExtKt.androidApplication($this$factory).getSharedPreferences("internal", 0);
    }

    private static final BillingManager billingManager(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Application application = ModuleExtKt.androidApplication($this$single);
        StringQualifier applicationScopeQualifier = QualifierKt.named("applicationCoroutineScope");
        // Runs once. androidApplication needs Koin started with an Application context, and this
        // lookup returns the GlobalScope singleton.
        CoroutineScope applicationScope = (CoroutineScope) $this$single.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), applicationScopeQualifier, null);
        return new BillingManager(application, applicationScope);
    }

    private static final PurchaseStore purchaseStore(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        StringQualifier internalPreferencesQualifier = QualifierKt.named("internalSharedPreferences");
        SharedPreferences preferences = (SharedPreferences) $this$factory.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), internalPreferencesQualifier, null);
        BillingManager billingManager = (BillingManager) $this$factory.get(Reflection.getOrCreateKotlinClass(BillingManager.class), null, null);
        StringQualifier applicationScopeQualifier = QualifierKt.named("applicationCoroutineScope");
        CoroutineScope applicationScope = (CoroutineScope) $this$factory.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), applicationScopeQualifier, null);
        // The literal is the store's second argument, next to the internal preferences file. Every
        // PurchaseStore built here receives that same string, the shared BillingManager and the
        // application scope.
        return new PurchaseStore(preferences, "remove_ads", billingManager, applicationScope);
    }

    private static final ProductCatalog productCatalog(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ProductCatalog();
    }

    private static final AdsConfig adsConfig(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Built once with the Android context registered in Koin. Later AdsConfig lookups from any
        // scope receive this same AdsConfigImpl.
        return new AdsConfigImpl(ModuleExtKt.androidContext($this$single));
    }

    private static final DeviceInfo deviceInfo(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Hands construction to DeviceInfoFactory on each lookup, using the Android context
        // registered with Koin.
        return DeviceInfoFactory.INSTANCE.create(ModuleExtKt.androidContext($this$factory));
    }

    private static final SingleController singleController(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Runs once, so the controller keeps the DeviceInfo built at its own first lookup. That
        // DeviceInfo is not refreshed, even though DeviceInfo is a factory.
        return new SingleController((DeviceInfo) $this$single.get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null));
    }

    private static final PurchaseFlow purchaseFlow(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Three of the inputs are singletons and one is a fresh Repository, so one PurchaseFlow's
        // inputs differ from another's only in the Repository object.
        return new PurchaseFlow((AdsConfig) $this$factory.get(Reflection.getOrCreateKotlinClass(AdsConfig.class), null, null),
                (SingleController) $this$factory.get(Reflection.getOrCreateKotlinClass(SingleController.class), null, null),
                (AppSettingsStore) $this$factory.get(Reflection.getOrCreateKotlinClass(AppSettingsStore.class), null, null),
                (Repository) $this$factory.get(Reflection.getOrCreateKotlinClass(Repository.class), null, null));
    }

    private static final PurchaseFlowWrapper purchaseFlowWrapper(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // A factory over a factory: each wrapper holds its own new PurchaseFlow, never one shared
        // with another wrapper.
        return new PurchaseFlowWrapper((PurchaseFlow) $this$factory.get(Reflection.getOrCreateKotlinClass(PurchaseFlow.class), null, null));
    }

    private static final PurchaseRepository purchaseRepository(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The arguments follow the constructor order: wrapper, device info, repository. Each of
        // the three is newly built for this PurchaseRepository alone.
        return new PurchaseRepository((PurchaseFlowWrapper) $this$factory.get(Reflection.getOrCreateKotlinClass(PurchaseFlowWrapper.class), null, null),
                (DeviceInfo) $this$factory.get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null),
                (Repository) $this$factory.get(Reflection.getOrCreateKotlinClass(Repository.class), null, null));
    }
}
