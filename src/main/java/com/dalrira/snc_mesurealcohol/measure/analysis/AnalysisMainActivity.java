/*
 * Shows the result of one alcohol measurement. onCreate reads the value from the launching intent,
 * and loads thresholds, sounds, vibration patterns and the display unit through SharedPreUtil. It
 * then scales the value and thresholds to that unit, shows the formatted number and stores the
 * unscaled value with the current date and time in RecordDBTable. Finally it picks the safe,
 * caution or warn presentation. layoutBinding must run before getSharedPreferenceData, because the
 * latter loads samples into the SoundPool the former creates. The remaining methods decode and
 * rotate images, handle tab navigation and dialing, and show error dialogs.
 */
package com.dalrira.snc_mesurealcohol.measure.analysis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.data.SelectedUser;
import com.dalrira.snc_mesurealcohol.db.RecordDBTable;
import com.dalrira.snc_mesurealcohol.management.ManagementMainActivity;
import com.dalrira.snc_mesurealcohol.measure.MeasureMainActivity;
import com.dalrira.snc_mesurealcohol.setting.SettingMainActivity;
import com.dalrira.snc_mesurealcohol.util.CustomDialog;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AnalysisMainActivity extends Activity
{

	TextView txtAlcoholResult;
	ImageView mIvResult, mIvResultUnit;
	/**
	 * mAlcoholValue becomes the value in the chosen display unit, rounded to three decimals.
	 * mAlcoholValue_DB keeps the value as received, rounded the same way, and is the one stored.
	 */
	double mAlcoholValue = 0, mAlcoholValue_DB = 0;
	/**
	 * Thresholds are scaled by the same factor as the value, so the comparisons in setResultView
	 * do not depend on the unit.
	 */
	double mDoubleSafe, mDoubleCaution, mDoubleWarn;

	String strYear, strMonth, strDay, strHour, strMinute;

	SoundPool soundPool;
	private int sound_safeID, sound_cautionID, sound_warnID;
	Vibrator mVibrator;

	private List<long[]> vibratorPattern = new ArrayList<long[]>();
	/**
	 * Indices into vibratorPattern, chosen per level in getSharedPreferenceData. A setting outside
	 * "0" to "4" leaves the index at 0, the single 3000 ms pulse.
	 */
	private int vibrator_safe, vibrator_caution, vibrator_warn;

	/**
	 * Display unit from preferences: 1, 2 and 3 multiply by 10, 5 and 5000. Any other value keeps
	 * the received unit.
	 */
	private int mUnit = 0;
	/**
	 * Upper display limit, scaled together with the value so the over-range check compares like
	 * units.
	 */
	double mMAX = Define.CONCENTRATION_VALUE_MAX;
	Button btnCall;
	Button[] mTabButton;
	String mStrPhoneNum;

	private CustomDialog ExceptionDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.measure_analysis);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setTabButton(Define.TAB_BUTTON_MEASURE);

		// Defaults to 0 when the extra is absent, which lands in the safe range whenever the
		// caution threshold is positive.
		mAlcoholValue = getIntent().getDoubleExtra("AlcoholValue", 0);
		mAlcoholValue_DB = mAlcoholValue;

		// Views and the SoundPool are created here first, because getSharedPreferenceData loads
		// sounds into that pool.
		layoutBinding();
		getSharedPreferenceData();

		Locale.setDefault(Locale.US);
		// The explicit '.' separator keeps the formatted strings parseable by Double.valueOf,
		// which ignores locale.
		DecimalFormatSymbols decimalformatsymbols = new DecimalFormatSymbols(Locale.KOREAN);
		decimalformatsymbols.setDecimalSeparator('.');
		decimalformatsymbols.setGroupingSeparator(',');
		DecimalFormat precision = new DecimalFormat("0.000", decimalformatsymbols);

		// Example with unit 1: a received 0.0456 becomes 0.456 and is displayed as "0.456", while
		// the stored value is "0.046".
		if (mUnit == 1)
		{
			mAlcoholValue = mAlcoholValue * 10;
			mDoubleSafe = mDoubleSafe * 10;
			mDoubleCaution = mDoubleCaution * 10;
			mDoubleWarn = mDoubleWarn * 10;
			mMAX = mMAX * 10;
			mIvResultUnit.setImageResource(R.drawable.a3100_measure02);
		}
		else if (mUnit == 2)
		{
			mAlcoholValue = mAlcoholValue * 5;
			mDoubleSafe = mDoubleSafe * 5;
			mDoubleCaution = mDoubleCaution * 5;
			mDoubleWarn = mDoubleWarn * 5;
			mMAX = mMAX * 5;
			mIvResultUnit.setImageResource(R.drawable.a3100_measure03);
		}
		else if (mUnit == 3)
		{
			mAlcoholValue = mAlcoholValue * 5000;
			mDoubleSafe = mDoubleSafe * 5000;
			mDoubleCaution = mDoubleCaution * 5000;
			mDoubleWarn = mDoubleWarn * 5000;
			mMAX = mMAX * 5000;
			mIvResultUnit.setImageResource(R.drawable.a3100_measure04);
		}

		// A format-and-parse round trip rounds to three decimals, so the threshold checks use
		// exactly the number shown.
		mAlcoholValue = Double.valueOf(precision.format(mAlcoholValue));
		String resultValue;
		// A zero value in unit 3 shows "0" instead of "0.000". Nonzero values in every unit keep
		// three decimals, such as "250.000".
		if (mAlcoholValue == 0 && mUnit != 3)
		{
			resultValue = "0.000";
		}
		else if (mAlcoholValue == 0 && mUnit == 3)
		{
			resultValue = "0";
		}
		else
		{
			resultValue = precision.format(mAlcoholValue);
		}

		mAlcoholValue_DB = Double.valueOf(new DecimalFormat("0.000", decimalformatsymbols).format(mAlcoholValue_DB));

		txtAlcoholResult.setText(resultValue);

		// 측정값이 최대값을 초과하면 에러 표시
		if (mAlcoholValue > mMAX)
		{
			resultValue = getResources().getString(R.string.over_value);
			ExceptionDialog(resultValue);
			txtAlcoholResult.setText(getResources().getString(R.string.over_value_str));
			mIvResultUnit.setVisibility(View.GONE);

		}

		setDateTime();

		// Stores the unscaled value for the selected user. Year and two-digit month are joined
		// into one field, while day, hour and minute are separate two-digit strings.
		RecordDBTable.getInstance(AnalysisMainActivity.this).insertDB(SelectedUser.getInstance(AnalysisMainActivity.this).getId(), strYear + strMonth, strDay, strHour, String.valueOf(mAlcoholValue_DB), strMinute);

		setResultView();

	}

	/**
	 * 환경설정값들을 sharedPreference로 부터 받아온다.
	 */
	private void getSharedPreferenceData()
	{

		// parseDouble throws NumberFormatException on a non-numeric stored string, which ends
		// onCreate.
		mDoubleSafe = Double.parseDouble(SharedPreUtil.getConcentration_safe(this));
		mDoubleCaution = Double.parseDouble(SharedPreUtil.getConcentration_caution(this));
		mDoubleWarn = Double.parseDouble(SharedPreUtil.getConcentration_warn(this));

		// An empty path selects the bundled sound; otherwise the sample loads from the stored file
		// path. Each load returns the sample id that the load-complete listener matches later.
		if (TextUtils.isEmpty(SharedPreUtil.getSoundPath_safe(this)))
		{
			sound_safeID = soundPool.load(this, R.raw.safe_bell, 1);
		}
		else
		{
			sound_safeID = soundPool.load(SharedPreUtil.getSoundPath_safe(this), 1);
		}

		if (TextUtils.isEmpty(SharedPreUtil.getSoundPath_caution(this)))
		{
			sound_cautionID = soundPool.load(this, R.raw.att_bell, 1);
		}
		else
		{
			sound_cautionID = soundPool.load(SharedPreUtil.getSoundPath_caution(this), 1);
		}

		if (TextUtils.isEmpty(SharedPreUtil.getSoundPath_warn(this)))
		{
			sound_warnID = soundPool.load(this, R.raw.warn_bell, 1);
		}
		else
		{
			sound_warnID = soundPool.load(SharedPreUtil.getSoundPath_warn(this), 1);
		}

		// 진동 패턴
		vibratorPattern.add(new long[] { 0, 3000 });
		vibratorPattern.add(new long[] { 0, 1000 });
		vibratorPattern.add(new long[] { 0, 50, 1000, 50, 1000, 50 });
		vibratorPattern.add(new long[] { 10, 300, 10, 500, 10, 1000 });
		vibratorPattern.add(new long[] { 0, 200, 1800, 200 });
		vibratorPattern.add(new long[] { 0, 200, 800, 200 });
		vibratorPattern.add(new long[] { 0, 200, 300, 200 });

		// Setting "0" picks a level-specific pattern (index 4, 5 or 6 for safe, caution and warn),
		// while "1" to "4" map to the shared indices 0 to 3. Each array alternates delay and
		// on/off durations in milliseconds, as Vibrator.vibrate expects.
		String vibratorPattern_safe = SharedPreUtil.getVibratorPattern_safe(this);
		if ("0".equals(vibratorPattern_safe))
			vibrator_safe = 4;
		else if ("1".equals(vibratorPattern_safe))
			vibrator_safe = 0;
		else if ("2".equals(vibratorPattern_safe))
			vibrator_safe = 1;
		else if ("3".equals(vibratorPattern_safe))
			vibrator_safe = 2;
		else if ("4".equals(vibratorPattern_safe))
			vibrator_safe = 3;

		String vibratorPattern_caution = SharedPreUtil.getVibratorPattern_caution(this);
		if ("0".equals(vibratorPattern_caution))
			vibrator_caution = 5;
		else if ("1".equals(vibratorPattern_caution))
			vibrator_caution = 0;
		else if ("2".equals(vibratorPattern_caution))
			vibrator_caution = 1;
		else if ("3".equals(vibratorPattern_caution))
			vibrator_caution = 2;
		else if ("4".equals(vibratorPattern_caution))
			vibrator_caution = 3;

		String vibratorPattern_warn = SharedPreUtil.getVibratorPattern_warn(this);
		if ("0".equals(vibratorPattern_warn))
			vibrator_warn = 6;
		else if ("1".equals(vibratorPattern_warn))
			vibrator_warn = 0;
		else if ("2".equals(vibratorPattern_warn))
			vibrator_warn = 1;
		else if ("3".equals(vibratorPattern_warn))
			vibrator_warn = 2;
		else if ("4".equals(vibratorPattern_warn))
			vibrator_warn = 3;

		// Read last, but still before onCreate applies the unit scaling that depends on it.
		mUnit = SharedPreUtil.getUnit(this);
	}

	/**
	 * 결과에 따른 화면 매칭
	 */
	private void setResultView()
	{

		// The ranges depend only on caution and warn: below caution is safe, caution up to but
		// excluding warn is caution, and warn or above is warn. Example with caution 0.03 and warn
		// 0.08: 0.05 takes the caution branch.
		if (mAlcoholValue < mDoubleCaution)
		{
			// An empty stored path uses the bundled drawable as background. Otherwise the decoded
			// file is set as the image, which is null if decoding failed.
			if (TextUtils.isEmpty(SharedPreUtil.getImage_safe(this)))
			{
				mIvResult.setBackgroundResource(R.drawable.a3100_img01);
			}
			else
			{
				mIvResult.setImageBitmap(setImage(SharedPreUtil.getImage_safe(this)));
			}
			mStrPhoneNum = SharedPreUtil.getPhoneNumber_safe(this);
			btnCall.setText(mStrPhoneNum);

			// Loading is asynchronous, so playback waits for the load callback of its own sample.
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
			{
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId, int status)
				{
					// The listener fires for every loaded sample, so only this level's id triggers
					// playback.
					if (sampleId == sound_safeID)
					{
						pool.play(sound_safeID, 1, 1, 0, 0, 1f);
					}
				}
			});

			// A repeat index of -1 plays the pattern once.
			mVibrator.vibrate(vibratorPattern.get(vibrator_safe), -1);
		}

		if ((mAlcoholValue >= mDoubleCaution) && (mAlcoholValue < mDoubleWarn))
		{
			if (TextUtils.isEmpty(SharedPreUtil.getImage_caution(this)))
			{
				mIvResult.setBackgroundResource(R.drawable.a3100_img02);
			}
			else
			{
				mIvResult.setImageBitmap(setImage(SharedPreUtil.getImage_caution(this)));
			}
			mStrPhoneNum = SharedPreUtil.getPhoneNumber_caution(this);
			btnCall.setText(mStrPhoneNum);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
			{
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId, int status)
				{
					if (sampleId == sound_cautionID)
					{
						pool.play(sound_cautionID, 1, 1, 0, 0, 1f);
					}
				}
			});

			mVibrator.vibrate(vibratorPattern.get(vibrator_caution), -1);
		}

		if (mAlcoholValue >= mDoubleWarn)
		{
			if (TextUtils.isEmpty(SharedPreUtil.getImage_warn(this)))
			{
				mIvResult.setBackgroundResource(R.drawable.a3100_img03);
			}
			else
			{
				mIvResult.setImageBitmap(setImage(SharedPreUtil.getImage_warn(this)));
			}
			mStrPhoneNum = SharedPreUtil.getPhoneNumber_warn(this);
			btnCall.setText(mStrPhoneNum);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
			{
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId, int status)
				{
					if (sampleId == sound_warnID)
					{
						pool.play(sound_warnID, 1, 1, 0, 0, 1f);
					}
				}
			});

			mVibrator.vibrate(vibratorPattern.get(vibrator_warn), -1);
		}

	}

	/**
	 * Decodes at inSampleSize 4 (a quarter of each dimension), then rotates by the EXIF
	 * orientation. Returns null if reading EXIF throws IOException or decoding yields nothing.
	 */
	public Bitmap setImage(String path)
	{

		Bitmap bitmap = null;
		ExifInterface exif;
		int exifOrientation;
		int exifDegree;

		try
		{
			exif = new ExifInterface(path);

			exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			exifDegree = exifOrientationToDegrees(exifOrientation);
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inSampleSize = 4;
			bitmap = BitmapFactory.decodeFile(path, options); // 경로를 통해 비트맵으로 전환

			bitmap = rotate(bitmap, exifDegree); // 이미지 회전시키기

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Rotates about the bitmap centre, and a new bitmap replaces and recycles the source. With
	 * zero degrees, a null source or an OutOfMemoryError, the source is returned unrotated.
	 */
	public Bitmap rotate(Bitmap src, int degree)
	{

		if (degree != 0 && src != null)
		{ // 회전각도가 있을때

			Matrix matrix = new Matrix();
			matrix.setRotate(degree, (float) src.getWidth() / 2, (float) src.getHeight() / 2);
			try
			{
				Bitmap tmpBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
				// createBitmap may hand back the same instance, which must not be recycled.
				if (src != tmpBitmap)
				{
					src.recycle();
					src = tmpBitmap;
				}

			}
			catch (OutOfMemoryError ex)
			{

			}

		}

		return src;
	}

	private void layoutBinding()
	{
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");

		txtAlcoholResult = (TextView) findViewById(R.id.measure_analysis_txt_result);
		txtAlcoholResult.setTypeface(typeface, Typeface.BOLD);
		mIvResultUnit = (ImageView) findViewById(R.id.measure_analysis_img_result);
		mIvResultUnit.setImageResource(R.drawable.a3100_measure01);
		mIvResult = (ImageView) findViewById(R.id.measure_analysis_img_photo);

		TextView txtAlcoholUnit;
		txtAlcoholUnit = (TextView) findViewById(R.id.measure_analysis_txt_alcohol);
		txtAlcoholUnit.setTypeface(typeface);

		btnCall = (Button) findViewById(R.id.measure_analysis_btn_call);
		btnCall.setTypeface(typeface);

		// 알람울릴 때 필요한 값
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The SoundPool created just above plays one stream at a time on the music stream. Both it
		// and the vibrator must exist before getSharedPreferenceData and setResultView run.
		mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

	}

	@Override
	protected void onDestroy()
	{
		// Frees the samples loaded for this screen.
		soundPool.release();
		super.onDestroy();
	}

	/**
	 * The back key is swallowed, so leaving this screen goes through the buttons handled in
	 * onClick.
	 */
	@Override
	public void onBackPressed()
	{

	}

	/**
	 * Each navigation case starts its target with CLEAR_TOP, finishes this screen and uses the
	 * hold animation in both directions.
	 */
	public void onClick(View v)
	{

		switch (v.getId())
		{
		// 다시측정
			case R.id.measure_analysis_btn_remeasure:
				Intent preIntent = new Intent(this, MeasureMainActivity.class);
				preIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(preIntent);
				finish();
				overridePendingTransition(R.anim.hold, R.anim.hold);
				break;
			// tab2
			case R.id.measure_analysis_btn_tab2:
				Intent managementIntent = new Intent(this, ManagementMainActivity.class);
				managementIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(managementIntent);
				finish();
				overridePendingTransition(R.anim.hold, R.anim.hold);
				break;
			// tab3
			case R.id.measure_analysis_btn_tab3:
				Intent settingIntent = new Intent(this, SettingMainActivity.class);
				settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(settingIntent);
				finish();
				overridePendingTransition(R.anim.hold, R.anim.hold);
				break;
			case R.id.measure_analysis_btn_call:
				// mStrPhoneNum holds the number for the level chosen in setResultView. If it
				// equals the "no number" text, an error dialog is shown instead of dialing.
				String temp = getResources().getString(R.string.tel_txt_no_str);
				if (temp.equals(mStrPhoneNum))
				{
					ExceptionDialog(getResources().getString(R.string.tel_txt_no_str));
				}
				else
				{
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mStrPhoneNum));
					startActivity(callIntent);
				}

				break;

			default :
				break;
		}
	}

	/**
	 * Looks up the three tab buttons once, then marks the given index selected and unclickable.
	 * position must be 0, 1 or 2.
	 */
	private void setTabButton(int position)
	{
		if (mTabButton == null)
		{
			mTabButton = new Button[3];
			mTabButton[0] = (Button) findViewById(R.id.measure_analysis_btn_tab1);
			mTabButton[1] = (Button) findViewById(R.id.measure_analysis_btn_tab2);
			mTabButton[2] = (Button) findViewById(R.id.measure_analysis_btn_tab3);
		}
		mTabButton[position].setBackgroundResource(R.drawable.menu_01_select);
		mTabButton[position].setClickable(false);
	}

	private void setDateTime()
	{

		Calendar mCalendar = Calendar.getInstance();

		strYear = String.valueOf(mCalendar.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, hence the +1.
		strMonth = setValue(mCalendar.get(Calendar.MONTH) + 1);
		strDay = setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
		strHour = setValue(mCalendar.get(Calendar.HOUR_OF_DAY));
		strMinute = setValue(mCalendar.get(Calendar.MINUTE));

	}

	/**
	 * Left-pads a single digit with a zero: 7 becomes "07", while 12 stays "12".
	 */
	public String setValue(int value)
	{

		String result = String.valueOf(value);
		if (result.length() == 1)
		{
			result = "0" + result;
		}

		return result;
	}

	/**
	 * The dialog is kept in a field so its button listener can dismiss it.
	 */
	private void ExceptionDialog(String message)
	{
		String header = getResources().getString(R.string.Dlg_error_title);
		ExceptionDlg = new CustomDialog(AnalysisMainActivity.this, header, message, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ExceptionDlg.dismiss();
			}
		});
		ExceptionDlg.show();
	}

	/**
	 * Any other orientation, including the flipped ones, yields 0, so rotate leaves the bitmap as
	 * decoded.
	 */
	public int exifOrientationToDegrees(int exifOrientation)
	{
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
		{

			return 90;

		}
		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
		{

			return 180;

		}
		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
		{

			return 270;

		}
		return 0;

	}

}
