package studio.norvavel.library.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Locale;

import studio.norvavel.library.R;

/**
 * Shows the start picture, then opens the home with the start's settings and closes the start
 * activity. The about text is kept for baseModel.myAbout.
 */
public class StartAppProcess {
    private static String gAbout = null;

    public static void run(final Activity activity, final Class<?> homeClass, final boolean appPayment, final String admobKeyword,
                           final int admobNotShowScore, String about, final boolean appTestMode) {
        gAbout = about;
        activity.setContentView(R.layout.start_canvas);
        ((ImageView) activity.findViewById(R.id.start_image)).setImageResource(getStartImage());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, homeClass);
                intent.putExtra("appPayment", appPayment);
                intent.putExtra("admobKeyword", admobKeyword);
                intent.putExtra("admobNotShowScore", admobNotShowScore);
                intent.putExtra("appTestMode", appTestMode);
                activity.startActivity(intent);
                activity.finish();
            }
        }, 1000);
    }

    public static String getAbout() {
        return gAbout;
    }

    // The start picture in the language of the device, as HappyChineseNewYearLayout chooses.
    public static int getStartImage() {
        return Locale.getDefault().getLanguage().equals("zh") ? R.drawable.start_image_zh : R.drawable.start_image;
    }

    public static void setAdMobBackground(ImageView view) {
        view.setBackgroundColor(Color.DKGRAY);
    }
}
