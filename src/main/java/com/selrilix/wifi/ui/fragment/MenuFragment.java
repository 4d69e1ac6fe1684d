/*
 * Inflates the menu layout, connects its three items to this fragment, and on a tap builds the
 * matching intent and starts it, so each click starts at most one activity.
 */
package com.selrilix.wifi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilix.wifi.R;
import com.selrilix.wifi.ui.activity.DebugInfoActivity;
import com.selrilix.wifi.ui.activity.FeedbackActivity;
import com.selrilix.wifi.ui.activity.NavigateActivity;

/**
 * The main screen's right menu: feedback, web navigation and the debug log.
 */
public class MenuFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        view.findViewById(R.id.menu_feedback).setOnClickListener(this);
        view.findViewById(R.id.menu_navigate).setOnClickListener(this);
        view.findViewById(R.id.menu_debug).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Stays null only on the default path, which returns before startActivity is reached.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.menu_feedback:
                // The feedback page opens once this blank page is ready, see FeedbackActivity.
                intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("url", "about:blank");
                break;
            case R.id.menu_navigate:
                intent = new Intent(getActivity(), NavigateActivity.class);
                // Like feedback, the navigate screen is given a blank address rather than a real
                // page.
                intent.putExtra("url", "about:blank");
                break;
            case R.id.menu_debug:
                // The debug screen gets no url extra.
                intent = new Intent(getActivity(), DebugInfoActivity.class);
                break;
            default:
                // Any other view returns here, so a null intent is never started.
                return;
        }
        startActivity(intent);
    }
}
