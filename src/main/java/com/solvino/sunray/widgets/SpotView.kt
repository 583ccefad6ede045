/*
 * Shows a waypoint marker: a fixed-size pin image centred in a RelativeLayout, with a bold white
 * label near its top. It positions itself so that setX and setY name the pin's bottom-centre
 * point. Each constructor calls init to build both children in code, so no layout resource is
 * used. spot only holds a model object for callers, while label pushes its text into the label
 * view.
 */
package com.solvino.sunray.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.solvino.sunray.R
import com.solvino.sunray.model.journey.Spot
import kotlin.math.roundToInt

class SpotView : RelativeLayout {

    private var ivBackground: AppCompatImageView? = null
    private var tvLabel: AppCompatTextView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * The value is stored only when a different instance is assigned, and it changes nothing on
     * screen.
     */
    var spot:Spot?=null
        set(value){
            if(field!==value) {
                field = value
            }
        }

    var label:String?=null
        set(value) {
            // TextUtils.equals treats two nulls as equal; a null label is shown as empty text.
            if(!TextUtils.equals(field, value)) {
                field = value
                tvLabel?.text = value ?: ""
            }
        }

    private fun init(context: Context){

        ivBackground = AppCompatImageView(context)
        // The 36 by 48 dp size is scaled by SPOTVIEW_SIZE: at density 2, 36 × 2 × 0.8 = 57.6
        // rounds to 58 px, and 48 × 2 × 0.8 = 76.8 rounds to 77 px.
        val bgWidth = (36 * resources.displayMetrics.density * SPOTVIEW_SIZE).roundToInt()
        val bgHeight = (48 * resources.displayMetrics.density * SPOTVIEW_SIZE).roundToInt()
        val backgroundLayoutParams = LayoutParams(bgWidth, bgHeight)
        backgroundLayoutParams.addRule(CENTER_IN_PARENT)
        ivBackground?.apply {
            setImageResource(R.drawable.ic_waypoint_primary)
            layoutParams = backgroundLayoutParams
            addView(this)
        }


        tvLabel = AppCompatTextView(context)
        val labelLayoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        labelLayoutParams.addRule(CENTER_HORIZONTAL)
        // The label is pinned to the top edge with a 4 dp gap; because it is added after the
        // image, it is drawn over it.
        labelLayoutParams.topMargin = (4*resources.displayMetrics.density).roundToInt()
        tvLabel?.apply {
            typeface = Typeface.DEFAULT_BOLD
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.400001f)
            setTextColor(Color.WHITE)
            layoutParams = labelLayoutParams
            addView(this)
        }
        // Makes the view take touch events even when it has no click listener.
        isClickable = true
    }


    // anchor the view horizontally centred and with its bottom edge at the given point
    override fun setX(x: Float) {
        // width/2 uses integer division. Before layout, width and height are 0, so the given point
        // becomes the top-left corner instead.
        super.setX(x-width/2)
    }

    override fun setY(y:Float) {
        super.setY(y-height)
    }


}
