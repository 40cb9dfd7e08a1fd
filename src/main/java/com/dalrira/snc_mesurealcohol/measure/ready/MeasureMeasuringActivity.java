/*
 * Draws a live graph from USB reports during a measurement and then hands the final reading to
 * AnalysisMainActivity. onResume loads graphDemo with graphHandler as its report handler. Each
 * MESSAGE_REPORT string is searched for the Data[26] status byte and the Data[27] value byte, and
 * the status chooses the stage: 04 starts the analysis animation and locks the buttons, 06 turns
 * Data[29]/Data[28] into mAlcoholValue and fires intentHandler, and other reports add chart points
 * while analysis has not started. bResultStarted lets the result step run at most once per
 * instance.
 */
package com.dalrira.snc_mesurealcohol.measure.ready;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.management.ManagementMainActivity;
import com.dalrira.snc_mesurealcohol.measure.MeasureMainActivity;
import com.dalrira.snc_mesurealcohol.measure.analysis.AnalysisMainActivity;
import com.dalrira.snc_mesurealcohol.setting.SettingMainActivity;
import com.dalrira.snc_mesurealcohol.usb.BaseActivity;
import com.dalrira.snc_mesurealcohol.usb.DemoCustomHID;

import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MeasureMeasuringActivity extends BaseActivity {
	private static Random RAND = new Random();
	LinearLayout GraphLayout, mLayoutAnimation;
	Button mBtnCancel;
	Button[] mTabButton;
	ImageView mIvLoading;
	private GraphicalView mChartView;
	XYMultipleSeriesRenderer mRenderer;
	XYSeries mSeries;
	XYMultipleSeriesDataset mDataSet; 
	private Animation mLoadingAnimation;
	/**
	 * Left edge of the visible X window once the chart scrolls; updateChart moves it right by one
	 * for each point past 30.
	 */
	private int mAxisIndex = 1;
	/**
	 * Number of points plotted so far, which is also the X coordinate of the next point.
	 */
	private int mCount = 0;
	/**
	 * Counts reports that reach the graph branch; only even counts are plotted, so every second
	 * report becomes a point.
	 */
	private int mRepeat = 0;
	private boolean bAnalysisStarted = false;
	private boolean bResultStarted = false;
	private boolean mBoolAnimation = false;
	/**
	 * Result computed from the Data[29]/Data[28] bytes and passed to the analysis screen as the
	 * AlcoholValue extra.
	 */
	double mAlcoholValue = 0.0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.measure_measuring);
		setTabButton(Define.TAB_BUTTON_MEASURE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면
																				// 안꺼짐
		layoutBinding();
		// graph
		String[] titles = new String[] { "" };
		// One green series with plain points; colors and styles must have the same length, because
		// setRenderer indexes both with the same i.
		mRenderer = buildRender(new int[] { Color.GREEN },new PointStyle[] { PointStyle.POINT });
		// Initial axes run X from 0 to 30 and Y from 0 to 20, with light gray axes and cyan
		// labels.
		setChartSettings("", "", "", 0, 30, 0, 20, Color.LTGRAY, Color.CYAN);

		mDataSet = new XYMultipleSeriesDataset();
		// Only creates the series; the chart view is built later, on the first updateChart call.
		addXYSeries(titles);
		
		bAnalysisStarted = false;
		bResultStarted = false;
	}

	private void layoutBinding() {
		mBtnCancel = (Button) findViewById(R.id.measure_measuring_btn_cancel);
		GraphLayout = (LinearLayout) findViewById(R.id.measure_measuring_graph);
		mLayoutAnimation = (LinearLayout) findViewById(R.id.measure_measuring_layout_loading);
		// The loading overlay stays hidden until an 04 status arrives; the rotate animation loaded
		// below is also started only then.
		mLayoutAnimation.setVisibility(View.GONE);
		mIvLoading = (ImageView) findViewById(R.id.measure_measuring_loading_animation);
		mLoadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.measure_measuring_btn_cancel: {
				graphHandler.removeMessages(0);
				// Stops the device measurement while holding the demo lock, the same lock the
				// connect screen takes around stopMesure.
				synchronized (demo) {
					demo.stopMesure();
				}
				Intent i = new Intent(this, MeasureMainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				break;
			}
			case R.id.measure_measuring_btn_tab2: {
				graphHandler.removeMessages(0);
				Intent oIntent = new Intent(this, ManagementMainActivity.class);
				oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(oIntent);
				finish();
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
				break;
			}
			case R.id.measure_measuring_btn_tab3: {
				graphHandler.removeMessages(0);
				Intent oIntent = new Intent(this, SettingMainActivity.class);
				oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(oIntent);
				finish();
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
				break;
			}
		}
	}

	private void setTabButton(int index) {

		if (mTabButton == null) {
			mTabButton = new Button[] {
					(Button) findViewById(R.id.measure_measuring_btn_tab1),
					(Button) findViewById(R.id.measure_measuring_btn_tab2),
					(Button) findViewById(R.id.measure_measuring_btn_tab3) };
		}

		mTabButton[index].setBackgroundResource(R.drawable.menu_01_select);
		mTabButton[index].setClickable(false);
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * Makes one XYSeries per title, but mSeries keeps only the last one; each pass also posts an
	 * empty message 0 to graphHandler.
	 */
	private void addXYSeries(String[] titles) {
		int length = titles.length;
		for (int i = 0; i < length; i++) {			
			mSeries = new XYSeries(titles[i]);
			graphHandler.sendEmptyMessage(0);
		}
	}
	

	private XYMultipleSeriesRenderer buildRender(int[] colors, PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		setRenderer(renderer, colors, styles);
		return renderer;
	}

	/**
	 * Sets shared text sizes and zero margins, then adds one series renderer per color with a thin
	 * line and a green fill below it, which gives an area-style graph.
	 */
	private void setRenderer(XYMultipleSeriesRenderer renderer, int[] colors, PointStyle[] styles) {		
		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLegendTextSize(15);
		renderer.setPointSize(10f);
		renderer.setMargins(new int[] { 0, 0, 0, 0 });
		
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			r.setLineWidth(1f);
			
			XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BELOW);
			fill.setColor(Color.GREEN);
			r.addFillOutsideLine(fill);
			renderer.addSeriesRenderer(r);
		}
	}

	/**
	 * With one X label and two Y labels the axes stay sparse, and with pan and zoom off the window
	 * moves only through updateChart. These margins replace the zero margins from setRenderer,
	 * because this runs after buildRender.
	 */
	private void setChartSettings(String chartTitle, String xTitle, String yTitle, double xMin, double xMax, double yMin,double yMax, int axesColor, int labelsColor) {
		mRenderer.setChartTitle(chartTitle);
		mRenderer.setInScroll(true);
		mRenderer.setXTitle(xTitle);
		mRenderer.setYTitle(yTitle);
		mRenderer.setXAxisMin(xMin);
		mRenderer.setXAxisMax(xMax);
		mRenderer.setXLabels(1);
		mRenderer.setShowGrid(true);
		mRenderer.setYAxisMin(yMin);
		mRenderer.setYAxisMax(yMax);
		mRenderer.setYLabels(2);
		mRenderer.setAxesColor(axesColor);
		mRenderer.setGridColor(Color.WHITE);
		mRenderer.setLabelsColor(labelsColor);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setMargins(new int[] { 50, 35, 10, 15 });
		mRenderer.setPanEnabled(false);
		mRenderer.setZoomEnabled(false);
		mRenderer.setBarSpacing(10);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		initStateGraphDemo();
	}

	@Override
	public void onPause() {
		noMesureRemove();
		super.onPause();
	}



	@Override 
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();	
		Intent oIntent = getIntent();		
		if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(oIntent.getAction())) {
			UsbDevice oDevice = (UsbDevice) oIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			// graphHandler is passed in here. It is the handler that parses the MESSAGE_REPORT data
			// messages. Unlike the connect screen, the list is rescanned on every resume when the
			// launch is not a USB attach.
			graphDemo = loadDemo(oDevice,graphHandler);
		} else {
			// Check if there are any devices available.
			UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
			// Only product ID 0xF5F1 is used, and the scan stops at the first device whose
			// loadDemo result is non-null; with no match, graphDemo is not assigned here.
			for (UsbDevice device : manager.getDeviceList().values()) {
				device.getDeviceName();
				int productId = device.getProductId();
				if (0xF5F1 == productId) {
					graphDemo = loadDemo(device,graphHandler);
					if (graphDemo!=null)break;
				}
			}
		}
	}

	/**
	 * Reports arrive as text. Each field is found by its nine-character label such as "Data[27]=",
	 * and the two characters after the label are the byte in hex, so "…Data[27]=1A…" gives value
	 * "1A". The branches are tried in order, so a first 06 status wins over every other check.
	 */
	Handler graphHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == DemoCustomHID.MESSAGE_REPORT) {
				String tempdata = msg.obj.toString();
				int statusIdx = tempdata.indexOf("Data[26]=");
				int valueIdx = tempdata.indexOf("Data[27]=");
				String status = tempdata.substring(statusIdx+9, statusIdx+11);
				String value = tempdata.substring(valueIdx+9, valueIdx+11);
				// The first 06 status reads the high byte from Data[29] and the low byte from
				// Data[28], then hands off at once through intentHandler.
				if (!bResultStarted && status.contains("06")) {
					bResultStarted = true;
					bAnalysisStarted = false;
					int highIdx = tempdata.indexOf("Data[29]=");
					int lowIdx = tempdata.indexOf("Data[28]=");
					
					String high = tempdata.substring(highIdx+9, highIdx+11);
					String low = tempdata.substring(lowIdx+9, lowIdx+11);
					// Example: high "01" and low "F4" give 1*256 + 244 = 500, and 500/1000 = 0.5.
					mAlcoholValue = getResult(high, low);					
					
					intentHandler.sendEmptyMessageDelayed(0, 0);
				} else if (!bAnalysisStarted && status.contains("04")) {
					bAnalysisStarted = true;	
					if (!mBoolAnimation) {
						Vibrator oVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);	
						// Waits 0 ms, vibrates 200 ms, pauses 200 ms and vibrates 200 ms; repeat
						// index -1 plays the pattern once.
						long[] pattern = { 0, 200, 200, 200};
						oVibrator.vibrate(pattern, -1);
						mLayoutAnimation.setVisibility(View.VISIBLE);
						mBoolAnimation = true;

						mIvLoading.startAnimation(mLoadingAnimation);
						setButtonClickable();
						mBoolAnimation = false;
					}
				} else if (!bAnalysisStarted && mCount< Define.MEASURE_GRAPH_MAX) {
					if (mRepeat % 2 ==0) {
						double temp = getValue(value); // getValue() : string hex > double decimal 변환 
						updateChart(mCount, temp);					
						mCount++;
					}
					mRepeat++;	
				} else if (mCount >= Define.MEASURE_GRAPH_MAX && status.contains("03")) {
					BaseActivity.demo.startMesure();
					Log.e("aaaaaaa:main onResume ","불기 그래프 작동중 통신단절로 인한 시간초과시 재연결 시도");
				}
			}
		}
	};
	
	/**
	 * Opens AnalysisMainActivity with mAlcoholValue as the AlcoholValue extra and finishes this
	 * screen; graphHandler posts to it with no delay.
	 */
	Handler intentHandler = new Handler() {
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent oIntent = new Intent(MeasureMeasuringActivity.this, AnalysisMainActivity.class);
            oIntent.putExtra("AlcoholValue", mAlcoholValue);
            startActivity(oIntent);
            MeasureMeasuringActivity.this.overridePendingTransition(R.anim.hold, R.anim.hold);
            finish();
		}
	};

	/**
	 * Adds (x, y) to the series. On the first call there is no chart yet, so it also adds a (0, 0)
	 * point, registers the series and builds a cubic line chart inside GraphLayout. On later calls
	 * it redraws, and once mCount passes 30 each new point drops the oldest point and shifts a
	 * 15-wide X window one step right: at x 31 the window is 1 to 16, at x 32 it is 2 to 17.
	 */
	public void updateChart(double x, double y) {
		
		mSeries.add(x, y);
		if (mChartView != null) {
			if (mCount > 30) {
				
				mSeries.remove(0);
				mRenderer.setXAxisMin(mAxisIndex);
				mRenderer.setXAxisMax(mAxisIndex + 15);
				mAxisIndex++;
			}
			mChartView.invalidate();
			mChartView.repaint();

		} else {
			mSeries.add(0, 0);
			mDataSet.addSeries(mSeries);			
			mChartView = ChartFactory.getCubeLineChartView(this, mDataSet, mRenderer, 0.6f);

			GraphLayout.addView(mChartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
	
	/**
	 * Disables every tab and the cancel button once analysis begins, so the screen cannot be left
	 * through them while the result is pending.
	 */
	protected void setButtonClickable() {
		for (int i = 0; i < mTabButton.length; i++) {
			mTabButton[i].setEnabled(false);
			mTabButton[i].setClickable(false);
		}
		mBtnCancel.setEnabled(false);
		mBtnCancel.setClickable(false);
	}
	
	/**
	 * Parses a two-character hex byte, so "1A" gives 26.0; a string that is not hex throws
	 * NumberFormatException.
	 */
	private double getValue(String value) {
		long dValue = Long.parseLong(value,16);
		return dValue;
	}
	
	/**
	 * Combines two hex bytes as high*256 + low and divides by 1000; "FF" and "FF" give about
	 * 65.535, the largest possible result.
	 */
	private double getResult(String high, String low) {
		long dHigh = Long.parseLong(high, 16);
		long dLow = Long.parseLong(low, 16);
		return (dHigh*256 + dLow)/1000.0f;
	}


}
