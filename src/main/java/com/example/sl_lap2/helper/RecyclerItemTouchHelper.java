/*
 * Swipe callback for a RecyclerView whose holders are DownloadedListAdapter.MyViewHolder. While a
 * gesture runs it selects, draws, moves and resets only the holder's viewForeground, so whatever
 * lies behind it in the row shows as the foreground slides away. A finished swipe goes to the
 * listener with the holder, direction and adapter position; the allowed drag and swipe directions
 * come from the constructor.
 */
package com.example.sl_lap2.helper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.LinearLayout;

import com.example.sl_lap2.adapter.DownloadedListAdapter;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs,
                                   RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        // ItemTouchHelper passes a null holder when the gesture ends, and then there is no
        // foreground to select.
        if (viewHolder != null)
        {
            final LinearLayout viewForeground = ((DownloadedListAdapter.MyViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onSelected(viewForeground);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        final LinearLayout viewForeground = ((DownloadedListAdapter.MyViewHolder)viewHolder).viewForeground;

        getDefaultUIUtil().onDrawOver(c, recyclerView, viewForeground, dX, dY, actionState,
                isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final LinearLayout viewForeground = ((DownloadedListAdapter.MyViewHolder)viewHolder).viewForeground;

        // Resets the foreground once the swipe finishes or is cancelled.
        getDefaultUIUtil().clearView(viewForeground) ;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // Translates only the foreground by dX and dY, leaving the rest of the row in place.
        final LinearLayout viewForeground = ((DownloadedListAdapter.MyViewHolder) viewHolder).viewForeground;

        getDefaultUIUtil().onDraw(c, recyclerView, viewForeground, dX, dY,
                actionState, isCurrentlyActive);

    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Reports every move as accepted without changing the adapter.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes, so the listener gets the item's current
        // place in the adapter.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
