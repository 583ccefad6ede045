/*
 * Shows up to nine image uris in one of three grids, chosen by how many uris are set, and reports
 * when that grid has loaded. A caller sets imageUris and onImageLoadedListener, then calls
 * loadImages. That call shows the matching sub-layout and starts one Glide request per view. Each
 * successful load bumps a shared counter, and the listener runs when the counter equals the type's
 * num. reset must run before a second load, since the counter only rises and is compared with ==.
 */
package com.solvino.sunray.views

import android.content.Context
import android.util.AttributeSet
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.solvino.sunray.databinding.LayoutJourneyPreviewImageViewBinding
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.show
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class PreviewImageCreateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding =
        LayoutJourneyPreviewImageViewBinding.inflate(LayoutInflater.from(context), this, true)

    var imageUris: List<Uri>? = null
    var onImageLoadedListener: (() -> Unit)? = null

    private val numOfUris: Int
        get() = imageUris?.size ?: 0

    /**
     * Counts successful loads since the last reset; only reset lowers it.
     */
    private val numOfImageLoaded = AtomicInteger(0)

    /**
     * Read anew each time from imageUris, so the callbacks compare against the count at that
     * moment; null, empty or any size but 1, 4 or 9 gives TYPE_NONE.
     */
    internal val previewType: PreviewType
        get() = when (numOfUris) {
            1 -> PreviewType.TYPE_ONE
            4 -> PreviewType.TYPE_FOUR
            9 -> PreviewType.TYPE_NINE
            else -> PreviewType.TYPE_NONE
        }

    /**
     * Uri i is drawn into element i of the list for the chosen grid.
     */
    private var nineOrder = listOf<ImageView>()
    private var fourOrder = listOf<ImageView>()
    private var oneOrder = listOf<ImageView>()
    private val layouts = mutableListOf<ViewBinding>()

    // The layout is inflated in code, so set up the image lists once all fields exist
    init {
        onFinishInflate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        layouts.addAll(listOf(binding.layoutNine, binding.layoutFour, binding.layoutOne))

        nineOrder = listOf(
            binding.layoutNine.imgNineLeftTop,
            binding.layoutNine.imgNineTop,
            binding.layoutNine.imgNineRightTop,
            binding.layoutNine.imgNineLeftUp,
            binding.layoutNine.imgNineLeftDown,
            binding.layoutNine.imgNineRight,
            binding.layoutNine.imgNineLeftBottom,
            binding.layoutNine.imgNineBottom,
            binding.layoutNine.imgNineRightBottom
        )

        fourOrder = listOf(
            binding.layoutFour.imgFourLeftTop,
            binding.layoutFour.imgFourRightTop,
            binding.layoutFour.imgFourLeftBottom,
            binding.layoutFour.imgFourRightBottom
        )

        oneOrder = listOf(
            binding.layoutOne.imgOne
        )

        layouts.forEach {
            it.root.hide()
        }
    }

    fun loadImages(context: Context) {
        // The local shadows the field, yet inside the when the name still means the field. With 3
        // uris, TYPE_NONE shows layoutOne and loads only the first uri, and its num of 1 lets the
        // listener fire after that one load.
        val binding: ViewBinding = when (previewType) {
            PreviewType.TYPE_NINE -> binding.layoutNine
            PreviewType.TYPE_FOUR -> binding.layoutFour
            PreviewType.TYPE_ONE -> binding.layoutOne
            PreviewType.TYPE_NONE -> binding.layoutOne
        }
        // Shown even with null or empty imageUris; then no request starts and the listener never
        // runs.
        binding.root.show()

        val order = when (previewType) {
            PreviewType.TYPE_NINE -> nineOrder
            PreviewType.TYPE_FOUR -> fourOrder
            PreviewType.TYPE_ONE -> oneOrder
            else -> oneOrder
        }
        // The i-th uri goes into the i-th view of the chosen order list; uris past its last view
        // (with 2, 3 or 5 to 8 of them) are not shown.
        imageUris?.take(order.size)?.forEachIndexed { i, uri ->
            val imgView = order[i]
            Glide.with(context)
                .load(uri)
                .into(object : CustomViewTarget<ImageView, Drawable>(imgView) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        imgView.setImageDrawable(resource)
                        // addAndGet makes the increment and the check one step, so the listener
                        // fires once per round, for example on the fourth success in the four
                        // grid.
                        if (numOfImageLoaded.addAndGet(1) == previewType.num) onImageLoadedListener?.invoke()
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        Timber.d("=====> onResourceCleared")
                        // Glide calls this when the request is cleared, after which the old
                        // resource must not stay on screen.
                        imgView.setImageDrawable(placeholder)
                    }
                })
        }
    }

    fun reset() {
        numOfImageLoaded.set(0)
        listOf(binding.layoutNine, binding.layoutFour, binding.layoutOne).forEach {
            // Only the grids are hidden; drawables already in their views stay.
            if (it.root.visibility == View.VISIBLE) it.root.hide()
        }
        invalidate()
    }

    enum class PreviewType(val num: Int) {
        TYPE_NONE(1),
        TYPE_ONE(1),
        TYPE_FOUR(4),
        TYPE_NINE(9);
    }
}
