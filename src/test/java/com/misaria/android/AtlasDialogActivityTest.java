/*
 * Drives the atlas picker the way a user reaches it. Each test opens the form, clicks its atlas
 * button, takes the intent the form started for a result, and builds the atlas from that same
 * intent. Choices are made through the atlas spinners and buttons. The press helper then passes
 * the atlas result back to the form, so a test can check both the returned bundle and the fields
 * the form fills from it. The last test reads the timezone table directly through DbHelperAdapter,
 * without either activity.
 */
package com.misaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.misaria.android.db.DbHelperAdapter;
import com.misaria.astrology.model.TimezoneInfoDB;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AtlasDialogActivityTest {

	private MainActivity form;
	private Intent request;
	private AtlasDialogActivity atlas;

	/** The form opens the atlas from bnAtlas; the atlas starts from the bundled raw/nodoordb. */
	@Before
	public void openAtlasFromTheForm() {
		// Deleting the file first stops a copy left by an earlier test from being reused.
		new File(DbHelperAdapter.DATABASE_PATH, DbHelperAdapter.DATABASE_NAME).delete();
		form = Robolectric.buildActivity(MainActivity.class).setup().get();
		form.findViewById(R.id.bnAtlas).performClick();
		// The intent is only peeked, not consumed. The same object is later handed to
		// receiveResult so the form can match the result to its request.
		request = shadowOf(form).peekNextStartedActivityForResult().intent;
		atlas = Robolectric.buildActivity(AtlasDialogActivity.class, request).setup().get();
	}

	private Spinner spinner(int id) {
		return (Spinner) atlas.findViewById(id);
	}

	private String selected(int id) {
		return spinner(id).getSelectedItem().toString();
	}

	private void choose(int id, int position) {
		spinner(id).setSelection(position);
		// The listener of setSelection runs from the main looper. Idling it lets the lower
		// spinners reload before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the atlas and hands its result back to the form. */
	private Bundle press(int button) {
		atlas.findViewById(button).performClick();
		ShadowActivity shadow = shadowOf(atlas);
		// A button that did not finish the atlas would leave no result to hand back.
		assertTrue(atlas.isFinishing());
		shadowOf(form).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
		return shadow.getResultIntent().getExtras();
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	@Test
	public void choosingALevelReloadsTheLevelsBelow() {
		// The defaults are China and Beijing, with the county spinner showing its no-selection
		// text first.
		assertEquals(4, spinner(R.id.spnCountry).getCount());
		assertEquals("China", selected(R.id.spnCountry));
		assertEquals("Beijing", selected(R.id.spnProvince));
		assertEquals(atlas.getString(R.string.spinnerNoSelectioin), selected(R.id.spnCounty));

		// Choosing a country resets the province to the first one of that country, and the city to
		// that province's first city.
		choose(R.id.spnCountry, 1);
		assertEquals("United States", selected(R.id.spnCountry));
		assertEquals("Niuyue(New York)", selected(R.id.spnProvince));
		assertEquals("Niuyue(New York)", selected(R.id.spnCity));
		choose(R.id.spnProvince, 1);
		assertEquals("Jialifuniya(California)", selected(R.id.spnProvince));
		assertEquals("Luoshanji(Los Angeles)", selected(R.id.spnCity));
		// The county spinner holds a single entry for this city.
		assertEquals(1, spinner(R.id.spnCounty).getCount());
	}

	@Test
	public void okWithACountyReturnsItsPlaceAndTheFormShowsIt() {
		choose(R.id.spnCountry, 1);
		// City 0 keeps New York. County 1 is Brooklyn, because position 0 is the no-selection
		// entry.
		choose(R.id.spnCity, 0);
		choose(R.id.spnCounty, 1);
		Bundle place = press(R.id.bnOK);
		assertEquals("Bulukelin(Brooklyn)", place.getString("county"));
		assertEquals(46, place.getInt("timezoneIndex"));

		// The form joins the returned names with commas here. The place is west of Greenwich and
		// north of the equator, so both toggles end up checked.
		assertEquals("United States,Niuyue(New York),Bulukelin(Brooklyn)", text(R.id.etPlace));
		assertEquals("GMT-05:00,New York",
				((Spinner) form.findViewById(R.id.spnTimezone)).getSelectedItem());
		assertTrue(((ToggleButton) form.findViewById(R.id.tbLong)).isChecked());
		assertEquals("73", text(R.id.etLongDegree));
		assertEquals("57", text(R.id.etLongMinute));
		assertTrue(((ToggleButton) form.findViewById(R.id.tbLati)).isChecked());
		assertEquals("40", text(R.id.etLatiDegree));
		assertEquals("41", text(R.id.etLatiMinute));
	}

	@Test
	public void okWithoutACountyReturnsTheCitysCoordinates() {
		// Country 2 is Australia. Its defaults are Sydney and no county.
		choose(R.id.spnCountry, 2);
		Bundle place = press(R.id.bnOK);
		assertEquals("Xini(Sydney)", place.getString("city"));
		// With no county chosen, the county comes back as an empty string and the coordinates are
		// the city's own.
		assertEquals("", place.getString("county"));
		assertEquals(151, place.getInt("longitudeDegree"));
		assertEquals(12, place.getInt("longitudeMinute"));
		// -1 marks south in the same 1/-1 convention as UserInfo. For an east, south place both
		// toggles end up unchecked.
		assertEquals(-1, place.getInt("latitudeNorth"));
		assertEquals(33, place.getInt("latitudeDegree"));
		assertEquals(52, place.getInt("latitudeMinute"));

		assertEquals("Australia,Xini(Sydney)", text(R.id.etPlace));
		assertFalse(((ToggleButton) form.findViewById(R.id.tbLong)).isChecked());
		assertFalse(((ToggleButton) form.findViewById(R.id.tbLati)).isChecked());
		assertEquals(173, ((Spinner) form.findViewById(R.id.spnTimezone)).getSelectedItemPosition());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void aMunicipalityHasNoCityNameAndNamesFollowTheLocale() {
		// The zh-rCN qualifier makes the spinners list the Chinese names. Province 1 is Tianjin, a
		// municipality.
		assertEquals("中国", selected(R.id.spnCountry));
		choose(R.id.spnProvince, 1);
		assertEquals("天津市", selected(R.id.spnProvince));
		Bundle place = press(R.id.bnOK);
		// A municipality returns an empty city. The place text then joins country and province
		// with no separator.
		assertEquals("", place.getString("city"));
		assertEquals(117, place.getInt("longitudeDegree"));
		assertEquals("中国天津市", text(R.id.etPlace));
		// 141 is also the position of the form's default zone in MainActivityTest.
		assertEquals(141, ((Spinner) form.findViewById(R.id.spnTimezone)).getSelectedItemPosition());
	}

	@Test
	public void cancelReturnsNothingAndLeavesTheForm() {
		choose(R.id.spnCountry, 1);
		press(R.id.bnCancel);
		// Cancel sets RESULT_CANCELED, and the form keeps its defaults even though a country was
		// chosen.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(atlas).getResultCode());
		assertEquals("ChinaBeijing", text(R.id.etPlace));
		assertEquals("116", text(R.id.etLongDegree));
	}

	@Test
	public void timezoneByIdHasTheZonesOffset() {
		DbHelperAdapter atlasDb = new DbHelperAdapter(RuntimeEnvironment.getApplication());
		atlasDb.OnOpenDataBase();
		// getTimezonesByID returns a list, and the test reads its first item.
		TimezoneInfoDB kathmandu = atlasDb.getTimezonesByID(124).getItem(0);
		atlasDb.close();
		assertEquals(124, kathmandu.getTimezoneID());
		assertEquals("GMT+05:45", kathmandu.getTimezoneType());
		assertEquals("Kathmandu", kathmandu.getTimezoneEnglishName());
		// -1 marks an east zone. Hour and minute are the unsigned parts of "GMT+05:45".
		assertEquals(-1, kathmandu.isTimezoneWest());
		assertEquals(5, kathmandu.getTimezoneHour());
		assertEquals(45, kathmandu.getTimezoneMinute());
	}
}
