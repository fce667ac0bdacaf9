/*
 * Drives the result screen. Most tests get their intent by pressing calculate on a default form,
 * start ResultActivity with it, and poll until the worker thread fills tvResults. Tests then check
 * the text pages, how the chart bitmap width follows the zoom, dragging, page flips, the circular
 * ordering of planets and houses, and which ways of leaving post the notification. One test builds
 * UserInfo by hand to fix the date and locale.
 */
package com.misaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ZoomControls;

import com.misaria.android.screen.HouseInScreen;
import com.misaria.android.screen.PlanetInScreen;
import com.misaria.astrology.kernel.UserInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	/** The intent with which the form opens the result for its defaults and the given name. */
	private static Intent calculateOnForm(String name) {
		MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) form.findViewById(R.id.etUsername)).setText(name);
		form.findViewById(R.id.bnCalculation).performClick();
		// The started intent carries the form's UserInfo under "userInfo".
		return shadowOf(form).getNextStartedActivity();
	}

	/** Starts the result screen and waits for its worker thread to hand over the chart. */
	private static ActivityController<ResultActivity> showResult(Intent intent) throws Exception {
		ActivityController<ResultActivity> controller = Robolectric
				.buildActivity(ResultActivity.class, intent).setup();
		TextView results = (TextView) controller.get().findViewById(R.id.tvResults);
		// Polls up to 200 times 50 ms, about 10 s. Each round idles the looper so messages posted
		// by the worker are delivered. If the text never arrives, the loop just ends and the later
		// assertions fail on empty text.
		for (int i = 0; i < 200 && results.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller;
	}

	private static String text(ResultActivity result, int id) {
		return ((TextView) result.findViewById(id)).getText().toString();
	}

	private static Bitmap chart(ResultActivity result) {
		ImageView image = (ImageView) result.findViewById(R.id.ivChart);
		// The chart is a bitmap whose width follows the zoom: 320 at 1 and 640 at 2.
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	private static void clickLink(ResultActivity result, int id) {
		TextView link = (TextView) result.findViewById(id);
		Spanned text = (Spanned) link.getText();
		// The links are spans inside the text, so the test calls the first span's onClick with its
		// view.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
	}

	@Test
	public void calculatedChartShowsBaseDataHousesPlanetsAspectsAndWheel() throws Exception {
		ResultActivity result = showResult(calculateOnForm("Li")).get();

		String base = text(result, R.id.tvUserBaseInfo);
		// The base info is newline-separated. It starts with name and gender and ends with the
		// node type and the house system.
		assertTrue(base, base.startsWith("Li\nMale\n"));
		assertTrue(base, base.contains("China,Beijing\nEast 116°25'\nNorth 39°55'\nGMT+08:00\n"));
		assertTrue(base, base.endsWith("Mean node\nPlacidus\n"));

		String results = text(result, R.id.tvResults);
		assertTrue(results, results.startsWith("Houses============\n[1, "));
		assertTrue(results, results.contains("Planets============\n[Sun, house: "));
		assertTrue(results, results.contains("[PartOfFortune, house: "));
		assertTrue(results, results.contains("Aspects============\n["));

		assertEquals(320, chart(result).getWidth());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseLocaleGivesTheChineseForm() throws Exception {
		// No second is set, so it stays 0. Through computeJulianTime, 20:00 at GMT+08:00 gives 20
		// - 8 = 12:00 UT on 2000-01-01.
		UserInfo user = new UserInfo();
		user.setLastName("李");
		user.setGender("男");
		user.setYear(2000);
		user.setMonth(1);
		user.setDay(1);
		user.setHour(20);
		user.setCountry("中国");
		user.setProvince("北京");
		user.setWest(false);
		user.setLongitudeDeree(116);
		user.setLongitudeMinute(25);
		user.setNorth(true);
		user.setLatitudeDegree(39);
		user.setLatitudeMinute(55);
		user.setTimezoneType("GMT+08:00");
		// The intent has no component. buildActivity supplies ResultActivity.
		Intent intent = new Intent().putExtra("userInfo", user);
		ResultActivity result = showResult(intent).get();

		assertTrue(text(result, R.id.tvUserBaseInfo).contains("2000/01/01 20:00:00\n中国北京\n"));
		String results = text(result, R.id.tvResults);
		// the Sun of J2000.0 stands in Capricorn 10°22'
		assertTrue(results, results.contains("[太阳, 第"));
		assertTrue(results, results.contains("宫, 摩羯座 10度22分, ]"));
		assertTrue(results, results.contains("[第1宫, "));
	}

	@Test
	public void zoomStaysBetweenOneAndTwoAndTheLinksFlipThePages() throws Exception {
		ResultActivity result = showResult(calculateOnForm("Li")).get();
		ZoomControls zoom = (ZoomControls) result.findViewById(R.id.zcChartImage);
		View zoomIn = zoom.getChildAt(1);
		View zoomOut = zoom.getChildAt(0);
		// Zoom-out starts disabled because the scale starts at its lower bound of 1.
		assertFalse(zoomOut.isEnabled());
		for (int i = 0; i < 4; i++) {
			// Each step adds 0.25, so four clicks go 1.25, 1.5, 1.75 and 2. 320 × 2 gives the 640
			// below.
			zoomIn.performClick();
		}
		assertEquals(640, chart(result).getWidth());
		// At 2, zoom-in is disabled. Four zoom-outs come back to 1, where only zoom-out is
		// disabled.
		assertFalse(zoomIn.isEnabled());
		for (int i = 0; i < 4; i++) {
			zoomOut.performClick();
		}
		assertEquals(320, chart(result).getWidth());
		assertFalse(zoomOut.isEnabled());
		assertTrue(zoomIn.isEnabled());

		ViewFlipper pages = (ViewFlipper) result.findViewById(R.id.vfResultFlipper);
		clickLink(result, R.id.tvChartInformation);
		// Each link flips the ViewFlipper: the information link goes to child 1 and the chart link
		// back to child 0.
		assertEquals(1, pages.getDisplayedChild());
		clickLink(result, R.id.tvChart);
		assertEquals(0, pages.getDisplayedChild());
	}

	/** Drags the chart sideways by dx from the middle of the view; returns the image's x offset. */
	private static float drag(ImageView image, float dx) {
		long now = SystemClock.uptimeMillis();
		// Sends down, move and up with the same timestamp. Only x changes, so only the x
		// translation moves.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 150, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150 + dx, 150, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150 + dx, 150, 0));
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	@Test
	public void draggingAfterAZoomOutStartsFromTheRedrawnChart() throws Exception {
		ResultActivity result = showResult(calculateOnForm("Li")).get();
		ZoomControls zoom = (ZoomControls) result.findViewById(R.id.zcChartImage);
		ImageView image = (ImageView) result.findViewById(R.id.ivChart);
		zoom.getChildAt(1).performClick();
		zoom.getChildAt(1).performClick();
		// At scale 1.5, a drag from an untranslated chart leaves the x offset equal to the drag.
		assertEquals(-100, drag(image, -100), 0);
		zoom.getChildAt(0).performClick(); // 1.25, still draggable, drawn from the corner again
		// The zoom-out redraw resets the offset to 0, so this drag gives -10, not -110.
		assertEquals(-10, drag(image, -10), 0);
	}

	@Test
	public void planetsOfAHouseOnBothSidesOfZeroDegreesKeepTheirCircularOrder() {
		PlanetInScreen moon = new PlanetInScreen("Moon");
		moon.setSwePos(350);
		PlanetInScreen sun = new PlanetInScreen("Sun");
		sun.setSwePos(10);
		// Whichever planet goes in first, sorting puts Moon at 350 before Sun at 10. The order
		// runs across 0° rather than by raw value.
		for (PlanetInScreen first : new PlanetInScreen[] { moon, sun }) {
			HouseInScreen house = new HouseInScreen(1);
			house.setPlanetInHouse(first);
			house.setPlanetInHouse(first == moon ? sun : moon);
			house.sortPlanetsList();
			assertEquals(Arrays.asList(moon, sun), house.getPlanetInHouse());
		}
		HouseInScreen first = new HouseInScreen(1);
		first.setSwePos(350);
		HouseInScreen second = new HouseInScreen(2);
		second.setSwePos(10);
		// Houses compare the same way: the house at 350 comes before the house at 10.
		assertEquals(-1, first.compareTo(second));
		assertEquals(1, second.compareTo(first));
	}

	@Test
	public void leavingByBackPostsNoNotificationAnyOtherWayDoes() throws Exception {
		ActivityController<ResultActivity> controller = showResult(calculateOnForm("Li"));
		ResultActivity result = controller.get();
		NotificationManager manager = (NotificationManager) result
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Pausing without Back posts the notification, and resuming clears it.
		controller.pause();
		assertEquals(R.drawable.icon_nd2, shadowOf(manager)
				.getNotification(MisariaAstrologyActivity.NOTIFICATION_ID).icon);
		controller.resume();
		assertEquals(0, shadowOf(manager).size());

		// Pressing Back before the pause means no notification is posted.
		result.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.pause();
		assertEquals(0, shadowOf(manager).size());
	}
}
