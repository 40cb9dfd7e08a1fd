/*
 * Shows a six-page image tutorial in a ViewFlipper, with a row of page dots marking the current
 * page. The pages advance every 3 s until the user first touches them, and after that they change
 * only by swiping. The touch listener and the background auto-advance thread share loopNext. Every
 * page change is followed by setPageDots. The skip button is the only way out, since Back is
 * ignored.
 */
package com.dalrira.snc_mesurealcohol.tutorial;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalrira.snc_mesurealcohol.R;

public class TutorialActivity extends Activity {
	
	ViewFlipper mViewFlipper;
	ImageView[] mFlipperIndex;
	/**
	 * Horizontal travel in pixels that a touch must exceed to count as a swipe.
	 */
	private static final int MOUSE_MOVE_SENSITIVITY = 120;
	long mStartX, mEndX;
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP.
	 */
	boolean mChangeView = false; 
	Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_tutorial_activity);
		layoutBinding();
		setViewFlipper();
		setOnFlipListener();
		setPageDots();
		// Starts auto-advance. The flipper and the dots are already built, so the thread's first
		// tick can use them.
		thread.start();
	}
	private void layoutBinding() 
	{
		final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		mViewFlipper = (ViewFlipper)findViewById(R.id.tutorial_viewflipper);
		((TextView)findViewById(R.id.about_txt_title)).setTypeface(tf, Typeface.BOLD);
	}
	
	public void onClick(View v)
	{
		switch(v.getId())
		{
		
		case R.id.tutorial_btn_skip :
			// RESULT_OK tells the caller the tutorial was left through the skip button.
			setResult(RESULT_OK);
			finish();		
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		}
	}
	
	/**
	 * Six pages and six dots. The counts must match, because setPageDots indexes the dots by the
	 * displayed child.
	 */
	private void setViewFlipper() 
	{
		ImageView img1 = new ImageView(this);
		img1.setBackgroundResource(R.drawable.c1800_img01);
		mViewFlipper.addView(img1);
		
		ImageView img2 = new ImageView(this);
		img2.setBackgroundResource(R.drawable.c1800_img02);
		mViewFlipper.addView(img2);
		
		ImageView img3 = new ImageView(this);
		img3.setBackgroundResource(R.drawable.c1800_img03);
		mViewFlipper.addView(img3);
		
		ImageView img4 = new ImageView(this);
		img4.setBackgroundResource(R.drawable.c1800_img04);
		mViewFlipper.addView(img4);
		
		ImageView img5 = new ImageView(this);
		img5.setBackgroundResource(R.drawable.c1800_img05);
		mViewFlipper.addView(img5);
		
		ImageView img6 = new ImageView(this);
		img6.setBackgroundResource(R.drawable.c1800_img06);
		mViewFlipper.addView(img6);
		
		mFlipperIndex = new ImageView[]{
				(ImageView)findViewById(R.id.under_dot1),
				(ImageView)findViewById(R.id.under_dot2),
				(ImageView)findViewById(R.id.under_dot3),
				(ImageView)findViewById(R.id.under_dot4),
				(ImageView)findViewById(R.id.under_dot5),
				(ImageView)findViewById(R.id.under_dot6)
		};
		
	}
	/**
	 * The loop reads this flag only before each 3 s sleep, so it stops at the next check after a
	 * touch clears it.
	 */
	boolean loopNext = true;
	public void setOnFlipListener()
	{
		mViewFlipper.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					
					// The first touch stops auto-advance for good; nothing sets the flag back to
					// true.
					if(loopNext){
						loopNext=false;
					}
					
					mChangeView = true;
					mStartX = (long) event.getX();
					
				break;

				case MotionEvent.ACTION_MOVE:
					
					if (!mChangeView)
					{
						mEndX = (long) event.getX();

						// In the move case, mStartX is reset after each flip, so one long drag can
						// flip more than one page.
						if (mStartX - event.getX() < -MOUSE_MOVE_SENSITIVITY)
						{
							mStartX = (long) event.getX();
							onFlipRight();
						}
						else if (mStartX - event.getX() > MOUSE_MOVE_SENSITIVITY)
						{
							mStartX = (long) event.getX();
							onFlipLeft();
						}
					}
				break;

				case MotionEvent.ACTION_UP:
					mEndX = (long) event.getX();

					// A negative difference means the finger moved right. For example, a touch
					// from 100 to 260 gives -160, which is less than -120, so the previous page
					// shows. A 100 px drag gives -100 and flips nothing.
					if (mStartX - mEndX < -MOUSE_MOVE_SENSITIVITY)
					{
						onFlipRight();
					}
					else if (mStartX - mEndX > MOUSE_MOVE_SENSITIVITY)
					{
						onFlipLeft();
					}
					mChangeView = false;
				break;

				default:
				break;
				}
				// Dots are refreshed after every touch event, whether or not a flip happened.
				setPageDots();

				// Returning true consumes the gesture, so the move and up events keep coming to
				// this listener.
				return true;
			}
		});
	}
	

	public void onFlipLeft()
	{
		// 다음화면으로 넘어갈때 효과주기
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.animator.push_left_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.animator.push_left_out));
		// ViewFlipper wraps from the last child to the first, so auto-advance cycles through all
		// six pages.
		mViewFlipper.showNext();
	}
	private void setPageDots()
	{
		for(int i=0;i<mFlipperIndex.length;i++)
		{
			// All dots are turned off first, so exactly one dot ends up on.
			mFlipperIndex[i].setImageResource(R.drawable.page_off);
		}	
		mFlipperIndex[mViewFlipper.getDisplayedChild()].setImageResource(R.drawable.page_on);
	}
	public void onFlipRight()
	{
		   mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.animator.push_right_in));
		   mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.animator.push_right_out));
		   // From the first page this wraps to the last.
		   mViewFlipper.showPrevious();
	}
	/**
	 * Left empty so that Back does nothing.
	 */
	@Override
	public void onBackPressed() 
	{
	}
	/**
	 * Created along with the activity and started in onCreate. It sleeps off the UI thread, then
	 * posts the flip and the dot update through runOnUiThread, because views may only be changed
	 * on the UI thread.
	 */
	Thread thread = new Thread(new Runnable() {
		public void run(){
			while(loopNext){
			try {
				Thread.sleep(3000);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						onFlipLeft();
						setPageDots();
					}
				});
				
						
			} catch (InterruptedException e) {
				// An interrupt is only logged, and the loop continues while loopNext is true.
				e.printStackTrace();
			}
			}
		}
	});
	
	int intaval = 0;
}
