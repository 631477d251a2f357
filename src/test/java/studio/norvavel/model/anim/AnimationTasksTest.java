/*
 * Checks three animation tasks under Robolectric: a countdown on one text view, a count across two
 * text views, and an image fade. Each task is awaited, and then the main looper runs what the task
 * queued there, so the text watchers record every value that was shown.
 */
package studio.norvavel.model.anim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationTasksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The watcher adds the text after each change, so the list holds every value set on the view,
     * in order.
     */
    private TextView recorded(List<String> shown) {
        TextView view = new TextView(context);
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        return view;
    }

    /**
     * get() blocks until the background work ends; idle() then runs the queued main-looper tasks,
     * without which the lists would stay empty.
     */
    private static void finish(AsyncTask<?, ?, ?> task) throws Exception {
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void numbersCountStepByStepAndTheImageFades() throws Exception {
        List<String> down = new ArrayList<>(), up = new ArrayList<>(), same = new ArrayList<>();
        finish(new NumberAnimation(recorded(down), 1).execute(3, 0));
        assertEquals(Arrays.asList("3", "2", "1", "0"), down);

        // The expected lists show the four numbers taken as one pair per view: 1 to 3 for the
        // first view, and 5 to 5 for the second, which shows just one value.
        finish(new NumberSequenceAnimation(Arrays.asList(recorded(up), recorded(same)), 1).execute(1, 3, 5, 5));
        assertEquals(Arrays.asList("1", "2", "3"), up);
        assertEquals(Arrays.asList("5"), same);

        ImageView image = new ImageView(context);
        new ImageViewAlphaAnimation(image).execute(4).get();
        // Only the progress update: Robolectric's animation runner drops the animation once the task resets it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(image.getAnimation() instanceof AlphaAnimation);
        assertEquals(4, image.getAnimation().getRepeatCount());
        assertEquals(750, image.getAnimation().getDuration());
    }
}
