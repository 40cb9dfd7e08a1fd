/*
 * Translucent full-screen dialog with a title, a content text and one button, dimming whatever
 * lies behind it. The constructors only store the strings and the listener. The views exist only
 * after onCreate calls setContentView and setLayout. For that reason setTitle, setContent and
 * setClickListener must run after those calls, which is the order onCreate uses.
 */
package com.dalrira.snc_mesurealcohol.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;

public class CustomDialog extends Dialog
{
	Context mContext;

	private String mTitle;	
	private String mContent;
	private TextView mTitleView;
	private TextView mContentView;
	
	private Button mLeftButton;
	
	private View.OnClickListener mLeftClickListener;
	
	/**
	 * Null or empty keeps the button text from the layout.
	 */
	String mLeftText = null; 
	int mIconValue = 0; 
	
	
	/**
	 * With this constructor the title, content and listener stay null, so the button gets no
	 * handler.
	 */
	public CustomDialog(Context _context)
	{
		super(_context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = _context;
	}
	
	public CustomDialog(Context _context, String strTitle, String strContent, View.OnClickListener leftClickListener )
	{
		super(_context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = _context;
		
		mTitle = strTitle;
		mContent = strContent;
		mLeftClickListener = leftClickListener;
	}

		public CustomDialog(Context _context, String strTitle, String strContent, View.OnClickListener leftClickListener,  String leftText )
		{
			super(_context, android.R.style.Theme_Translucent_NoTitleBar);
			mContext = _context;
			
			mTitle = strTitle;
			mLeftClickListener = leftClickListener;
			mContent = strContent;
			mLeftText = leftText;
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//배경을 어둡게함
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.custom_dialog);
		
		// layout
		setLayout();

		setTitle(mTitle);
		setContent(mContent);
		setClickListener(mLeftClickListener);
	}

	private void setTitle(String title)
	{
		mTitleView.setText(title);
	}
	private void setContent(String content)
	{
		mContentView.setText(content);
	}

	private void setClickListener(View.OnClickListener left)
	{
		// A null listener skips the custom text too, so mLeftText only takes effect when a
		// listener is given.
		if ( left != null )
		{
			if (!TextUtils.isEmpty(mLeftText))
				mLeftButton.setText(mLeftText);
			
			mLeftButton.setOnClickListener(left);
		}
	 }
	
	private void setLayout()
	{
		//폰트 수정
		Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Light.ttf");
		
		mTitleView = (TextView) findViewById(R.id.tv_title);
		mTitleView.setTypeface(typeface);
		mContentView = (TextView) findViewById(R.id.tv_content);
		mContentView.setTypeface(typeface);
		mLeftButton = (Button) findViewById(R.id.bt_left);
		mLeftButton.setTypeface(typeface);
	}
}
