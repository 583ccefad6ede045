/*
 * Supplies the cells of a two-column vehicle function grid and sizes each cell from the measured
 * size of the RecyclerView it is attached to. onBindViewHolder hands the holder a click lambda,
 * and bindView then sets the cell height, chooses how the background image is scaled and turns
 * clicks on or off. Cell sizing reads mRecyclerView, which is only set between attach and detach,
 * so binding outside that window throws. The spanSize and sizing rules accept at most six items:
 * more than six makes them throw.
 */
package com.solvino.sunray.home

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.databinding.LayoutVehicleControlAdapterBinding
import com.solvino.sunray.mvvm.BaseViewHolder
import com.solvino.sunray.utils.extension.showIf
import timber.log.Timber

/**
 * Both spacing values are subtracted twice per cell, once for each side, before the remaining
 * space is divided among cells.
 */
class VehicleFunctionAdapter(
    private val itemDecorationHorizontalSpacing: Int = 0,
    private val itemDecorationVerticalSpacing: Int = 0
) : RecyclerView.Adapter<VehicleFunctionAdapter.VehicleControlViewHolder>() {

    companion object {
        /**
         * Caps how many rows share the height: with six items, positions 3 and 4 share one row, so
         * the six items fill exactly five rows.
         */
        private const val MAX_NUM_OF_COLUMNS = 5
    }

    var onVehicleControlClickListener: ((vehicleControlType: VehicleFunctionType) -> Unit)? = null
    /**
     * Replacing the list rebinds every cell, which matters because each cell's height depends on
     * the item count.
     */
    var listOfVehicleControls: List<VehicleFunction> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Held only for the size calculations in getItemHeight and getItemWidth.
     */
    private var mRecyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleControlViewHolder {
        val viewBinding = LayoutVehicleControlAdapterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VehicleControlViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        return listOfVehicleControls.size
    }

    override fun onBindViewHolder(holder: VehicleControlViewHolder, position: Int) {
        // The item is captured here, so a tap reports the type that was bound at this time, even
        // if the list is replaced later.
        val item: VehicleFunction = listOfVehicleControls.getOrNull(position) ?: return

        holder.bindView(position) {
            onVehicleControlClickListener?.invoke(item.vehicleFunctionType)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        mRecyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Calculate the item height according to the recyclerview's height & the number of functions,
     * also you can adjust [itemDecorationVerticalSpacing] to deploy the item position.
     */
    private fun getItemHeight(): Int {
        // Throws if the adapter is not attached, because the height cannot be derived without the
        // view.
        val rv = mRecyclerView ?: throw IllegalArgumentException("recyclerview should not be null.")
        Timber.d("rv height : ${rv.height}")
        val availableHeight = rv.height - (rv.paddingTop + rv.paddingBottom)
        val numOfVehicleControls = if (itemCount > MAX_NUM_OF_COLUMNS) MAX_NUM_OF_COLUMNS else itemCount
        // Example: height 1000 with no padding, spacing 8 and six items gives 5 rows, so (1000 -
        // 8*5*2)/5 = 184.
        return (availableHeight - (itemDecorationVerticalSpacing * numOfVehicleControls * 2))/ numOfVehicleControls
    }

    /**
     * Calculate the item width according to the recyclerview's width & it's column span, also you
     * can adjust [itemDecorationHorizontalSpacing] to deploy the item position.
     */
    private fun getItemWidth(position: Int): Int {
        val rv = mRecyclerView ?: throw IllegalArgumentException("recyclerview should not be null.")
        Timber.d("rv width : ${rv.width}")
        val availableWidth = rv.width - (rv.paddingStart + rv.paddingEnd)
        // A cell that shares its row gets half the width. Example: width 1000 and spacing 8 give
        // (1000 - 32)/2 = 484 for positions 3 and 4 of six, and 1000 - 16 = 984 for the others.
        val spanSize = if (isSpanSizeEqualOne(position)) 2 else 1
        return (availableWidth - (itemDecorationHorizontalSpacing * (spanSize) * 2)) / spanSize
    }

    private fun isSpanSizeEqualOne(position: Int): Boolean {
        // Up to five items, all cells are full width. At six, only positions 3 and 4 are half
        // width. Any larger count throws.
        return if (itemCount <= MAX_NUM_OF_COLUMNS) {
            false
        } else if (itemCount == MAX_NUM_OF_COLUMNS + 1) {
            position == 3 || position == 4
        } else {
            throw IllegalArgumentException("The number of items is not defined. num: $itemCount")
        }
    }

    /**
     * With six items, the items at positions 3 and 4 take one span each so they share a row;
     * every other item takes both spans.
     */
    fun spanSize(position: Int): Int {
        return if (isSpanSizeEqualOne(position)) 1 else 2
    }

    inner class VehicleControlViewHolder(
        private val binding: LayoutVehicleControlAdapterBinding
    ) : BaseViewHolder(binding.root) {

        private val controlLayout: ConstraintLayout = binding.vehicleControlLayout
        private val controlBackground: AppCompatImageView = binding.vehicleControlBackground
        private val controlForeground: AppCompatImageView = binding.vehicleControlForeground
        private val controlTitle: AppCompatTextView = binding.vehicleControlTitle

        fun bindView(position: Int, onClickHandler: (view: Any) -> Unit) {
            val item = listOfVehicleControls.getOrNull(position) ?: return
            val calculatedHeight = getItemHeight()

            itemView.layoutParams.height = calculatedHeight

            // The drawable comes from the item's type, and the height is checked against it below.
            val bgDrawable: Drawable? = itemView.resources.getDrawable(item.vehicleFunctionType.drawableRes, null)

            // Check whether we make the image match the parent view in imageview by resetting the scroll of the horizontal axial.
            if (calculatedHeight > (bgDrawable?.intrinsicHeight ?: 0)) {
                controlBackground.scaleType = ImageView.ScaleType.CENTER_CROP
                controlBackground.scrollX = 0
            }
            else {
                controlBackground.scaleType = ImageView.ScaleType.MATRIX
                // With MATRIX the image is drawn from its left edge, so scrolling by half the
                // image width minus half the cell width centres it. Example: 1200 and 484 give 600
                // - 242 = 358.
                controlBackground.scrollX = (
                    (bgDrawable?.intrinsicWidth ?: 0) / 2.0f - getItemWidth(position) / 2.0f
                ).toInt()
            }

            controlBackground.setImageDrawable(bgDrawable)
            controlTitle.text = item.title
            checkClickable(item.clickable, onClickHandler)
        }

        /**
         * Holders are reused across positions, so every bind takes one of the two branches and
         * does not keep the previous item's click setup. The foreground's visibility follows
         * !clickable.
         */
        private fun checkClickable(clickable: Boolean, onClickHandler: (view: Any) -> Unit) {
            controlForeground.showIf(!clickable)
            if (clickable) {
                setOnClick(controlLayout, onClickHandler)
            }
            else {
                unsubscribeDisposables()
            }
        }
    }
}
