package studio.norvavel.iPlayRealAiPicture.free;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that Robolectric leaves to the test: media files that can be played.
 */
public class Host {
    public static void prepare() {
        // Every track and sound is a playable one-hour clip. Each end of a looping clip doubles
        // ShadowMediaPlayer's pending completion events, so a short clip stalls the looper.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }
}
