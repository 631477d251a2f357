/*
 * Checks that each dbPreferenceAdapter write puts its arguments into the table's own column order,
 * and that an update leaves a column alone when given null, -1 or -5 but writes 0. For example,
 * the first update turns sound from 1 to 0 while the date stays d.
 */
package studio.norvavel.iPlayRealAiPicture.free;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class dbPreferenceAdapterTest {
    /**
     * A database under its own name, kept apart from the game's records.
     */
    private final dbPreferenceAdapter db = new dbPreferenceAdapter(RuntimeEnvironment.getApplication(), "appuser_test", null, 1);

    private String row(String sql) {
        StringBuilder text = new StringBuilder();
        try (Cursor cursor = db.select(sql)) {
            cursor.moveToFirst();
            // Every column is read as text and joined with commas, in table order.
            for (int i = 0; i < cursor.getColumnCount(); i++) text.append(i == 0 ? "" : ",").append(cursor.getString(i));
        }
        return text.toString();
    }

    @Test
    public void insertsAndUpdatesSkipTheUnsetValues() {
        // Columns: time, admob date and keyword, background type, alpha, mark, music, sound, switch animator,
        // cover ads, snow, snow year, Chinese New Year year, ads not show score, interstitial per game.
        String settings = "SELECT * FROM preferenceSetup";
        db.insert(1, "d", "k", 2, 50, 1, 1, 2025, 2026, 3, 1, 0, 1, 0, 5);
        // The insert arguments do not follow the column order: the tenth argument, 3, lands in the
        // seventh column, music.
        assertEquals("1,d,k,2,50,1,3,1,0,1,1,2025,2026,0,5", row(settings));
        db.update(null, 2, null, "k2", -1, 70, -1, 0, -1, -1, -1, 0, -1, -1, -1, -1);
        assertEquals("2,d,k2,2,70,1,3,0,0,1,0,2025,2026,0,5", row(settings));
        db.simpleUpdate(null, 4, -1, 0, 6, -1, -1, 2027, -1, 1, -1);
        assertEquals("2,d,k2,4,70,0,6,0,1,1,0,2027,2026,0,5", row(settings));

        db.insertLevelRecord(1, 0, 1, 100, 2, 3);
        db.updateLevelRecord("game_level_id=1", -1, 80, 0, -5);
        // Only 80 and 0 are written; -1 and -5 leave the third and last columns at 1 and 3.
        assertEquals("1,0,1,80,0,3", row("SELECT * FROM levelRecord"));
        db.insertScoreRecord(1, 10, "t1");
        db.updateScoreRecord(null, -1, "t2");
        // The score record stores its text before its number, so 10 comes last.
        assertEquals("1,t2,10", row("SELECT * FROM scoreRecord"));
        db.insertAsset(0, 5);
        db.updateAsset(null, 0);
        assertEquals("0,0", row("SELECT * FROM assetRecord"));
    }
}
