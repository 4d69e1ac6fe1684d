/*
 * Runs a speed test on the connected Wi-Fi network and shows it on a dial. The measurer singleton
 * calls back through the SpeedListener methods, which post runnables to the main-thread handler.
 * Those runnables update the speed text and turn the needle via speedToAngle, or switch among four
 * views: measuring text, strength text, result summary and idle layout. Both buttons restart the
 * test. A nested receiver closes the activity when Wi-Fi disconnects or is turned off, and
 * onDestroy stops the test and unregisters it.
 */
package com.selrilix.wifi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrilix.wifi.R;
import com.selrilix.wifi.core.speed.SpeedListener;
import com.selrilix.wifi.core.speed.SpeedMeasurer;
import com.selrilix.wifi.widget.WifiStrengthConnectedImgView;

import java.text.DecimalFormat;

public class SpeedMeasureActivity extends AnalyticsActivity implements View.OnClickListener,  SpeedListener {
	private ImageView needle = null;
	private WifiStrengthConnectedImgView strengthView = null;
	private TextView nameText = null;
	private TextView speedText = null;
	private TextView unitText = null;
	private TextView measuringText = null;
	private TextView strengthText = null;
	private TextView summaryText = null;
	private Button startButton = null;
	private Button stopButton = null;

	private RelativeLayout resultLayout = null;
	private RelativeLayout idleLayout = null;

	/**
	 * Created with the activity on the main thread; listener callbacks are posted through it so
	 * views are touched only there.
	 */
	private Handler handler = new Handler();
	private RelativeLayout backLayout = null;

	/**
	 * Angle in degrees where the next needle animation starts; each rotation stores its target
	 * here, so the needle moves on from its last position.
	 */
	private long currentAngle = 0L;
	private int wifiStrength = 0;
	private String wifiName = "";


	private UiWifiStateReceiver stateReceiver = null;

	/**
	 * Gives at most one decimal with no trailing zero: 2.56 becomes "2.6" and 3.0 becomes "3".
	 */
	private String formatSpeed(double speed) {
		DecimalFormat df = new DecimalFormat("#.#");
		return df.format(speed);
	}

	/**
	 * The text keeps the unit given; only the needle value is converted, and any other unit, KB/s
	 * included, reaches the needle unchanged.
	 */
	final void showSpeed(float speed, String unit) {
		  
		speedText.setText(formatSpeed(speed)); 
		unitText.setText(unit);
		// The needle's scale is KB/s: B/s is divided by 1024, MB/s and GB/s are multiplied by 1024
		// and 1024². For example, 2.5 MB/s becomes 2560, which is 202°.
		if(unit.equals("B/s"))
			speed /=1024;
		else if(unit.equals("MB/s")) 
			speed *=1024;
		else if(unit.equals("GB/s"))
			speed *=1024*1024;
		rotateNeedle(speed, 800);
	}

	/**
	 * Shows the summary built from the speed, unit and broadband string in the result view, then
	 * sets the dial the same way as a live update.
	 */
	final void showFinalSpeed(float speed, String unit, String broadband) {
		measuringText.setVisibility(View.GONE);
		strengthText.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		idleLayout.setVisibility(View.GONE);

		String text = getString(R.string.speed_text_template2, formatSpeed(speed), unit, broadband);
		summaryText.setText(Html.fromHtml(text));
		
		showSpeed(speed, unit);
	}

	/**
	 * Shows only the strength text, filled from a template with the given value and rendered as
	 * HTML.
	 */
	void showStrength(int strength) {
		measuringText.setVisibility(View.GONE);
		strengthText.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		idleLayout.setVisibility(View.GONE);
		
		String text = getString(R.string.speed_strength_template, strength);
		strengthText.setText(Html.fromHtml(text));
	} 

	/**
	 * Strength defaults to 0 and the name is null when an extra is missing.
	 */
	private void readIntent() {
		wifiStrength = getIntent().getIntExtra("wifi_strength", 0);
		wifiName = getIntent().getStringExtra("wifi_name");
	}

