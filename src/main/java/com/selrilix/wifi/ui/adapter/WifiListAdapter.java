/*
 * Adapts WifiApInfo entries to ListView rows from wifi_item, showing the nick, a factory mark, the
 * connect status, whether the network is open, and its signal level. It keeps its own list, which
 * setItems refills, so the caller's list is copied but the WifiApInfo objects themselves are
 * shared with the caller.
 */
package com.selrilix.wifi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrilix.wifi.R;
import com.selrilix.wifi.core.connect.ConnectManager;
import com.selrilix.wifi.core.data.model.WifiApInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the Wi-Fi list: name, factory mark, connect status, lock and signal level.
 */
public class WifiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<WifiApInfo> items = new ArrayList<WifiApInfo>();

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the list and then copies the new entries; null leaves it empty. It always notifies,
     * so the ListView redraws, and so it must be called on the main thread.
     */
    public void setItems(List<WifiApInfo> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WifiApInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.wifi_item, parent, false);
        WifiApInfo item = items.get(position);
        ((TextView) view.findViewById(R.id.wifi_nick)).setText(item.getNick());
        // Visibility is set in both directions, so a reused row that last showed a factory network
        // does not keep the mark.
        view.findViewById(R.id.wifi_factory).setVisibility(item.isFactory ? View.VISIBLE : View.GONE);
        TextView status = (TextView) view.findViewById(R.id.wifi_status);
        // Only connected and connecting get a label; any other status clears the text, which
        // matters because rows are reused.
        if (item.getConnectStatus() == ConnectManager.STATUS_CONNECTED) {
            status.setText(R.string.wifi_connected);
        } else if (item.getConnectStatus() == ConnectManager.STATUS_CONNECTING) {
            status.setText(R.string.wifi_connecting);
        } else {
            status.setText("");
        }
        ((TextView) view.findViewById(R.id.wifi_lock)).setText(item.isOpen() ? R.string.wifi_open : R.string.wifi_locked);
        ((TextView) view.findViewById(R.id.wifi_level)).setText(context.getString(R.string.wifi_level, item.getSignalLevel()));
        return view;
    }
}
