/*
 * Exercises the birth-data form through its views only. The calculate helper clicks the
 * calculation button and returns the next started intent, or null when the form refused to start
 * anything. Tests check the UserInfo handed to the result screen, the refusal toasts, the range
 * filters on coordinate fields, the date and time pickers, the New menu reset, and the
 * notification posted on pause. The controller is kept so tests can pause and resume the form.
 */
package com.misaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.misaria.astrology.kernel.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity form;

	@Before
	public void startForm() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		form = controller.get();
	}

	private EditText edit(int id) {
		return (EditText) form.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private void type(int id, String text) {
		// Appends to the end as typing does, so the field's filter judges the whole new text. For
		// example, "18" plus "1" gives 181, which is refused.
		edit(id).getText().append(text);
	}

	private Intent calculate() {
		form.findViewById(R.id.bnCalculation).performClick();
		// Returns null when nothing was started, which the refusal test relies on.
		return shadowOf(form).getNextStartedActivity();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) form.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void calculateOnTheDefaultsOpensTheResultWithTheBirthData() {
		edit(R.id.etUsername).setText("Li");
		Intent result = calculate();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());

		// The form passes the birth data as a Serializable extra under "userInfo".
		UserInfo user = (UserInfo) result.getExtras().getSerializable("userInfo");
		assertEquals("Li", user.getLastName());
		assertEquals("Male", user.getGender());
		assertEquals("China", user.getCountry());
		assertEquals("Beijing", user.getProvince());
		// The values follow the UserInfo conventions: -1 means east and 1 means north.
		assertEquals(-1, user.getWest());
		assertEquals(116, user.getLongitudeDeree());
		assertEquals(25, user.getLongitudeMinute());
		assertEquals(1, user.getNorth());
		assertEquals(39, user.getLatitudeDegree());
		assertEquals(55, user.getLatitudeMinute());
		// Only the zone part of the spinner item is passed. This is the "GMT+HH:MM" shape that
		// UserInfo.computeTimezone cuts by fixed positions.
		assertEquals("GMT+08:00", user.getTimezoneType());
	}

	@Test
	public void calculateRefusesAnEmptyNameOrCoordinate() {
		// The name is checked first. An empty name starts nothing and shows its own toast.
		assertNull(calculate());
		assertEquals(form.getString(R.string.altertMsgEmptyUserName), ShadowToast.getTextOfLatestToast());

		edit(R.id.etUsername).setText("Li");
		// Clearing a single minute field is enough for the form to refuse.
		edit(R.id.etLongMinute).setText("");
		assertNull(calculate());
		assertEquals(form.getString(R.string.altertMsgInvalidLongitude), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void coordinateFiltersKeepTheRanges() {
		edit(R.id.etLongDegree).setText("18");
		// 181 is over 180, so the field keeps "18". Next, 66 is refused because minutes stay below
		// 60.
		type(R.id.etLongDegree, "1");
		assertEquals("18", text(R.id.etLongDegree));
		edit(R.id.etLongMinute).setText("6");
		type(R.id.etLongMinute, "6");
		assertEquals("6", text(R.id.etLongMinute));

		// 180 is accepted, and the minute is forced to "0", since 180°xx' would pass the limit.
		type(R.id.etLongDegree, "0");
		assertEquals("180", text(R.id.etLongDegree));
		assertEquals("0", text(R.id.etLongMinute));
		edit(R.id.etLongMinute).setText("");
		// Typing a non-zero minute while the degree is 180 lowers the degree to 179.
		type(R.id.etLongMinute, "3");
		assertEquals("179", text(R.id.etLongDegree));
		assertEquals("3", text(R.id.etLongMinute));

		edit(R.id.etLatiDegree).setText("9");
		// Latitude follows the same rules with 90 as its limit: 91 is refused, 90 zeroes the
		// minute, and a minute of 7 drops the degree to 89.
		type(R.id.etLatiDegree, "1");
		assertEquals("9", text(R.id.etLatiDegree));
		type(R.id.etLatiDegree, "0");
		assertEquals("90", text(R.id.etLatiDegree));
		assertEquals("0", text(R.id.etLatiMinute));
		edit(R.id.etLatiMinute).setText("");
		type(R.id.etLatiMinute, "7");
		assertEquals("89", text(R.id.etLatiDegree));
	}

	@Test
	public void dateAndTimeTakeOnlyThePickersWholeValues() {
		String date = text(R.id.etDate);
		// The date field ignores typed text and opens the picker instead.
		type(R.id.etDate, "1");
		assertEquals(date, text(R.id.etDate));
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(datePicker.isShowing());
		// DatePickerDialog months start at 0, so 4 is May and the field shows "05".
		datePicker.updateDate(1990, 4, 17);
		datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's listener only reaches the field after the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990-05-17", text(R.id.etDate));

		String time = text(R.id.etTime);
		type(R.id.etTime, "1");
		assertEquals(time, text(R.id.etTime));
		TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		timePicker.updateTime(8, 5);
		timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("08:05", text(R.id.etTime));
	}

	@Test
	public void menuNewRestoresTheDefaults() {
		// A fixed clock makes the date and time restored by New predictable. The expected text is
		// formatted in the JVM's default zone.
		SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
		edit(R.id.etUsername).setText("Li");
		((RadioButton) form.findViewById(R.id.rdFemale)).setChecked(true);
		edit(R.id.etPlace).setText("Elsewhere");
		((ToggleButton) form.findViewById(R.id.tbLong)).setChecked(true);
		edit(R.id.etLongDegree).setText("74");
		edit(R.id.etLatiMinute).setText("43");
		((Spinner) form.findViewById(R.id.spnTimezone)).setSelection(45);

		// The New menu item has to undo every field changed above.
		shadowOf(form).clickMenuItem(MainActivity.ITEM_NEW);

		Date now = new Date(1_700_000_000_000L);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(now), text(R.id.etDate));
		assertEquals(new SimpleDateFormat("HH:mm").format(now), text(R.id.etTime));
		assertEquals("", text(R.id.etUsername));
		assertTrue(((RadioButton) form.findViewById(R.id.rdMale)).isChecked());
		assertEquals("ChinaBeijing", text(R.id.etPlace));
		assertFalse(((ToggleButton) form.findViewById(R.id.tbLong)).isChecked());
		assertEquals("116", text(R.id.etLongDegree));
		assertEquals("25", text(R.id.etLongMinute));
		assertTrue(((ToggleButton) form.findViewById(R.id.tbLati)).isChecked());
		assertEquals("39", text(R.id.etLatiDegree));
		assertEquals("55", text(R.id.etLatiMinute));
		Spinner timezone = (Spinner) form.findViewById(R.id.spnTimezone);
		// Position 141 is the default zone, whose text begins "GMT+08:00,Beijing".
		assertEquals(141, timezone.getSelectedItemPosition());
		assertTrue(timezone.getSelectedItem().toString().startsWith("GMT+08:00,Beijing"));
	}

	@Test
	public void leavingPostsTheNotificationAndReturningCancelsIt() {
		// Pausing posts an ongoing notification under MisariaAstrologyActivity.NOTIFICATION_ID,
		// and resuming removes it.
		controller.pause();
		Notification posted = notifications().getNotification(MisariaAstrologyActivity.NOTIFICATION_ID);
		assertEquals(R.drawable.icon_nd2, posted.icon);
		assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		controller.resume();
		assertEquals(0, notifications().size());

		// Leaving for the atlas or for the result screen posts no notification on pause.
		form.findViewById(R.id.bnAtlas).performClick();
		controller.pause();
		assertEquals(0, notifications().size());
		controller.resume();
		edit(R.id.etUsername).setText("Li");
		calculate();
		controller.pause();
		assertEquals(0, notifications().size());
	}
}
