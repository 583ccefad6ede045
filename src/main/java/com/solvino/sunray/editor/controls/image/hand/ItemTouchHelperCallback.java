/*
 * Drives drag-only reordering of the hand list for ItemTouchHelper and passes each move and the
 * final drop to an ItemDragHelperAdapter. Drags start only when code calls startDrag, because
 * long-press drag and swipes are both off. While a row is dragged it is scaled up to 1.05. When
 * the helper returns to idle, the row is scaled back to 1 and onDrop fires.
 */
package com.solvino.sunray.editor.controls.image.hand;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

  /**
   * recyclerview's interface
   */
  private ItemDragHelperAdapter itemDragHelperAdapter;

  /**
   * Set when a drag starts and cleared when the helper goes idle. Because of this, onDrop fires
   * once per drag and not on idle changes that had no drag.
   */
  private RecyclerView.ViewHolder draggingViewHolder;

  public ItemTouchHelperCallback(final ItemDragHelperAdapter itemDragHelperAdapter) {
    this.itemDragHelperAdapter = itemDragHelperAdapter;
  }

  @Override public boolean isLongPressDragEnabled() {
    return false;
  }

  @Override public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
    // Allows dragging up and down only, with no swipe directions.
    return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
        ItemTouchHelper.UP | ItemTouchHelper.DOWN);
  }

  @Override public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {

  }

  /**
   * Keeps the default drop-target choice.
   */
  @Override public RecyclerView.ViewHolder chooseDropTarget(final RecyclerView.ViewHolder selected,
      final List<RecyclerView.ViewHolder> dropTargets, final int curX, final int curY) {
    return super.chooseDropTarget(selected, dropTargets, curX, curY);
  }

  @Override public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
    super.onSelectedChanged(viewHolder, actionState);
    // The order matters: the scale is restored, the holder is cleared, and only then is the
    // adapter told the drag ended.
    if (this.draggingViewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
      draggingViewHolder.itemView.animate().scaleX(1f);
      draggingViewHolder.itemView.animate().scaleY(1f);
      this.draggingViewHolder = null;
      itemDragHelperAdapter.onDrop();
    } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
      this.draggingViewHolder = viewHolder;
      draggingViewHolder.itemView.animate().scaleX(1.05f);
      draggingViewHolder.itemView.animate().scaleY(1.05f);
    }
  }

  @Override public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
      final RecyclerView.ViewHolder target) {
    // Passes the adapter positions of the dragged row and of the row it passes. Returning true
    // tells the helper the move happened, so it keeps tracking further moves.
    itemDragHelperAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  public interface ItemDragHelperAdapter {
    void onMove(int fromPosition, int toPosition);

    void onDrop();
  }
}
