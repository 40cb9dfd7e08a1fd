/*
 * Lets the user pick a picture for each of three alert levels (safe, caution, warn) and keeps each
 * choice as a stored file path through SharedPreUtil. On start, each ImageView shows the decoded
 * stored file, or a bundled drawable when no path is stored. Tapping an image opens
 * Dlg_ImageSelect with a request code for that level. onActivityResult reads the "result" extra
 * and either clears the level back to its default or stores and shows the new path. Decoding goes
 * through setImage, which reads the EXIF orientation, decodes at reduced size and rotates the
 * bitmap through rotate and exifOrientationToDegrees.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_ImageSelect;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import java.io.IOException;

public class ImageActivity extends Activity{
	
	/**
	 * The three image slots are kept as fields so onActivityResult can replace their pictures
	 * after the picker returns.
	 */
	ImageView btnImage_safe, btnImage_caution, btnImage_warn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_image_activity);
		
		layoutBinding();
	}
	
	/**
	 * Sets the labels in bold Roboto Light, then fills each slot. TextUtils.isEmpty is true for
	 * both null and "", so either value shows the default drawable.
	 */
	private void layoutBinding()
	{
		// The font is loaded once from assets and shared by all four labels.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		
		TextView txt_title = (TextView) findViewById(R.id.image_txt_title);
		txt_title.setTypeface(font, Typeface.BOLD);
		
		TextView txt_safe = (TextView) findViewById(R.id.image_txt_safe);
		txt_safe.setTypeface(font, Typeface.BOLD);
		
		TextView txt_caution = (TextView) findViewById(R.id.image_txt_caution);
		txt_caution.setTypeface(font, Typeface.BOLD);
		
		TextView txt_warn = (TextView) findViewById(R.id.image_txt_warn);
		txt_warn.setTypeface(font, Typeface.BOLD);
		
		btnImage_safe = (ImageView) findViewById(R.id.image_img_safe);
		btnImage_caution = (ImageView) findViewById(R.id.image_img_caution);
		btnImage_warn = (ImageView) findViewById(R.id.image_img_warn);
		
		String safePath = SharedPreUtil.getImage_safe(this);
		if (TextUtils.isEmpty(safePath)) 
		{
			btnImage_safe.setImageResource(R.drawable.c1400_img01);
		} else 
		{
			// setImage returns null when the file cannot be read or decoded, and that null is
			// passed straight to the ImageView.
			btnImage_safe.setImageBitmap(setImage(safePath));
		}
		
		String cautionPath = SharedPreUtil.getImage_caution(this);
		if (TextUtils.isEmpty(cautionPath))
		{
			btnImage_caution.setImageResource(R.drawable.c1400_img02);
		} else
		{
			btnImage_caution.setImageBitmap(setImage(cautionPath));
		}
		
		String warnPath = SharedPreUtil.getImage_warn(this);
		if (TextUtils.isEmpty(warnPath)) 
		{
			btnImage_warn.setImageResource(R.drawable.c1400_img03);
		} else 
		{
			btnImage_warn.setImageBitmap(setImage(warnPath));
		}
	}
	
	/**
	 * Dispatches on the clicked view's id. Each image uses its own request code, and
	 * onActivityResult relies on that code alone to know which slot and preference to update.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_btn_back:
			finish();
			// Called after finish so the hold animation replaces the default exit transition.
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.image_img_safe:
			Intent safeIntent = new Intent(this, Dlg_ImageSelect.class);
			startActivityForResult(safeIntent, Define.REQ_IMAGE_SELECT_SAFE);
			break;
		case R.id.image_img_caution:
			Intent cautionIntent = new Intent(this, Dlg_ImageSelect.class);
			startActivityForResult(cautionIntent, Define.REQ_IMAGE_SELECT_CAUTION);
			break;
		case R.id.image_img_warn:
			Intent warnIntent = new Intent(this, Dlg_ImageSelect.class);
			startActivityForResult(warnIntent, Define.REQ_IMAGE_SELECT_WARN);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A canceled or other non-OK result leaves both the stored paths and the shown images
		// unchanged.
		if (resultCode != RESULT_OK) 
		{
			return;
		}
		
		switch (requestCode) {
		// In each case, the "result" value "-1" clears the stored path to null and restores the
		// default drawable. Any other value is treated as a file path, which is saved before
		// decoding so the next onCreate shows the same picture.
		case Define.REQ_IMAGE_SELECT_WARN:
			if ("-1".equals(data.getStringExtra("result"))) 
			{
				SharedPreUtil.setImage_warn(ImageActivity.this, null);
				btnImage_warn.setImageResource(R.drawable.c1400_img03);
			} else
			{
				String path_warn = data.getStringExtra("result");
				SharedPreUtil.setImage_warn(ImageActivity.this, path_warn);
				btnImage_warn.setImageBitmap(setImage(path_warn));
			}
			break;
		case Define.REQ_IMAGE_SELECT_CAUTION:
			if ("-1".equals(data.getStringExtra("result"))) 
			{
				SharedPreUtil.setImage_caution(ImageActivity.this, null);
				btnImage_caution.setImageResource(R.drawable.c1400_img02);
			} else 
			{
				String path_caution = data.getStringExtra("result");
				SharedPreUtil.setImage_caution(ImageActivity.this, path_caution);
				btnImage_caution.setImageBitmap(setImage(path_caution));
			}
			break;
		case Define.REQ_IMAGE_SELECT_SAFE:
			if ("-1".equals(data.getStringExtra("result"))) 
			{
				SharedPreUtil.setImage_safe(ImageActivity.this, null);
				btnImage_safe.setImageResource(R.drawable.c1400_img01);
			} else 
			{
				String path_safe = data.getStringExtra("result");
				SharedPreUtil.setImage_safe(ImageActivity.this, path_safe);
				btnImage_safe.setImageBitmap(setImage(path_safe));
			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * Reads the EXIF orientation, treating a missing tag as normal, and then decodes the file. If
	 * the ExifInterface constructor throws IOException, the exception is only printed and null is
	 * returned without decoding.
	 */
	public Bitmap setImage(String path) {
		Bitmap bm = null;
		try {
			ExifInterface exif = new ExifInterface(path);
	        int exifOrientation = exif.getAttributeInt(
	                ExifInterface.TAG_ORIENTATION,
	                ExifInterface.ORIENTATION_NORMAL);
	        int exifDegree = exifOrientationToDegrees(exifOrientation);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 4 keeps about a quarter of each dimension, so a 4000x3000 photo
			// decodes to roughly 1000x750, or 1/16 of the pixels.
			options.inSampleSize = 4;
			bm = BitmapFactory.decodeFile(path, options);
			bm = rotate(bm, exifDegree);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	
	/**
	 * Returns src untouched when degree is 0 or src is null. When createBitmap produces a
	 * different bitmap, src is recycled so only one copy stays in memory, and callers must use the
	 * returned bitmap, not their old reference.
	 */
	public Bitmap rotate(Bitmap src, int degree) { 

		if (degree == 0 || src == null){ 
			return src;
		} 
		Matrix matrix = new Matrix(); 
		// The pivot is the centre, for example (500, 375) for a 1000x750 bitmap. createBitmap
		// sizes the output to the rotated bounds, so a 90 degree turn yields 750x1000.
		matrix.setRotate(degree,src.getWidth() / (float) 2,src.getHeight() / (float) 2);
		
		try { 
			Bitmap dest = Bitmap.createBitmap(src, 0, 0, src.getWidth(),src.getHeight(), matrix, true); 
			if (src != dest)
			{ 
				src.recycle();
				src = dest;
			} 
		} catch (OutOfMemoryError oe) { 
			// keep the unrotated bitmap when memory runs out
		} 
		return src; 
	}
	
	/**
	 * Only the three pure rotation values map to 90, 180 or 270. Every other orientation,
	 * including normal, undefined and the mirrored variants, gives 0, so rotate leaves the bitmap
	 * as decoded.
	 */
	public int exifOrientationToDegrees(int exifOrientation) {
		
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
