/*
 * Checks that a chosen language reaches the screens in three ways: on the first run, from the
 * settings screen, and on a new start of the app. Each test compares a screen's text with the
 * app's string resolved in the expected locale, and also with the English string, to show that the
 * text actually changed.
 */
package com.dalrira.snc_mesurealcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_SetLanguage;
import com.dalrira.snc_mesurealcohol.measure.MeasureSelectUser;
import com.dalrira.snc_mesurealcohol.setting.SettingMainActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.LanguageActivity;
import com.dalrira.snc_mesurealcohol.tutorial.TutorialActivity;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import host.Phone;

import java.util.Locale;

import org.junit.Test;

public class LanguageTest extends AppTestBase {

	@Test
	public void firstRunGoesFromTheTutorialThroughTheLanguageToThePickerInKorean() throws Exception {
		phone.launch(intent(IntroActivity.class));
		// Advancing by INTRO_DELAY moves past the splash to the tutorial, since this is a first
		// run.
		phone.advance(Define.INTRO_DELAY);
		ViewFlipper pages = phone.top(TutorialActivity.class).findViewById(R.id.tutorial_viewflipper);
		// A real wait, then follow(); the assertion below shows the flipper is on its second page
		// by this point.
		Thread.sleep(3500);
		phone.follow();
		assertEquals(1, pages.getDisplayedChild());
		pages.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
		phone.click(R.id.tutorial_btn_skip);
		// Skipping clears the first-run flag before the language dialog is used.
		assertFalse(SharedPreUtil.getFirstRun(app));

		phone.top(Dlg_SetLanguage.class);
		// OK with no language chosen shows the error dialog with its message instead of moving on.
		phone.click(R.id.dlg_set_language_btn_ok);
		assertEquals("Please Check.", dialogMessage());
		Phone.dialog().cancel();

		phone.click(R.id.dlg_set_language_korea_layout);
		assertEquals(Define.KOREA, SharedPreUtil.getLanguage(app));
		phone.click(R.id.dlg_set_language_btn_ok);

		phone.top(MeasureSelectUser.class);
		assertEquals(localized(Locale.KOREAN, R.string.select_user), text(R.id.dlg_user_title));
		assertNotEquals(localized(Locale.ENGLISH, R.string.select_user), text(R.id.dlg_user_title));
	}

	@Test
	public void languageChosenInSettingsIsInForceWhenSettingsComeBack() {
		SettingMainActivity before = (SettingMainActivity) phone.launch(intent(SettingMainActivity.class));
		phone.click(R.id.setting_btn_language);
		phone.top(LanguageActivity.class);
		phone.click(R.id.language_layout_germany);
		assertEquals(Define.GERMANY, SharedPreUtil.getLanguage(app));

		phone.back();
		SettingMainActivity after = phone.top(SettingMainActivity.class);
		// A different SettingMainActivity instance, because the old screens were closed and
		// settings were started again in the new language.
		assertNotEquals(before, after);
		assertEquals(localized(Locale.GERMAN, R.string.language), text(R.id.setting_txt_language));
		assertNotEquals(localized(Locale.ENGLISH, R.string.language), text(R.id.setting_txt_language));
	}

	@Test
	public void aNewStartOfTheAppKeepsTheStoredLanguage() {
		SharedPreUtil.setLanguage(app, Define.GERMANY);
		SharedPreUtil.setFirstRun(app, false);
		// app.onCreate() reruns the start-up code that reads the stored language.
		app.onCreate();

		phone.launch(intent(IntroActivity.class));
		phone.advance(Define.INTRO_DELAY);
		phone.top(MeasureSelectUser.class);
		assertEquals(localized(Locale.GERMAN, R.string.select_user), text(R.id.dlg_user_title));
	}
}
