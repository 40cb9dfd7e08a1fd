/*
 * Plays a frame animation next to a percentage counter taken from a fixed table, then opens
 * MeasureConnectActivity. mHandler steps through loadingValue every 800 ms and shows each entry
 * followed by %. When it reaches 100, it vibrates and signals intentHandler, which starts the
 * connect screen, stops the animation and finishes. With 25 entries the counter takes 24 steps,
 * about 19 seconds.
 */
package com.dalrira.snc_mesurealcohol.measure.ready;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;

public class MeasureRotationLoading extends Activity {
	ImageView mIvLoading;
	private AnimationDrawable mAniLoading;
	TextView mTvLoading;
	int mIndex = 0;
	/**
	 * Percentages shown in order; the last entry must be at least 100, or mIndex would run past
	 * the end of the array.
	 */
	int loadingValue[] = {0, 6, 11, 14, 19, 23, 26, 30, 32, 36, 38, 41, 46, 53, 57, 61, 66, 69, 73, 78, 81, 88, 94, 98, 100};
	double mAlcoholValue = 0.0; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rotate_loading);		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면 안꺼짐
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/Roboto_Light.ttf");
		mIvLoading = (ImageView)findViewById(R.id.measure_rotation_loading_animation);
		mTvLoading = (TextView)findViewById(R.id.measure_rotation_loading_text);
		mTvLoading.setTypeface(type, Typeface.BOLD);
		mIvLoading.setBackgroundResource(R.anim.animation);
		mAniLoading = (AnimationDrawable)mIvLoading.getBackground();
		mAniLoading.start();
		// The first step fires after 10 ms and shows 0%.
		mHandler.sendEmptyMessageDelayed(0, 10);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Removes both pending messages so neither handler updates views or opens the next screen
		// after destruction.
		mHandler.removeMessages(0);
		intentHandler.removeMessages(0);
		super.onDestroy();
	}
	
	Handler intentHandler = new Handler() {
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent oIntent = new Intent(MeasureRotationLoading.this, MeasureConnectActivity.class);
            startActivity(oIntent);
            overridePendingTransition(R.anim.hold, R.anim.hold);
            mAniLoading.stop();
            finish();
            mIndex = 0;
		}
	};
	
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mTvLoading.setText(loadingValue[mIndex]+"%");
			if (loadingValue[mIndex] >= 100) {
				intentHandler.sendEmptyMessage(0);
				Vibrator oVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);				
				oVibrator.vibrate(200);
			} else {
				mIndex++;
				sendEmptyMessageDelayed(0, 800);
			}
		}
		
	};
	
	/**
	 * The empty body disables the back key while the counter runs.
	 */
	@Override
	public void onBackPressed() {
	}
}
