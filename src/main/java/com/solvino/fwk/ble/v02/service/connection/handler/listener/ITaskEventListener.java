/*
 * Callback that receives each TaskEvent passed to notifyTaskEventListeners and returns a boolean.
 */
package com.solvino.fwk.ble.v02.service.connection.handler.listener;

import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;

public interface ITaskEventListener {
    public boolean onTaskEvent(TaskEvent event);
}
