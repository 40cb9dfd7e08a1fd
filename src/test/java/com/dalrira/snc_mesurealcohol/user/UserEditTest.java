/*
 * Runs the user list screen through a whole life cycle. A user is added after an empty name is
 * refused, then renamed, and both the list and the database are checked. The test then selects
 * that user, switches to delete mode and deletes it, which must clear the selection and the stored
 * last user. A second test opens the rename dialog directly with an id no row matches, and expects
 * the exception message while the dialog stays open.
 */
package com.dalrira.snc_mesurealcohol.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.AppTestBase;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.SelectedUser;
import com.dalrira.snc_mesurealcohol.db.UserDBTable;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_UserDelete;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_UserInputName;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_UserModify;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import host.Phone;

import org.junit.Test;

public class UserEditTest extends AppTestBase {

	@Test
	public void usersAreAddedRenamedAndDeleted() {
		UserEditActivity edit = (UserEditActivity) phone.launch(intent(UserEditActivity.class));

		// The insert button opens the name dialog. Pressing OK with the field still empty shows
		// the Dlg_UserInput_str message instead of adding a user.
		phone.click(R.id.user_btn_insert);
		phone.top(Dlg_UserInputName.class);
		phone.click(R.id.dlg_user_insert_btn_ok);
		assertEquals(app.getString(R.string.Dlg_UserInput_str), dialogMessage());
		Phone.dialog().dismiss();
		phone.type(R.id.dlg_user_insert_edit, "Kim");
		phone.click(R.id.dlg_user_insert_btn_ok);
		assertEquals("Kim", row(edit, R.id.user_list_add, 0));

		// Tapping a row in the add list opens the rename dialog for that user.
		phone.clickItem(R.id.user_list_add, 0);
		phone.top(Dlg_UserModify.class);
		phone.type(R.id.dlg_user_modify_edit, "Lee");
		phone.click(R.id.dlg_user_modify_btn_ok);
		assertEquals("Lee", row(edit, R.id.user_list_add, 0));
		assertEquals("Lee", UserDBTable.getInstance(app).queryAllData().get(0).getName());

		// Deleting the user being measured clears the selection.
		String id = UserDBTable.getInstance(app).queryAllData().get(0).getId();
		// Making Lee the current user sets up the check that deleting that user also clears
		// SelectedUser and the last user id.
		chooseUser(id, "Lee");
		// The delete button switches modes: the delete list is shown, the add list is hidden and
		// the button gets its selected background.
		phone.click(R.id.user_edit_del);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.user_list_del).getVisibility());
		assertEquals(View.GONE, edit.findViewById(R.id.user_add_list_layout).getVisibility());
		assertEquals(R.drawable.b1110_delete_select, backgroundOf(edit.findViewById(R.id.user_edit_del)));
		phone.clickItem(R.id.user_list_del, 0);
		phone.top(Dlg_UserDelete.class);
		phone.click(R.id.dlg_user_delete_btn_ok);
		assertNull(SelectedUser.getInstance(app).getId());
		assertNull(SharedPreUtil.getLastUserID(app));

		assertTrue(UserDBTable.getInstance(app).queryAllData().isEmpty());
		// The delete list's adapter is checked as well as the database, so the list must be
		// refreshed after the delete.
		assertEquals(0, ((ListView) edit.findViewById(R.id.user_list_del)).getAdapter().getCount());
	}

	@Test
	public void aRenameThatChangesNoRowKeepsTheScreenAndItsError() {
		// The test inserts no user, so id 99 matches no row and the rename updates nothing.
		phone.launch(intent(Dlg_UserModify.class).putExtra("id", "99"));
		phone.type(R.id.dlg_user_modify_edit, "Lee");
		phone.click(R.id.dlg_user_modify_btn_ok);
		assertEquals(app.getString(R.string.Dlg_UserInput_exception_str), dialogMessage());
		phone.top(Dlg_UserModify.class);
	}

	/**
	 * Builds the row's view from the adapter with no recycled view and reads its dlg_user_edit_row
	 * text. The result comes from the adapter's data, so no layout pass is needed.
	 */
	private static String row(UserEditActivity edit, int list, int position) {
		ListView view = edit.findViewById(list);
		return ((TextView) view.getAdapter().getView(position, null, view).findViewById(R.id.dlg_user_edit_row)).getText().toString();
	}
}