	/**
	 * Relies on readIntent having run, since it copies the strength and name into the header
	 * views.
	 */
	private void bindViews() {
		needle = (ImageView) findViewById(R.id.needle_image);
		strengthView = (WifiStrengthConnectedImgView) findViewById(R.id.wifi_strength_top); 
		nameText = (TextView) findViewById(R.id.wifi_name_top);    
		speedText = (TextView) findViewById(R.id.speed_text);   
		unitText = (TextView) findViewById(R.id.speed_unit_text); 
		measuringText = (TextView) findViewById(R.id.speed_measuring_text);   
		strengthText = (TextView) findViewById(R.id.speed_strength_text);    
		summaryText = (TextView) findViewById(R.id.speed_summary);  
		startButton = (Button) findViewById(R.id.button_start); 
		stopButton = (Button) findViewById(R.id.button_stop);  
		resultLayout = (RelativeLayout) findViewById(R.id.speed_result);
		idleLayout = (RelativeLayout) findViewById(R.id.speed_idle);
		     
		     
		startButton.setOnClickListener(this);    
		stopButton.setOnClickListener(this);   
		strengthView.setStrength(wifiStrength);
		nameText.setText(wifiName); 
		
		backLayout = (RelativeLayout) findViewById(R.id.top_back);   
		backLayout.setOnClickListener(this);  
	}
	
	
	private void showMeasuring() {
		measuringText.setVisibility(View.VISIBLE);
		strengthText.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);  
		idleLayout.setVisibility(View.GONE);
	}

	/**
	 * Resets the dial to zero as well as showing the idle layout.
	 */
	final void showIdle() { 
		measuringText.setVisibility(View.GONE);
		strengthText.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE); 
		idleLayout.setVisibility(View.VISIBLE); 
		
		showSpeed(0f, "B/s");
	}


	/**
	 * Maps KB/s onto 0 to 240 degrees in eight bands of 30 degrees, with breakpoints at 64, 128,
	 * 256, 384, 512, 1024, 3072 and 4096, so low speeds get more of the dial. For 100: 30 + 36 /
	 * (64 / 30) = 46.875, truncated to 46. Speeds above 4096 and negative speeds fall to the last
	 * branch and pin the needle at 240.
	 */
	public int speedToAngle(double speed) {
		double angle = 0;
		if (speed >=0 && speed <=64) {
			angle = speed / (64.0 / 30.0);
		} else if (speed > 64 && speed <=128) {
			angle = 30.0 + (speed - 64) / (64.0 / 30.0);
		} else if (speed > 128 && speed <=256) {
			angle = 60.0 +  (speed - 128) / (128.0 / 30.0);
		} else if (speed > 256 && speed <=384) {
			angle = 90.0 +   (speed - 256) / (128.0 / 30.0);
		} else if (speed > 384 && speed <=512) {
			angle = 120.0 + (speed - 384) / (128.0 / 30.0);
		} else if (speed > 512 && speed <=1024) {
			angle = 150.0 + (speed - 512) / (512.0 / 30.0);
		} else if (speed > 1024 && speed <=3072) {
			angle = 180.0 + (speed - 1024) / (2048.0 / 30.0);
		} else if (speed > 3072 && speed <=4096) {
			angle = 210.0 + (speed - 3072) / (1024.0 / 30.0);
		} else {
			angle = 240.0;
		}
		// The cast drops the fraction toward zero.
		return (int)angle;
	}
	
	@Override
	public void onMeasureStart() {

	}
	
	
	/**
	 * Animates about the image centre from the stored angle to the new one; fill-after keeps the
	 * needle at the target once the animation ends.
	 */
	protected void rotateNeedle(double speed, int duration) {
		int toAngle = speedToAngle(speed);
		
		RotateAnimation rotate_anim = new RotateAnimation(currentAngle,
                toAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

		rotate_anim.setDuration(duration);
		rotate_anim.setFillAfter(true);

		needle.startAnimation(rotate_anim);
		currentAngle = toAngle;
	}

	/**
	 * Posted rather than run inline, so the views change on the handler's thread whatever thread
	 * the measurer calls from.
	 */
	@Override
	public void onSpeedUpdate(final float speed, final String unit) {
		handler.post(new SpeedUpdateRunnable(this, speed, unit));
	}

	@Override
	public void onFinalSpeed(final float speed, final String unit, final String broadband) {
		handler.post(new FinalSpeedRunnable(this, speed, unit, broadband));
	}
	@Override
	public void onStrengthUpdate(final int strength) {
		
		handler.post(new StrengthUpdateRunnable(this, strength));
	}

	@Override
	public void onMeasureFinish() {
		handler.post(new MeasureFinishRunnable(this));
	}

	@Override
	public void onMeasureError() { 
		handler.post(new MeasureErrorRunnable(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.button_start:
		// Both buttons restart the test. showSpeed starts an 800 ms sweep to 0 and sets the stored
		// angle to 0, so the following 0-to-0 rotation replaces that sweep and the needle snaps to
		// zero.
		case R.id.button_stop:
			SpeedMeasurer.getInstance().startMeasure();
			showMeasuring();
			showSpeed(0f, "B/s");
			rotateNeedle(0.0, 100);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speed_measure);

		readIntent();
		bindViews();
		// The listener is attached before the measurement starts, so that no early event is lost.
		SpeedMeasurer.getInstance().setListener(this);
		SpeedMeasurer.getInstance().startMeasure();
		
		// Registered for the activity's life and unregistered in onDestroy.
		stateReceiver = new UiWifiStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(stateReceiver, filter);
	}
 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared measurer so it does not keep measuring after the screen closes.
		SpeedMeasurer.getInstance().stopMeasure();
		if(stateReceiver != null){
			unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Closes its activity when the supplicant reports DISCONNECTED or Wi-Fi turns off; COMPLETED
	 * and all other states are ignored.
	 */
	public static class UiWifiStateReceiver extends BroadcastReceiver {
		private String tag = "SpeedMeasureActivity";
		private Context context = null;
		final SpeedMeasureActivity activity;
		public UiWifiStateReceiver(SpeedMeasureActivity activity){
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			this.context = context;

			String action = intent.getAction();
			if(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)){
				SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
				if (SupplicantState.isValidState(state) && state == SupplicantState.COMPLETED) {
					// connected: nothing to do
				} else if (SupplicantState.isValidState(state) && state == SupplicantState.DISCONNECTED) {
					Log.i(tag, "wifi disconnected. --- state == SupplicantState.DISCONNECTED");
					activity.finish();
				}
			}else if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)){
				// A missing extra reads as 0, which is WIFI_STATE_DISABLING, and the default
				// branch ignores it.
				switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
				case WifiManager.WIFI_STATE_ENABLED:
					Log.i(tag, "WIFI_STATE_ENABLED");
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					Log.i(tag, "WIFI_STATE_DISABLED");
					activity.finish();
					break;
				default:
					break;
				}
			}
		}
	}
}
