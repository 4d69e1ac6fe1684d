/*
 * Adapts a list of CheckItem to ListView rows inflated from check_item. Each row shows the item's
 * name and a status text whose wording and colour come from its numeric status. The list reference
 * is kept as given rather than copied, so changes the owner makes appear once notifyDataSetChanged
 * is called.
 */
package com.selrilix.wifi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrilix.wifi.R;
import com.selrilix.wifi.core.data.model.CheckItem;

import java.util.List;

/**
 * Rows of the security check: the item and whether it waits, is being checked, passed or failed.
 */
public class CheckItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<CheckItem> items;

    public CheckItemAdapter(Context context, List<CheckItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CheckItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the ListView offers one; every branch below resets both the
        // text and the colour, so nothing stale from the row's previous item remains.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.check_item, parent, false);
        CheckItem item = items.get(position);
        ((TextView) view.findViewById(R.id.check_item_name)).setText(item.name);
        TextView status = (TextView) view.findViewById(R.id.check_item_status);
        // Status 0 means failed, 1 passed and 2 checking; any other value, for example 3 or -1,
        // shows as waiting in the plain text colour.
        switch (item.status) {
            case 0:
                status.setText(R.string.check_failed);
                status.setTextColor(context.getResources().getColor(R.color.bad));
                break;
            case 1:
                status.setText(R.string.check_passed);
                status.setTextColor(context.getResources().getColor(R.color.ok));
                break;
            case 2:
                status.setText(R.string.check_checking);
                status.setTextColor(context.getResources().getColor(R.color.bar));
                break;
            default:
                status.setText(R.string.check_waiting);
                status.setTextColor(context.getResources().getColor(R.color.text));
                break;
        }
        return view;
    }
}
