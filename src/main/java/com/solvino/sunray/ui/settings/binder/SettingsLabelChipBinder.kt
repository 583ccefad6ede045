/*
 * Shows a settings row with a label and up to three single-choice chips, and reports the chip the
 * user picks back to the ChipSettings item. onBindViewHolder fills chip texts and value tags, then
 * checks the stored selection while isBindingSelection is set, so that check is not reported as a
 * user change. onBindSettingAction installs a ChipGroup listener that maps the checked chip to its
 * tag, stores it in selectedChipValue and passes it through a 500 ms throttle to
 * item.onValueChanged.
 */
package com.solvino.sunray.ui.settings.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.ChipSettings
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.show
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
class SettingsLabelChipBinder():
    SettingsLabelBinder<ChipSettings<Any>, SettingsLabelChipBinder.SettingsLabelChipViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SettingsLabelChipViewHolder {
        val view =
            inflater.inflate(R.layout.layout_item_label_chip, parent, false)
        return SettingsLabelChipViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: SettingsLabelChipViewHolder,
        item: ChipSettings<Any>
    ) {
        super.onBindViewHolder(holder, item)
        with(holder) {
            // Chip i gets the i-th name and the i-th value, so with two names chip3 is hidden.
            setChipList(item.getChipNameList(), item.getChipValueList())
            // The flag is raised only around setSelectedChip, so the listener stores the bound
            // value without emitting it; lowering it afterwards lets later taps through.
            isBindingSelection = true
            setSelectedChip(item.getSelectedChipValue())
            isBindingSelection = false
            // Apply the item's clickable state to every chip in the group
            (0 until cgChoice.childCount).forEach { i ->
                cgChoice.getChildAt(i).isClickable = item.isClickable()
            }
        }
    }

    override fun onBindSettingAction(
        holder: SettingsLabelChipViewHolder,
        item: ChipSettings<Any>
    ) {
        with(holder) {
            subscribeOnCheckedChanged { any ->
                Timber.d("$any selected")
                item.onValueChanged(any)
            }
        }
    }

    inner class SettingsLabelChipViewHolder(itemView: View) :
        SettingsLabelViewHolder(itemView) {
        private val chip1: Chip = itemView.findViewById(R.id.chip1)
        private val chip2: Chip = itemView.findViewById(R.id.chip2)
        private val chip3: Chip = itemView.findViewById(R.id.chip3)
        val cgChoice: ChipGroup = itemView.findViewById(R.id.cg_choice)

        override fun getTvSettingsLabel(): TextView = itemView.findViewById(R.id.tv_settings_label)

        private val chipViewList : List<Chip> = listOf(
                chip1,
                chip2,
                chip3
            )
        /**
         * This is the last value taken from a chip tag, used to re-check that chip when the group
         * reports no known chip.
         */
        private var selectedChipValue: Any? = null
        var isBindingSelection = false

        fun setChipList(
            chipNameList: List<Int>,
            chipValueList: List<Any>
        ) {
            chipViewList.forEachIndexed { index, chip ->
                chipNameList.getOrNull(index)?.let {
                    chip.setText(it)
                    chip.show()
                } ?: chip.hide()

                // When the value list is shorter than the chip list, the chip keeps its earlier
                // tag.
                chipValueList.getOrNull(index)?.let { chip.tag = it }
            }
        }

        fun setSelectedChip(selectedChipValue: Any) {
            // Tags are matched with equals; if no chip carries the value, neither
            // selectedChipValue nor the checked chip changes.
            chipViewList
                .find { selectedChipValue == it.tag }
                ?.let { selectedChip ->
                    this.selectedChipValue = selectedChipValue
                    cgChoice.check(selectedChip.id)
                }
        }

        fun subscribeOnCheckedChanged(onCheckedChangedListener: (Any) -> Unit) {
            // Only the last value in each 500 ms window on the main thread reaches the callback:
            // picking A at 0 ms and B at 200 ms delivers only B. Disposing clears the ChipGroup
            // listener.
            Observable.create<Any> { emitter ->

                cgChoice.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.chip1 -> {
                            chip1.tag
                        }
                        R.id.chip2 -> {
                            chip2.tag
                        }
                        R.id.chip3 -> {
                            chip3.tag
                        }
                        else -> {
                            // No known chip checked: restore the previous selection
                            selectedChipValue?.let { setSelectedChip(it) }
                            // Calling check fires this listener again with the restored chip's id,
                            // so the old value is stored and emitted again. For example,
                            // unchecking chip2 with tag X re-checks chip2, and X is sent unless
                            // binding is in progress.
                            null
                        }
                    }?.let {
                        selectedChipValue = it
                        if (!isBindingSelection) emitter.onNext(it)
                    }
                }
            }
                .throttleLast(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnDispose{ cgChoice.setOnCheckedChangeListener(null) }
                .subscribe { onCheckedChangedListener(it) }
                .addTo(compositeDisposable)
        }
    }
}
