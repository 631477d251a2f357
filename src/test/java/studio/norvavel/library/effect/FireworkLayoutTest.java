/*
 * Checks that the firework surface draws a limited burst on its own thread, draws more after
 * restart, and stops once the surface is destroyed. A Canvas subclass counts every drawCircle call
 * into the shared counter. A dynamic-proxy SurfaceHolder hands that one canvas back from
 * lockCanvas and null from every other method. settled polls the counter until two readings 200 ms
 * apart agree, so each assertion sees a finished burst rather than a count still rising.
 */
package studio.norvavel.library.effect;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FireworkLayoutTest {
    /**
     * Atomic because the layout's drawing thread increments it while the test thread reads it.
     */
    private final AtomicInteger circles = new AtomicInteger();

    /** Waits until no more circles are drawn and returns their count. */
    private int settled() throws InterruptedException {
        // Holds the count at the start of each 200 ms wait, so a round that sees no change returns
        // exactly the settled total.
        int before;
        int rounds = 0;
        do {
            before = circles.get();
            Thread.sleep(200);
        } while (circles.get() != before && ++rounds < 25);
        // Reaching 25 rounds means the count was still changing after about five seconds, so the
        // test fails instead of returning a moving number.
        assertTrue("still drawing", rounds < 25);
        return before;
    }

    @Test
    public void launchesTheGivenRocketsThenStopsUntilRestarted() throws Exception {
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                circles.incrementAndGet();
            }
        };
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
        FireworkLayout fireworks = new FireworkLayout(RuntimeEnvironment.getApplication(), 0, 0, 200, 100, false, 3, 1);
        fireworks.surfaceCreated(holder);
        int first = settled();
        assertTrue(first > 0);
        // A restart has to launch a fresh burst, so the total must climb past the first settled
        // count.
        fireworks.restart();
        int second = settled();
        assertTrue(second > first);
        fireworks.surfaceDestroyed(holder);
        // After destruction the count must stay put for 100 ms, which shows the drawing thread no
        // longer reaches the canvas.
        Thread.sleep(100);
        assertEquals(second, circles.get());
    }
}
