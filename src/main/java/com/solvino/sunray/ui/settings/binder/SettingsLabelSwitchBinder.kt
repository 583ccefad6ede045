/*
 * Renders a switch-setting row: a title plus a switch that mirrors the stored value of a
 * SwitchSettings and reports user toggles back to it. onBindViewHolder runs the base binding, sets
 * the switch state under the isBindingSwitch guard, then applies clickability. onBindSettingAction
 * subscribes a throttled stream of toggle events that calls item.onValueChanged. That subscription
 * is held in the holder's compositeDisposable, so unsubscribeAll ends it and detaches the
 * listener.
 */
package com.solvino.sunray.ui.settings.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.solvino.sunray.databinding.LayoutItemLabelSwitchBinding
import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class SettingsLabelSwitchBinder : SettingsLabelBinder<SwitchSettings, SettingsLabelSwitchBinder.SettingsLabelSwitchViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SettingsLabelSwitchViewHolder {
        val itemBinding = LayoutItemLabelSwitchBinding.inflate(inflater, parent, false)
        return SettingsLabelSwitchViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: SettingsLabelSwitchViewHolder, item: SwitchSettings) {
        super.onBindViewHolder(holder, item)

        // The flag is raised around the programmatic set so the change listener ignores it;
        // without it, binding a recycled row would report the stored value back as if the user had
        // toggled it.
        holder.isBindingSwitch = true
        holder.setSwitchChecked(item.getSwitchValue())
        holder.isBindingSwitch = false
        holder.setSwEnableOnClick(item)
    }

    override fun onBindSettingAction(holder: SettingsLabelSwitchViewHolder, item: SwitchSettings) {
        holder.subscribeSwitchChanged {
            item.onValueChanged(it)
        }
    }

    inner class SettingsLabelSwitchViewHolder(itemBinding: LayoutItemLabelSwitchBinding): SettingsLabelViewHolder(itemBinding.root) {

        private val tvTitle = itemBinding.tvTitle
        private val swEnable = itemBinding.swEnable
        var isBindingSwitch = false

        override fun getTvSettingsLabel(): TextView {
            return tvTitle
        }

        fun setSwitchChecked(isChecked: Boolean) {
            swEnable.isChecked = isChecked
        }

        fun setSwEnableOnClick(item: SwitchSettings) {
            swEnable.isClickable = item.isClickable()
        }

        /**
         * throttleLast passes on only the latest toggle from each 500 ms window, on the main
         * thread, so quickly toggling on, off, on produces one action call with true.
         */
        fun subscribeSwitchChanged(action: (Boolean) -> Unit) {
            Observable.create<Boolean> {
                swEnable.setOnCheckedChangeListener { _, isChecked ->
                    if (!isBindingSwitch) it.onNext(isChecked)
                }
            }.throttleLast(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnDispose { swEnable.setOnCheckedChangeListener(null) }
                .subscribe {
                    action(it)
                }.addTo(compositeDisposable)
        }

    }
}
