/*
 * Checks Network's page fetching and marker parsing against a local HttpServer on a free port. It
 * also checks the error texts returned when a page is missing or the host refuses, and the offline
 * dialog. Fetches return a StringBuilder, and the parse helpers cut text between a start marker
 * and an end marker, either from a URL or from a page already in hand. getSearchLoc1 and
 * getSearchLoc2 report positions from the most recent parse, so they must be read right after it.
 */
package studio.norvavel.library.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void fetchesAPageBothWaysAndReportsFailuresAsText() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "  <b>one</b>\n  <b>two%</b>  \n".getBytes("UTF-8");
            // Every path gets the same body, but only /page answers 200; all others answer 404.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/page") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("  <b>one</b>\n  <b>two%</b>  \n", Network.getContentFromHtml(base + "/page", true).toString());
            // With false, each line loses its surrounding spaces and the newlines are dropped,
            // joining the lines into one string.
            assertEquals("<b>one</b><b>two%</b>", Network.getContentFromHtml(base + "/page", false).toString());
            // A 404 becomes text starting with "Error: " followed by the fixed not-found message,
            // instead of an exception.
            assertTrue(Network.getContentFromHtml(base + "/missing", false).toString().startsWith("Error: 網頁不存在"));
            // In the joined text the two start markers sit at 0 and 10; starting the search at 5
            // skips the first and returns "two%".
            assertEquals("two%", Network.parseContentFromHtml(base + "/page", false, "<b>", "</b>", 5, false, false));
            // With both trailing flags true, each match keeps its markers and the % comes back as
            // the full-width ％.
            assertEquals(Arrays.asList("<b>one</b>", "<b>two％</b>"),
                    Network.parseContentListFromHtml(base + "/page", true, "<b>", "</b>", 0, true, true));
        } finally {
            server.stop(0);
        }
        // A port nobody listens on (a kept-alive connection may outlive the stopped server).
        ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        String closed = "http://127.0.0.1:" + free.getLocalPort() + "/page";
        free.close();
        // With true the error text carries the exception class; with false it is the fixed
        // no-network message.
        assertTrue(Network.getContentFromHtml(closed, true).toString().startsWith("Error: java.net.ConnectException"));
        assertEquals("Error: 網路不通", Network.getContentFromHtml(closed, false).toString());
    }

    @Test
    public void parseHelpersKeepMarkersOnRequestAndRecordPositions() {
        StringBuilder page = new StringBuilder("a<b>c</b>");
        // In "a<b>c</b>" the start marker is at 1 and the end marker at 5, which gives "c" and the
        // two recorded positions.
        assertEquals("c", Network.parseContentFromHtml(page, "<b>", "</b>", 0, false, false));
        assertEquals(1, Network.getSearchLoc1());
        assertEquals(5, Network.getSearchLoc2());
        // Starting at 2 passes the only start marker, so the result is null.
        assertNull(Network.parseContentFromHtml(page, "<b>", "</b>", 2, false, false));
        // A start marker with no end marker after it also gives null.
        assertNull(Network.parseContentFromHtml(page, "a", "<i>", 0, false, false));
        // An end marker inside the start marker, and a first match at position 0.
        StringBuilder links = new StringBuilder("<a href=\"x\"><a href=\"y\">");
        // The end marker " also occurs inside the start marker, and the end is looked for only
        // after the whole start marker, so both hrefs are found.
        assertEquals(Arrays.asList("x", "y"), Network.parseContentListFromHtml(links, "<a href=\"", "\"", 0, false, false));
    }

    @Test
    public void offlineCheckShowsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default connected network the check passes and no dialog is shown.
        assertTrue(Network.checkNetworkStatusDialog(activity, manager, "Offline", "x"));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Network.checkNetworkStatusDialog(activity, manager, "Offline", "FONT_REDno network FONT_END\nretry"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Offline", shadowOf(dialog).getTitle().toString());
        // The FONT_RED and FONT_END marks are stripped from the message, leaving the text between
        // and after them.
        assertEquals("no network \nretry", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
