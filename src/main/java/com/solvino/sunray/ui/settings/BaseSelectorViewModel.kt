/*
 * Holds the Selector for a picker screen and republishes its items after each selection.
 */
package com.solvino.sunray.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.ui.settings.model.decoration.selector.Selector
import com.solvino.sunray.ui.settings.model.selection.SelectorItem

class BaseSelectorViewModel(private val selector: Selector<Any>) : BaseViewModel() {

    private val _selectorItems: MutableLiveData<List<SelectorItem<Any>>> = MutableLiveData(selector.getSelectorItems())
    val selectorItems: LiveData<List<SelectorItem<Any>>>
        get() = _selectorItems

    fun onItemSelected(value: Any) {
        selector.onValueChanged(value)
        // postValue hands the new list to the main thread later, so it can be called off the main
        // thread; if several posts arrive before dispatch, observers see only the last.
        _selectorItems.postValue(selector.getSelectorItems())
    }
    class BaseSelectorViewModelFactory(private val selector: Selector<Any>) :
        ViewModelProvider.Factory {
        /**
         * modelClass is ignored; a BaseSelectorViewModel is returned for any request.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return BaseSelectorViewModel(selector) as T
        }
    }
}
