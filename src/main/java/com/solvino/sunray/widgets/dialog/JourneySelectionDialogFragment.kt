/*
 * Shows a dialog whose buttons come from JourneySelectionViewModel, which is fed the fragment's
 * arguments. onViewCreated first creates the view model, then builds the adapter, then starts
 * observing. That order matters because the observers read both the view model and the adapter. A
 * click on any button passes its Action and the view model's payload to
 * onDialogButtonClickListener and then dismisses the dialog. The nested types define the button
 * styles, the Parcelable Action with its ActionType, and a CANCEL action.
 */
package com.solvino.sunray.widgets.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvino.sunray.R
import com.solvino.sunray.databinding.FragmentDialogJourneySelectionBinding
import com.solvino.sunray.utils.extension.showIf
import me.drakeet.multitype.MultiTypeAdapter

class JourneySelectionDialogFragment : DialogFragment() {
    private var _onDialogButtonClickListener: OnDialogButtonClickListener? = null
    lateinit var binding: FragmentDialogJourneySelectionBinding
    private lateinit var viewModel: JourneySelectionViewModel
    private lateinit var multiTypeAdapter: MultiTypeAdapter

    /**
     * The listener is held only in this instance and not in the arguments or saved state, so a
     * recreated fragment starts with none.
     */
    var onDialogButtonClickListener: OnDialogButtonClickListener?
        get() = _onDialogButtonClickListener
        set(listener) {
            _onDialogButtonClickListener = listener
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Makes the window background transparent, so only the inflated layout's own background
        // shows.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        binding = viewBinding

        return binding.root
    }

    /**
     * Every read inflates a fresh binding, so onCreateView reads it once and keeps the result in
     * binding.
     */
    val viewBinding: FragmentDialogJourneySelectionBinding
        get() = FragmentDialogJourneySelectionBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initUI()
        observeLiveData()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders
            .of(this)
            .get(JourneySelectionViewModel::class.java)
            .apply {
                // The view model is scoped to this fragment, but this call runs again on every
                // onViewCreated.
                resolveArguments(context, arguments)
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun initUI() {
        multiTypeAdapter = MultiTypeAdapter().apply {
            // Pair's class is erased at runtime, so this cast registers ButtonBinder for every
            // Pair item. The action list must therefore hold only Pair<ButtonType, Action> values.
            register(
                Pair::class.java as Class<Pair<ButtonType, Action>>,
                ButtonBinder().apply {
                    onButtonClickListener = getOnButtonClickListener()
                }
            )
        }

        binding.buttonRecyclerView.apply {
            adapter = multiTypeAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun observeLiveData() {
        viewModel.dialogTitle.observe(this) {
            binding.dialogHeader.title.text = it
        }

        viewModel.dialogCloseSign.observe(this) {
            // A null value counts as false, which hides the close sign and sets no click listener.
            val isDialogCloseSignEnable = it ?: false
            binding.dialogHeader.close.showIf(isDialogCloseSignEnable)

            if (isDialogCloseSignEnable) {
                binding.dialogHeader.close.setOnClickListener {
                    // Closing goes through the activity's back press instead of calling dismiss
                    // directly.
                    activity?.onBackPressed()
                }
            }
        }

        viewModel.actions.observe(this) {
            // A null list is ignored, and the adapter keeps its earlier items.
            it ?: return@observe

            multiTypeAdapter.items = it
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    private fun getOnButtonClickListener(): (Action) -> Unit {
        return {
            // The payload is read from the view model at click time. dismiss runs even when no
            // listener is set.
            onDialogButtonClickListener?.onDialogButtonClicked(it, viewModel.payload)
            dismiss()
        }
    }

    enum class ButtonType {
        TYPE_FUNCTION,
        TYPE_CANCEL
    }

    enum class DialogActionType(@StringRes val strRes: Int) : Action.ActionType {
        CANCEL(R.string.button_cancel);

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DialogActionType> =
                object : Parcelable.Creator<DialogActionType> {
                    override fun createFromParcel(parcel: Parcel): DialogActionType =
                        valueOf(parcel.readString()!!)

                    override fun newArray(size: Int): Array<DialogActionType?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }
    }

    /**
     * Pairs an ActionType with the label shown on its button and an enabled flag that defaults to
     * true.
     */
    class Action(
        val type: Action.ActionType,
        val name: String,
        val enable: Boolean = true
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action> =
                object : Parcelable.Creator<Action> {
                    override fun createFromParcel(parcel: Parcel): Action =
                        Action(
                            parcel.readParcelable<ActionType>(Action::class.java.classLoader)!!,
                            parcel.readString()!!,
                            parcel.readInt() != 0
                        )

                    override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
                }
        }

        /**
         * Extends Parcelable so writeParcelable can store any implementing enum, and the reader
         * locates that class's CREATOR through the class loader.
         */
        interface ActionType : Parcelable

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(type, flags)
            parcel.writeString(name)
            parcel.writeInt(if (enable) 1 else 0)
        }
    }

    interface OnDialogButtonClickListener {
        fun onDialogButtonClicked(action: Action, payload: Any?)
    }
}
