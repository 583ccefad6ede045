package com.solvino.sunray.journey.commonui

import io.reactivex.functions.Consumer

/**
 * A stateless singleton, so one instance serves every post subscription.
 */
object PostErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        o.a.a_2.b(throwable)
    }
}
