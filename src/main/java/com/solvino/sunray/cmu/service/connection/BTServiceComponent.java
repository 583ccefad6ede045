/*
 * Declares a Dagger subcomponent whose bindings come from BTServiceModule and whose methods
 * perform members injection, filling the @Inject fields and methods of an already-constructed
 * object from the graph. Its targets span the command API handlers, the connection, service and
 * sync classes, the SPP processors, the device status manager and the task handlers. Several of
 * those objects are themselves built by BTServiceModule with this component passed to their
 * constructors, so the component has to exist before they do.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandV20ApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTInstallApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTIonexCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOqcApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOtaApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTStatusApiHandler;
import com.solvino.sunray.cmu.service.connection.handler.spp.SPPOutputDataProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.ControlCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.DataCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.BaseCommandHandler;
import com.solvino.sunray.cmu.service.task.InputCommandParser;
import com.solvino.sunray.cmu.service.task.OutputCommandProcessor;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler;
import com.solvino.sunray.cmu.service.task.SunrayGroupTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayInstallTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayNavTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferFileTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;

import dagger.Subcomponent;

/**
 * BTServiceModule has no no-argument constructor, so whoever creates this subcomponent must pass
 * in a module instance holding the SunrayBTService.
 */
@Subcomponent(modules = {BTServiceModule.class})
public interface BTServiceComponent {

    // Dagger picks an overload by the argument's static type and injects members of that type and
    // its supertypes only, so calling through a supertype-typed reference skips fields declared in
    // subclasses.
    void inject(BTCommandApiHandler btCommandApiHandler);

    void inject(BTCommandV20ApiHandler btCommandV20ApiHandler);

    void inject(BTInstallApiHandler btInstallApiHandler);

    void inject(BTIonexCommandApiHandler btIonexCommandApiHandler);

    void inject(BTNavApiHandler btNavApiHandler);

    void inject(BTOqcApiHandler btOqcApiHandler);

    void inject(BTOtaApiHandler btOtaApiHandler);

    void inject(BTServiceApiHandler btServiceApiHandler);

    void inject(BTStatusApiHandler btStatusApiHandler);

    void inject(SunrayBTConnection sunrayBTConnection);

    // Injecting the service fills its own fields, while the module separately hands out the
    // SunrayBTService instance it was constructed with to other targets.
    void inject(SunrayBTService sunrayBTService);

    void inject(SunrayBTSyncProcessor sunrayBTSyncProcessor);

    void inject(SPPOutputDataProcessor sppOutputDataProcessor);

    void inject(ControlCommandProcessor controlCommandProcessor);

    void inject(DataCommandProcessor dataCommandProcessor);

    void inject(PacketSequenceProcessor packetSequenceProcessor);

    void inject(DeviceStatusManager deviceStatusManager);

    void inject(BaseCommandHandler baseCommandHandler);

    void inject(InputCommandParser inputCommandParser);

    void inject(OutputCommandProcessor outputCommandProcessor);

    void inject(SunrayControlCommandHandler sunrayControlCommandHandler);

    void inject(SunrayControlCommandV20Handler sunrayControlCommandV20Handler);

    void inject(SunrayGroupTaskHandler sunrayGroupTaskHandler);

    void inject(SunrayInstallTaskHandler sunrayInstallTaskHandler);

    void inject(SunrayIonexCommandHandler sunrayIonexCommandHandler);

    void inject(SunrayNavTaskHandler sunrayNavTaskHandler);

    void inject(SunrayNotificationCommandHandler sunrayNotificationCommandHandler);

    void inject(SunrayOqcCommandHandler sunrayOqcCommandHandler);

    void inject(SunrayTransferFileTaskHandler sunrayTransferFileTaskHandler);

    // SunrayTransferTaskManager is also created by the module with this component, so an instance
    // may be both constructed from and injected by the same subcomponent.
    void inject(SunrayTransferTaskManager sunrayTransferTaskManager);
}
