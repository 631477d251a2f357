package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;

public class DecodeImage {

    // The bitmap scaled to width x height.
    public static Bitmap decodeStream(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
