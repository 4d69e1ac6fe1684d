/*
 * Shares state between controller callbacks and the redraw. wifiList and statusMessage are
 * volatile fields written by callbacks; run() reads them on the main thread to refill the adapter,
 * find the connected network and set the status line. Listeners are registered in onStart and
 * removed in onStop, and each start begins a fresh scan. Tapping an open network connects at once,
 * while a locked one first asks for a password. The tool buttons act on connectedAp, which only
 * run() sets.
 */
package com.selrilix.wifi.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.wifi.R;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.controller.ConnectListener;
import com.selrilix.wifi.controller.StatusListener;
import com.selrilix.wifi.controller.WifiController;
import com.selrilix.wifi.controller.WifiListListener;
import com.selrilix.wifi.core.connect.ConnectManager;
import com.selrilix.wifi.core.data.model.WifiApInfo;
import com.selrilix.wifi.ui.activity.FactoryWifiActivity;
import com.selrilix.wifi.ui.activity.SecurityCheckActivity;
import com.selrilix.wifi.ui.activity.SpeedMeasureActivity;
import com.selrilix.wifi.ui.adapter.ActivityEventListener;
import com.selrilix.wifi.ui.adapter.WifiListAdapter;
import com.selrilix.wifi.util.FactoryWifiChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main Wi-Fi screen: it starts WifiController's scan, shows the list, connects the network
 * tapped and offers the tools for the connected one. The controller's callbacks may come on any
 * thread; they store what changed and post this fragment, whose run() redraws on the main thread.
 */
