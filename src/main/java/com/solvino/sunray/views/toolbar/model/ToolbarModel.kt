/*
 * Describes what a toolbar shows: a title or a left title, a left icon, two right icons, a
 * debug-page flag and click callbacks. A nested Builder stores each text or icon either as a
 * literal value or as a resource id. Its setters wipe the slots they conflict with, so the later
 * call wins. build() resolves any remaining resource ids through the held Context and returns a
 * model whose properties are all read-only.
 */
package com.solvino.sunray.views.toolbar.model

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Every property is a val; null means nothing was set for that slot, and the three actions are
 * passed through from the builder unchanged.
 */
class ToolbarModel(
    val title: String? = null,
    val leftTitle: String? = null,
    val leftIcon: Drawable? = null,
    val rightIcon2: Drawable? = null,
    val rightIcon: Drawable? = null,
    val showBluetoothDebugPage: Boolean = false,
    val leftIconClickedAction: (() -> Unit)? = null,
    val rightIconClickedAction: (() -> Unit)? = null,
    val rightIcon2ClickedAction: (() -> Unit)? = null
) {
    /**
     * The context is used only inside build(), so string and drawable resources are looked up when
     * build() runs, not when a setter is called.
     */
    class Builder(private val context: Context) {

        /**
         * Each text or icon slot has a literal field and a resource-id field; every setter clears
         * both before filling one, so at most one of a pair is non-null.
         */
        private var title: String? = null
        private var titleRes: Int? = null
        private var leftTitle: String? = null
        private var leftTitleRes: Int? = null
        private var leftIcon: Drawable? = null
        private var leftIconRes: Int? = null
        private var rightIcon: Drawable? = null
        private var rightIconRes: Int? = null
        private var rightIconRes2: Int? = null
        private var rightIcon2: Drawable? = null
        private var showBluetoothDebugPage: Boolean = false
        /**
         * Listeners are never touched by the clear helpers, so replacing an icon keeps whatever
         * listener was set for that position.
         */
        private var leftIconClickedListener: (() -> Unit)? = null
        private var rightIcon2ClickedListener: (() -> Unit)? = null
        private var rightIconClickedListener: (() -> Unit)? = null

        /**
         * clearTitle also wipes the left title, so setLeftTitle("A") followed by setTitle("B")
         * builds with title "B" and leftTitle null.
         */
        fun setTitle(title: String): Builder {
            clearTitle()
            this.title = title
            return this
        }

        fun setTitle(@StringRes titleRes: Int): Builder {
            clearTitle()
            this.titleRes = titleRes
            return this
        }

        /**
         * Besides the title, clearLeft also removes any left icon, so a left title and a left icon
         * never survive together; the later call wins.
         */
        fun setLeftTitle(leftTitle: String): Builder {
            clearTitle()
            clearLeft()
            this.leftTitle = leftTitle
            return this
        }

        fun setLeftTitle(@StringRes leftTitleRes: Int): Builder {
            clearTitle()
            clearLeft()
            this.leftTitleRes = leftTitleRes
            return this
        }

        /**
         * clearRight also resets rightIconRes2, so a second icon set earlier through setRightIcon2
         * is lost; setRightIcon2 has to be called after this.
         */
        fun setRightIcon(icon: Drawable): Builder {
            clearRight()
            this.rightIcon = icon
            return this
        }

        fun setRightIcon(@DrawableRes iconRes: Int): Builder {
            clearRight()
            this.rightIconRes = iconRes
            return this
        }

        fun setRightIcon2(@DrawableRes iconRes: Int): Builder {
            clearRight2()
            this.rightIconRes2 = iconRes
            return this
        }

        fun setLeftIcon(icon: Drawable): Builder {
            clearLeft()
            this.leftIcon = icon
            return this
        }

        /**
         * Drops any left title through clearLeft but leaves the main title, which is why a title
         * and a left icon can be combined.
         */
        fun setLeftIcon(@DrawableRes iconRes: Int): Builder {
            clearLeft()
            this.leftIconRes = iconRes
            return this
        }

        fun showBluetoothDebugPage(show: Boolean): Builder {
            showBluetoothDebugPage = show
            return this
        }

        /**
         * Passing null removes a previously set listener.
         */
        fun setLeftIconClickedListener(listener: (() -> Unit)?): Builder {
            this.leftIconClickedListener = listener
            return this
        }

        fun setRightIcon2ClickedListener(listener: (() -> Unit)?): Builder {
            this.rightIcon2ClickedListener = listener
            return this
        }

        fun setRightIconClickedListener(listener: (() -> Unit)?): Builder {
            this.rightIconClickedListener = listener
            return this
        }

        fun build(): ToolbarModel {

            // Explicit values win over resource ids; resources are resolved only when needed
            val title = (title ?: titleRes?.let { context.getString(it) })
            // context.getString throws Resources.NotFoundException for an id that does not exist,
            // so a bad id fails here rather than in the setter.
            val leftTitle = (leftTitle ?: leftTitleRes?.let { context.getString(it) })
            // ContextCompat.getDrawable returns a nullable Drawable; if it yields null the icon
            // slot simply stays empty in the model.
            val leftIcon = leftIcon ?: leftIconRes?.let { ContextCompat.getDrawable(context, it) }
            val rightIcon = rightIcon ?: rightIconRes?.let { ContextCompat.getDrawable(context, it) }
            val rightIcon2 = rightIcon2 ?: rightIconRes2?.let { ContextCompat.getDrawable(context, it) }

            // Listeners are passed on even when no icon exists at that position.
            return ToolbarModel(
                title = title,
                leftTitle = leftTitle,
                leftIcon = leftIcon,
                rightIcon2 = rightIcon2,
                rightIcon = rightIcon,
                showBluetoothDebugPage = showBluetoothDebugPage,
                leftIconClickedAction = leftIconClickedListener,
                rightIconClickedAction = rightIconClickedListener,
                rightIcon2ClickedAction = rightIcon2ClickedListener
            )
        }

        /**
         * Resetting both title kinds here is what makes a title and a left title mutually
         * exclusive.
         */
        private fun clearTitle() {
            title = null
            titleRes = null
            leftTitle = null
            leftTitleRes = null
        }

        private fun clearRight() {
            rightIcon = null
            rightIconRes = null
            rightIconRes2 = null
        }

        private fun clearRight2() {
            rightIcon2 = null
            rightIconRes2 = null
        }

        /**
         * Left title and left icon share this reset because both occupy the left side.
         */
        private fun clearLeft() {
            leftTitle = null
            leftTitleRes = null
            leftIcon = null
            leftIconRes = null
        }
    }
}
