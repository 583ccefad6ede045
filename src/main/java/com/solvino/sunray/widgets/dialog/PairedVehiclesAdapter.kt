/*
 * Shows vehicles as tappable rows and reports the tapped vehicle through onVehicleClickedListener.
 * setData replaces the whole list and redraws every row. Each bind sets the row title and adds a
 * click subscription to the holder's CompositeDisposable. onViewRecycled clears that subscription,
 * so a reused row does not keep an old handler.
 */
package com.solvino.sunray.widgets.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.api.model.pairing.VehicleListInfoModel
import com.solvino.sunray.utils.extension.setOnClick
import io.reactivex.disposables.CompositeDisposable

class PairedVehiclesAdapter : RecyclerView.Adapter<PairedVehiclesAdapter.ViewHolder>() {

    /**
     * This is read when a row is clicked, not when it is bound, so setting it after binding still
     * takes effect.
     */
    var onVehicleClickedListener: ((Vehicle) -> Unit)? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        private val compositeDisposable = CompositeDisposable()

        fun bind(vehicle: Vehicle) {
            // Takes the first non-empty value of device name, VIN and dashboard MAC. A vehicle
            // with all three empty shows "Unknown".
            val scooterName =
                if (vehicle.deviceName.isNotEmpty()) vehicle.deviceName
                else if (vehicle.vinNumber.isNotEmpty()) vehicle.vinNumber
                else if (vehicle.dashboardMacAddress.isNotEmpty()) vehicle.dashboardMacAddress
                else "Unknown"
            // fromCcu picks the pair wording and any other vehicle gets the switch wording. Both
            // strings take the chosen name as their format argument.
            val textRes =
                if (vehicle.fromCcu) R.string.layout_pair_to_vehicle_title
                else R.string.layout_switch_to_vehicle_title

            tvTitle.text = itemView.context.getString(textRes, scooterName)
        }

        fun subscribeOnVehicleClicked(onClick: () -> Unit) {
            compositeDisposable.add(itemView.setOnClick {
                onClick()
            })
        }

        fun unsubscribeDisposables() {
            compositeDisposable.clear()
        }
    }

    /**
     * Empty until setData is called, so the list shows no rows before then.
     */
    private var pairedVehicleList: List<Vehicle> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_vehicle_list_viewholder, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = pairedVehicleList.count()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click handler keeps the list that was bound, not a later one from setData
        pairedVehicleList.run {
            holder.bind(this[position])
            holder.subscribeOnVehicleClicked {
                onVehicleClickedListener?.invoke(this[position])
            }
        }
    }

    /**
     * Clearing here drops the click subscription made in onBindViewHolder before the holder is
     * bound to another vehicle.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.unsubscribeDisposables()
        super.onViewRecycled(holder)
    }

    fun setData(vehicleListInfoModel: VehicleListInfoModel) {
        pairedVehicleList = vehicleListInfoModel.showList
        notifyDataSetChanged()
    }
}
