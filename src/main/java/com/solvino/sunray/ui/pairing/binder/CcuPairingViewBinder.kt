/*
 * Binds one CcuPairingState to a pairing row in a multitype RecyclerView list, filling in the
 * title, subtitle, Lottie animation, optional texts and an optional action button. The holder
 * exposes setter-backed properties that push each value straight into its views. onBindViewHolder
 * assigns all of them before it starts the animation. Animation ends and button clicks are
 * forwarded to the binder's two listeners along with the bound state. On recycling, the holder
 * drops its animator listener and clears its click subscriptions so a reused row does not report
 * an earlier state.
 */
package com.solvino.sunray.ui.pairing.binder

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.solvino.sunray.R
import com.solvino.sunray.ui.pairing.model.ButtonModel
import com.solvino.sunray.ui.pairing.model.CcuPairingState
import com.solvino.sunray.utils.extension.setOnClick
import com.solvino.sunray.utils.extension.showIf
import io.reactivex.disposables.CompositeDisposable
import me.drakeet.multitype.ItemViewBinder

class CcuPairingViewBinder : ItemViewBinder<CcuPairingState, CcuPairingViewBinder.CcuPairingViewHolder>() {

    /**
     * Receives the bound state whenever that row's animation finishes.
     */
    var onAnimationEndListener: ((CcuPairingState) -> Unit)? = null
    var onActionButtonClickedListener: ((CcuPairingState) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CcuPairingViewHolder {
        val root = inflater.inflate(R.layout.view_binder_pairing_ble_connection, parent, false)
        return CcuPairingViewHolder(root)
    }

    override fun onBindViewHolder(holder: CcuPairingViewHolder, state: CcuPairingState) {
        // Assign value to view
        holder.run {
            title = state.title
            // A null subtitle leaves the earlier text in place; the next line hides the view
            // instead.
            if (state.subtitle != null)
                subtitle = state.subtitle
            showSubtitle = state.subtitle != null
            subtitleGravity = state.subtitleGravity
            animationRawRes = state.animationResRaw
            loopAnimation = state.loopAnimation
            // Captures this bind's state, so the end callback reports the state most recently
            // bound to the row.
            animationListener = { onAnimationEndListener?.invoke(state) }
            actionButton = state.button
            textUnderAnimation = state.subtitleUnderAnimation
            textUpButton = state.subtitleUpActionButton
            // Subscriptions build up in the holder's CompositeDisposable until onViewRecycled
            // clears them.
            subscribeActionButtonClicked {
                onActionButtonClickedListener?.invoke(state)
            }
            startAnimation()
        }
    }

    /**
     * Undoes what binding attached: the animator listener and the button click subscriptions.
     */
    override fun onViewRecycled(holder: CcuPairingViewHolder) {
        holder.removeAnimationListener()
        holder.unsubscribeDisposables()
        super.onViewRecycled(holder)
    }

    inner class CcuPairingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context: Context = itemView.context
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvSubtitle: TextView = itemView.findViewById(R.id.tv_subtitle)
        private val lavAnimation: LottieAnimationView = itemView.findViewById(R.id.progressAnimation)
        private val btnAction: AppCompatButton = itemView.findViewById(R.id.btnAction)
        private val tvUnderAnimation: TextView = itemView.findViewById(R.id.tvUnderAnimation)
        private val tvUpButton: TextView = itemView.findViewById(R.id.tvUpButton)

        private val compositeDisposable: CompositeDisposable = CompositeDisposable()

        var title: Int = 0
            set(res) {
                tvTitle.text = context.getString(res)
                field = res
            }

        var subtitle: Int = 0
            set(res) {
                tvSubtitle.text = context.getString(res)
                field = res
            }

        var showSubtitle: Boolean = true
            set(show) {
                tvSubtitle.showIf(show)
                field = show
            }

        var subtitleGravity: Int = 0
            set(gravity) {
                tvSubtitle.gravity = gravity
                field = gravity
            }

        var animationRawRes: Int = 0
            set(res) {
                lavAnimation.setAnimation(res)
                field = res
            }

        var loopAnimation: Boolean = false
            set(loop) {
                // -1 makes Lottie repeat without end; 0 plays the animation once.
                lavAnimation.repeatCount = if (loop) -1 else 0
                field = loop
            }

        var actionButton: ButtonModel? = null
            set(btnModel) {
                // Styling is applied only when a model is present; null just hides the button.
                if (btnModel != null) {
                    btnAction.setBackgroundResource(btnModel.background)
                    btnAction.setTextColor(ContextCompat.getColorStateList(context, btnModel.textColor))
                    btnAction.setText(btnModel.textRes)
                }
                btnAction.showIf(btnModel != null)
                field = btnModel
            }

        var textUnderAnimation: Int? = null
            set(res) {
                // A null, zero or negative id counts as no text and hides the view, so 0 can be
                // passed to switch it off.
                if (res != null && res > 0) {
                    tvUnderAnimation.setText(res)
                }
                tvUnderAnimation.showIf(res != null && res > 0)
                field = res
            }

        var textUpButton: Int? = null
            set(res) {
                // Same rule as the text under the animation: only a positive id is shown.
                if (res != null && res > 0) {
                    tvUpButton.setText(res)
                }
                tvUpButton.showIf(res != null && res > 0)
                field = res
            }

        var animationListener: (() -> Unit)? = null
            set(value) {
                // Registers the holder's single fixed listener object, which reads this property
                // when the animation ends, so a later bind only changes which lambda gets run.
                lavAnimation.addAnimatorListener(listener)
                field = value
            }

        fun startAnimation() {
            lavAnimation.playAnimation()
        }

        /**
         * Removes the same listener instance that the animationListener setter added; a new object
         * would not match it.
         */
        fun removeAnimationListener() {
            lavAnimation.removeAnimatorListener(listener)
        }

        fun subscribeActionButtonClicked(onClick: () -> Unit) {
            compositeDisposable.add(btnAction.setOnClick { onClick.invoke() })
        }

        fun unsubscribeDisposables() {
            compositeDisposable.clear()
        }

        /**
         * Initialised with the holder; the setter only uses it after construction, when
         * onBindViewHolder assigns animationListener.
         */
        private val listener: Animator.AnimatorListener = object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                animationListener?.invoke()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
    }
}
