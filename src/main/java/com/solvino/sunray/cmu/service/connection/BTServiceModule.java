/*
 * Supplies the bindings of BTServiceComponent. It keeps the one SunrayBTService handed to its
 * constructor and returns that same instance on every request. Every other provider builds a new
 * object per request and passes it the requesting BTServiceComponent, which Dagger binds inside
 * its own graph. No provider carries a scope annotation, so two injection points that ask for,
 * say, DeviceStatusManager receive two separate instances.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.connection.handler.spp.command.ControlCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.DataCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.InputCommandParser;
import com.solvino.sunray.cmu.service.task.OutputCommandProcessor;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler;
import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;

import dagger.Module;
import dagger.Provides;

@Module
public class BTServiceModule {

    /**
     * Fixed for the module's lifetime; a null here would make the SunrayBTService provider fail
     * Dagger's non-null check.
     */
    private final SunrayBTService mSunrayBTService;

    public BTServiceModule(SunrayBTService sunrayBTService) {
        this.mSunrayBTService = sunrayBTService;
    }

    /**
     * Returns the constructor argument rather than a new service, so all consumers of this module
     * share it.
     */
    @Provides
    public SunrayBTService provideSunrayBTService() {
        return mSunrayBTService;
    }

    @Provides
    public SunrayTransferTaskManager provideSunrayTransferTaskManager(BTServiceComponent btServiceComponent) {
        // A fresh manager per request, so any state it holds is not shared between injection
        // sites.
        return new SunrayTransferTaskManager(btServiceComponent);
    }

    @Provides
    public InputCommandParser provideInputCommandParser(BTServiceComponent btServiceComponent) {
        return new InputCommandParser(btServiceComponent);
    }

    @Provides
    public ControlCommandProcessor provideControlCommandProcessor(BTServiceComponent btServiceComponent) {
        return new ControlCommandProcessor(btServiceComponent);
    }

    @Provides
    public DataCommandProcessor provideDataCommandProcessor(BTServiceComponent btServiceComponent) {
        return new DataCommandProcessor(btServiceComponent);
    }

    @Provides
    public PacketSequenceProcessor providePacketSequenceProcessor(BTServiceComponent btServiceComponent) {
        return new PacketSequenceProcessor(btServiceComponent);
    }

    @Provides
    public OutputCommandProcessor provideOutputCommandProcessor(BTServiceComponent btServiceComponent) {
        return new OutputCommandProcessor(btServiceComponent);
    }

    @Provides
    public DeviceStatusManager provideDeviceStatusManager(BTServiceComponent btServiceComponent) {
        // A separate DeviceStatusManager per request, so status tracked in one instance is not
        // visible through another.
        return new DeviceStatusManager(btServiceComponent);
    }

    @Provides
    public SunrayControlCommandHandler provideSunrayControlCommandHandler(BTServiceComponent btServiceComponent) {
        return new SunrayControlCommandHandler(btServiceComponent);
    }

    @Provides
    public SunrayNotificationCommandHandler provideSunrayNotificationCommandHandler(BTServiceComponent btServiceComponent) {
        return new SunrayNotificationCommandHandler(btServiceComponent);
    }

    @Provides
    public SunrayOqcCommandHandler provideSunrayOqcCommandHandler(BTServiceComponent btServiceComponent) {
        return new SunrayOqcCommandHandler(btServiceComponent);
    }

    @Provides
    public SunrayIonexCommandHandler provideSunrayIonexCommandHandler(BTServiceComponent btServiceComponent) {
        return new SunrayIonexCommandHandler(btServiceComponent);
    }

    @Provides
    public SunrayControlCommandV20Handler provideSunrayControlCommandV20Handler(BTServiceComponent btServiceComponent) {
        // Each command set has its own provider, so a new handler type needs a provider here and,
        // if it takes members injection, an inject method on the component.
        return new SunrayControlCommandV20Handler(btServiceComponent);
    }
}
