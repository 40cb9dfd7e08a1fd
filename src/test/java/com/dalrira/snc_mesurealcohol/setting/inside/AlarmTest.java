/*
 * Checks the alarm pages against data that RowsProvider serves in place of the media store and the
 * contacts. The sound page picks a song or the default bell for each level, and a vibration
 * pattern, previewing each choice and storing it. The image page takes a gallery photo or resets
 * to the default picture. The telephone page takes a typed name and number or a contact. Each test
 * serves its cursor before launching the page, since RowsProvider answers every query under the
 * authority with the same rows.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dalrira.snc_mesurealcohol.AppTestBase;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.RowsProvider;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_ImageSelect;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_InputTelephone;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import host.Phone;


import org.junit.Test;

public class AlarmTest extends AppTestBase {

	@Test
	public void aSoundAndAVibrationAreChosenPreviewedStoredAndUsed() {
		// One song row with the audio columns the sound list reads; its title, Beep, becomes the
		// button label and its _data path becomes the stored path.
		MatrixCursor songs = new MatrixCursor(new String[] { "_id", "artist", "title", "_data", "_display_name", "duration" });
		songs.addRow(new Object[] { 1, "Band", "Beep", "/sdcard/Music/beep.mp3", "beep.mp3", 1000 });
		RowsProvider.serve(MediaStore.AUTHORITY, songs);
		SoundActivity sound = (SoundActivity) phone.launch(intent(SoundActivity.class));
		// With no sound stored, the warn button shows the default label.
		assertEquals(app.getString(R.string.basic_value), text(R.id.sound_btn_warn_alarm));

		phone.click(R.id.sound_btn_warn_alarm);
		SoundSelectActivity select = phone.top(SoundSelectActivity.class);
		// Row 0 of the list is the default bell, so row 1 is the served song; choosing it previews
		// the file once it has loaded.
		phone.clickItem(R.id.soundList, 1);
		shadowOf(select.soundPool).notifyPathLoaded("/sdcard/Music/beep.mp3", true);
		assertTrue(shadowOf(select.soundPool).wasPathPlayed("/sdcard/Music/beep.mp3"));
		// Confirming stores the path and returns with the song's title on the button.
		phone.click(R.id.btnSound);
		assertEquals("Beep", text(R.id.sound_btn_warn_alarm));
		assertEquals("/sdcard/Music/beep.mp3", SharedPreUtil.getSoundPath_warn(app));

		// The default row previews the level's own bell and stores no path.
		phone.click(R.id.sound_btn_caution_alarm);
		select = phone.top(SoundSelectActivity.class);
		// Confirming the default row leaves the caution path null and stores the default label as
		// its title.
		phone.clickItem(R.id.soundList, 0);
		shadowOf(select.soundPool).notifyResourceLoaded(R.raw.att_bell, true);
		assertTrue(shadowOf(select.soundPool).wasResourcePlayed(R.raw.att_bell));
		phone.click(R.id.btnSound);
		assertNull(SharedPreUtil.getSoundPath_caution(app));
		assertEquals(app.getString(R.string.basic_value), SharedPreUtil.getSoundTitle_caution(app));

		phone.click(R.id.sound_btn_warn_vibe);
		phone.top(VibratorSelectActivity.class);
		// Pattern 3 previews three 50 ms buzzes a second apart; it is stored as the string "3",
		// with its label on the button.
		phone.clickItem(R.id.vibratorList, 3);
		assertArrayEquals(new long[] { 0, 50, 1000, 50, 1000, 50 }, vibration());
		phone.click(R.id.btnVibrator);
		assertEquals(app.getString(R.string.vibrator_3_pattern_str), text(R.id.sound_btn_warn_vibe));
		assertEquals("3", SharedPreUtil.getVibratorPattern_warn(app));
		// Confirming returns to the same sound page.
		assertEquals(sound, phone.top());
	}

	/**
	 * Reads the last pattern handed to the vibrator.
	 */
	private long[] vibration() {
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
	}

	@Test
	public void anImageIsTakenFromTheGalleryOrSetBackToTheDefault() {
		String path = photo();
		// The image row carries only the file path column; the page reads the path from the
		// returned content URI.
		MatrixCursor image = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		image.addRow(new Object[] { path });
		RowsProvider.serve(MediaStore.AUTHORITY, image);

		ImageActivity images = (ImageActivity) phone.launch(intent(ImageActivity.class));
		ImageView warn = images.findViewById(R.id.image_img_warn);
		// The warn level's default picture shows until a photo is stored.
		assertEquals(R.drawable.c1400_img03, imageOf(warn));

		phone.click(R.id.image_img_warn);
		phone.top(Dlg_ImageSelect.class);
		// Row 1 of the image dialog asks the gallery for a picture through ACTION_PICK.
		phone.clickItem(R.id.dlg_image_list, 1);
		Phone.Request gallery = phone.nextRequest();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// Whatever image URI comes back, the served row resolves it to the photo's path, which is
		// stored and shown as a bitmap.
		phone.answer(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
		assertEquals(path, SharedPreUtil.getImage_warn(app));
		assertTrue(warn.getDrawable() instanceof BitmapDrawable);

		phone.click(R.id.image_img_warn);
		// Row 0 resets: the stored path becomes null and the default picture returns.
		phone.clickItem(R.id.dlg_image_list, 0);
		assertNull(SharedPreUtil.getImage_warn(app));
		assertEquals(R.drawable.c1400_img03, imageOf(warn));
	}

	@Test
	public void aCancelledGalleryPickKeepsTheImage() {
		ImageActivity images = (ImageActivity) phone.launch(intent(ImageActivity.class));
		phone.click(R.id.image_img_warn);
		phone.clickItem(R.id.dlg_image_list, 1);
		// A cancelled pick stores nothing and leaves the page on top.
		phone.answer(phone.nextRequest(), Activity.RESULT_CANCELED, new Intent());
		assertEquals(images, phone.top());
		assertNull(SharedPreUtil.getImage_warn(app));
	}

	@Test
	public void aPhoneNumberIsTypedOrPickedFromTheContacts() {
		MatrixCursor contact = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER });
		contact.addRow(new Object[] { "Lee", "010-9876-5432" });
		RowsProvider.serve(ContactsContract.AUTHORITY, contact);
		phone.launch(intent(TelephoneActivity.class));
		assertEquals(app.getString(R.string.tel_txt_no_str), text(R.id.tel_btn_safe));

		phone.click(R.id.tel_btn_safe);
		phone.top(Dlg_InputTelephone.class);
		// Only a name is typed, so OK shows the exception message and keeps the dialog open.
		phone.type(R.id.dlg_input_tel_edit_name, "Kim");
		phone.click(R.id.dlg_input_tel_btn_ok);
		assertEquals(app.getString(R.string.Dlg_InputTelephone_exception_str), dialogMessage());
		Phone.dialog().dismiss();
		phone.type(R.id.dlg_input_tel_edit_number, "0101234");
		phone.click(R.id.dlg_input_tel_btn_ok);
		// Name and number are joined with four spaces, both on the button and in preferences.
		assertEquals("Kim    0101234", text(R.id.tel_btn_safe));
		assertEquals("Kim    0101234", SharedPreUtil.getPhoneNumber_safe(app));

		phone.click(R.id.tel_btn_warn);
		phone.click(R.id.dlg_input_tel_btn_contact);
		Phone.Request contacts = phone.nextRequest();
		// The contact button requests a pick from the phone numbers table.
		assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts.intent.getData());
		phone.answer(contacts, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
		phone.click(R.id.dlg_input_tel_btn_ok);
		// The served contact's name and number are used, with the hyphens dropped from the number.
		assertEquals("Lee    01098765432", SharedPreUtil.getPhoneNumber_warn(app));
	}
}
