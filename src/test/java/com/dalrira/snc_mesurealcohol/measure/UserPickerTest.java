/*
 * Checks the user chooser that the intro opens once the first run is over. The chooser lists one
 * row more than there are users. Picking a row stores the user both as the selected user and as
 * the last user in preferences, then opens the measure screen. Back is refused until a last user
 * is stored, and the header leads to user editing, whose return reloads the list.
 */
package com.dalrira.snc_mesurealcohol.measure;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.AppTestBase;
import com.dalrira.snc_mesurealcohol.IntroActivity;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.data.SelectedUser;
import com.dalrira.snc_mesurealcohol.user.UserEditActivity;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;

public class UserPickerTest extends AppTestBase {

	String kim, lee;

	@Before
	public void startAfterTheFirstRun() {
		kim = addUser("Kim");
		lee = addUser("Lee");
		SharedPreUtil.setFirstRun(app, false);
		phone.launch(intent(IntroActivity.class));
		// Advancing by the intro's delay lets the intro hand over to the chooser.
		phone.advance(Define.INTRO_DELAY);
		phone.top(MeasureSelectUser.class);
	}

	@Test
	public void pickingAUserStoresItAndOpensTheMeasureScreen() {
		assertEquals(3, ((ListView) phone.find(R.id.dlg_user_list)).getAdapter().getCount());
		// Index 2 is Lee, the second user added.
		phone.clickItem(R.id.dlg_user_list, 2);

		assertEquals(lee, SelectedUser.getInstance(app).getId());
		assertEquals("Lee", SelectedUser.getInstance(app).getName());
		assertEquals(lee, SharedPreUtil.getLastUserID(app));
		assertEquals("Lee", SharedPreUtil.getLastUserName(app));
		phone.top(MeasureMainActivity.class);
	}

	@Test
	public void backNeedsAUserChosenBefore() {
		phone.back();
		assertEquals(app.getString(R.string.MeasureSelectUser_error_str), dialogMessage());
		phone.top(MeasureSelectUser.class);

		// With these two preferences stored, back restores the user into SelectedUser and moves
		// on.
		SharedPreUtil.setLastUserID(app, kim);
		SharedPreUtil.setLastUserName(app, "Kim");
		phone.back();
		assertEquals(kim, SelectedUser.getInstance(app).getId());
		phone.top(MeasureMainActivity.class);
	}

	@Test
	public void theHeaderOpensUserEditingAndItsReturnRefreshesTheList() {
		phone.click(R.id.dlg_header_user_title);
		phone.top(UserEditActivity.class);
		// The user is added while the editing screen is up, so the chooser must reload on return
		// to show four rows with Park last.
		addUser("Park");
		phone.click(R.id.user_edit_btn_back);

		ListView list = (ListView) phone.top(MeasureSelectUser.class).findViewById(R.id.dlg_user_list);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Park", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.dlg_user_row_name)).getText().toString());
	}
}
