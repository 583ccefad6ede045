/*
 * Lets the user drag a drawer open or closed by resizing the turns list between 0 and the
 * container height minus the brief height. Raw touches on the drawer and nested scrolls from its
 * children feed the same three calls: onPullStart, onPulling for each movement, then onPullStop.
 * onPullStop snaps to open or closed through pull, which animates the rest of the way with a
 * HeightAnimator, moves the toggle and records the state in pulled. The running animation is kept
 * in heightAnimator so that a new drag can cancel it.
 */
package com.solvino.sunray.widgets.animation.utils

import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.ToggleButton
import androidx.core.view.NestedScrollingParent
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.widgets.NestedScrollingRelativeLayout

class TurnDrawerHelper(private val container: RelativeLayout,
                       drawer: NestedScrollingRelativeLayout,
                       private val brief: RelativeLayout,
                       private val toggle: ToggleButton,
                       private val turns: RecyclerView) {

    /**
     * 100 dp in pixels is how far a drag must go for a release to switch state; at a density of
     * 2.0 this is 200 px.
     */
    private val DISTANCE_THRESHOLD = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100F, container.resources.displayMetrics).toInt()

    private var pulled = false

    private var heightAnimator: HeightAnimator? = null

    init {
        drawer.isClickable = true

        drawer.setOnTouchListener(object : View.OnTouchListener {

            private var y: Float = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {

                when (event.action) {

                    MotionEvent.ACTION_DOWN -> {
                        y = event.y
                        onPullStart()
                        return false
                    }

                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        onPullStop()
                        return false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The delta is measured from the previous event, not from the down point,
                        // because onPulling applies it to the current height each time.
                        val dy = event.y - y
                        y = event.y
                        onPulling(dy)
                        return false
                    }
                }

                return false
            }
        })

        drawer.setNestedScrollingParent(object : NestedScrollingParent {

            override fun onNestedScrollAccepted(child: View, target: View, nestedScrollAxes: Int) {
                onPullStart()
            }

            override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean =
                    false

            override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean =
                    true

            override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
                    false

            override fun onStopNestedScroll(target: View) {
                onPullStop()
            }

            override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
            }

            override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
                // Only scroll that the child could not consume moves the drawer. It is negated so
                // that a positive unconsumed dy grows the list, as a finger moving up does.
                onPulling(-dyUnconsumed.toFloat())
            }

            override fun getNestedScrollAxes(): Int = ViewCompat.SCROLL_AXIS_NONE

        })

        pull(pulled)
    }

    fun onPullStart() {
        // A drag takes over from a running open or close animation.
        heightAnimator?.cancel()
    }

    fun onPulling(dy: Float) {
        // A downward move shrinks the list, and the result is clamped to [0, container - brief].
        // With container 1000, brief 200 and height 300, dy 50 gives 250, while dy -600 gives 900,
        // clamped to 800.
        turns.layoutParams.height = Math.max(0F, Math.min((container.height - brief.height).toFloat(), turns.layoutParams.height.toFloat() - dy)).toInt()
        turns.requestLayout()
    }

    fun onPullStop() {
        // When open, the drawer closes only if it was dragged at least the threshold below full
        // height. When closed, it opens only if the list reached the threshold. Otherwise
        // pull(pulled) animates back to the current state.
        if (pulled) {
            if (container.height - brief.height - turns.height >= DISTANCE_THRESHOLD) {
                pull(false)
            } else {
                pull(pulled)
            }

        } else
            if (turns.height >= DISTANCE_THRESHOLD) {
                pull(true)
            } else {
                pull(pulled)
            }
    }

    fun pull(pulled: Boolean) {

        this.pulled = pulled
        if (pulled) {
            (toggle.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                // Both alignment rules are cleared before one is added, so the toggle never holds
                // top and bottom alignment to action_cancel at once.
                removeRule(RelativeLayout.ALIGN_TOP)
                removeRule(RelativeLayout.ALIGN_BOTTOM)
                addRule(RelativeLayout.ALIGN_TOP, R.id.action_cancel)
                toggle.requestLayout()
            }

            // The opening time is the share of the range still left to cover: with range 800 and
            // height 200, 400 - 200*400/800 = 300 ms. A range of 0, as before the first layout,
            // gives 0 ms instead of dividing by zero.
            val duration = if (container.height - brief.height > 0) DURATION - turns.height * DURATION / (container.height - brief.height) else 0L

            heightAnimator = HeightAnimator(turns, turns.height, container.height - brief.height, duration)
                    .apply { start() }
        } else {
            (toggle.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                removeRule(RelativeLayout.ALIGN_TOP)
                removeRule(RelativeLayout.ALIGN_BOTTOM)
                addRule(RelativeLayout.ALIGN_BOTTOM, R.id.action_cancel)
                toggle.requestLayout()
            }

            // The closing time scales with the current height: a height of 200 out of 800 gives
            // 200*400/800 = 100 ms.
            val duration = if (container.height - brief.height > 0) turns.height * DURATION / (container.height - brief.height) else 0L

            heightAnimator = HeightAnimator(turns, turns.height, 0, duration)
                    .apply { start() }
        }

        toggle.isChecked = pulled
    }

    companion object {
        private const val DURATION = 400L
    }
}