public class ContentFragment extends Fragment implements WifiListListener, ConnectListener, StatusListener,
        View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnClickListener, Runnable {

    /**
     * Receives the menu toggle; it may stay null, and then the menu button does nothing.
     */
    private ActivityEventListener eventListener = null;
    /**
     * Bound to the main looper, so posts made from any callback thread run where views may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until onCreateView runs; run() treats it as the sign that the views exist.
     */
    private WifiListAdapter adapter = null;
    private TextView statusText = null;
    private View connectedLayout = null;
    private TextView connectedText = null;
    private View factoryButton = null;

    /**
     * The list is replaced whole rather than changed in place, so run() gets one complete list
     * from a single volatile read.
     */
    private volatile List<WifiApInfo> wifiList = new ArrayList<WifiApInfo>();
    /**
     * The last status line; onWifiListLoaded compares it with the scanning text to decide whether
     * to keep it.
     */
    private volatile String statusMessage = "";
    /**
     * Set only by run() to a connected entry of the list, or null when there is none.
     */
    private WifiApInfo connectedAp = null;
    /**
     * The locked network and the input field from the latest password dialog, read when that
     * dialog's connect button is pressed.
     */
    private WifiApInfo passwordAp = null;
    private EditText passwordEdit = null;

    public void setEventListener(ActivityEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        statusText = (TextView) view.findViewById(R.id.status_text);
        connectedLayout = view.findViewById(R.id.connected_layout);
        connectedText = (TextView) view.findViewById(R.id.connected_text);
        factoryButton = view.findViewById(R.id.factory_button);
        adapter = new WifiListAdapter(getActivity());
        ListView listView = (ListView) view.findViewById(R.id.wifi_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        for (int id : new int[]{R.id.menu_button, R.id.refresh_button, R.id.disconnect_button,
                R.id.speed_button, R.id.security_button, R.id.factory_button}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        WifiController controller = WifiController.getInstance();
        controller.setWifiListListener(this);
        controller.setConnectListener(this);
        controller.setStatusListener(this);
        // The listeners are set before the scan starts so that its results reach this fragment.
        loadWifiList();
    }

    @Override
    public void onStop() {
        super.onStop();
        WifiController controller = WifiController.getInstance();
        // After these calls the controller no longer calls back while the fragment is stopped;
        // redraws already posted may still run.
        controller.clearWifiListListener(this);
        controller.clearConnectListener(this);
        controller.clearStatusListener(this);
    }

    private void loadWifiList() {
        // The scanning text appears first; onWifiListLoaded replaces it with the count once
        // results arrive.
        showStatus(text(R.string.wifi_scanning));
        WifiController.getInstance().startLoadingWifiList();
    }

    /**
     * Texts are taken from the application, since the controller may call back after this
     * fragment has left its activity.
     */
    private String text(int resId, Object... args) {
        return WifiApplication.getContext().getString(resId, args);
    }

    private void showStatus(String message) {
        // The message is written before posting so the redraw reads it; if several calls come
        // quickly, each posted redraw shows the latest message.
        statusMessage = message;
        handler.post(this);
    }

    /**
     * Redraws the list, the connected network's tools and the status line.
     */
    @Override
    public void run() {
        // Before onCreateView no views exist, so the redraw is skipped; the next post after that
        // draws the stored state.
        if (adapter == null) {
            return;
        }
        // The volatile list is read once, so the adapter and the search below see the same list
        // even if a callback replaces it in the meantime.
        List<WifiApInfo> items = wifiList;
        adapter.setItems(items);
        connectedAp = null;
        // There is no break, so if several entries are connected the last one wins.
        for (WifiApInfo item : items) {
            if (item.getConnectStatus() == ConnectManager.STATUS_CONNECTED) {
                connectedAp = item;
            }
        }
        connectedLayout.setVisibility(connectedAp == null ? View.GONE : View.VISIBLE);
        // factoryButton is updated only while a network is connected; otherwise it keeps whatever
        // visibility it last had.
        if (connectedAp != null) {
            connectedText.setText(text(R.string.connected_to, connectedAp.getNick()));
            factoryButton.setVisibility(connectedAp.isFactory ? View.VISIBLE : View.GONE);
        }
        statusText.setText(statusMessage);
    }

    @Override
    public void onWifiListLoaded(List<WifiApInfo> dataList) {
        // Copied so that later changes the controller makes to its own list do not reach the list
        // run() reads; null becomes an empty list.
        wifiList = dataList == null ? new ArrayList<WifiApInfo>() : new ArrayList<WifiApInfo>(dataList);
        // A connect result stays on the status line; only the scanning note gives way to the count.
        showStatus(statusMessage.equals(text(R.string.wifi_scanning)) ? text(R.string.wifi_found, wifiList.size()) : statusMessage);
    }

    @Override
    public void onSignalMapLoaded(Map<String, Integer> signalMap) {
        // Levels are written into the current entries in place, matched by MAC; entries missing
        // from the map keep their old level.
        for (WifiApInfo item : wifiList) {
            Integer level = signalMap.get(item.getMac());
            if (level != null) {
                item.setSignalLevel(level);
            }
        }
        // Only a redraw is needed here, since the status line is unchanged.
        handler.post(this);
    }

    @Override
    public void onConnectSucceeded(String ssid) {
        showStatus(text(R.string.wifi_connect_ok, ssid));
        // A rescan follows so that the list picks up the new connect status of each entry.
        WifiController.getInstance().startLoadingWifiList();
    }

    @Override
    public void onConnectFailed(String ssid) {
        showStatus(text(R.string.wifi_connect_failed, ssid));
        WifiController.getInstance().startLoadingWifiList();
    }

    @Override
    public void onStatus(String ssid) {
        // Status reports are handled exactly like connect results: the same status line, then a
        // rescan.
        onConnectSucceeded(ssid);
    }

    @Override
    public void onStatusError(String ssid) {
        onConnectFailed(ssid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WifiApInfo item = adapter.getItem(position);
        // Entries already connected or connecting ignore taps; only STATUS_NONE goes on.
        if (item.getConnectStatus() != ConnectManager.STATUS_NONE) {
            return;
        }
        if (item.isOpen()) {
            // Open networks connect at once with an empty password.
            connect(item, "");
        } else {
            // Kept in fields because the dialog's connect button calls back
            // onClick(DialogInterface, int) on this fragment, which has no other way to reach
            // them.
            passwordAp = item;
            passwordEdit = new EditText(getActivity());
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            new AlertDialog.Builder(getActivity())
                    .setTitle(text(R.string.wifi_password_title, item.getNick()))
                    .setView(passwordEdit)
                    .setPositiveButton(R.string.connect, this)
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * The password dialog's connect button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the fields from the latest dialog; an empty field still tries to connect, using an
        // empty password.
        connect(passwordAp, passwordEdit.getText().toString());
    }

    private void connect(WifiApInfo item, String password) {
        // The status shows the attempt until the controller reports success or failure, which then
        // replaces it.
        showStatus(text(R.string.wifi_connecting_to, item.getNick()));
        WifiController.getInstance().connectAp(item.getSsid(), password, true, false, item.isFactory, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_button:
                if (eventListener != null) {
                    // Sends event 0 with no args; nothing happens if no listener is set.
                    eventListener.onEvent(0, null);
                }
                break;
            case R.id.refresh_button:
                loadWifiList();
                break;
            case R.id.disconnect_button:
                WifiController.getInstance().disconnectWifi();
                // The status is set straight away, and the rescan that follows refreshes each
                // entry's connect status.
                showStatus(text(R.string.wifi_disconnected));
                WifiController.getInstance().startLoadingWifiList();
                break;
            case R.id.speed_button:
                Intent speed = new Intent(getActivity(), SpeedMeasureActivity.class);
                // Uses the network that run() last found connected, passing its nick and signal
                // level.
                speed.putExtra("wifi_name", connectedAp.getNick());
                speed.putExtra("wifi_strength", connectedAp.getSignalLevel());
                startActivity(speed);
                break;
            case R.id.security_button:
                Intent security = new Intent(getActivity(), SecurityCheckActivity.class);
                // The whole WifiApInfo goes in as an extra, so it has to be Serializable or
                // Parcelable.
                security.putExtra("wifi", connectedAp);
                startActivity(security);
                break;
            case R.id.factory_button:
                Intent factory = new Intent(getActivity(), FactoryWifiActivity.class);
                // The factory page address comes from FactoryWifiChecker, not from the network
                // entry.
                factory.putExtra("url", FactoryWifiChecker.getWelcomeUrl());
                startActivity(factory);
                break;
            default:
                break;
        }
    }
}
