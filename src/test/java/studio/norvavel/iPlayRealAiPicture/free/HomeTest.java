/*
 * Robolectric tests of the path from the start activity through the home to the game. Before each
 * test, the start activity runs and one second of main-looper time passes so its delayed hand-off
 * fires; the intent it sends to the home is kept. play() opens the home with that intent, clicks
 * its first button and returns the intent that follows. The tests check what the home forwards,
 * what the game shows with it, and how the drawer and dialogs behave.
 */
package studio.norvavel.iPlayRealAiPicture.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import studio.norvavel.model.baseModel;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Intent toHome;

    @Before
    public void launch() {
        // Host.prepare comes before any activity, so media players are given playable clips.
        Host.prepare();
        startProgram start = Robolectric.buildActivity(startProgram.class).setup().get();
        // StartAppProcess posts the move to the home with a 1000 ms delay, and idling one second
        // runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        toHome = shadowOf(start).getNextStartedActivity();
    }

    private Intent play() {
        homeProgram home = Robolectric.buildActivity(homeProgram.class, toHome).setup().get();
        // The play button is the first Button in the home's view tree.
        LaunchTest.findButton(home.getWindow().getDecorView()).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void playHandsOnTheStartsExtrasAndTheStoredSettings() {
        // With no stored row yet, the home's defaults arrive.
        Intent defaults = play();
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", defaults.getStringExtra("admobKeyword"));
        assertEquals(-1, defaults.getIntExtra("admobNotShowScore", 0));
        assertEquals(8, defaults.getIntExtra("backgroundType", 0));
        assertEquals(3, defaults.getIntExtra("musicType", 0));
        assertEquals(1, defaults.getIntExtra("switchAnimator", 0));

        dbPreferenceAdapter db = new dbPreferenceAdapter(RuntimeEnvironment.getApplication(), "appuser_iPlayRealAiPicture", null, 1);
        // Each play() builds a new home, which reads the table again, so this row's values must
        // replace the defaults.
        db.insert(1, "20261216", "", 2, 100, 0, 3, 2020, 2021, 5, 0, 2, 1, -1, 1);
        db.close();
        Intent stored = play();
        assertEquals(2, stored.getIntExtra("backgroundType", 0));
        assertEquals(0, stored.getIntExtra("backgroundAlphaMarkColor", 1));
        assertEquals(5, stored.getIntExtra("musicType", 0));
        assertEquals(0, stored.getIntExtra("soundEnable", 1));
        assertEquals(3, stored.getIntExtra("snowEnable", 0));
        assertEquals(2020, stored.getIntExtra("snowStartYear", 0));
        assertEquals(2021, stored.getIntExtra("chNewYearStartYear", 0));
        assertEquals(2, stored.getIntExtra("switchAnimator", 0));
        assertEquals(1, stored.getIntExtra("coverAdsType", 0));
        assertEquals(0, stored.getIntExtra("gameLevelId", -1));
        ActivityController<mainProgram> game = Robolectric.buildActivity(mainProgram.class, stored).setup();
        // The main layout is taken as the parent of the slide menu; with the stored mark colour 0,
        // its background must be white.
        View mainLayout = (View) game.get().findViewById(R.id.slideMenuLayout).getParent();
        assertEquals(Color.WHITE, ((ColorDrawable) mainLayout.getBackground()).getColor());
        game.destroy();
    }

    @Test
    public void drawerRowsOpenTheStoreAndTheAbout() {
        ActivityController<mainProgram> game = Robolectric.buildActivity(mainProgram.class, play()).setup();
        ListView rows = game.get().findViewById(R.id.slideMenuList);
        // Three drawer rows: row 1 opens the store, and row 2, labelled About, shows the about
        // text.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("About", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(studio.norvavel.library.R.id.sidebarlistText)).getText());

        shadowOf(rows).performItemClick(1);
        Intent store = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());

        shadowOf(rows).performItemClick(2);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must be the app's about string.
        assertEquals(game.get().getString(R.string.about), shadowOf(about).getMessage().toString());
        game.destroy();
    }

    @Test
    public void showDialogShowsTitleAndMessageUntilOk() {
        homeProgram home = Robolectric.buildActivity(homeProgram.class, toHome).setup().get();
        baseModel.showDialog(home, "Title", "Message");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the dismissal that the OK click posts, before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, dialog.isShowing());
    }
}
