/*
 * Drives the concentration threshold screen through the test phone and checks how entries are
 * validated, stored and shown per unit. With unit 1 it checks the prefilled thresholds, then
 * submits four bad triples, each of which must raise its own error dialog and leave the screen
 * open. A valid triple then closes the screen and is stored at a tenth of what was typed. A
 * relaunch with unit 3 shows the stored values at a different scale.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.dalrira.snc_mesurealcohol.AppTestBase;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import host.Phone;

import org.junit.Test;

public class ConcentrationTest extends AppTestBase {

	/**
	 * Fills the safe, caution and warn fields in that order, then presses OK.
	 */
	private void enter(String safe, String caution, String warn) {
		phone.type(R.id.concentration_edit_safe, safe);
		phone.type(R.id.concentration_edit_caution, caution);
		phone.type(R.id.concentration_edit_warn, warn);
		phone.click(R.id.concentration_btn_ok);
	}

	/**
	 * Dismissing the dialog and checking that the screen is still on top lets the next enter()
	 * type into the same screen.
	 */
	private void assertRejected(int error) {
		assertEquals(app.getString(error), dialogMessage());
		Phone.dialog().dismiss();
		phone.top(ConcentrationActivity.class);
	}

	@Test
	public void thresholdsAreCheckedStoredAndShownInTheChosenUnit() {
		SharedPreUtil.setUnit(app, 1);
		ConcentrationActivity screen = (ConcentrationActivity) phone.launch(intent(ConcentrationActivity.class));
		assertEquals("0.100", text(R.id.concentration_edit_safe));
		assertEquals("0.150", text(R.id.concentration_edit_caution));
		assertEquals("0.300", text(R.id.concentration_edit_warn));
		assertEquals(R.drawable.c1200_measure02, imageOf((ImageView) screen.findViewById(R.id.concentration_ing_unit_warn)));

		// An empty caution field gives error 3.
		enter("0.1", "", "0.3");
		assertRejected(R.string.ConcentrationActivity_error_3_str);
		enter("0.1", "0.2", "4.5");
		assertRejected(R.string.concentration_msg_error_str);
		// Safe above caution (0.3 > 0.2) gives error 1. Caution above warn (0.5 > 0.4) below gives
		// error 2.
		enter("0.3", "0.2", "0.4");
		assertRejected(R.string.ConcentrationActivity_error_1_str);
		enter("0.1", "0.5", "0.4");
		assertRejected(R.string.ConcentrationActivity_error_2_str);
		// No rejection wrote anything: caution is still the stored default 0.015, the one shown as
		// 0.150.
		assertEquals("0.015", SharedPreUtil.getConcentration_caution(app));

		enter("0.2", "0.3", "0.5");
		assertTrue(screen.isDestroyed());
		// In unit 1 the stored value is a tenth of the typed one: 0.2 is stored as 0.020.
		assertEquals("0.020", SharedPreUtil.getConcentration_safe(app));
		assertEquals("0.030", SharedPreUtil.getConcentration_caution(app));
		assertEquals("0.050", SharedPreUtil.getConcentration_warn(app));

		SharedPreUtil.setUnit(app, 3);
		phone.launch(intent(ConcentrationActivity.class));
		// Unit 3 shows the stored values times 5000: 0.020 gives 100, 0.030 gives 150 and 0.050
		// gives 250.
		assertEquals("100", text(R.id.concentration_edit_safe));
		assertEquals("150", text(R.id.concentration_edit_caution));
		assertEquals("250", text(R.id.concentration_edit_warn));
	}
}
