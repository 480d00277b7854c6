/*
 * For the app's and two libraries' R classes, checks each int field against the id the app package
 * resolves for the same type and name, so a resource merged under another number fails.
 */
package com.quarevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Each resource that is packed keeps the number its R class gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void packedResourcesKeepTheirRNumbers() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> rClass : new Class<?>[] { R.class, com.quarevia.library.slideoutactivity.R.class,
				com.selraro.android.lib.newpopupmenu.R.class }) {
			for (Class<?> type : rClass.getDeclaredClasses()) {
				for (Field field : type.getFields()) {
					// Skips fields that are not single ids, such as int arrays.
					if (field.getType() != int.class) {
						continue;
					}
					int packed = res.getIdentifier(field.getName(), type.getSimpleName(), "com.quarevia");
					// getIdentifier gives 0 for a name that is not packed; the count checked below
					// keeps the test from passing by skipping everything.
					if (packed != 0) {
						assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null), packed);
						checked++;
					}
				}
			}
		}
		assertTrue(checked > 100);
	}
}
