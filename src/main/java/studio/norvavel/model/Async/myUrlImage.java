package studio.norvavel.model.Async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import studio.norvavel.model.Bitmap.DecodeImage;

public class myUrlImage {

    /**
     * Downloads and decodes an image and returns null on any exception. When width > 0 the image
     * is rescaled to that width.
     */
    public static Bitmap getUrlImage(String strURL, int width, int height) {

        Bitmap bmImg = null;
        BufferedInputStream bis = null;
        try {
            // Lifts StrictMode limits on this thread so the blocking call below does not throw
            // NetworkOnMainThreadException.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url( strURL )
                    .build();

            Response response = client.newCall(request).execute();
            bis = new BufferedInputStream(response.body().byteStream());

            // This is null when the data is not an image. With width > 0 the scaling then throws,
            // and null comes back through the catch.
            bmImg = BitmapFactory.decodeStream(bis);
            if( width>0) {
                // height <= 0 keeps the aspect ratio. For example, 800x600 with width 400 gives
                // height 300.
                if( height<=0)
                    height = bmImg.getHeight()*width/bmImg.getWidth();
                bmImg = DecodeImage.decodeStream(bmImg, width, height);
            }

            bis.close();

        } catch (Exception e) {
            // Closing the stream releases the response on a failure too.
            try {
                if (bis != null) bis.close();
            } catch (Exception e2) {
            }
            return null;
        }

        return bmImg;

    }

}
