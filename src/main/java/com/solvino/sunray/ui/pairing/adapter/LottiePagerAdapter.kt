/*
 * Shows one Lottie animation per ViewPager page, built from a list of raw animation resource ids.
 * Each page's root view is also its key object. When the pager reports a new primary page, only
 * that page plays, and every other attached page is stopped and rewound. A finished animation
 * passes the index of the following page to the optional callback, wrapping back to the first
 * page.
 */
package com.solvino.sunray.ui.pairing.adapter

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.solvino.sunray.R
import com.solvino.sunray.databinding.LayoutLottieAnimationBinding

class LottiePagerAdapter(
    private val mContext: Context,
    private val animationList: List<Int> = listOf(),
    private val animationEndListener: ((position: Int) -> Unit)? = null
) : PagerAdapter() {

    /**
     * Index of the last page handled as primary; -1 means none yet, so the first setPrimaryItem
     * call always takes effect.
     */
    private var currentPosition: Int = -1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        val binding = LayoutLottieAnimationBinding.inflate(inflater, container, false)
        binding.lavAnimation.addAnimatorListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Reports the next page and wraps around: with three animations, the end of page 2
                // gives (2 + 1) % 3 = 0.
                animationEndListener?.invoke((position + 1) % count)
            }
        })
        binding.lavAnimation.setAnimation(animationList[position])
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // The pager may call this many times for the same page, so this check keeps an already
        // playing animation from being restarted or rewound.
        if (currentPosition != position) {
            currentPosition = position
            for (i in 0 until container.childCount) {
                if (container.getChildAt(i) != obj) {
                    val childAt = container.getChildAt(i)?.findViewById<LottieAnimationView>(R.id.lavAnimation)
                    childAt?.cancelAnimation()
                    childAt?.progress = 0f
                } else {
                    val childAt = container.getChildAt(i)?.findViewById<LottieAnimationView>(R.id.lavAnimation)
                    childAt?.playAnimation()
                }
            }
        }
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = animationList.size
}
