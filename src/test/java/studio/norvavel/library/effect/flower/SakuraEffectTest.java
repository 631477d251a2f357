/*
 * Checks that the petal effect draws frames on its own thread once its surface exists, stops
 * posting frames when disabled, and draws nothing when it is built disabled. The hand-written
 * SurfaceHolder gives a fresh 320x480 bitmap canvas on each lock. Each drawBitmap call on that
 * canvas counts a petal, and each unlockCanvasAndPost counts a frame. Both counters are atomic
 * because the effect's thread writes them while the test thread polls them.
 */
package studio.norvavel.library.effect.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SakuraEffectTest {
    private final AtomicInteger frames = new AtomicInteger();
    private final AtomicInteger petals = new AtomicInteger();

    // A surface whose frames count the petals drawn on them.
    private final SurfaceHolder surface = new SurfaceHolder() {
        public void addCallback(Callback callback) {}
        public void removeCallback(Callback callback) {}
        public boolean isCreating() { return false; }
        public void setType(int type) {}
        public void setFixedSize(int width, int height) {}
        public void setSizeFromLayout() {}
        public void setFormat(int format) {}
        public void setKeepScreenOn(boolean screenOn) {}
        public Canvas lockCanvas() { return lockCanvas(null); }
        public Canvas lockCanvas(Rect dirty) {
            // A new canvas on every lock means nothing is kept between frames except the two
            // shared counters.
            return new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                    petals.incrementAndGet();
                }
            };
        }
        public void unlockCanvasAndPost(Canvas canvas) { frames.incrementAndGet(); }
        public Rect getSurfaceFrame() { return new Rect(0, 0, 320, 480); }
        public Surface getSurface() { return null; }
    };

    @Test
    public void petalsFallOnItsOwnThreadUntilDisabled() throws Exception {
        SakuraEffect sakura = new SakuraEffect(RuntimeEnvironment.getApplication(), 320, 480, true);
        sakura.surfaceCreated(surface);
        // Polls every 10 ms for up to five seconds until two frames have been posted, so a slow
        // start does not fail the test.
        long end = System.currentTimeMillis() + 5000;
        while (frames.get() < 2 && System.currentTimeMillis() < end) Thread.sleep(10);
        assertTrue(frames.get() >= 2);
        // Those frames together must have drawn at least 30 petal bitmaps.
        assertTrue(petals.get() >= 30);

        // Once setSakuraDisabled returns, no further frame may be posted: the count read right
        // after must still hold 200 ms later.
        sakura.setSakuraDisabled();
        int stopped = frames.get();
        Thread.sleep(200);
        assertEquals(stopped, frames.get());
        assertEquals(View.INVISIBLE, sakura.getVisibility());

        // Disabled from the start: the surface stays clear.
        petals.set(0);
        // draw is called straight on a locked canvas, with no thread involved, on an effect built
        // with its enabled flag false.
        new SakuraEffect(RuntimeEnvironment.getApplication(), 320, 480, false).draw(surface.lockCanvas());
        assertEquals(0, petals.get());
    }
}
