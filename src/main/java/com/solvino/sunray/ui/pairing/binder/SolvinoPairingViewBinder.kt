/*
 * Binds a SolvinoPairingState list item: the holder shows the state's title string and Lottie
 * animation, starts playback on every bind, and reports the end of the animation through
 * onAnimationEndListener with the bound state. The holder owns one fixed AnimatorListener object.
 * Assigning animationListener attaches that object to the animation view, and recycling detaches
 * it, while the lambda it calls is replaced on each bind.
 */
package com.solvino.sunray.ui.pairing.binder

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.solvino.sunray.R
import com.solvino.sunray.ui.pairing.model.SolvinoPairingState
import me.drakeet.multitype.ItemViewBinder

class SolvinoPairingViewBinder : ItemViewBinder<SolvinoPairingState, SolvinoPairingViewBinder.SolvinoPairingViewHolder>() {

    /**
     * Receives the state that was bound when the animation ended.
     */
    var onAnimationEndListener: ((item: SolvinoPairingState) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SolvinoPairingViewHolder =
            SolvinoPairingViewHolder(inflater.inflate(R.layout.view_binder_pairing_solvino, parent, false))

    override fun onBindViewHolder(holder: SolvinoPairingViewHolder, state: SolvinoPairingState) {
        holder.title = state.title
        holder.animationRawRes = state.animationResRaw
        // The lambda captures this bind's state, so an end event reports the item the holder is
        // currently showing.
        holder.animationListener = { onAnimationEndListener?.invoke(state) }
        // Resource and listener are set first, so playback runs the new animation and its end
        // reaches the new lambda.
        holder.startAnimation()
    }

    override fun onViewRecycled(holder: SolvinoPairingViewHolder) {
        // Detaching before super stops a recycled holder from calling back with a stale state.
        holder.removeAnimationListener()
        super.onViewRecycled(holder)
    }

    inner class SolvinoPairingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context: Context = itemView.context!!
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        private val lavAnimation = itemView.findViewById<LottieAnimationView>(R.id.progressAnimation)

        /**
         * The setter attaches the shared listener object, not the lambda; the lambda is only read
         * when the animation ends.
         */
        var animationListener: (() -> Unit)? = null
            set(value) {
                lavAnimation.addAnimatorListener(listener)
                field = value
            }

        /**
         * Holds a raw resource id; 0 is only the value before the first bind.
         */
        var animationRawRes: Int = 0
            set(res) {
                lavAnimation.setAnimation(res)
                field = res
            }

        /**
         * Takes a string resource id, resolved through the item view's context.
         */
        var title: Int = 0
            set(res) {
                tvTitle.text = context.getString(res)
                field = res
            }

        fun startAnimation() {
            lavAnimation.playAnimation()
        }

        fun removeAnimationListener() {
            lavAnimation.removeAnimatorListener(listener)
        }

        private val listener = object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // Evaluates to Unit when no lambda is set, so an end event with no listener is
            // ignored.
            override fun onAnimationEnd(animation: Animator) = animationListener?.invoke() ?: Unit
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        }
    }
}
