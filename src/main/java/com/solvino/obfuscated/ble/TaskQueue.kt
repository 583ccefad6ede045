/*
 * Runs ControlCommandTask items one at a time. enqueue only appends to a concurrent queue and
 * starts nothing, so a task begins only when runNext is called and the current task is no longer
 * in PROCESS state.
 */
package com.solvino.obfuscated.ble

import java.util.concurrent.ConcurrentLinkedQueue

open class TaskQueue<Request, Response> {

    var currentTask: ControlCommandTask<Request, Response>? = null

    val pendingTasks = ConcurrentLinkedQueue<ControlCommandTask<Request, Response>>()

    /*
    Run the next enqueued task unless the current one is still in progress
    */
    @Synchronized
    open fun runNext() {
        if (currentTask?.state == ControlCommandTask.TaskState.PROCESS) {
            return
        }

        currentTask = null

        if (pendingTasks.isNotEmpty()) {
            currentTask = pendingTasks.poll()
            currentTask?.start()
        }
    }

    open fun enqueue(task: ControlCommandTask<Request, Response>) {
        pendingTasks.offer(task)
    }
}
