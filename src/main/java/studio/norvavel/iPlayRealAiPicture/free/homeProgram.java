/*
 * Home screen activity that hands the app's preference database and destination class to the
 * shared home base class. When saving, it copies the current display and sound settings into the
 * stored preference row.
 */
package studio.norvavel.iPlayRealAiPicture.free;

import android.database.Cursor;
import android.os.Bundle;

import studio.norvavel.library.home.HomeBasic;

public class homeProgram extends HomeBasic {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getDefault();
        setupDB(new dbPreferenceAdapter(this,gPreferenceDB,null,gVersion));
        setupDestClass(mainProgram.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void savePreference() {
        super.savePreference();
        dbPreferenceAdapter db = new dbPreferenceAdapter(this,gPreferenceDB,null,gVersion);
        // Updates only when a preference row already exists; with an empty table nothing is
        // written. Each alpha array contributes just its first element.
        Cursor result = db.select("select 1 from preferenceSetup");
        if(result.getCount()>0)
            db.simpleUpdate(""
                    ,gBackgroundType,gBackgroundAlpha[0],gBackgroundAlphaMarkColor[0],gMusicType,gSoundEnable
                    ,gSnowEnable,gSnowAutoStartYear,gChineseNewYearAutoStartYear,gSwitchAnimator,gAdsCoverType);
        result.close();
        db.close();
    }

}
