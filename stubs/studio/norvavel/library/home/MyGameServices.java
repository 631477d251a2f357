// Stand-in for the game sign-in service, which can't be had here: nobody is ever signed in, and
// neither call does anything.
package studio.norvavel.library.home;

import android.content.Context;
import android.content.Intent;

public class MyGameServices {

    public static void disconnect() {
    }

    public static void processOnActivityResult(Context context, Intent intent) {
    }
}
