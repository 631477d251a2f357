/*
 * Checks timerStatusChange. The method flips a one-element boolean array that it writes back,
 * shows or hides the timer view, and swaps the button's image between the two drawables passed in.
 */
package studio.norvavel.library.time;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import studio.norvavel.library.R;

@RunWith(RobolectricTestRunner.class)
public class TimeProcessTest {

    @Test
    public void showsWithTheGrowAnimationAndHides() {
        Context context = RuntimeEnvironment.getApplication();
        View timer = new View(context);
        ImageView button = new ImageView(context);
        boolean[] hidden = {true};
        // Starting hidden, this call writes false into the flag, makes the timer visible with a
        // ScaleAnimation, and sets the button to the first drawable.
        TimeProcess.timerStatusChange(timer, button, R.drawable.petal_1, R.drawable.snow, hidden, false, true, true, 5, 6);
        assertFalse(hidden[0]);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(R.drawable.petal_1, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertTrue(timer.getAnimation() instanceof ScaleAnimation);

        // Passing true here hides the timer as GONE, writes true back into the flag, and switches
        // the button to the second drawable.
        TimeProcess.timerStatusChange(timer, button, R.drawable.petal_1, R.drawable.snow, hidden, true, true, true, 5, 6);
        assertTrue(hidden[0]);
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(R.drawable.snow, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Without rounding the view is left as it is and gets no animation.
        View other = new View(context);
        other.setVisibility(View.GONE);
        // The button may be null in this case, because the call leaves both the button and the
        // view untouched.
        TimeProcess.timerStatusChange(other, null, 0, 0, hidden, false, false, true, 0, 0);
        assertEquals(View.GONE, other.getVisibility());
        assertNull(other.getAnimation());
    }
}
