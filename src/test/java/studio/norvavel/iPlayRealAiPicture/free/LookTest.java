/*
 * Robolectric tests of the game screen's decorations, started straight from an intent that skips
 * the start and home. snowEnableAddsSnowAndSakura checks which effects each snowEnable value adds
 * and that one sensor listener comes with the snow. It also checks that leaving the game removes
 * the listener and hides the effects. bannerTakesTheKeywordOnlineOutsideTestMode checks the grey
 * placeholder under the banner, and that an AdView with the keyword is added only when online and
 * not in test mode.
 */
package studio.norvavel.iPlayRealAiPicture.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;

@RunWith(RobolectricTestRunner.class)
public class LookTest {
    /**
     * Passed as admobKeyword and expected back as the banner's ad unit id.
     */
    private static final String KEYWORD = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Collects the view itself and every descendant of the given type, parents before children.
     */
    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Only the three extras the checks need are set, and the rest take the game's defaults; one
     * second of looper time lets delayed setup run.
     */
    private static ActivityController<mainProgram> start(int snowEnable, boolean testMode) {
        Host.prepare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mainProgram.class)
                .putExtra("admobKeyword", KEYWORD).putExtra("appTestMode", testMode).putExtra("snowEnable", snowEnable);
        ActivityController<mainProgram> game = Robolectric.buildActivity(mainProgram.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return game;
    }

    @Test
    public void snowEnableAddsSnowAndSakura() {
        for (int snowEnable = 0; snowEnable <= 3; snowEnable++) {
            ActivityController<mainProgram> game = start(snowEnable, true);
            View decor = game.get().getWindow().getDecorView();
            List<SnowEffect> snow = find(decor, SnowEffect.class);
            List<SakuraEffect> sakura = find(decor, SakuraEffect.class);
            // snowEnable 1 or 3 adds snow, and 2 or 3 adds sakura: 0 gives neither, 3 gives both.
            assertEquals(snowEnable == 1 || snowEnable == 3 ? 1 : 0, snow.size());
            assertEquals(snowEnable >= 2 ? 1 : 0, sakura.size());
            SensorManager sensors = (SensorManager) game.get().getSystemService(Context.SENSOR_SERVICE);
            // Each snow effect registers one sensor listener; with snowEnable 2, sakura alone adds
            // none.
            assertEquals(snow.size(), shadowOf(sensors).getListeners().size());
            // Pause, stop and destroy, in the order the system uses when leaving.
            game.pause().stop().destroy();
            // Leaving releases the tilt sensor.
            assertTrue(shadowOf(sensors).getListeners().isEmpty());
            // Leaving stops the effects.
            for (View effect : snow) assertEquals(View.INVISIBLE, effect.getVisibility());
            for (View effect : sakura) assertEquals(View.INVISIBLE, effect.getVisibility());
        }
    }

    @Test
    public void bannerTakesTheKeywordOnlineOutsideTestMode() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (boolean testMode : new boolean[]{false, true}) {
            ActivityController<mainProgram> game = start(0, testMode);
            // Shutting down and awaiting the executor lets its background tasks finish; idle then
            // runs what they posted to the main thread.
            game.get().TASK_EXECUTOR.shutdown();
            assertTrue(game.get().TASK_EXECUTOR.awaitTermination(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
            View decor = game.get().getWindow().getDecorView();
            // The placeholder fills the banner area at the bottom.
            ImageView placeholder = find(decor, ImageView.class).stream()
                    .filter(v -> v.getBackground() instanceof ColorDrawable
                            && ((ColorDrawable) v.getBackground()).getColor() == Color.DKGRAY).findFirst().get();
            // 50 dp in pixels: at density 2.0 that is 100.
            assertEquals((int) (50 * decor.getResources().getDisplayMetrics().density), placeholder.getLayoutParams().height);
            List<AdView> banners = find(decor, AdView.class);
            // Online, the banner is added only outside test mode, with the keyword as its ad unit
            // id.
            assertEquals(testMode ? 0 : 1, banners.size());
            if (!testMode) assertEquals(KEYWORD, banners.get(0).getAdUnitId());
            game.pause().stop().destroy();
        }
        // Offline: only the placeholder.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<mainProgram> game = start(0, false);
        game.get().TASK_EXECUTOR.shutdown();
        assertTrue(game.get().TASK_EXECUTOR.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, find(game.get().getWindow().getDecorView(), AdView.class).size());
        game.pause().stop().destroy();
    }
}
