package com.solvino.obfuscated.ble

import java.util.concurrent.ConcurrentLinkedQueue

open class TaskQueue<Request, Response> {

    var currentTask: CommandTask2<Request, Response>? = null

    val pendingTasks = ConcurrentLinkedQueue<CommandTask2<Request, Response>>()

    /*
    Run the next enqueued task unless the current one is still in progress
    */
    @Synchronized
    open fun runNext() {
        // A task still in PROCESS blocks the queue, so at most one task runs at a time.
        if (currentTask?.state == CommandTask2.TaskState.PROCESS) {
            return
        }

        currentTask = null

        if (pendingTasks.isNotEmpty()) {
            currentTask = pendingTasks.poll()
            currentTask?.start()
        }
    }

    /**
     * Enqueueing never starts a task. A later runNext call has to pick it up.
     */
    open fun enqueue(task: CommandTask2<Request, Response>) {
        pendingTasks.offer(task)
    }
}
