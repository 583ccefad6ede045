/*
 * A two-button toggle view that inflates its layout into itself, reads label texts, counts and a
 * show-count flag from XML attributes, then keeps its left and right buttons opposite to each
 * other and reports the chosen side to one listener. The constructor reads the attributes and
 * calls initButtons to build the labels. onFinishInflate, which runs when this view is inflated
 * from XML, wires both buttons to onCheckedChanged. That method flips the other button, updates
 * theSwitchState and notifies the listener. Labels live in each button's textOn and textOff, which
 * the getters read back.
 */
package com.solvino.sunray.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.LinearLayout
import com.solvino.sunray.R
import com.solvino.sunray.databinding.LayoutDoubleSwitcherBinding

class DoubleSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnCheckedChangeListener {
    private val binding =
        LayoutDoubleSwitcherBinding.inflate(LayoutInflater.from(context), this, true)
    private var doubleSwitcherListener: DoubleSwitcherListener? = null
    private var leftButtonText: String? = null
    private var rightButtonText: String? = null
    private var showCount = true
    private var leftCount = 0
    private var rightCount = 0
    private var theSwitchState = SwitchState.LEFT

    init {
        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DoubleSwitcher,
                defStyleAttr, 0
            )
            try {
                // These are raw indexes into the DoubleSwitcher styleable array, so they depend on
                // the order in which its attributes are declared. A missing text gives null, a
                // missing flag gives true and a missing count gives 0.
                leftButtonText = attributes.getString(0)
                rightButtonText = attributes.getString(2)
                showCount = attributes.getBoolean(4, true)
                leftCount = attributes.getInteger(1, 0)
                rightCount = attributes.getInteger(3, 0)
            } finally {
                // Recycling in finally returns the TypedArray to the system even if one of the
                // reads throws.
                attributes.recycle()
            }
        }
        initButtons()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.leftButton.setOnCheckedChangeListener(this)
        binding.rightButton.setOnCheckedChangeListener(this)
    }

    private fun initButtons() {
        // Example: text "Open", count 3 and showCount true give "Open (3)". A null text with count
        // 3 gives " (3)". With showCount false the label is just the text, or empty.
        val leftButtonTextWithCount = if (showCount) "${leftButtonText.orEmpty()} ($leftCount)" else leftButtonText.orEmpty()
        val rightButtonTextWithCount = if (showCount) "${rightButtonText.orEmpty()} ($rightCount)" else rightButtonText.orEmpty()
        // textOn and textOff get the same string, so the label does not change when the button is
        // checked or unchecked.
        binding.leftButton.textOn = leftButtonTextWithCount
        binding.leftButton.textOff = leftButtonTextWithCount
        binding.rightButton.textOn = rightButtonTextWithCount
        binding.rightButton.textOff = rightButtonTextWithCount
        // Checking and then unchecking makes the toggle refresh its shown text from
        // textOn/textOff. No check listener is attached yet, so this does not reach
        // onCheckedChanged, and the left button ends up unchecked.
        binding.leftButton.isChecked = true
        binding.leftButton.isChecked = false
    }

    /**
     * text is set as well as textOn/textOff, because changing those two alone does not redraw the
     * label that is already shown.
     */
    fun updateLeftButtonText(textWithCount:String){
        binding.leftButton.textOn = textWithCount
        binding.leftButton.textOff = textWithCount
        binding.leftButton.text =  textWithCount
    }

    fun updateRightButtonText(textWithCount:String){
        binding.rightButton.textOn = textWithCount
        binding.rightButton.textOff = textWithCount
        binding.rightButton.text =  textWithCount
    }

    /**
     * Reads textOn, which initButtons and updateLeftButtonText both keep equal to the shown label.
     */
    fun getLeftButtonText() = binding.leftButton.textOn.toString()

    fun getRightButtonText() = binding.rightButton.textOn.toString()

    /**
     * Setting isChecked on the other button re-enters this method for that button. The recursion
     * stops because CompoundButton only notifies when the state really changes. Trace for checking
     * right: right is checked and left is set to false, which triggers a nested call that sets
     * nothing new, reports RIGHT, and then the outer call reports RIGHT again. So one tap can give
     * two onSwitched calls.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == R.id.left_button) {
            binding.leftButton.isChecked = isChecked
            binding.rightButton.isChecked = !isChecked
        } else if (buttonView.id == R.id.right_button) {
            binding.rightButton.isChecked = isChecked
            binding.leftButton.isChecked = !isChecked
        }
        // When both buttons have the same checked state, neither branch runs and the previous
        // theSwitchState is kept.
        if (binding.leftButton.isChecked && !binding.rightButton.isChecked) {
            theSwitchState = SwitchState.LEFT
        } else if (!binding.leftButton.isChecked && binding.rightButton.isChecked) {
            theSwitchState = SwitchState.RIGHT
        }

        doubleSwitcherListener?.onSwitched(theSwitchState)
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun addDoubleSwitcherListener(listener: DoubleSwitcherListener) {
        doubleSwitcherListener = listener
    }

    interface DoubleSwitcherListener {
        fun onSwitched(state: SwitchState)
    }

    enum class SwitchState {
        LEFT, RIGHT
    }
}
