/*
 * A Robolectric test that walks the whole launch. The start activity hands over to the home after
 * its delay and finishes, the home's play button opens the game, and the game shows a question
 * with four answer pictures. HomeTest uses findButton to find the play button.
 */
package studio.norvavel.iPlayRealAiPicture.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Depth-first search in child order: returns the view itself if it is a Button, else the first
     * Button below it, else null.
     */
    static Button findButton(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void launchReachesHomeAndPlayOpensTheQuiz() {
        Host.prepare();
        startProgram start = Robolectric.buildActivity(startProgram.class).setup().get();
        // One second of looper time runs the start's 1000 ms delayed hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent toHome = shadowOf(start).getNextStartedActivity();
        assertEquals(homeProgram.class.getName(), toHome.getComponent().getClassName());
        assertTrue(start.isFinishing());

        homeProgram home = Robolectric.buildActivity(homeProgram.class, toHome).setup().get();
        findButton(home.getWindow().getDecorView()).performClick();
        Intent toGame = shadowOf(home).getNextStartedActivity();
        assertEquals(mainProgram.class.getName(), toGame.getComponent().getClassName());

        ActivityController<mainProgram> game = Robolectric.buildActivity(mainProgram.class, toGame).setup();
        // Gives the game two seconds of looper time before its views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView topic = game.get().findViewById(R.id.topicDesc);
        assertTrue(topic.getText().toString().startsWith("Which is the"));
        // Each of the four answer tiles must be visible and hold a picture.
        for (int id : new int[]{R.id.answer0, R.id.answer1, R.id.answer2, R.id.answer3}) {
            ImageView tile = game.get().findViewById(id);
            assertEquals(View.VISIBLE, tile.getVisibility());
            assertNotNull(tile.getDrawable());
        }
        game.destroy();
    }
}
