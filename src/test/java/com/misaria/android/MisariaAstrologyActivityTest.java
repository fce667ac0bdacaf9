/*
 * Resolves the launcher activity through the package manager's launch intent, as a home screen
 * would. It then checks that this activity is MisariaAstrologyActivity, that its entry button
 * starts the form, and that Back shows an exit dialog. Choosing the dialog's negative button
 * closes the dialog and leaves the activity running.
 */
package com.misaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MisariaAstrologyActivityTest {

	@Test
	public void launcherOpensTheFormAndBackAsksBeforeExiting() throws Exception {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		// Going through the launch intent makes the test follow whatever the manifest declares,
		// not a class named here.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(packageName);
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity entry = Robolectric.buildActivity(launcher, launch).setup().get();
		assertTrue(entry instanceof MisariaAstrologyActivity);

		entry.findViewById(R.id.bnEntry).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

		entry.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dismissal only takes effect once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		// Declining the exit must not finish the activity.
		assertFalse(entry.isFinishing());
	}
}
