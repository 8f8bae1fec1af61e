/*
 * Adapts a list of ListDetail entries for a ListView, giving each entry one menu_item row that
 * holds its title.
 */
package com.example.sl_lap2.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.modle.ListDetail;

import java.util.ArrayList;

/**
 * Shows the title of each HTML list entry in one row.
 */
public class HtmlMenuAdapter extends ArrayAdapter<ListDetail> {

    public HtmlMenuAdapter(Context context, ArrayList<ListDetail> listDetails) {
        super(context, R.layout.menu_item, listDetails);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The base ArrayAdapter inflates or reuses a menu_item view. The cast relies on that
        // layout's root being a TextView, as ArrayAdapter requires with this constructor.
        TextView titleView = (TextView) super.getView(position, convertView, parent);
        // Replaces the toString text that the base class set with the entry's title.
        titleView.setText(getItem(position).getTitle());
        return titleView;
    }
}
