/*
 * Turns a dialog's arguments bundle into observable state: a title, a close-sign flag, an ordered
 * list of button type and action pairs, and an untyped payload. resolveArguments does all the work
 * in one pass. The LiveData values are posted, so observers receive them later on the main thread.
 * The payload is set directly and can be read right after the call returns.
 */
package com.solvino.sunray.widgets.dialog

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.mvvm.BaseViewModel

class JourneySelectionViewModel : BaseViewModel() {

    private val _actions = MutableLiveData<List<Pair<JourneySelectionDialogFragment.ButtonType, JourneySelectionDialogFragment.Action>>>()
    val actions: MutableLiveData<List<Pair<JourneySelectionDialogFragment.ButtonType, JourneySelectionDialogFragment.Action>>>
        get() = _actions

    private val _dialogTitle = MutableLiveData<String>()
    val dialogTitle: MutableLiveData<String>
        get() = _dialogTitle

    private val _dialogCloseSign = MutableLiveData<Boolean>()
    val dialogCloseSign: MutableLiveData<Boolean>
        get() = _dialogCloseSign

    private var _payload: Any? = null
    val payload: Any?
        get() = _payload

    /**
     * A null bundle changes nothing, so earlier values and the payload stay as they were.
     */
    fun resolveArguments(context: Context?, arguments: Bundle?) {
        arguments?.let { bundle ->
            val dialogTitle = bundle.getString("extra_dialog_title", "")
            val actions = bundle.getParcelableArrayList<JourneySelectionDialogFragment.Action>("extra_action_list")
                ?: emptyList()
            val showCloseSign = bundle.getBoolean("extra_show_close_sign", false)
            val showCancelAction = bundle.getBoolean("extra_show_cancel_button", true)

            _dialogTitle.postValue(dialogTitle)
            _dialogCloseSign.postValue(showCloseSign)

            // Function buttons keep the bundle's order, and the cancel pair, when shown, goes
            // last. For example, two actions with the cancel flag absent give three pairs, because
            // that flag defaults to true.
            val buttonActionData =
                mutableListOf<Pair<JourneySelectionDialogFragment.ButtonType, JourneySelectionDialogFragment.Action>>()
            actions.forEach { action ->
                buttonActionData += JourneySelectionDialogFragment.ButtonType.TYPE_FUNCTION to action
            }

            if (showCancelAction) {
                // Without a context the cancel label becomes an empty string.
                buttonActionData += JourneySelectionDialogFragment.ButtonType.TYPE_CANCEL to JourneySelectionDialogFragment.Action(
                    JourneySelectionDialogFragment.DialogActionType.CANCEL,
                    context?.getString(JourneySelectionDialogFragment.DialogActionType.CANCEL.strRes) ?: ""
                )
            }

            _actions.postValue(buttonActionData)

            _payload = bundle.get("extra_payload")
        }
    }
}
