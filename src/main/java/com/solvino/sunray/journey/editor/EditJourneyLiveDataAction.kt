/*
 * Applies a journey edit state to the fragment's list adapter each time an EditJourneyEvent
 * arrives. It first adds or removes the placeholder spot (a Spot with an empty id) based on the
 * view model's spot count. It then gives the item list to the adapter. Last, it either reloads
 * everything or refreshes only the range given by the state's selectedIndex and offset, depending
 * on the event.
 */
package com.solvino.sunray.journey.editor

import android.text.TextUtils
import com.solvino.sunray.model.journey.Spot

internal class EditJourneyLiveDataAction(
    private val fragment: EditJourneyMainFragment
) : (EditJourneyEvent, EditJourneyViewModel.EditState?) -> Unit {
    override fun invoke(event: EditJourneyEvent, state: EditJourneyViewModel.EditState?) {

        val adapter = fragment.adapter

        // for 初始化
        val firstTimeEmpty = adapter.items.isEmpty()

        // 確保一定要有一個【新增spot】item
        val spotCount = fragment.viewModel.spotCount
        // Null when state is null, and the checks below treat null as no placeholder.
        val hasEmptySpot = state?.items?.any { it is Spot && TextUtils.isEmpty(it.id) }

        var addedEmptySpot = false
        when {
            // With fewer than two spots and no placeholder, one is appended, so spotCount 0 and
            // items [] become [Spot()]. A null state skips the add but still sets the flag.
            spotCount < 2 && hasEmptySpot != true -> {
                state?.items?.add(Spot())
                addedEmptySpot = true
            }
            // With exactly one spot, every placeholder is removed and a fresh one is appended, so
            // the placeholder ends up last.
            spotCount == 1 && hasEmptySpot == true -> {
                state?.items?.removeAll(IsEmptySpotToMove)
                state?.items?.add(Spot())
                addedEmptySpot = true
            }
            // With two or more spots, all placeholders are dropped, and the flag still forces a
            // full reload.
            spotCount >= 2 && hasEmptySpot == true -> {
                state?.items?.removeAll(IsEmptySpotToDrop)
                addedEmptySpot = true
            }
            else -> {

            }
        }

        // A null state empties the adapter instead of keeping the old items.
        adapter.items = state?.items ?: ArrayList<Any>()

        // A placeholder change shifts positions away from the state's range, so that case and the
        // first fill use a full reload.
        if (firstTimeEmpty || addedEmptySpot) {
            adapter.notifyDataSetChanged()
        } else {
            // 這幾個Event，要個別刷新
            when (event) {
                EditJourneyEvent.INIT_JOURNEY_DATA,
                EditJourneyEvent.SPOT_DELETED,
                EditJourneyEvent.VIEW_MODE_CHANGED -> {
                    adapter.notifyDataSetChanged()
                }

                EditJourneyEvent.SPOT_ADDED -> {
                    state?.let { model ->
                        adapter.notifyItemRangeInserted(model.selectedIndex, model.offset)
                    }
                }

                EditJourneyEvent.SPOT_REORDERED,
                EditJourneyEvent.SPOT_RENAMED,
                EditJourneyEvent.SPOT_CHANGED,
                EditJourneyEvent.IMAGE_STORY_REORDERED -> {
                    state?.let { model ->
                        adapter.notifyItemRangeChanged(model.selectedIndex, model.offset)
                    }
                }

                // In detail mode the range counts as new rows, while simple mode only redraws the
                // same range.
                EditJourneyEvent.IMAGE_STORY_ADDED -> {
                    state?.let { model ->
                        when (model.viewMode) {
                            ViewMode.MODE_DETAIL -> {
                                adapter.notifyItemRangeInserted(model.selectedIndex, model.offset)
                            }
                            ViewMode.MODE_SIMPLE -> {
                                adapter.notifyItemRangeChanged(model.selectedIndex, model.offset)
                            }
                        }
                    }
                }

                EditJourneyEvent.IMAGE_STORY_REMOVED -> {
                    state?.let {
                        adapter.notifyItemRangeRemoved(it.selectedIndex, it.offset)
                        // After the removal, rows from selectedIndex on are rebound, using the
                        // adapter's whole item count as the length.
                        adapter.notifyItemRangeChanged(it.selectedIndex, adapter.itemCount)
                    }
                }

                else -> {
                }
            }
        }
    }
}
