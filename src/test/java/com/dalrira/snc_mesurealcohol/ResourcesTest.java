/*
 * Opens every screen in the manifest so that a missing view or resource fails a test, and checks
 * the connect screen's guide lines in each supported language.
 */
package com.dalrira.snc_mesurealcohol;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.measure.ready.MeasureConnectActivity;
import com.dalrira.snc_mesurealcohol.tutorial.TutorialActivity;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResourcesTest extends AppTestBase {

	/** Each screen's onCreate looks its views up; a missing id, layout or resource fails it. */
	@Test
	public void everyScreenOfTheManifestOpens() throws Exception {
		// A stored user is chosen first, so screens that read the selected user find one.
		chooseUser(addUser("Kim"), "Kim");
		ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		// The number of activities in the manifest; adding or removing a screen changes it.
		assertEquals(37, screens.length);
		for (ActivityInfo screen : screens) {
			if (screen.name.endsWith(".DeleteActivity")) {
				continue; // it ends the process: the quit test opens it
			}
			// Every screen gets month and day extras in the yyyyMM and dd form the day list reads:
			// "202403" and "07".
			Intent intent = new Intent().setClassName(app, screen.name).putExtra("month", "202403").putExtra("day", "07");
			Activity activity = Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), intent).setup().get();
			if (activity instanceof TutorialActivity) {
				activity.findViewById(R.id.tutorial_viewflipper).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
			}
		}
	}

	@Test
	public void theConnectScreenGuidesTheBreathInEachLanguage() {
		// Each row holds the stored code, the locale expected, and the views holding the guide
		// lines. Korean, Japanese and Chinese use one view; the other languages use three.
		Object[][] languages = {
				{ Define.KOREA, Locale.KOREAN, new int[] { R.id.measure_connect_txt_1 } },
				{ Define.JAPAN, Locale.JAPANESE, new int[] { R.id.measure_connect_txt_jpn_1 } },
				{ Define.CHINA, Locale.CHINESE, new int[] { R.id.measure_connect_txt_chn_1 } },
				{ Define.GERMANY, Locale.GERMAN, new int[] { R.id.measure_connect_txt_ger_1, R.id.measure_connect_txt_ger_2, R.id.measure_connect_txt_ger_3 } },
				{ Define.FRANCE, Locale.FRENCH, new int[] { R.id.measure_connect_txt_fra_1, R.id.measure_connect_txt_fra_2, R.id.measure_connect_txt_fra_3 } },
				{ Define.SPAIN, new Locale("es"), new int[] { R.id.measure_connect_txt_esp_1, R.id.measure_connect_txt_esp_2, R.id.measure_connect_txt_esp_3 } },
				{ Define.RUSSIA, new Locale("ru"), new int[] { R.id.measure_connect_txt_rus_1, R.id.measure_connect_txt_rus_2, R.id.measure_connect_txt_rus_3 } },
				{ Define.ENGLISH, Locale.ENGLISH, new int[] { R.id.measure_connect_txt_eng_1, R.id.measure_connect_txt_eng_2, R.id.measure_connect_txt_eng_3 } } };
		int[] guide = { R.string.connect_guide_1, R.string.connect_guide_2, R.string.connect_guide_3 };
		for (Object[] language : languages) {
			SharedPreUtil.setLanguage(app, (String) language[0]);
			// Applies the language before building the screen, as the app does when it starts.
			MeasureAlcoholApplication.applyLanguage(app);
			MeasureConnectActivity connect = Robolectric.buildActivity(MeasureConnectActivity.class).setup().get();
			int[] ids = (int[]) language[2];
			for (int i = 0; i < ids.length; i++) {
				TextView line = connect.findViewById(ids[i]);
				// The i-th view must show the i-th guide string in that row's locale.
				assertEquals(localized((Locale) language[1], guide[i]), line.getText().toString());
			}
		}
	}
}
