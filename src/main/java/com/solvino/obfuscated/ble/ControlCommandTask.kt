/*
 * Runs one request through a RequestResponse executor and tracks it as a TaskState, reporting
 * every change to the TaskStateListener. start() moves to PROCESS and hands the executor a
 * callback that records FINISH with the payload, or FAILURE with payload and error. cancel()
 * disposes the executor's subscription and records CANCEL. start, cancel and both callbacks lock
 * on the task, so state and result change together and the listener is called under that lock.
 */
package com.solvino.obfuscated.ble

class ControlCommandTask <Request, Response> (private val request: Request,
                 val executor: RequestResponse<Request, Response>,
                 private val stateListener: ControlCommandTask.TaskStateListener<Request, Response>) {

    var state: TaskState = TaskState.INIT
        private set
    /**
     * Guards start() against a second call; cancel never resets it, so a task cannot be restarted.
     */
    private var initialState: TaskState = TaskState.INIT
    /**
     * Null until a callback, cancel or setResultOf sets it.
     */
    var result: TaskResult<Response>? = null
        private set



    interface TaskStateListener<Request, Response> {
        fun onStateChanged(state: TaskState, task: ControlCommandTask<Request, Response>)
    }

    /**
     * The failure side of the callback that start() hands to the executor.
     */
    interface TaskCallback<Response> {
        fun onTaskFailure(payload: Response?, throwable: Throwable)
    }

    class TaskResult<Response> (val payload: Response? = null,
                                val throwable: Throwable? = null) {
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                // Throwable does not override equals, so two results are equal only when they hold
                // the same error object.
                other is TaskResult<*> &&
                        payload == other.payload &&
                        throwable == other.throwable
            }
        }

        override fun hashCode(): Int {
            // The nullable hashCode extension gives 0 for null, e.g. payload and throwable both
            // null hash to 31*0+0 = 0.
            var result1 = payload.hashCode()
            result1 = 31 * result1 + throwable.hashCode()
            return result1
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("Result(")
            sb.append("payload=")
            sb.append(payload)
            sb.append(", ")
            sb.append("throwable=")
            sb.append(throwable)
            sb.append(")")
            return sb.toString()
        }
    }

    @Synchronized
    fun cancel() {
        val subscription = executor.subscription
        // A null subscription is skipped by the safe call; an already disposed one is left alone.
        if (null == subscription || !subscription.isDisposed) {
            subscription?.dispose()
        }
        // Callbacks do not check the current state, so one that still arrives after cancel
        // replaces this result and state.
        result = TaskResult(throwable = Throwable("Task has been canceled!!"))
        setState(TaskState.CANCEL)
    }

    enum class TaskState {
        INIT, PROCESS, FINISH, FAILURE, CANCEL
    }

    @Synchronized
    fun start() {
        if (initialState != TaskState.INIT) {
            throw Exception("Task could not be started twice.")
        } else {
            initialState = TaskState.PROCESS
            setState(TaskState.PROCESS)
            val result = object : RequestResponse.ResponseCallback<Response>, TaskCallback<Response> {
                // Locks on the outer task, not on this anonymous object, so callbacks and cancel
                // share one monitor.
                override fun onSuccess(response: Response) = synchronized(this@ControlCommandTask) {
                    this@ControlCommandTask.result = TaskResult(payload = response)
                    setState(TaskState.FINISH)
                }

                override fun onTaskFailure(payload: Response?, throwable: Throwable) = synchronized(this@ControlCommandTask) {
                    this@ControlCommandTask.result = TaskResult(payload, throwable)
                    setState(TaskState.FAILURE)
                }
            }
            // Called while holding the lock; monitors are reentrant, so a synchronous callback on
            // this thread can finish the task before start returns.
            executor.execute(request, result)
        }
    }

    companion object {
        /**
         * Sets state and notifies the listener without taking the task's lock; initialState is
         * left unchanged.
         */
        fun <Request, Response> setStateOf(rp: ControlCommandTask<Request, Response>, state: TaskState) {
            rp.state = state
            rp.stateListener.onStateChanged(state, rp)
        }

        /**
         * Replaces the result without notifying the listener.
         */
        fun <Request, Response> setResultOf(rp: ControlCommandTask<Request, Response>, res: TaskResult<Response>?) {
            rp.result = res
        }
    }

    private fun setState(state: TaskState) {
        this.state = state
        this.stateListener.onStateChanged(state,this)
    }

}
