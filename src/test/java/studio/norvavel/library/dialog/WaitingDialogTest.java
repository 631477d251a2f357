/*
 * Checks that WaitingDialog shows a ProgressDialog with the given title and a fixed waiting
 * message while its work runs, then dismisses it. get() waits for the background work, and idling
 * the main looper afterwards runs the step that closes the dialog, so the final check must come
 * after idle().
 */
package studio.norvavel.library.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WaitingDialogTest {

    @Test
    public void showsWhileRunningThenCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitingDialog task = new WaitingDialog(activity, "Loading");
        task.execute();
        // The dialog is already showing right after execute(), before any idling of the looper.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading", shadowOf(dialog).getTitle().toString());
        assertEquals("Please wait …", shadowOf(dialog).getMessage().toString());
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
