/*
 * Checks the six-page tutorial. The pages first advance on their own from tutorial.thread. Swipes
 * then flip the pages, the first touch stops the thread, and skip finishes the screen with
 * RESULT_OK. assertPage checks both the flipper's page and the row of dots below it.
 */
package com.dalrira.snc_mesurealcohol.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.dalrira.snc_mesurealcohol.AppTestBase;
import com.dalrira.snc_mesurealcohol.R;

import org.junit.Test;

public class TutorialTest extends AppTestBase {

	/**
	 * Dot i marks page i. assertPage expects only the dot of the shown page to use page_on.
	 */
	private static final int[] DOTS = { R.id.under_dot1, R.id.under_dot2, R.id.under_dot3, R.id.under_dot4, R.id.under_dot5, R.id.under_dot6 };

	@Test
	public void pagesAdvanceByThemselvesUntilTouchedFlipWithSwipesAndSkipReturnsOk() throws Exception {
		TutorialActivity tutorial = (TutorialActivity) phone.launch(intent(TutorialActivity.class));
		ViewFlipper pages = tutorial.findViewById(R.id.tutorial_viewflipper);
		assertEquals(6, pages.getChildCount());
		assertPage(tutorial, 0);

		// The automatic advance runs on a real thread, so this is wall-clock sleep before the page
		// is checked again.
		Thread.sleep(3500);
		phone.follow();
		assertPage(tutorial, 1);

		// A finger moving left shows the next page, moving right the previous one.
		swipe(pages, 400, 100);
		assertPage(tutorial, 2);
		swipe(pages, 100, 400);
		assertPage(tutorial, 1);
		// The first touch ended the auto-advance loop.
		tutorial.thread.join(3500);
		assertFalse(tutorial.thread.isAlive());

		phone.click(R.id.tutorial_btn_skip);
		assertTrue(tutorial.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
	}

	/**
	 * Only a DOWN and an UP event are sent, with no MOVE in between, so the direction comes from
	 * the two x positions alone.
	 */
	private static void swipe(ViewFlipper pages, float from, float to) {
		pages.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, from));
		pages.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, to));
	}

	/**
	 * Besides the flipper's displayed child, every dot is checked, so a dot left on from an
	 * earlier page also fails.
	 */
	private void assertPage(TutorialActivity tutorial, int page) {
		assertEquals(page, ((ViewFlipper) tutorial.findViewById(R.id.tutorial_viewflipper)).getDisplayedChild());
		for (int i = 0; i < DOTS.length; i++) {
			assertEquals(i == page ? R.drawable.page_on : R.drawable.page_off, imageOf((ImageView) tutorial.findViewById(DOTS[i])));
		}
	}
}
