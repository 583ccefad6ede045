/*
 * An edit text that shows a search icon at the start and, while focused and non-empty, a clear
 * icon at the end; releasing a touch over the clear icon empties the text and drops any error. The
 * constructor registers the view as its own touch, focus and text listener, so the public setters
 * for touch and focus only store outside listeners. Those outside listeners run after the view's
 * own handling. Every edit updates the clear icon while focused and then notifies the optional
 * loginTextWatcher.
 */
package com.solvino.sunray.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.solvino.sunray.R
import com.solvino.sunray.utils.extension.emptyString

class ClearableEditText : AppCompatEditText, View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    interface LoginTextWatcher {
        fun onAfterTextChanged()
    }

    /**
     * Called from afterTextChanged on every edit, including the clearing done by a touch on the
     * clear icon.
     */
    var loginTextWatcher : LoginTextWatcher? = null

    // Outside listeners: all focus events and the touch events we don't consume are forwarded to them
    private var mOnTouchListener: View.OnTouchListener? = null
    private var mOnFocusChangeListener: View.OnFocusChangeListener? = null

    /**
     * Created once and reused, so its visibility flag persists between calls; onTouch reads that
     * flag to decide whether touches near the end edge clear the text.
     */
    private val mClearTextIcon: Drawable? by lazy { ContextCompat.getDrawable(context, R.drawable.ic_cancel_icon) }

    /**
     * A getter, so each read loads a new drawable; the instance passed to setVisible is not the
     * one installed as the start drawable.
     */
    private val searchIcon: Drawable? get() = ContextCompat.getDrawable(context, R.drawable.search)

    constructor(context: Context): this(context, null, android.R.attr.editTextStyle)
    constructor(context: Context, set: AttributeSet?): this(context, set, android.R.attr.editTextStyle)
    constructor(context: Context, set: AttributeSet?, defStyle: Int): super(context, set, defStyle) {
        setSearchIconVisible(true)

        setClearIconVisible(false)
        // The super setters are used because this class's own overrides only store the listener
        // instead of registering it.
        super.setOnTouchListener(this)
        super.setOnFocusChangeListener(this)
        addTextChangedListener(this)
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
    }

    override fun setOnFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener
    }

    override fun setOnTouchListener(onTouchListener: View.OnTouchListener) {
        mOnTouchListener = onTouchListener
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            setClearIconVisible(text?.isNotEmpty() == true)
        } else {
            setClearIconVisible(false)
        }
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener?.onFocusChange(view, hasFocus)
        }
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        var processed = false
        if (isFocused) {
            val x = motionEvent.x.toInt()
            // A touch on the clear icon area clears the text on release
            if (mClearTextIcon!!.isVisible && (if (layoutDirection == View.LAYOUT_DIRECTION_RTL) x < paddingLeft + mClearTextIcon!!.intrinsicWidth else x > width - paddingRight - mClearTextIcon!!.intrinsicWidth)) {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    error = null
                    setText(emptyString())
                }
                processed = true
            }
            if (!processed && mOnTouchListener != null) {
                processed = mOnTouchListener?.onTouch(view, motionEvent) == true
            }
        }
        // When the view is not focused nothing is consumed and the outside touch listener is not
        // called.
        return processed
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Only while focused, matching onFocusChange, so text set on an unfocused field leaves the
     * clear icon hidden.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (isFocused) {
            setClearIconVisible(s.isNotEmpty())
        }
    }

    override fun afterTextChanged(s: Editable) {
        loginTextWatcher?.onAfterTextChanged()
    }

    private fun setClearIconVisible(visible: Boolean) {
        mClearTextIcon?.setVisible(visible, false)
        val compoundDrawables = compoundDrawablesRelative
        val drawable = compoundDrawables[0]
        // The start drawable is dimmed to alpha 80 of 255 while the text is empty; index 2 is the
        // end slot in relative order.
        drawable?.alpha = if (text.isNullOrEmpty()) 80 else 255
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, compoundDrawables[1],
            if (visible) mClearTextIcon else null, compoundDrawables[3])
    }

    private fun setSearchIconVisible(visible: Boolean) {
        searchIcon?.setVisible(visible, false)
        val compoundDrawables = compoundDrawablesRelative
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (visible) searchIcon else null,
            compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]
        )
    }

    fun statusChange(isNormal: Boolean) {
        background = if (isNormal)
            ContextCompat.getDrawable(context, R.drawable.bg_edittext_white)
        else
            ContextCompat.getDrawable(context, R.drawable.bg_exedittext_error)
    }
}
