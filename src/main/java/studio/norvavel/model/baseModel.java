package studio.norvavel.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import studio.norvavel.library.R;
import studio.norvavel.library.data.StartAppProcess;

public class baseModel {

    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.button_ok), null)
                .show();
    }

    // The about text that the start activity handed to StartAppProcess.
    public static void myAbout(Activity activity) {
        showDialog(activity, activity.getString(R.string.menu_about), StartAppProcess.getAbout());
    }

    // Type 0: the store page that lists all of the maker's apps.
    public static void myViewAllApp(Activity activity, int type) {
        if (type == 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Norvavel Studio")));
        }
    }
}
