package com.dalrira.snc_mesurealcohol;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import java.util.Locale;

/**
 * Puts the stored language in force whenever the app's process starts, so a choice made in the
 * language screens outlives the process.
 */
public class MeasureAlcoholApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		applyLanguage(this);
	}

	/**
	 * Sets the locale of the stored language code (Define.KOREA ... Define.ENGLISH) on the app's
	 * resources. Screens created afterwards show that language.
	 */
	public static void applyLanguage(Context context) {
		Locale locale = toLocale(SharedPreUtil.getLanguage(context));
		Locale.setDefault(locale);

		Resources res = context.getApplicationContext().getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	private static Locale toLocale(String code) {
		if (Define.KOREA.equals(code)) {
			return Locale.KOREAN;
		} else if (Define.CHINA.equals(code)) {
			return Locale.CHINESE;
		} else if (Define.JAPAN.equals(code)) {
			return Locale.JAPANESE;
		} else if (Define.GERMANY.equals(code)) {
			return Locale.GERMAN;
		} else if (Define.FRANCE.equals(code)) {
			return Locale.FRENCH;
		} else if (Define.SPAIN.equals(code)) {
			return new Locale("es");
		} else if (Define.RUSSIA.equals(code)) {
			return new Locale("ru");
		}
		return Locale.ENGLISH;
	}
}
