/*
 * Function object that hands each chosen CreateType to createTrip on the entry fragment's view
 * model.
 */
package com.solvino.sunray.journey

import com.solvino.sunray.journey.model.CreateType

internal class CreateTypeClickListener(
   private val fragment: JourneyEntryFragment
) : (CreateType) -> Unit {

  override fun invoke(type: CreateType) {
    fragment.viewModel.createTrip(type)
  }
}
