/*
 * Checks MyMusic.playMusic's type numbers against Robolectric's shadow MediaPlayer. Type 0 with no
 * player makes none, and types 2 to 6 each start one raw track on loop. Type 1 picks one of those
 * five, and type 0 after playback returns the existing player to idle. MyMusic.mp is a static
 * field shared across calls, so the test clears it first.
 */
package studio.norvavel.library.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import studio.norvavel.iPlayRealAiPicture.free.Host;

@RunWith(RobolectricTestRunner.class)
public class MyMusicTest {

    @Test
    public void typesPlaySwitchAndStop() throws Exception {
        Host.prepare();
        Context context = RuntimeEnvironment.getApplication();
        MyMusic.mp = null;
        // Nothing playing yet: type 0 makes no player.
        MyMusic.playMusic(context, 0);
        assertNull(MyMusic.mp);

        String[] tracks = {"get_outside", "wedding_invitation", "cataclysmic_molten_core", "xmas", "chinese_new_year"};
        List<DataSource> sources = new ArrayList<>();
        for (int i = 0; i < tracks.length; i++) {
            // The track is addressed by resource name; opening a stream on it proves the raw
            // resource is packaged.
            Uri track = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + tracks[i]);
            // The track is there under its name.
            assertNotNull(context.getContentResolver().openInputStream(track));
            // The expected DataSource is built from the same URI so it can be compared with the
            // one the shadow player recorded.
            sources.add(DataSource.toDataSource(context, track));
            // Type 2+i selects tracks[i]; for example type 4 plays the third name.
            MyMusic.playMusic(context, 2 + i);
            assertEquals(sources.get(i), shadowOf(MyMusic.mp).getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MyMusic.mp).getState());
            assertTrue(MyMusic.mp.isLooping());
        }

        // Random picks one of the five and plays it.
        MyMusic.playMusic(context, 1);
        assertTrue(sources.contains(shadowOf(MyMusic.mp).getDataSource()));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MyMusic.mp).getState());

        MyMusic.playMusic(context, 0);
        // Stopping keeps the player object but leaves it IDLE, not null.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(MyMusic.mp).getState());
    }
}
