/*
 * Launch activity that hands all startup work to StartAppProcess.run, passing homeProgram as the
 * home activity class along with the about text from resources.
 */
package studio.norvavel.iPlayRealAiPicture.free;

import android.app.Activity;
import android.os.Bundle;

import studio.norvavel.library.data.StartAppProcess;

public class startProgram extends Activity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppProcess.run(this,homeProgram.class,false,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",-1,getString(R.string.about),false);
    }

}
