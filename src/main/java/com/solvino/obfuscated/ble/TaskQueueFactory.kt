/*
 * Koin definition function producing TaskQueue instances for ControlRequest and CommandControl.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class TaskQueueFactory : (Scope, DefinitionParameters) -> TaskQueue<ControlRequest, CommandControl> {

    /**
     * Scope and parameters are ignored; every invocation constructs a new TaskQueue.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TaskQueue<ControlRequest, CommandControl> =
        TaskQueue<ControlRequest, CommandControl>()

    companion object {
        val instance = TaskQueueFactory()
    }

}
