/*
 * Handles a ControlCommandTask reaching a final state. It takes the CommandControl from the task
 * result and passes it to every live listener of the owning dispatcher, which releases it and
 * reports success or failure. It then calls the owner's taskHandler.runNext(). All other states
 * are ignored.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControl
import timber.log.Timber

class CommandTaskListener<Request, Response>(val owner: ControlCommandDispatcher<Request, Response>) :
    ControlCommandTask.TaskStateListener<Request, Response> {

    override fun onStateChanged(state: ControlCommandTask.TaskState, task: ControlCommandTask<Request, Response>) {
        when (state) {
            ControlCommandTask.TaskState.FINISH -> {
                // 任务完成，执行直接透传事件回调
                val event = task.result
                // A null result or payload leaves command null, so no result is reported, but
                // runNext still runs.
                val command = event?.payload as CommandControl?
                owner.listeners.forEach { weakRef ->
                    weakRef.get()?.let { listener ->
                        listener as CcuCommandOperator.CommandListener
                        // Listeners whose weak reference has been cleared are skipped; each live
                        // one is cast to CcuCommandOperator.CommandListener.
                        Timber.i("onTaskFinishedListener on Success")
                        command?.let {
                            // The command is released through the listener's outer operator before
                            // that operator is told the result.
                            CcuCommandOperator.releaseCommand(listener.outer, it)
                            listener.outer.notifyResult(it,true)
                        }
                    }
                }
                // Called after every listener has been handled, so the next task is started even
                // when there was nothing to report.
                owner.taskHandler.runNext()
            }
            // Cancellation is reported exactly like failure, with false passed to notifyResult.
            ControlCommandTask.TaskState.FAILURE,
            ControlCommandTask.TaskState.CANCEL-> {
                // 任务失败
                val event = task.result
                val command = event?.payload as CommandControl?
                val error = event?.throwable ?: Throwable("Unknown error")
                owner.listeners.forEach { weakRef ->
                    weakRef.get()?.let { listener ->
                        listener as CcuCommandOperator.CommandListener
                        Timber.e(error)
                        command?.let {
                            CcuCommandOperator.releaseCommand(listener.outer, it)
                            listener.outer.notifyResult(it,false)
                        }
                    }
                }
                owner.taskHandler.runNext()
            }
            else -> {
                // 其他状态不做处理
            }
        }
    }
}
