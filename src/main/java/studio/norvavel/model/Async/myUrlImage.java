package studio.norvavel.model.Async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import studio.norvavel.model.Bitmap.DecodeImage;

public class myUrlImage {

    /**
     * Downloads and decodes an image and returns null on any exception. When SD > 0 the image is
     * rescaled to width SD.
     */
    public static Bitmap getUrlImage(String strURL, int SD, int SD_h) {

        Bitmap bmImg = null;
        BufferedInputStream bis = null;
        try {
            // Lifts StrictMode limits on this thread so the blocking call below does not throw
            // NetworkOnMainThreadException.
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            OkHttpClient cH = new OkHttpClient();
            Request request = new Request.Builder()
                    .url( strURL )
                    .build();

            Response response = cH.newCall(request).execute();

            DataInputStream dis = new DataInputStream( response.body().byteStream());

            bis = new BufferedInputStream(dis);

            // This is null when the data is not an image. With SD > 0 the scaling then throws, and
            // null comes back through the catch.
            bmImg = BitmapFactory.decodeStream(bis);
            if( SD>0) {
                // SD_h <= 0 keeps the aspect ratio. For example, 800x600 with SD 400 gives SD_h
                // 300.
                if( SD_h<=0)
                    SD_h = bmImg.getHeight()*SD/bmImg.getWidth();
                bmImg = DecodeImage.decodeStream(bmImg, SD, SD_h);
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
