package com.solvino.sunray;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandV20ApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTInstallApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTIonexCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTOqcApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOtaApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTStatusApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTStatusApiHandler_MembersInjector;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.BTServiceModule;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideControlCommandProcessorFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideDataCommandProcessorFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideDeviceStatusManagerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideInputCommandParserFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideOutputCommandProcessorFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvidePacketSequenceProcessorFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayBTServiceFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayControlCommandHandlerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayControlCommandV20HandlerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayIonexCommandHandlerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayNotificationCommandHandlerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayOqcCommandHandlerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayTransferTaskManagerFactory;
import com.solvino.sunray.cmu.service.connection.SunrayBTConnection;
import com.solvino.sunray.cmu.service.connection.SunrayBTConnection_MembersInjector;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.SunrayBTService_MembersInjector;
import com.solvino.sunray.cmu.service.connection.SunrayBTSyncProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.SPPOutputDataProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.SPPOutputDataProcessor_MembersInjector;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.BaseCommandProcessor_MembersInjector;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.ControlCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.DataCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor_MembersInjector;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.BaseCommandHandler;
import com.solvino.sunray.cmu.service.task.InputCommandParser;
import com.solvino.sunray.cmu.service.task.InputCommandParser_MembersInjector;
import com.solvino.sunray.cmu.service.task.OutputCommandProcessor;
import com.solvino.sunray.cmu.service.task.OutputCommandProcessor_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler;
import com.solvino.sunray.cmu.service.task.SunrayGroupTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayInstallTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayNavTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayNavTaskHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferFileTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferFileTaskHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager_MembersInjector;
import com.solvino.sunray.data.api.module.SunrayManagerModule;
import com.solvino.sunray.model.FirebaseModule;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Entry point for the application graph; it has no instances and is used only through builder().
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {

    private AppModule appModule;

    private FirebaseModule firebaseModule;

    private ApiDataRepositoryModule apiDataRepositoryModule;

    private CacheModule cacheModule;

    private SunrayManagerModule sunrayManagerModule;

    private CcuModule ccuModule;

    private DatabaseModule databaseModule;

    private UseCaseModule useCaseModule;

    private Builder() {
    }

    /**
     * Every module setter rejects null with a NullPointerException, so the null checks in build()
     * only see modules that were never set.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    public Builder apiDataRepositoryModule(ApiDataRepositoryModule apiDataRepositoryModule) {
      this.apiDataRepositoryModule = Preconditions.checkNotNull(apiDataRepositoryModule);
      return this;
    }

    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    public Builder sunrayManagerModule(SunrayManagerModule sunrayManagerModule) {
      this.sunrayManagerModule = Preconditions.checkNotNull(sunrayManagerModule);
      return this;
    }

    public Builder ccuModule(CcuModule ccuModule) {
      this.ccuModule = Preconditions.checkNotNull(ccuModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    /**
     * Only AppModule must be supplied; any other module left unset is replaced by a fresh instance
     * from its no-argument constructor. Calling build() twice hands the same module objects to
     * both components.
     */
    public AppComponent build() {
      // Throws IllegalStateException if appModule() was never called, because no default AppModule
      // is created here.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      if (apiDataRepositoryModule == null) {
        this.apiDataRepositoryModule = new ApiDataRepositoryModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (sunrayManagerModule == null) {
        this.sunrayManagerModule = new SunrayManagerModule();
      }
      if (ccuModule == null) {
        this.ccuModule = new CcuModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      return new AppComponentImpl(appModule, firebaseModule, apiDataRepositoryModule, cacheModule, sunrayManagerModule, ccuModule, databaseModule, useCaseModule);
    }
  }

  /**
   * Holds the Bluetooth service graph. Each binding below is created at most once per instance of
   * this class, so two instances of this component never share managers or processors.
   */
  private static final class BTServiceComponentImpl implements BTServiceComponent {
    /**
     * Field initializers run before the constructor body, so this self reference is already set
     * when initialize() wraps it at the first provider.
     */
    private final BTServiceComponentImpl bTServiceComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private Provider<BTServiceComponent> bTServiceComponentProvider;

    private Provider<SunrayTransferTaskManager> provideSunrayTransferTaskManagerProvider;

    private Provider<DeviceStatusManager> provideDeviceStatusManagerProvider;

    private Provider<InputCommandParser> provideInputCommandParserProvider;

    private Provider<SunrayBTService> provideSunrayBTServiceProvider;

    private Provider<OutputCommandProcessor> provideOutputCommandProcessorProvider;

    private Provider<DataCommandProcessor> provideDataCommandProcessorProvider;

    private Provider<ControlCommandProcessor> provideControlCommandProcessorProvider;

    private Provider<PacketSequenceProcessor> providePacketSequenceProcessorProvider;

    private Provider<SunrayControlCommandHandler> provideSunrayControlCommandHandlerProvider;

    private Provider<SunrayNotificationCommandHandler> provideSunrayNotificationCommandHandlerProvider;

    private Provider<SunrayOqcCommandHandler> provideSunrayOqcCommandHandlerProvider;

    private Provider<SunrayIonexCommandHandler> provideSunrayIonexCommandHandlerProvider;

    private Provider<SunrayControlCommandV20Handler> provideSunrayControlCommandV20HandlerProvider;

    /**
     * The component keeps the application graph so that bindings from it, such as the context, can
     * be reached from here.
     */
    private BTServiceComponentImpl(AppComponentImpl appComponentImpl,
        BTServiceModule bTServiceModuleParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(bTServiceModuleParam);

    }

    /**
     * Every provider is wrapped in DoubleCheck: nothing is built until its first get(), and later
     * calls return that same cached object, also across threads.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final BTServiceModule bTServiceModuleParam) {
      // bTServiceComponentProvider is assigned inside this first statement, and every later line
      // reads the field. Moving this line down, or reading the field above it, would pass null to
      // those factories.
      this.provideSunrayTransferTaskManagerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayTransferTaskManagerFactory.create(bTServiceModuleParam, bTServiceComponentProvider = InstanceFactory.create(bTServiceComponentImpl)));
      // These factories receive the component itself rather than other providers, so creating one
      // binding never forces creation of another here.
      this.provideDeviceStatusManagerProvider = DoubleCheck.provider(BTServiceModule_ProvideDeviceStatusManagerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideInputCommandParserProvider = DoubleCheck.provider(BTServiceModule_ProvideInputCommandParserFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      // This factory takes only the module, unlike the others, which also receive the component.
      this.provideSunrayBTServiceProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayBTServiceFactory.create(bTServiceModuleParam));
      this.provideOutputCommandProcessorProvider = DoubleCheck.provider(BTServiceModule_ProvideOutputCommandProcessorFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideDataCommandProcessorProvider = DoubleCheck.provider(BTServiceModule_ProvideDataCommandProcessorFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideControlCommandProcessorProvider = DoubleCheck.provider(BTServiceModule_ProvideControlCommandProcessorFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.providePacketSequenceProcessorProvider = DoubleCheck.provider(BTServiceModule_ProvidePacketSequenceProcessorFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideSunrayControlCommandHandlerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayControlCommandHandlerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideSunrayNotificationCommandHandlerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayNotificationCommandHandlerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideSunrayOqcCommandHandlerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayOqcCommandHandlerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideSunrayIonexCommandHandlerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayIonexCommandHandlerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideSunrayControlCommandV20HandlerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayControlCommandV20HandlerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
    }

    /**
     * Each inject overload fills the annotated fields of an object created elsewhere; the values
     * come from the per-component providers above, so every injected object sees the same manager
     * and processor instances.
     */
    @Override
    public void inject(SunrayBTService arg0) {
      injectSunrayBTService(arg0);
    }

    @Override
    public void inject(SunrayBTConnection arg0) {
      injectSunrayBTConnection(arg0);
    }

    @Override
    public void inject(SunrayTransferTaskManager arg0) {
      injectSunrayTransferTaskManager(arg0);
    }

    @Override
    public void inject(BTNavApiHandler arg0) {
      injectBTNavApiHandler(arg0);
    }

    @Override
    public void inject(SunrayNavTaskHandler arg0) {
      injectSunrayNavTaskHandler(arg0);
    }

    @Override
    public void inject(InputCommandParser arg0) {
      injectInputCommandParser(arg0);
    }

    @Override
    public void inject(SPPOutputDataProcessor arg0) {
      injectSPPOutputDataProcessor(arg0);
    }

    @Override
    public void inject(DataCommandProcessor arg0) {
      injectDataCommandProcessor(arg0);
    }

    @Override
    public void inject(ControlCommandProcessor arg0) {
      injectControlCommandProcessor(arg0);
    }

    @Override
    public void inject(PacketSequenceProcessor arg0) {
      injectPacketSequenceProcessor(arg0);
    }

    @Override
    public void inject(OutputCommandProcessor arg0) {
      injectOutputCommandProcessor(arg0);
    }

    @Override
    public void inject(DeviceStatusManager arg0) {
      injectDeviceStatusManager(arg0);
    }

    @Override
    public void inject(SunrayBTSyncProcessor arg0) {
      injectSunrayBTSyncProcessor(arg0);
    }

    @Override
    public void inject(SunrayInstallTaskHandler arg0) {
      injectSunrayInstallTaskHandler(arg0);
    }

    @Override
    public void inject(SunrayTransferFileTaskHandler arg0) {
      injectSunrayTransferFileTaskHandler(arg0);
    }

    @Override
    public void inject(BTInstallApiHandler arg0) {
      injectBTInstallApiHandler(arg0);
    }

    @Override
    public void inject(BTOtaApiHandler arg0) {
      injectBTOtaApiHandler(arg0);
    }

    @Override
    public void inject(BTServiceApiHandler arg0) {
      injectBTServiceApiHandler(arg0);
    }

    @Override
    public void inject(SunrayGroupTaskHandler arg0) {
      injectSunrayGroupTaskHandler(arg0);
    }

    @Override
    public void inject(SunrayControlCommandHandler arg0) {
      injectSunrayControlCommandHandler(arg0);
    }

    @Override
    public void inject(BTCommandApiHandler arg0) {
      injectBTCommandApiHandler(arg0);
    }

    @Override
    public void inject(BTStatusApiHandler arg0) {
      injectBTStatusApiHandler(arg0);
    }

    @Override
    public void inject(SunrayNotificationCommandHandler arg0) {
      injectSunrayNotificationCommandHandler(arg0);
    }

    @Override
    public void inject(SunrayOqcCommandHandler arg0) {
      injectSunrayOqcCommandHandler(arg0);
    }

    @Override
    public void inject(BTOqcApiHandler arg0) {
      injectBTOqcApiHandler(arg0);
    }

    @Override
    public void inject(SunrayIonexCommandHandler arg0) {
      injectSunrayIonexCommandHandler(arg0);
    }

    @Override
    public void inject(BTIonexCommandApiHandler arg0) {
      injectBTIonexCommandApiHandler(arg0);
    }

    @Override
    public void inject(BTCommandV20ApiHandler arg0) {
      injectBTCommandV20ApiHandler(arg0);
    }

    @Override
    public void inject(SunrayControlCommandV20Handler arg0) {
      injectSunrayControlCommandV20Handler(arg0);
    }

    @Override
    public void inject(BaseCommandHandler arg0) {
      injectBaseCommandHandler(arg0);
    }

    /**
     * The transfer task manager is fetched first; if this is its first use, that get() is the call
     * that creates it.
     */
    private SunrayBTService injectSunrayBTService(SunrayBTService instance) {
      SunrayBTService_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      SunrayBTService_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      return instance;
    }

    private SunrayBTConnection injectSunrayBTConnection(SunrayBTConnection instance) {
      // The context comes from the application graph, not from this component's own providers.
      SunrayBTConnection_MembersInjector.injectMContext(instance, appComponentImpl.provideContextProvider.get());
      SunrayBTConnection_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      return instance;
    }

    private SunrayTransferTaskManager injectSunrayTransferTaskManager(
        SunrayTransferTaskManager instance) {
      SunrayTransferTaskManager_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      return instance;
    }

    /**
     * Fields of the supertype are injected before the subtype's own fields.
     */
    private BTNavApiHandler injectBTNavApiHandler(BTNavApiHandler instance) {
      // Both this line and the one two lines below fetch the DeviceStatusManager from the same
      // DoubleCheck provider, so both fields hold the same object.
      BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      BTNavApiHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      BTNavApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      return instance;
    }

    /**
     * The supertype injector runs first and the subtype second. Both OutputCommandProcessor fields
     * receive the single cached instance.
     */
    private SunrayNavTaskHandler injectSunrayNavTaskHandler(SunrayNavTaskHandler instance) {
      SunrayTransferFileTaskHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      SunrayTransferFileTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayNavTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayNavTaskHandler_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      return instance;
    }

    private InputCommandParser injectInputCommandParser(InputCommandParser instance) {
      InputCommandParser_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      InputCommandParser_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      return instance;
    }

    /**
     * The first get() on each of these three providers creates its processor. Injecting here
     * therefore fixes which data, control and sequence processors this output processor uses for
     * the life of the component.
     */
    private SPPOutputDataProcessor injectSPPOutputDataProcessor(SPPOutputDataProcessor instance) {
      SPPOutputDataProcessor_MembersInjector.injectMDataCommandProcessor(instance, provideDataCommandProcessorProvider.get());
      SPPOutputDataProcessor_MembersInjector.injectMControlCommandProcessor(instance, provideControlCommandProcessorProvider.get());
      SPPOutputDataProcessor_MembersInjector.injectMPacketSequenceProcessor(instance, providePacketSequenceProcessorProvider.get());
      return instance;
    }

    /**
     * DataCommandProcessor and ControlCommandProcessor use only the shared base-class injector, so
     * both point at the same SunrayBTService and PacketSequenceProcessor instances.
     */
    private DataCommandProcessor injectDataCommandProcessor(DataCommandProcessor instance) {
      BaseCommandProcessor_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      BaseCommandProcessor_MembersInjector.injectMPacketSequenceProcessor(instance, providePacketSequenceProcessorProvider.get());
      return instance;
    }

    private ControlCommandProcessor injectControlCommandProcessor(ControlCommandProcessor instance) {
      BaseCommandProcessor_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      BaseCommandProcessor_MembersInjector.injectMPacketSequenceProcessor(instance, providePacketSequenceProcessorProvider.get());
      return instance;
    }

    private PacketSequenceProcessor injectPacketSequenceProcessor(PacketSequenceProcessor instance) {
      // The packet sequence processor gets the same SunrayBTService that the command processors
      // receive, because all of them read one cached provider.
      PacketSequenceProcessor_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      return instance;
    }

    /**
     * The output processor and the input parser share one SunrayBTService and one transfer task
     * manager from this component.
     */
    private OutputCommandProcessor injectOutputCommandProcessor(OutputCommandProcessor instance) {
      OutputCommandProcessor_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      OutputCommandProcessor_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      return instance;
    }

  }
}
