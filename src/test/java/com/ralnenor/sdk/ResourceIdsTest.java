/*
 * Checks that each int field in the app's R class and in two library R classes equals the id the
 * runtime resource table gives that name under package com.ralnenor.sdk. Nested styleable classes
 * are skipped, and so are names the table does not define, which getIdentifier reports as 0. The
 * final assertion keeps the test from passing when nothing was compared at all.
 */
package com.ralnenor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Each resource the project defines carries the id its committed R class gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void committedRFieldsMatchTheResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : new Class<?>[] {R.class, com.m3839.sdk.common.R.class, com.m3839.sdk.login.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                // styleable classes hold attribute indexes and arrays, not ids that can be looked
                // up by name.
                if ("styleable".equals(type.getSimpleName())) continue;
                for (Field f : type.getDeclaredFields()) {
                    if (f.getType() != int.class) continue;
                    int actual = res.getIdentifier(f.getName(), type.getSimpleName(), "com.ralnenor.sdk");
                    if (actual == 0) continue;
                    // The message names the resource type and field, for example "layout/name", so
                    // a failure shows which entry differs.
                    assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), actual);
                    checked++;
                }
            }
        }
        assertTrue("no resource of the R classes is defined", checked > 0);
    }
}
