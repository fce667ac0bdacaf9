/*
 * Checks each public field of R's nested classes against the id the packaged resources give for
 * the same type and name.
 */
package com.misaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	/** R.java is given, not generated: every resource the apk holds must carry R.java's id. */
	@Test
	public void everyPackagedResourceHasTheIdOfRJava() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int packaged = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = resources.getIdentifier(field.getName(), type.getSimpleName(),
						"com.misaria.android");
				// getIdentifier returns 0 for a name the apk does not hold, so such fields are
				// skipped, not failed.
				if (id != 0) {
					packaged++;
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
				}
			}
		}
		// The lower bound keeps the test from passing when almost nothing was found.
		assertTrue(packaged > 100);
	}
}
