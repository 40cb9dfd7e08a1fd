/*
 * Covers the splash screen: the version text, the delay before it moves on, and where it leads on
 * the first and later runs.
 */
package com.dalrira.snc_mesurealcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.measure.MeasureSelectUser;
import com.dalrira.snc_mesurealcohol.tutorial.TutorialActivity;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void splashShowsTheVersionThenTheTutorialOnTheFirstRun() {
		phone.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertEquals("Ver. 3.1.33", text(R.id.client_version));

		// At 100 ms short of INTRO_DELAY the splash is still on top; the last 100 ms opens the
		// tutorial.
		phone.advance(Define.INTRO_DELAY - 100);
		assertTrue(phone.top() instanceof IntroActivity);
		phone.advance(100);
		TutorialActivity tutorial = phone.top(TutorialActivity.class);
		tutorial.findViewById(R.id.tutorial_viewflipper).dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 0));
	}

	@Test
	public void laterRunsOpenTheUserPicker() {
		SharedPreUtil.setFirstRun(app, false);
		phone.launch(intent(IntroActivity.class));
		phone.advance(Define.INTRO_DELAY);
		phone.top(MeasureSelectUser.class);
	}

	@Test
	public void backOnTheSplashOpensNothingLater() {
		SharedPreUtil.setFirstRun(app, false);
		phone.launch(intent(IntroActivity.class));
		// Back before the delay ends means that, once the delay passes, no screen is left on top.
		phone.back();
		phone.advance(Define.INTRO_DELAY);
		assertNull(phone.top());
	}
}
