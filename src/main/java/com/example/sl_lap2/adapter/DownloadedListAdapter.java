/*
 * Binds a list of Item objects to swipeable RecyclerView rows. The adapter holds the caller's list
 * reference rather than a copy, so selection changes and removals are seen by whoever else holds
 * that list. Each bind rewires the row's check box to the item now shown, because holders are
 * recycled across positions.
 */
package com.example.sl_lap2.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.modle.Item;

import java.util.List;

/**
 * Rows of cached files: a check box bound to the item's selection, its name and its size. A swipe
 * moves only viewForeground, uncovering the delete label behind it.
 */
public class DownloadedListAdapter extends RecyclerView.Adapter<DownloadedListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Shared with the caller: removeItem changes the caller's list too.
     */
    private List<Item> itemList;

    public DownloadedListAdapter(Context context, List<Item> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout viewForeground;
        public CheckBox selectCb;
        public TextView name, size;

        public MyViewHolder(View view) {
            super(view);
            viewForeground = view.findViewById(R.id.view_foreground);
            selectCb = view.findViewById(R.id.select_cb);
            name = view.findViewById(R.id.name_tv);
            size = view.findViewById(R.id.size_tv);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.downloaded_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Item item = itemList.get(position);
        holder.name.setText(item.getName());
        // The size string is shown as stored, with " MB" appended; a size of "3.0" reads "3.0 MB".
        holder.size.setText(item.getSize() + " MB");
        // The listener is cleared before setChecked so that restoring a recycled holder's state
        // does not fire the listener of the item it showed before, which would overwrite that
        // item's selection.
        holder.selectCb.setOnCheckedChangeListener(null);
        holder.selectCb.setChecked(item.isSelected());
        holder.selectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The captured item is the one bound at this moment, so a toggle updates only that
                // item.
                item.setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void selectAll() {
        for (Item item : itemList) {
            item.setSelected(true);
        }
        // A full refresh redraws every visible check box in its new checked state.
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index into itemList, or remove throws IndexOutOfBoundsException.
     * Only the list entry is dropped; no file is touched here.
     */
    public void removeItem(int position) {
        itemList.remove(position);
        notifyItemRemoved(position);
    }
}
