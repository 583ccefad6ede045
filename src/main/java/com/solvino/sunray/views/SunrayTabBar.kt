/*
 * Runs a five-tab bottom bar and turns taps into tab-state changes. The bar inflates its binding
 * in onFinishInflate, so binding and tabs can't be used before that call. Each tap, real or made
 * by setCurrentTab, marks only that tab selected and hides the notifiers. It then maps the view to
 * a TabState and tells the listener only when that state differs from the last one.
 */
package com.solvino.sunray.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solvino.sunray.databinding.SunrayTabBarBinding
import com.solvino.sunray.utils.extension.showIf

class SunrayTabBar(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    View.OnClickListener {

    private lateinit var binding: SunrayTabBarBinding
    private var tabChangeListener: OnTabChangeListener? = null
    private lateinit var tabs: List<View>
    /**
     * Null until the first tap, and again after a tap on the journey or creation tab, which map to
     * no state.
     */
    private var _currentTabState: TabState? = null
    val currentTabState: TabState?
        get() = _currentTabState


    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SunrayTabBarBinding.inflate(LayoutInflater.from(context), this, true)

        tabs = listOf(
            binding.vehicleTab,
            binding.journeyTab,
            binding.creationTab,
            binding.mineTab,
            binding.settingsTab
        )

        setOnClickListener()
    }

    override fun onClick(view: View) {
        // Every tab passes through setSelected, so the notifiers of all BottomNavTabView tabs are
        // hidden, not only the tapped one's.
        tabs.forEach { otherView: View -> setSelected(otherView, otherView == view) }

        val targetTabState = getTabStateByView(view)
        // Selection is updated before the state switch, so a listener already sees the new tab
        // selected.
        switchTabState(targetTabState)
    }

    fun setOnTabChangeListener(tabChangeListener: OnTabChangeListener?) {
        this.tabChangeListener = tabChangeListener
    }

    /**
     * Goes through callOnClick so selection and the listener behave as for a real tap; the notifier
     * is set after it, since the click clears every tab's notifier. Journey and creation have no
     * state and are ignored.
     */
    fun setCurrentTab(currentTabState: TabState, showNotifier: Boolean = false) {
        when (currentTabState) {
            TabState.VEHICLE -> {
                binding.vehicleTab.callOnClick()
                binding.vehicleTab.notifierVisible = showNotifier
            }

            TabState.MINE -> {
                binding.mineTab.callOnClick()
                binding.mineTab.notifierVisible = showNotifier
            }

            TabState.SETTINGS -> {
                binding.settingsTab.callOnClick()
                binding.settingsTab.notifierVisible = showNotifier
            }

            else -> {}
        }
    }

    /**
     * Only keys present in the map are changed; tabs not listed keep their current notifier.
     */
    fun showNotifierInTabs(tabShowNotifiers: Map<TabState, Boolean>) {
        tabShowNotifiers.forEach { (tab, value) ->
            when (tab) {
                TabState.VEHICLE -> binding.vehicleTab.notifierVisible = value

                TabState.MINE -> binding.mineTab.notifierVisible = value

                TabState.SETTINGS -> binding.settingsTab.notifierVisible = value

                else -> {}
            }
        }
    }

    fun showCreationTab(show: Boolean) {
        binding.creationTab.showIf(show)
    }

    private fun setOnClickListener() {
        for (item: View in tabs) {
            item.setOnClickListener(this)
        }
    }

    /**
     * Null is ignored; for a BottomNavTabView the notifier is hidden whether the tab is being
     * selected or deselected.
     */
    private fun setSelected(view: View?, selected: Boolean = false) {
        if (view != null) {
            view.isSelected = selected
            if (view is BottomNavTabView) {
                view.tabSelected = selected
                if (view.notifierVisible) view.notifierVisible = false
            }
        }
    }

    /**
     * Journey, creation and any other view give null.
     */
    private fun getTabStateByView(view: View): TabState? {
        return when (view) {
            binding.vehicleTab -> TabState.VEHICLE
            binding.mineTab -> TabState.MINE
            binding.settingsTab -> TabState.SETTINGS
            else -> null
        }
    }

    /**
     * Compares with the last state, so repeat taps on one tab do not notify. Going from vehicle to
     * journey reports null, while going from journey to creation, null to null, reports nothing.
     */
    private fun switchTabState(tabState: TabState?) {
        if (tabState != _currentTabState) tabChangeListener?.onTabChanged(tabState)
        _currentTabState = tabState
    }

    interface OnTabChangeListener {
        fun onTabChanged(tabState: TabState?)
    }

    enum class TabState {
        VEHICLE,
        MINE,
        SETTINGS
        ;
    }
}
