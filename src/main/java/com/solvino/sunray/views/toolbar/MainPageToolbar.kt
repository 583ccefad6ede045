/*
 * Configures a custom toolbar from a ToolbarModel by toggling the visibility, text and icons of
 * inflated child views and wiring their click actions. updateToolbar drives everything: it drops
 * the previous model's listeners, applies each field and then subscribes new click handlers. Click
 * subscriptions live in a CompositeDisposable, and the title's tap counter has its own disposable,
 * so one call can replace all listeners from the previous call. The right icons are aligned to
 * whichever title view is visible, so the left title must be set before them.
 */
package com.solvino.sunray.views.toolbar

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvino.sunray.databinding.LayoutSunrayToolbarBinding
import com.solvino.sunray.main.DebugLoggerActivity
import com.solvino.sunray.utils.extension.setOnClick
import com.solvino.sunray.utils.extension.showIf
import com.solvino.sunray.views.toolbar.model.ToolbarModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale

class MainPageToolbar(
    context: Context,
    attrs: AttributeSet
): Toolbar(
    context,
    attrs
) {

    /**
     * Holds the three icon click subscriptions made by updateToolbar; reset clears it so listeners
     * from an earlier model stop firing.
     */
    private val compositeDisposable = CompositeDisposable()
    private lateinit var binding: LayoutSunrayToolbarBinding
    /**
     * Running count of recent title taps, shared between the tap handler and the delayed reset
     * callbacks it posts.
     */
    private var counter = 0
    private var showBluetoothPageDisposable: Disposable? = null

    init {
        binding = LayoutSunrayToolbarBinding.inflate(
            LayoutInflater.from(
                context
            ),
            this,
            true
        )
    }

    fun updateToolbar(toolbarModel: ToolbarModel) {
        // Must run before new listeners are added, otherwise each update would stack another
        // handler on the same views.
        reset()
        updateTitle(toolbarModel.title)
        // Runs before updateRightIcon and updateRightIconSecond because they read tvLeftTitle's
        // visibility to pick their vertical anchor.
        updateLeftTitle(toolbarModel.leftTitle)
        updateLeftIcon(toolbarModel.leftIcon)
        updateRightIcon(toolbarModel.rightIcon)
        checkShowBTDebugPage(toolbarModel.showBluetoothDebugPage)
        updateRightIconSecond(toolbarModel.rightIcon2)
        compositeDisposable.addAll(
            binding.toolbarNewCreationOrJourney.setOnClick {
                toolbarModel.leftIconClickedAction?.invoke() },
            binding.mainPageRightItem.setOnClick {
                toolbarModel.rightIconClickedAction?.invoke() },
            binding.mainPageRightItem2.setOnClick {
                toolbarModel.rightIcon2ClickedAction?.invoke()
            }
        )
    }

    private fun reset() {
        compositeDisposable.clear()
        showBluetoothPageDisposable?.dispose()
        showBluetoothPageDisposable = null
    }

    fun updateTitle(title: String?) {
        binding.titleContainer.showIf(title!= null)
        // A null title hides the container and leaves the text empty rather than showing stale
        // text.
        binding.mainPageToolbarTitle.text = (title?: "").uppercase(Locale.getDefault())
    }

    fun updateLeftTitle(title: String?) {
        binding.tvLeftTitle.showIf(title!= null)
        binding.tvLeftTitle.text = (title?: "").uppercase(Locale.getDefault())
    }

    private fun updateLeftIcon(icon: Drawable?) {
        binding.layoutJourneyButtons.showIf(icon != null)
        binding.toolbarNewCreationOrJourney.showIf(icon != null)
        binding.toolbarNewCreationOrJourney.setImageDrawable(icon)
    }

    private fun updateRightIcon(icon: Drawable?) {
        binding.mainPageRightItem.showIf(icon != null)
        binding.mainPageRightItem.setImageDrawable(icon)
        (binding.mainPageRightItem.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // The right icon is centered vertically on the left title when it is shown, otherwise
            // on the title container.
            val constraintId = if (binding.tvLeftTitle.visibility == VISIBLE) {
                binding.tvLeftTitle.id
            } else {
                binding.titleContainer.id
            }
            bottomToBottom = constraintId
            topToTop = constraintId
            binding.mainPageRightItem.requestLayout()
        }
    }

    private fun updateRightIconSecond(icon: Drawable?) {
        binding.mainPageRightItem2.showIf(icon != null)
        binding.mainPageRightItem2.setImageDrawable(icon)
        (binding.mainPageRightItem2.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            val constraintId = if (binding.tvLeftTitle.visibility == VISIBLE) {
                binding.tvLeftTitle.id
            } else {
                binding.titleContainer.id
            }
            bottomToBottom = constraintId
            topToTop = constraintId
            binding.mainPageRightItem2.requestLayout()
        }
    }

    // More than five title taps, each within a second of the previous one, open the debug logger.
    private fun checkShowBTDebugPage(show: Boolean) {
        if (show) {
            // With show false no listener is attached, and reset has already disposed any earlier
            // one.
            showBluetoothPageDisposable = binding.mainPageToolbarTitle.setOnClick(0L) {
                counter++
                val delayed = counter
                // Each tap captures the count it reached. A second later, the count is zeroed only
                // if no newer tap has raised it. For example, if the third tap is followed by a
                // fourth 0.7s later, the check for tap three sees 3 < 4 and keeps the count.
                postDelayed({
                    if (delayed >= counter) {
                        counter = 0
                    }
                }, 1000)
                // The sixth quick tap opens the logger and restarts the count.
                if (counter > 5) {
                    context.startActivity(
                        Intent(context, DebugLoggerActivity::class.java)
                    )
                    counter = 0
                }
            }
        }
    }
}
