/*
 * Checks that ThemedResources resolves one colour resource as white both as a colour state list
 * and as a drawable.
 */
package ui.resources;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ralnenor.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemedResourcesTest {

    @Test
    public void givesAColourListAndADrawable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Color.WHITE, ThemedResources.getColorStateList(context, R.color.white).getDefaultColor());
        // The cast also requires the drawable to be a ColorDrawable.
        assertEquals(Color.WHITE, ((ColorDrawable) ThemedResources.getDrawable(context, R.color.white)).getColor());
    }
}
