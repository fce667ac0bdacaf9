/*
 * Drives the input form and the saved-record list through Robolectric, checking that a filled form
 * is saved, listed, reopened, updated and deleted. Each test starts from a deleted database file
 * and a newly built form. The helpers save through the form's menu and start the list from the
 * intent the form asked to start. They also feed the list's result back into the form and read the
 * store directly through the database adapter. Dialogs and toasts are posted on the main looper,
 * so the delete helper idles it after each click before looking for the next dialog.
 */
package com.misaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.misaria.android.db.DbUsersHelperAdapter;
import com.misaria.astrology.model.UserInfoDB;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserListDialogActivityTest {

	/** Where the records are kept, /sdcard/misaria/users.db. */
	private static final File STORE = new File(DbUsersHelperAdapter.DATABASE_PATH,
			DbUsersHelperAdapter.DATABASE_NAME);

	/**
	 * The form under test, rebuilt before each test.
	 */
	private MainActivity form;

	@Before
	public void startForm() {
		// Removing the file before each test makes every test begin with an empty store, so counts
		// such as one record after a single save hold.
		STORE.delete();
		// setup() takes the form through create, start and resume, so its menu and views exist
		// before a test touches them.
		form = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private EditText edit(int id) {
		return (EditText) form.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private void idle() {
		// Runs the tasks queued on the main looper, such as a dialog opened by a menu click, so
		// later lookups see them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<UserInfoDB> savedRecords() {
		// A separate adapter on the application context reads back what the form actually wrote to
		// the store.
		DbUsersHelperAdapter users = new DbUsersHelperAdapter(RuntimeEnvironment.getApplication());
		users.open();
		List<UserInfoDB> records = users.getUsers();
		users.close();
		return records;
	}

	private void save(String name) {
		edit(R.id.etUsername).setText(name);
		shadowOf(form).clickMenuItem(MainActivity.ITEM_SAVE);
		// Every save through this helper must end in the success toast; a failed save stops the
		// calling test here.
		assertEquals(form.getString(R.string.menuSaveSuccess), ShadowToast.getTextOfLatestToast());
	}

	/** Menu Open: the saved-record list as the form starts it. */
	private UserListDialogActivity openList() {
		shadowOf(form).clickMenuItem(MainActivity.ITEM_OPEN);
		// Peeking leaves the started intent queued, so pick can still take it later; the list is
		// built from that same intent.
		Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(UserListDialogActivity.class, request).setup().get();
	}

	/** Clicks a row of the list and hands the chosen record back to the form. */
	private void pick(UserListDialogActivity list, int row) {
		// Takes the intent the form started the list with, so the result is delivered against that
		// request.
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		ListView rows = list.getListView();
		// Clicking row 0 passes position 0 and id 0; the list is expected to finish itself once a
		// record is chosen.
		rows.performItemClick(rows.getChildAt(row), row, row);
		assertTrue(list.isFinishing());
		// Handing the list's result code and intent to the form runs its result handling, which
		// fills the form from the chosen record.
		shadowOf(form).receiveResult(request, shadowOf(list).getResultCode(),
				shadowOf(list).getResultIntent());
	}

	/** Long-press on a row, Delete in its context menu, then the confirmation's button. */
	private void delete(UserListDialogActivity list, int row, int button) {
		ListView rows = list.getListView();
		rows.getChildAt(row).performLongClick();
		// Item 0 of the context menu is taken to be Delete.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		// After idling, the newest dialog is the confirmation, no longer the context menu.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(button).performClick();
		idle();
	}

	@Test
	public void savedRecordIsListedAndOpensIntoTheForm() {
		edit(R.id.etDate).setText("1990-05-17");
		edit(R.id.etTime).setText("08:30");
		((RadioButton) form.findViewById(R.id.rdFemale)).setChecked(true);
		edit(R.id.etPlace).setText("United States,Niuyue(New York)");
		((ToggleButton) form.findViewById(R.id.tbLong)).setChecked(true);
		edit(R.id.etLongDegree).setText("74");
		edit(R.id.etLongMinute).setText("0");
		edit(R.id.etLatiDegree).setText("40");
		edit(R.id.etLatiMinute).setText("43");
		((Spinner) form.findViewById(R.id.spnTimezone)).setSelection(45);
		save("Mary");
		assertEquals(1, savedRecords().size());

		UserListDialogActivity list = openList();
		View row = list.getListView().getChildAt(0);
		assertEquals("Mary", ((TextView) row.findViewById(R.id.ItemTitle)).getText().toString());
		// The row's second line joins date, time and place with single spaces.
		assertEquals("1990-05-17 08:30 United States,Niuyue(New York)",
				((TextView) row.findViewById(R.id.ItemText)).getText().toString());

		// Clearing the form first means the values checked below can only come from the picked
		// record.
		shadowOf(form).clickMenuItem(MainActivity.ITEM_NEW);
		pick(list, 0);
		assertEquals("Mary", text(R.id.etUsername));
		assertTrue(((RadioButton) form.findViewById(R.id.rdFemale)).isChecked());
		assertEquals("1990-05-17", text(R.id.etDate));
		assertEquals("08:30", text(R.id.etTime));
		assertEquals("United States,Niuyue(New York)", text(R.id.etPlace));
		assertTrue(((ToggleButton) form.findViewById(R.id.tbLong)).isChecked());
		assertEquals("74", text(R.id.etLongDegree));
		assertEquals("0", text(R.id.etLongMinute));
		// The latitude toggle is expected checked after reopening, though this test never set it.
		assertTrue(((ToggleButton) form.findViewById(R.id.tbLati)).isChecked());
		assertEquals("40", text(R.id.etLatiDegree));
		assertEquals("43", text(R.id.etLatiMinute));
		assertEquals(45, ((Spinner) form.findViewById(R.id.spnTimezone)).getSelectedItemPosition());
	}

	@Test
	public void saveRefusesAnEmptyCoordinateAndReportsAStoreThatWillNotOpen() {
		edit(R.id.etUsername).setText("Mary");
		edit(R.id.etLongMinute).setText("");
		shadowOf(form).clickMenuItem(MainActivity.ITEM_SAVE);
		// An empty longitude minute fails the save with the invalid-longitude toast.
		assertEquals(form.getString(R.string.altertMsgInvalidLongitude), ShadowToast.getTextOfLatestToast());

		edit(R.id.etLongMinute).setText("25");
		// With a directory in its place the database file can't be opened, so the save reports
		// failure and the list has no rows.
		assertTrue(STORE.mkdirs()); // a folder where the database file belongs
		try {
			shadowOf(form).clickMenuItem(MainActivity.ITEM_SAVE);
			assertEquals(form.getString(R.string.menuSaveFailed), ShadowToast.getTextOfLatestToast());
			assertEquals(0, openList().getListView().getCount());
		} finally {
			// The directory is removed even if an assertion fails, so later tests can create the
			// database file again.
			STORE.delete();
		}
	}

	@Test
	public void savingAnOpenedRecordUpdatesItAndANewFormInsertsAnother() {
		save("Mary");
		// Picking the saved record makes the next save replace it instead of adding a row, so the
		// store still holds one record, now named Maria.
		pick(openList(), 0);
		save("Maria");
		List<UserInfoDB> records = savedRecords();
		assertEquals(1, records.size());
		assertEquals("Maria", records.get(0).getName());

		// New drops the opened record, so the following save inserts a second one.
		shadowOf(form).clickMenuItem(MainActivity.ITEM_NEW);
		save("John");
		assertEquals(2, savedRecords().size());
	}

	@Test
	public void deleteAsksAndRemovesTheRowOnYesOnly() {
		save("Mary");
		shadowOf(form).clickMenuItem(MainActivity.ITEM_NEW);
		save("John");
		UserListDialogActivity list = openList();

		// Answering No leaves both the list and the store at two records.
		delete(list, 0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, list.getListAdapter().getCount());
		assertEquals(2, savedRecords().size());

		delete(list, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(list.getString(R.string.deleteSuccess), ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getListAdapter().getCount());
		List<UserInfoDB> records = savedRecords();
		assertEquals(1, records.size());
		assertEquals("John", records.get(0).getName());
		// The list stays open after a delete; only picking a row closes it.
		assertFalse(list.isFinishing());
	}
}
