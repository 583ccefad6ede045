package com.solvino.obfuscated.ble

import io.reactivex.disposables.Disposable

/**
 * Runs a request and answers through a ResponseCallback. The variance only restricts which Request
 * and Response types can substitute.
 */
interface RequestResponse<in Request, out Response> {

    /**
     * The running request, disposed on cancel.
     */
    val subscription: Disposable?

    fun execute(request: Request?, callback: ResponseCallback<Response>?)

    /**
     * CommandErrorHandler casts it to ControlCommandTask.TaskCallback to report a failure.
     */
    interface ResponseCallback<in Response> {
        fun onSuccess(response: Response)
    }

}
