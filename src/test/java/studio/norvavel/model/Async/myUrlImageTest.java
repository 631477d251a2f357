/*
 * Checks that getUrlImage downloads an image and scales it to the requested size. A local
 * HttpServer serves the same 80x60 PNG, written by ImageIO, for every path. The calls then vary
 * only the width and height arguments.
 */
package studio.norvavel.model.Async;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class myUrlImageTest {

    @Test
    public void downloadsAndScalesAnImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = png.toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Zero width and height keep the downloaded size of 80x60.
            Bitmap original = myUrlImage.getUrlImage(base + "/a.png", 0, 0);
            assertEquals(80, original.getWidth());
            assertEquals(60, original.getHeight());
            // Given only a width, the height follows the ratio: 60 * 40 / 80 = 30.
            Bitmap keptRatio = myUrlImage.getUrlImage(base + "/a.png", 40, 0);
            assertEquals(40, keptRatio.getWidth());
            assertEquals(30, keptRatio.getHeight());
            // With both sides given the bitmap is stretched to exactly 20x50, ignoring the ratio.
            Bitmap both = myUrlImage.getUrlImage(base + "/a.png", 20, 50);
            assertEquals(20, both.getWidth());
            assertEquals(50, both.getHeight());
            // A string that is not a URL yields null rather than an exception.
            assertNull(myUrlImage.getUrlImage("no url", 40, 0));
        } finally {
            server.stop(0);
        }
    }
}
