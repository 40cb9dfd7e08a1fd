package com.dalrira.snc_mesurealcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.data.SelectedUser;
import com.dalrira.snc_mesurealcohol.db.RecordDBTable;
import com.dalrira.snc_mesurealcohol.db.UserDBTable;
import com.dalrira.snc_mesurealcohol.usb.BaseActivity;
import com.dalrira.snc_mesurealcohol.util.ActivityManager;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test on a fresh app: the app's singletons and the USB state of BaseActivity, which
 * outlive one Robolectric test, are cleared before and after.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;
	protected Phone phone;

	@Before
	public void setUpApp() throws Exception {
		clearSingletons();
		app = RuntimeEnvironment.getApplication();
		phone = new Phone();
	}

	@After
	public void clearSingletons() throws Exception {
		if (BaseActivity.demo != null) {
			BaseActivity.demo.close();
		}
		if (BaseActivity.graphDemo != null) {
			BaseActivity.graphDemo.close();
		}
		BaseActivity.demo = null;
		BaseActivity.graphDemo = null;
		BaseActivity.flagStart = false;
		BaseActivity.bOkMeasureHandlerStarted = true;
		for (Class<?> singleton : new Class<?>[] { UserDBTable.class, RecordDBTable.class, SelectedUser.class, ActivityManager.class }) {
			java.lang.reflect.Field instance = singleton.getDeclaredField("sInstance");
			instance.setAccessible(true);
			if (instance.get(null) != null && singleton.getSimpleName().endsWith("DBTable")) {
				java.lang.reflect.Field helper = singleton.getDeclaredField("mHelper");
				helper.setAccessible(true);
				((android.database.sqlite.SQLiteOpenHelper) helper.get(instance.get(null))).close();
			}
			instance.set(null, null);
		}
	}

	/** Adds a user to the database and returns its id. */
	protected String addUser(String name) {
		return String.valueOf(UserDBTable.getInstance(app).insertDB(name));
	}

	/** Stores the user as the last one chosen, as the pickers do. */
	protected void chooseUser(String id, String name) {
		SharedPreUtil.setLastUserID(app, id);
		SharedPreUtil.setLastUserName(app, name);
		SelectedUser.getInstance(app).setId(id);
		SelectedUser.getInstance(app).setName(name);
	}

	protected Intent intent(Class<?> activity) {
		return new Intent(app, activity);
	}

	protected String text(int id) {
		return ((TextView) phone.find(id)).getText().toString();
	}

	/** A string of the app in the given language. */
	protected String localized(java.util.Locale locale, int id) {
		android.content.res.Configuration config = new android.content.res.Configuration(app.getResources().getConfiguration());
		config.setLocale(locale);
		return app.createConfigurationContext(config).getString(id);
	}

	/** The drawable resource an ImageView shows. */
	protected static int imageOf(android.widget.ImageView view) {
		return org.robolectric.Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	protected static int backgroundOf(android.view.View view) {
		return org.robolectric.Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
	}

	protected static android.view.MotionEvent touch(int action, float x) {
		return android.view.MotionEvent.obtain(0, 0, action, x, 100, 0);
	}

	/** A small picture file, as a gallery pick leaves its path. */
	protected String photo() {
		try {
			java.io.File file = new java.io.File(app.getFilesDir(), "photo.png");
			try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
				android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
			}
			return file.getPath();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The message of the error dialog (CustomDialog) shown now. */
	protected String dialogMessage() {
		Dialog dialog = Phone.dialog();
		assertNotNull("no dialog is shown", dialog);
		assertEquals(app.getString(R.string.Dlg_error_title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
	}
}
