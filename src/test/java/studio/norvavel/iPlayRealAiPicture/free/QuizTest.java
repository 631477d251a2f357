/*
 * Plays the quiz activity the way a player would and checks what the screen shows and what the
 * database stores. Each test starts a game with launch(), which first winds down any game already
 * running. It then taps tiles through answer() and play(), reads the screen through text(),
 * shown() and picture(), and samples the message overlay with messages(). The fields game and g
 * always point at the current activity and are replaced on every launch. Records are read back
 * through db() and stored(), so a record written during one launch is visible to the next launch
 * in the same test.
 */
package studio.norvavel.iPlayRealAiPicture.free;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.anton46.stepsview.StepsView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowView;

import studio.norvavel.library.effect.broken.BrokenField;

/**
 * The quiz screen played as a player plays it. The views are really drawn frame by frame while the
 * clock moves in small steps, so the game's animations run and end as on a device. The game clock
 * counts real seconds on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class QuizTest {
    /**
     * Tile ids in index order. rightTile() and answer() return indexes into this array, and
     * answer(false) depends on (index + 1) % 4 staying inside its four entries.
     */
    static final int[] TILES = {R.id.answer0, R.id.answer1, R.id.answer2, R.id.answer3};
    /**
     * The message pictures messages() can recognise; an overlay picture that is not in this array
     * is never recorded.
     */
    static final int[] MESSAGES = {R.drawable.best, R.drawable.arrow_level_up, R.drawable.finish, R.drawable.good_bye};
    /**
     * Controller and activity of the game in play. launch() replaces both, and end() destroys the
     * last one.
     */
    ActivityController<mainProgram> game;
    mainProgram g;

    @Before
    public void realDrawing() {
        // Real draw traversals make the views actually paint their bitmaps, which picture(),
        // draw() and messages() then compare pixel by pixel.
        ShadowView.setUseRealDrawTraversals(true);
        // With the choreographer paused, frames follow the looper clock that run() advances, so
        // animations move with simulated time.
        ShadowChoreographer.setPaused(true);
        Host.prepare();
    }

    @After
    public void end() {
        // The last game is destroyed before the global switches are turned back.
        if (game != null) game.destroy();
        // Both switches are static and outlive the test, so they are switched back here rather
        // than left for other test classes.
        ShadowView.setUseRealDrawTraversals(false);
        ShadowChoreographer.setPaused(false);
    }

    void launch() {
        // The game in play settles first: a new question that comes after onDestroy would start
        // its clock thread again, and that thread would hold up every later game's clock.
        if (game != null) {
            run(3000);
            game.destroy();
        }
        // Music type 3 and sound 1 are the values backOnARunningGameSavesAndAsksToLeave later
        // finds stored in preferenceSetup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mainProgram.class)
                .putExtra("musicType", 3).putExtra("soundEnable", 1);
        game = Robolectric.buildActivity(mainProgram.class, intent).setup();
        g = game.get();
        // Two seconds of looper time let the first question come in before any tile is read or
        // tapped.
        run(2000);
    }

    static void run(long ms) {
        // The looper advances in 100 ms steps, and a length that is not a multiple of 100 is
        // rounded up: run(150) idles 200 ms.
        for (long t = 0; t < ms; t += 100) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    String text(int id) {
        return ((TextView) g.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown.
     */
    boolean shown(int id) {
        return g.findViewById(id).getVisibility() == View.VISIBLE;
    }

    Bitmap picture(int tile) {
        // The tile is expected to hold a BitmapDrawable. The bitmap object it returns is the one
        // the tile shows, so a different object means a new picture.
        return ((BitmapDrawable) ((ImageView) g.findViewById(TILES[tile])).getDrawable()).getBitmap();
    }

    /** The placeholder AI pictures are round and the real ones square, as a player tells them apart. */
    int rightTile() {
        // A question containing " AI " asks for a round tile; any other question asks for a square
        // one.
        boolean askAi = text(R.id.topicDesc).contains(" AI ");
        for (int i = 0; i < 4; i++) {
            Bitmap p = picture(i);
            // A picture counts as round when the pixel one fifth in from the top-left corner
            // differs from the centre pixel; on a 300 px bitmap these are (60, 60) and (150, 150).
            boolean round = p.getPixel(p.getWidth() / 5, p.getHeight() / 5) != p.getPixel(p.getWidth() / 2, p.getHeight() / 2);
            // The first tile whose shape matches the question wins, so if two tiles match, the
            // lower index is returned.
            if (round == askAi) return i;
        }
        throw new AssertionError("no right picture in " + text(R.id.topicDesc));
    }

    /** Taps the right or a wrong tile, again while the round is still coming in, until the game takes it. */
    int answer(boolean right) {
        // Up to 100 tries, 100 ms apart, give the round about ten seconds to accept a tap before
        // the test fails.
        for (int tries = 0; tries < 100; tries++) {
            // A wrong tap takes the tile after the right one, wrapping round, so right tile 3
            // gives wrong tile 0. The right tile is looked up again on each try because the
            // pictures can change between tries.
            int tile = right ? rightTile() : (rightTile() + 1) % 4;
            g.findViewById(TILES[tile]).performClick();
            // The mark appearing shows that the game accepted the tap; a tap it ignores leaves the
            // mark hidden, and the loop waits and tries again.
            if (shown(right ? R.id.showAnswerCorrect : R.id.showAnswerError)) return tile;
            run(100);
        }
        throw new AssertionError("the game took no tap");
    }

    /**
     * Each point is followed by 900 ms so the next question can come in. If it is still arriving,
     * answer() covers the rest by retrying.
     */
    void play(int points) {
        for (int i = 0; i < points; i++) {
            answer(true);
            run(900);
        }
    }

    /** The message pictures shown one after another while the looper runs on. */
    List<Integer> messages(long ms) {
        List<Integer> seen = new ArrayList<>();
        // The overlay is sampled every 100 ms, and a picture is added only when it differs from
        // the last one recorded. A picture held over several samples therefore appears once, while
        // A, B, A gives three entries.
        for (long t = 0; t < ms; t += 100) {
            run(100);
            // Hidden samples neither add to the list nor reset the last entry, so A, hidden, A
            // still gives a single A.
            if (!shown(R.id.messageImageLayout)) continue;
            Bitmap now = ((BitmapDrawable) ((ImageView) g.findViewById(R.id.messageImage)).getDrawable()).getBitmap();
            for (int id : MESSAGES) {
                // Pixels are compared with sameAs against a fresh decode of each resource, so a
                // match does not depend on which bitmap object the overlay holds.
                if (now.sameAs(BitmapFactory.decodeResource(g.getResources(), id)) && (seen.isEmpty() || seen.get(seen.size() - 1) != id)) seen.add(id);
            }
        }
        return seen;
    }

    /** Whether the game clock, which counts real seconds, moves within 3 s. */
    boolean clockRuns() throws InterruptedException {
        String before = text(R.id.game_run_time);
        // Thirty rounds of at least 100 ms of real sleep give the clock about three seconds to
        // change its text before false is returned.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            // The clock thread counts real time, so the test sleeps for real; run(100) then
            // processes main-looper work so the view can show the new value.
            run(100);
            if (!text(R.id.game_run_time).equals(before)) return true;
        }
        return false;
    }

    static dbPreferenceAdapter db() {
        // Each call opens a new adapter, which its caller must close, as stored() and
        // aSmallerTimeIsTheNewBest both do.
        return new dbPreferenceAdapter(RuntimeEnvironment.getApplication(), "appuser_iPlayRealAiPicture", null, 1);
    }

    /** The first row the query gives, as numbers. */
    static List<Integer> stored(String sql) {
        dbPreferenceAdapter db = db();
        Cursor c = db.select(sql);
        // Exactly one row is required, so a duplicate record for the same level and step fails
        // here instead of returning whichever row comes first.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        List<Integer> row = new ArrayList<>();
        for (int i = 0; i < c.getColumnCount(); i++) row.add(c.getInt(i));
        c.close();
        db.close();
        return row;
    }

    static int stepZeroBest() {
        // Level 0, step 0 is the first step; its best time is written once that step is completed.
        return stored("select level_best_score from levelRecord where game_level_id = 0 and step_index = 0").get(0);
    }

    AlertDialog dialog(String title) {
        // This takes the most recently created alert dialog, so the dialog being checked must be
        // the last one shown.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(title, shadowOf(d).getTitle().toString());
        return d;
    }

    @Test
    public void rightTapMarksScoresAndBringsTheNextQuestion() {
        launch();
        // The tiles form a 2 x 2 grid of 150 dp squares, 20 dp apart, the first row 210 dp down.
        View first = g.findViewById(TILES[0]), last = g.findViewById(TILES[3]);
        assertEquals(asList(20, 210, 150, 150), asList(first.getLeft(), first.getTop(), first.getWidth(), first.getHeight()));
        // Worked layout: the second column starts at 20 + 150 + 20 = 190 and the second row at 210
        // + 150 + 20 = 380, the values checked for the last tile.
        assertEquals(asList(190, 380), asList(last.getLeft(), last.getTop()));
        assertTrue(text(R.id.topicDesc).matches("Which is the (AI|real) picture of \\S.* \\?"));
        assertEquals("Score: 0 / 10", text(R.id.scoreNum));

        Bitmap before = picture(0);
        View tile = g.findViewById(TILES[answer(true)]), mark = g.findViewById(R.id.showAnswerCorrect);
        // One more step lets the mark lay out. The offset checked next is (150 - 75) / 2 = 37.5,
        // which lands on 37.
        run(100);
        // The mark is half the tile, centred on it.
        assertEquals(asList(tile.getLeft() + 37, tile.getTop() + 37, 75, 75), asList(mark.getLeft(), mark.getTop(), mark.getWidth(), mark.getHeight()));
        assertEquals("Score: 1 / 10", text(R.id.scoreNum));
        // 2.6 s covers the time the mark is shown plus the arrival of the next question.
        run(2600);
        assertFalse(shown(R.id.showAnswerCorrect));
        // assertNotSame compares object identity, so this checks that the first tile got a new
        // bitmap, not that its pixels changed.
        assertNotSame(before, picture(0));
        // All four tiles must be visible again before the second answer is given.
        for (int id : TILES) assertTrue(shown(id));
        answer(true);
        assertEquals("Score: 2 / 10", text(R.id.scoreNum));
    }

    @Test
    public void wrongTapShattersTheTileAndKeepsTheScore() {
        launch();
        // answer(false) returns once the error mark shows. By then the tapped tile is hidden and
        // its pieces are drawn by a BrokenField overlay.
        int tile = answer(false);
        View broken = g.findViewById(TILES[tile]);
        assertFalse(shown(TILES[tile]));
        assertEquals("Score: 0 / 10", text(R.id.scoreNum));
        BrokenField field = null;
        ViewGroup content = g.findViewById(android.R.id.content);
        // The overlay is looked for among the children of the content view; if there were several,
        // the last one would be taken.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BrokenField) field = (BrokenField) content.getChildAt(i);
        }
        // The pieces first lie where the tile was, then fly apart and fall.
        int[] tileAt = new int[2], fieldAt = new int[2];
        broken.getLocationInWindow(tileAt);
        field.getLocationInWindow(fieldAt);
        // This converts the tile's centre into the overlay's own coordinates. For a 150 px tile at
        // window (20, 210) and an overlay at (0, 0), the point is (95, 285).
        int x = tileAt[0] - fieldAt[0] + broken.getWidth() / 2, y = tileAt[1] - fieldAt[1] + broken.getHeight() / 2;
        Bitmap start = draw(field);
        assertNotEquals(Color.TRANSPARENT, start.getPixel(x, y));
        // After 300 ms the pieces have moved, so the new drawing differs from the first one.
        run(300);
        assertFalse(start.sameAs(draw(field)));
        // 900 ms after the tap, the pieces are gone from the tile centre.
        run(600);
        // Then the overlay is cleared and the next question comes in.
        assertEquals(Color.TRANSPARENT, draw(field).getPixel(x, y));
        // 2.7 s after the tap, the next question has come in and the tile is shown again.
        run(1800);
        assertTrue(shown(TILES[tile]));
        assertFalse(shown(R.id.showAnswerError));
        assertEquals("Score: 0 / 10", text(R.id.scoreNum));
        answer(true);
        assertEquals("Score: 1 / 10", text(R.id.scoreNum));
    }

    /**
     * Draws the view into a fresh ARGB bitmap of its own size, so any pixel the view does not
     * paint stays transparent, which the shatter checks rely on.
     */
    static Bitmap draw(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    @Test
    public void tenPointsStepUpAndStoreTheNewBestTime() throws Exception {
        launch();
        // The clock must be running before play starts, so the completed step has a time above
        // zero to store.
        assertTrue(clockRuns());
        // A first play of step 0 has no stored record yet, so the best-time line is hidden.
        assertFalse(shown(R.id.scoreBestNum));
        play(9);
        answer(true);
        // The tenth point shows the best-time picture and then the step-up arrow, both within 3.5
        // s.
        assertEquals(asList(R.drawable.best, R.drawable.arrow_level_up), messages(3500));
        // The score carries over while the goal moves up to the next step's 20 points.
        assertEquals("Score: 10 / 20", text(R.id.scoreNum));
        assertEquals(1, ((StepsView) g.findViewById(R.id.stepsView)).getCompletedPosition());
        int best = stepZeroBest();
        assertTrue(best > 0);
        answer(true);
        assertEquals("Score: 11 / 20", text(R.id.scoreNum));

        // The record of the first step is shown when it is played again.
        launch();
        // The relaunch reads back from the database the record stored above.
        assertTrue(shown(R.id.scoreBestNum));
        assertEquals("Best time: " + best, text(R.id.scoreBestNum));
    }

    @Test
    public void fiftyPointsFinishThenPlayAgainOrLeave() throws Exception {
        launch();
        // 49 points plus one more make 50, the goal of the last step.
        play(49);
        answer(true);
        assertEquals(asList(R.drawable.best, R.drawable.finish), messages(3000));
        // The last step caps the step index: 50 points stay on the fifth step and end the game.
        assertEquals("Score: 50 / 50", text(R.id.scoreNum));
        // Completed position 4 is the fifth step, since positions count from 0.
        assertEquals(4, ((StepsView) g.findViewById(R.id.stepsView)).getCompletedPosition());
        // The negative button plays again: score, step and clock all start over.
        dialog("Well done, all steps finished!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        assertEquals("Score: 0 / 10", text(R.id.scoreNum));
        assertEquals(0, ((StepsView) g.findViewById(R.id.stepsView)).getCompletedPosition());
        assertTrue(clockRuns());
        // Two seconds or less on the clock shows it was reset rather than carried on from the
        // first run.
        assertTrue(Integer.parseInt(text(R.id.game_run_time)) <= 2);

        // Play again clears the last-step flag: the next run takes 50 points again.
        play(49);
        answer(true);
        List<Integer> shownThen = messages(3000);
        // Whether the best-time picture shows depends on whether this run beat the first run's
        // time, as in aSmallerTimeIsTheNewBest, so only the final picture is fixed.
        assertEquals(R.drawable.finish, (int) shownThen.get(shownThen.size() - 1));
        assertEquals("Score: 50 / 50", text(R.id.scoreNum));
        // The positive button leaves: the goodbye picture shows and the activity finishes.
        dialog("Well done, all steps finished!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(asList(R.drawable.good_bye), messages(1000));
        assertTrue(g.isFinishing());
    }

    @Test
    public void pauseButtonPauseScreenAndBackOnAPausedGame() throws Exception {
        launch();
        assertTrue(clockRuns());
        g.findViewById(R.id.pause_button).performClick();
        // The pause layout needs looper time to appear after the tap, and the clock stays frozen
        // while it is shown.
        run(1200);
        assertTrue(shown(R.id.timePauseLayout));
        assertFalse(clockRuns());
        // Tapping the pause layout itself hides it and resumes the clock.
        g.findViewById(R.id.timePauseLayout).performClick();
        assertFalse(shown(R.id.timePauseLayout));
        assertTrue(clockRuns());

        g.findViewById(R.id.pause_button).performClick();
        run(100);
        // Back on a paused game resumes play instead of asking to leave, so no alert dialog exists
        // at all in this test.
        g.onBackPressed();
        assertFalse(shown(R.id.timePauseLayout));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(clockRuns());
    }

    @Test
    public void backOnARunningGameSavesAndAsksToLeave() throws Exception {
        launch();
        g.onBackPressed();
        AlertDialog leave = dialog("Leave the game?");
        // Back writes preferenceSetup before asking; music type 3 and sound 1 are the extras the
        // game was launched with.
        assertEquals(asList(1, 3, 1), stored("select time, music_type, sound_enable from preferenceSetup"));
        // The clock is held while the leave dialog is open.
        assertFalse(clockRuns());

        // The negative button stays in the game and restarts the clock, and the answer that
        // follows shows play goes on.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        assertFalse(leave.isShowing());
        assertTrue(clockRuns());
        answer(true);

        g.onBackPressed();
        // This time the positive button leaves the game.
        dialog("Leave the game?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(asList(R.drawable.good_bye), messages(1000));
        assertTrue(g.isFinishing());
    }

    @Test
    public void menuKeyOpensAndClosesTheDrawerWithTheClockPaused() throws Exception {
        launch();
        DrawerLayout drawer = g.findViewById(R.id.slideMenuLayout);
        View list = g.findViewById(R.id.slideMenuList);
        // Each menu key-down toggles the drawer, and one second lets the drawer finish moving.
        g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        run(1000);
        assertTrue(drawer.isDrawerOpen(list));
        // The clock is held while the drawer is open and runs again once it closes.
        assertFalse(clockRuns());
        g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        run(1000);
        assertFalse(drawer.isDrawerOpen(list));
        assertTrue(clockRuns());
    }

    @Test
    public void aSmallerTimeIsTheNewBest() throws Exception {
        dbPreferenceAdapter db = db();
        // Seeds a best time of 9999 s for level 0, step 0. It is shown as 02:46:39, since 9999 = 2
        // × 3600 + 46 × 60 + 39.
        db.insertLevelRecord(0, 0, 1, 9999, 0, 0);
        db.close();
        launch();
        assertEquals("Best time: 02:46:39", text(R.id.scoreBestNum));
        assertTrue(clockRuns());
        play(9);
        answer(true);
        assertEquals(asList(R.drawable.best, R.drawable.arrow_level_up), messages(3500));
        int best = stepZeroBest();
        // A run of a few seconds beats 9999, so the record is replaced by a smaller positive
        // value.
        assertTrue(best > 0 && best < 9999);

        // A longer run keeps the record.
        db = db();
        // Sets the column after step_index and the best time to 1. The two -1 arguments leave the
        // last two columns as they are.
        db.updateLevelRecord("game_level_id = 0 and step_index = 0", 1, 1, -1, -1);
        db.close();
        launch();
        assertTrue(clockRuns());
        // Two changes of the clock text make this run take longer than the stored 1 s.
        assertTrue(clockRuns());
        play(9);
        answer(true);
        // Without a beaten record no best-time picture appears, only the step-up arrow.
        assertEquals(asList(R.drawable.arrow_level_up), messages(3500));
        // The record of 1 s is kept.
        assertEquals(1, stepZeroBest());
    }
}
