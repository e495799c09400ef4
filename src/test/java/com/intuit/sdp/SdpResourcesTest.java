/*
 * Checks under Robolectric that sdp dimensions scale in proportion to screen width from a 300dp
 * base, that "minus" dimensions give the negative size, and that the sdp example layout grows with
 * the screen while the dp layout keeps its sizes. Each helper sets the device qualifiers before it
 * reads resources or inflates, so a test must call onScreen or inflate before each width it
 * checks.
 */
package com.intuit.sdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdpResourcesTest {

    private static final float DELTA = 0.01f;

    private static Resources onScreen(int widthDp) {
        // The height is twice the width so the smallest width equals widthDp, and mdpi makes one
        // dp one pixel, so getDimension returns the dp value itself.
        RuntimeEnvironment.setQualifiers("w" + widthDp + "dp-h" + 2 * widthDp + "dp-mdpi");
        return RuntimeEnvironment.getApplication().getResources();
    }

    private static View inflate(int layout, int widthDp) {
        onScreen(widthDp);
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void sdpScalesWithTheSmallestWidthTakingTheLowerStep() {
        assertEquals(100f, onScreen(300).getDimension(R.dimen._100sdp), DELTA);
        assertEquals(200f, onScreen(600).getDimension(R.dimen._100sdp), DELTA);
        // 345dp falls between the 330 and 360 steps, so the 330 folder applies: 100 * 330 / 300 =
        // 110.
        assertEquals(110f, onScreen(345).getDimension(R.dimen._100sdp), DELTA);
    }

    @Test
    public void minusSdpIsTheNegativeSize() {
        assertEquals(-9f, onScreen(300).getDimension(R.dimen._minus9sdp), DELTA);
        assertEquals(-18f, onScreen(600).getDimension(R.dimen._minus9sdp), DELTA);
        // Same lower step as above: -9 * 330 / 300 = -9.9.
        assertEquals(-9.9f, onScreen(345).getDimension(R.dimen._minus9sdp), DELTA);
    }

    @Test
    public void everyDimenResolvesToItsScaledSize() throws IllegalAccessException {
        Resources resources = onScreen(360);
        for (Field field : R.dimen.class.getFields()) {
            String name = field.getName();
            // At 360dp every size is 360 / 300 = 1.2 times its number; stripping non-digits turns
            // "_minus9sdp" into 9, giving -10.8, so each dimen name must hold only its size
            // digits.
            float sdp = Integer.parseInt(name.replaceAll("\\D", "")) * (name.contains("minus") ? -1.2f : 1.2f);
            assertEquals(name, sdp, resources.getDimension(field.getInt(null)), DELTA);
        }
    }

    @Test
    public void sdpExampleInflatesAndGrowsWithTheScreen() {
        View small = inflate(R.layout.sdp_example, 300);
        View large = inflate(R.layout.sdp_example, 600);
        // At mdpi these pixel values equal dp: 16 at 300dp doubles to 32 at 600dp.
        assertEquals(16, small.findViewById(R.id.give_us_a_review_landmine_main_layout).getPaddingTop());
        assertEquals(32, large.findViewById(R.id.give_us_a_review_landmine_main_layout).getPaddingTop());
        assertEquals(120, small.findViewById(R.id.give_us_a_review_landmine_button).getLayoutParams().width);
        assertEquals(240, large.findViewById(R.id.give_us_a_review_landmine_button).getLayoutParams().width);
        assertViewsFound(small);
    }

    @Test
    public void dpExampleInflatesAndKeepsItsSizes() {
        View small = inflate(R.layout.dp_example, 300);
        View large = inflate(R.layout.dp_example, 600);
        assertEquals(16, large.findViewById(R.id.give_us_a_review_landmine_main_layout).getPaddingTop());
        assertEquals(120, small.findViewById(R.id.give_us_a_review_landmine_button).getLayoutParams().width);
        assertEquals(120, large.findViewById(R.id.give_us_a_review_landmine_button).getLayoutParams().width);
        assertViewsFound(large);
    }

    private static void assertViewsFound(View root) {
        // The main layout id is on the inflated root, so the lookup returns the root itself.
        assertEquals(root, root.findViewById(R.id.give_us_a_review_landmine_main_layout));
        assertTrue(root.findViewById(R.id.give_us_a_review_landmine_text_1) instanceof TextView);
        assertTrue(root.findViewById(R.id.give_us_a_review_landmine_text_2) instanceof TextView);
        assertTrue(root.findViewById(R.id.give_us_a_review_landmine_button) instanceof Button);
    }
}
