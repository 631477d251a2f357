/*
 * Checks that XML attributes on DisplayAnimationImageView choose the animation it starts when made
 * visible. The attribute sets are built in code with Robolectric rather than inflated, and the
 * animation is read back through getAnimation after setVisibility(VISIBLE).
 */
package studio.norvavel.library.image;

import static org.junit.Assert.*;

import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import studio.norvavel.library.R;

@RunWith(RobolectricTestRunner.class)
public class DisplayAnimationImageViewTest {

    @Test
    public void xmlAttributesPickTheShowAnimation() {
        // Type move with start value -40, duration 300 and interpolator value 1 should yield a
        // TranslateAnimation lasting 300 ms with an overshoot curve.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageAnimationType, "move")
                .addAttribute(R.attr.imageAnimationStartValue, "-40")
                .addAttribute(R.attr.imageAnimationDuration, "300")
                .addAttribute(R.attr.imageAnimationInterpolator, "1")
                .build();
        DisplayAnimationImageView view = new DisplayAnimationImageView(RuntimeEnvironment.getApplication(), attrs);
        view.setVisibility(View.VISIBLE);
        Animation animation = view.getAnimation();
        assertTrue(animation instanceof TranslateAnimation);
        assertEquals(300, animation.getDuration());
        assertTrue(animation.getInterpolator() instanceof OvershootInterpolator);
        // The animation needs initialize before getTransformation can compute a matrix; the 10x10
        // sizes do not affect an absolute start offset.
        animation.initialize(10, 10, 10, 10);
        Transformation start = new Transformation();
        animation.getTransformation(animation.getStartTime(), start);
        float[] matrix = new float[9];
        start.getMatrix().getValues(matrix);
        // Index 5 of the 3x3 row-major matrix is the Y translation, so the move starts 40 pixels
        // above the view's resting place.
        assertEquals(-40f, matrix[5], 0.01f);
    }

    @Test
    public void otherTypeShowsWithoutAnimation() {
        DisplayAnimationImageView view = new DisplayAnimationImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.imageAnimationType, "fade").build());
        view.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, view.getVisibility());
        // An unrecognised type still makes the view visible, but it starts no animation.
        assertNull(view.getAnimation());
    }
}
