/*
 * Checks changeBackgroundType, which sets a view's background from an option number. For the
 * translucent option it can also open a dialog to choose alpha and colour. alpha and white are
 * one-element arrays that the method reads and writes back, so their values carry from one call to
 * the next. color reads the ARGB value of a solid background.
 */
package studio.norvavel.libraryDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperProcessTest {

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void everyOptionSetsItsBackground() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        View layout = new View(act);
        int[] alpha = {128};
        int[] white = {1};
        // Options 3 to 13 map in order onto these eleven pictures, so option n expects pictures[n
        // - 3].
        int[] pictures = {R.drawable.lib_bg_001, R.drawable.lib_bg_002, R.drawable.lib_bg_003, R.drawable.lib_bg_004,
                R.drawable.lib_bg_005, R.drawable.lib_bg_006, R.drawable.lib_bg_007, R.drawable.lib_bg_008,
                R.drawable.lib_bg_009, R.drawable.lib_bg_010, R.drawable.lib_bg_011};
        for (int option = 3; option <= 13; option++) {
            WallpaperProcess.changeBackgroundType(act, layout, option, alpha, white, false, false);
            assertEquals(pictures[option - 3], shadowOf(layout.getBackground()).getCreatedFromResId());
        }
        WallpaperProcess.changeBackgroundType(act, layout, 0, alpha, white, false, false);
        // Option 0 gives solid black and option 2 gives solid white.
        assertEquals(Color.BLACK, color(layout));
        WallpaperProcess.changeBackgroundType(act, layout, 2, alpha, white, false, false);
        assertEquals(Color.WHITE, color(layout));
        // An unknown option keeps the background.
        WallpaperProcess.changeBackgroundType(act, layout, 14, alpha, white, false, false);
        assertEquals(Color.WHITE, color(layout));
        // Translucent without the dialog: white or black under the stored alpha, wallpaper behind.
        WallpaperProcess.changeBackgroundType(act, layout, 1, alpha, white, false, false);
        // Alpha 128 is 0x80 in the top byte over white, and the window is flagged to show the
        // wallpaper behind it.
        assertEquals(0x80FFFFFF, color(layout));
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        white[0] = 0;
        WallpaperProcess.changeBackgroundType(act, layout, 1, alpha, white, false, false);
        // With white set to 0 the same option gives black under the same alpha.
        assertEquals(0x80000000, color(layout));
    }

    @Test
    public void alphaDialogControlsWriteBack() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        View layout = new View(act);
        int[] alpha = {128};
        int[] white = {1};
        // The two trailing trues open the alpha dialog and show the colour choice.
        WallpaperProcess.changeBackgroundType(act, layout, 1, alpha, white, true, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar bar = dialog.findViewById(R.id.alphaSeekBar);
        CheckBox box = dialog.findViewById(R.id.whiteCheck);
        View preview = dialog.findViewById(R.id.layoutAlpha);
        assertEquals(128, bar.getProgress());
        assertTrue(box.isChecked());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.colorText).getVisibility());
        // The dialog opens with the bar, the box and the preview all set from the stored arrays.
        assertEquals(0x80FFFFFF, color(preview));

        // The bar shows live on the preview and behind the dialog; the white box switches to black.
        bar.setProgress(100);
        // Progress 100 is 0x64, and it is applied to the layout behind the dialog at once.
        assertEquals(0x64FFFFFF, color(layout));
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        box.performClick();
        // Clicking the box writes 0 into white immediately, and the preview turns black.
        assertEquals(0, white[0]);
        assertEquals(0x64000000, color(preview));
        // The stored alpha still reads 128, because the bar value is written back only when the
        // dialog closes.
        assertEquals(128, alpha[0]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button and a looper idle, the bar's 100 is stored.
        assertEquals(100, alpha[0]);

        // Cancel keeps the bar value too; without the colour choice the white box is hidden.
        WallpaperProcess.changeBackgroundType(act, layout, 1, alpha, white, true, false);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.whiteCheck).getVisibility());
        ((SeekBar) dialog.findViewById(R.id.alphaSeekBar)).setProgress(40);
        // 40 is 0x28, shown over black because white is still 0 from the earlier click.
        assertEquals(0x28000000, color(layout));
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling with back also writes the bar value back.
        assertEquals(40, alpha[0]);
    }
}
