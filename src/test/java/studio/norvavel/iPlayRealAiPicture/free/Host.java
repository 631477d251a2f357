package studio.norvavel.iPlayRealAiPicture.free;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that Robolectric leaves to the test: media files that can be played.
 */
public class Host {
    public static void prepare() {
        // Every track and sound is a playable one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
