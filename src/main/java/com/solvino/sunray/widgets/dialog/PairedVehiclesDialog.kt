/*
 * A dialog that lists paired vehicles and offers to pair a new scooter or to cancel. newInstance
 * puts the vehicle list in the arguments bundle and keeps the click callback in a plain field.
 * onCreateView builds and wires the adapter and both buttons, then loads the list from the
 * arguments. Picking a vehicle calls the callback and then dismisses, and both buttons also
 * dismiss.
 */
package com.solvino.sunray.widgets.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.api.model.pairing.VehicleListInfoModel
import com.solvino.sunray.databinding.FragmentPairedVehicleListDialogBinding
import com.solvino.sunray.ui.pairing.PairingScooterActivity
import timber.log.Timber

class PairedVehiclesDialog : DialogFragment() {
    companion object {
        const val EXTRA_KEY_PAIRED_VEHICLE_LIST = "PairedVehicleList"

        fun newInstance(vehicleListInfoModel: VehicleListInfoModel, onVehicleClickedListener: (Vehicle) -> Unit) =
            PairedVehiclesDialog().apply {
                // Only the list goes into arguments; the callback is held in this instance's field
                // alone.
                this.onVehicleClickedListener = onVehicleClickedListener
                Bundle().apply {
                    putParcelable(EXTRA_KEY_PAIRED_VEHICLE_LIST, vehicleListInfoModel)
                }.also {
                    arguments = it
                }
            }
    }

    private var onVehicleClickedListener: ((Vehicle) -> Unit)? = null

    lateinit var adapter: PairedVehiclesAdapter
    private lateinit var binding: FragmentPairedVehicleListDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPairedVehicleListDialogBinding.inflate(layoutInflater)
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        adapter = PairedVehiclesAdapter().apply {
            // The callback runs before dismiss, so it receives the vehicle while the dialog is
            // still showing.
            onVehicleClickedListener = { vehicle ->
                this@PairedVehiclesDialog.onVehicleClickedListener?.invoke(vehicle)
                dismiss()
            }
        }

        binding.listviewPairedVehicle.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PairedVehiclesDialog.context)
            adapter = this@PairedVehiclesDialog.adapter
        }

        // Starts the pairing activity and closes this dialog without calling the vehicle callback.
        binding.btnPairNewScooter.setOnClickListener {
            Timber.d("Pair to a new scooter")
            startActivity(PairingScooterActivity.getIntent(requireContext()))
            dismiss()
        }

        binding.btnCancel.setOnClickListener {
            Timber.d("Cancel")
            dismiss()
        }

        // This must come after the adapter is assigned above, because resolveIntent calls
        // adapter.setData and reading the lateinit adapter earlier would throw.
        resolveIntent()

        return binding.root
    }

    private fun resolveIntent() {
        // If there are no arguments or no list under this key, the adapter stays empty.
        arguments?.getParcelable<VehicleListInfoModel>(EXTRA_KEY_PAIRED_VEHICLE_LIST)?.let { vehicleListInfoModel ->
            adapter.setData(vehicleListInfoModel)
        }
    }
}
