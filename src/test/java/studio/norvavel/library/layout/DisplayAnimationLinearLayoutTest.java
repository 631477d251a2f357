/*
 * Checks DisplayAnimationLinearLayout's layoutAnimationType attribute. A rotate type with no other
 * attributes yields a RotateAnimation with that type's defaults. An unrecognised type shows the
 * layout with no animation.
 */
package studio.norvavel.library.layout;

import static org.junit.Assert.*;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import studio.norvavel.library.R;

@RunWith(RobolectricTestRunner.class)
public class DisplayAnimationLinearLayoutTest {

    @Test
    public void xmlTypeAloneGivesThatTypesDefaults() {
        DisplayAnimationLinearLayout layout = new DisplayAnimationLinearLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.layoutAnimationType, "rotate").build());
        layout.setVisibility(View.VISIBLE);
        Animation animation = layout.getAnimation();
        assertTrue(animation instanceof RotateAnimation);
        // With no duration attribute the rotate default of 1000 ms applies, and the interpolator
        // is not the overshoot kind.
        assertEquals(1000, animation.getDuration());
        assertFalse(animation.getInterpolator() instanceof OvershootInterpolator);
    }

    @Test
    public void otherTypeShowsWithoutAnimation() {
        DisplayAnimationLinearLayout layout = new DisplayAnimationLinearLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.layoutAnimationType, "fade").build());
        layout.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // Only the visibility changes; getAnimation stays null.
        assertNull(layout.getAnimation());
    }
}
