/*
 * Displays the whole log file at PathConfig.logFilePath as plain text in one TextView when the
 * screen is created.
 */
package com.selrilix.wifi.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selrilix.wifi.R;
import com.selrilix.wifi.common.utils.FileUtils;
import com.selrilix.wifi.config.PathConfig;

import java.io.File;

public class DebugInfoActivity extends AnalyticsActivity {

    TextView debugText = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_info);
        debugText = (TextView) findViewById(R.id.debug_info_text);
        // Read once on create, so newer log lines appear only when the screen is opened again.
        String log = FileUtils.readFile(new File(PathConfig.logFilePath));
        debugText.setText(log);
    }
}
