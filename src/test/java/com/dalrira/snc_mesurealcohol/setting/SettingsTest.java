/*
 * Checks the settings screen and the tab bar. Each settings row opens its page and returns to
 * settings. Back on a tab screen opens the quit dialog, whose OK ends the app and whose cancel
 * keeps it running. The three tabs move between the measure, records and settings screens, and the
 * current tab is drawn as selected and cannot be clicked. The unit and auto-run pages store their
 * choice in preferences and show it again when reopened.
 */
package com.dalrira.snc_mesurealcohol.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

import com.dalrira.snc_mesurealcohol.AppTestBase;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_App_Quit;
import com.dalrira.snc_mesurealcohol.management.ManagementMainActivity;
import com.dalrira.snc_mesurealcohol.measure.MeasureMainActivity;
import com.dalrira.snc_mesurealcohol.measure.analysis.AnalysisMainActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.AboutActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.AutoRunActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.ConcentrationActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.ImageActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.LanguageActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.SoundActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.TelephoneActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.UnitActivity;
import com.dalrira.snc_mesurealcohol.tutorial.TutorialActivity;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import org.junit.Test;

public class SettingsTest extends AppTestBase {

	@Test
	public void eachRowOpensItsPageAndBackOpensTheQuitDialog() {
		SettingMainActivity settings = (SettingMainActivity) phone.launch(intent(SettingMainActivity.class));
		// rows and pages are parallel arrays: the row at each index must open the page at the same
		// index.
		int[] rows = { R.id.setting_btn_language, R.id.setting_btn_unit, R.id.setting_btn_sound, R.id.setting_btn_image,
				R.id.setting_btn_phone, R.id.setting_btn_concentration, R.id.setting_btn_autorun, R.id.setting_btn_explain,
				R.id.setting_btn_about };
		Class<?>[] pages = { LanguageActivity.class, UnitActivity.class, SoundActivity.class, ImageActivity.class,
				TelephoneActivity.class, ConcentrationActivity.class, AutoRunActivity.class, TutorialActivity.class,
				AboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			phone.click(rows[i]);
			assertEquals(pages[i], phone.top().getClass());
			if (phone.top() instanceof TutorialActivity) {
				// The tutorial page gets a touch-down on its flipper before it is closed.
				phone.find(R.id.tutorial_viewflipper).dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 0));
			}
			// Each page is finished directly and the phone follows the return, so the settings
			// screen must be back on top.
			phone.top().finish();
			phone.follow();
			assertEquals(settings, phone.top());
		}

		phone.back();
		phone.top(Dlg_App_Quit.class);
		// Cancel in the quit dialog keeps the settings screen and the app running.
		phone.click(R.id.dlg_usb_btn_cancel);
		assertEquals(settings, phone.top());
		assertFalse(phone.ended());
	}

	@Test
	public void quitOkEndsTheApp() {
		phone.launch(intent(MeasureMainActivity.class));
		phone.back();
		phone.top(Dlg_App_Quit.class);
		phone.click(R.id.dlg_usb_btn_ok);
		assertTrue(phone.ended());
	}

	@Test
	public void theTabsMoveBetweenTheTabScreens() {
		MeasureMainActivity measure = (MeasureMainActivity) phone.launch(intent(MeasureMainActivity.class));
		assertSelected(measure, R.id.measure_main_btn_tab1, R.drawable.menu_01_select);
		phone.click(R.id.measure_main_btn_tab3);
		SettingMainActivity settings = phone.top(SettingMainActivity.class);
		assertSelected(settings, R.id.setting_main_btn_tab3, R.drawable.menu_03_select);
		phone.click(R.id.setting_main_btn_tab2);
		ManagementMainActivity records = phone.top(ManagementMainActivity.class);
		assertSelected(records, R.id.management_main_btn_tab2, R.drawable.menu_02_select);
		phone.click(R.id.management_main_btn_tab1);
		// The first tab on the records screen brings back the same measure instance instead of
		// opening a new one.
		assertEquals(measure, phone.top());

		phone.launch(intent(AnalysisMainActivity.class));
		// The result screen has its own tab bar; going to settings from it and then back to the
		// first tab also lands on the original measure screen.
		phone.click(R.id.measure_analysis_btn_tab3);
		phone.top(SettingMainActivity.class);
		phone.click(R.id.setting_main_btn_tab1);
		assertEquals(measure, phone.top());
	}

	/**
	 * A selected tab shows its select drawable and ignores clicks.
	 */
	private static void assertSelected(Activity screen, int tab, int look) {
		Button button = screen.findViewById(tab);
		assertEquals(look, backgroundOf(button));
		assertFalse(button.isClickable());
	}

	@Test
	public void theUnitIsStoredAndShown() {
		UnitActivity unit = (UnitActivity) phone.launch(intent(UnitActivity.class));
		// Unit 0 is checked when no unit is stored.
		assertEquals(R.drawable.checkbox_on, backgroundOf(unit.findViewById(R.id.unit_btn_0)));
		// Tapping the row layout, not only the checkbox, stores unit 2 and moves the check mark.
		phone.click(R.id.unit_layout_2);
		assertEquals(2, SharedPreUtil.getUnit(app));
		assertEquals(R.drawable.checkbox_off, backgroundOf(unit.findViewById(R.id.unit_btn_0)));
		assertEquals(R.drawable.checkbox_on, backgroundOf(unit.findViewById(R.id.unit_btn_2)));
		phone.click(R.id.unit_btn_back);

		unit = (UnitActivity) phone.launch(intent(UnitActivity.class));
		assertEquals(R.drawable.checkbox_on, backgroundOf(unit.findViewById(R.id.unit_btn_2)));
	}

	@Test
	public void theAutoRunSwitchTogglesAndIsStored() {
		AutoRunActivity autoRun = (AutoRunActivity) phone.launch(intent(AutoRunActivity.class));
		ImageView runSwitch = autoRun.findViewById(R.id.autorun_img_run);
		// Auto-run starts switched on; one tap turns it off and stores false.
		assertEquals(R.drawable.c1700_switch_on, imageOf(runSwitch));
		phone.click(R.id.autorun_img_run);
		assertFalse(SharedPreUtil.getAutoRun(app));
		assertEquals(R.drawable.c1700_switch_off, imageOf(runSwitch));
		phone.click(R.id.autorun_btn_back);

		autoRun = (AutoRunActivity) phone.launch(intent(AutoRunActivity.class));
		assertEquals(R.drawable.c1700_switch_off, imageOf((ImageView) autoRun.findViewById(R.id.autorun_img_run)));
	}

	@Test
	public void aboutShowsAndGoesBack() {
		AboutActivity about = (AboutActivity) phone.launch(intent(AboutActivity.class));
		assertEquals(app.getString(R.string.about), text(R.id.about_txt_title));
		phone.click(R.id.about_btn_back);
		// Back on the about page finishes the screen.
		assertTrue(about.isDestroyed());
	}
}
