/*
 * A home activity that a subclass configures. The subclass calls getDefault() for the database
 * name, version and default settings, and setupDB() for the helper, both before
 * HomeBasic.onCreate, which reads the settings at once. It must also call setupDestClass() before
 * play is pressed. onCreate replaces the defaults with the first row of preferenceSetup when there
 * is one, then shows the start picture and a play button. Play forwards the start's extras and the
 * current settings to the game, and onDestroy lets the subclass store the settings.
 */
package studio.norvavel.library.home;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import studio.norvavel.library.R;
import studio.norvavel.library.data.StartAppProcess;

/**
 * The home screen: the start picture and a play button that opens the game with the stored
 * settings. The subclass names the database helper and the game class, and stores the settings
 * in savePreference() when the home closes.
 */
public class HomeBasic extends Activity {
    protected String gPreferenceDB = null;
    protected int gVersion = 1;
    protected int gBackgroundType;
    /**
     * One-element arrays, read and written as [0].
     */
    protected final int gBackgroundAlpha[] = {220};
    protected final int gBackgroundAlphaMarkColor[] = {1};
    protected int gMusicType;
    protected int gSoundEnable;
    protected int gSnowEnable;
    protected int gSnowAutoStartYear;
    protected int gChineseNewYearAutoStartYear;
    protected int gSwitchAnimator;
    protected int gAdsCoverType;

    private SQLiteOpenHelper gPreferenceHelper;
    private Class<?> gDestClass;

    protected void getDefault() {
        // The database name and version are worked out as the game works them out.
        String packageName = getPackageName();
        // For studio.norvavel.iPlayRealAiPicture.free, the text before the last dot is
        // studio.norvavel.iPlayRealAiPicture, and its last segment gives
        // appuser_iPlayRealAiPicture. The package name needs at least one dot; with none,
        // lastIndexOf gives -1 and substring throws.
        String appName = packageName.substring(0, packageName.lastIndexOf("."));
        appName = appName.substring(appName.lastIndexOf(".") + 1);
        gPreferenceDB = "appuser_" + appName;
        try {
            // If the package lookup fails, gVersion keeps its previous value, 1 unless changed.
            gVersion = getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
        }

        // Used when the table has no row; HomeTest sees these reach the game: background 8, music
        // 3, animator 1.
        gBackgroundType = 8;
        gBackgroundAlpha[0] = 220;
        gBackgroundAlphaMarkColor[0] = 1;
        gMusicType = 3;
        gSoundEnable = 1;
        gSnowEnable = 0;
        gSnowAutoStartYear = 2012;
        gChineseNewYearAutoStartYear = 2012;
        gSwitchAnimator = 1;
        gAdsCoverType = 0;
    }

    protected void setupDB(SQLiteOpenHelper helper) {
        gPreferenceHelper = helper;
    }

    protected void setupDestClass(Class<?> destClass) {
        gDestClass = destClass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads before building the layout, so setupDB() must already have set gPreferenceHelper.
        readPreference();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(this);
        image.setImageResource(StartAppProcess.getStartImage());
        layout.addView(image);
        Button play = new Button(this);
        play.setText(R.string.label_goto_play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame();
            }
        });
        layout.addView(play);
        setContentView(layout);
    }

    private void readPreference() {
        // Only the first row counts, and an empty table leaves every field as it was. Each named
        // column must exist, or getColumnIndexOrThrow throws IllegalArgumentException.
        Cursor cursor = gPreferenceHelper.getReadableDatabase().rawQuery("select * from preferenceSetup", null);
        if (cursor.moveToFirst()) {
            gBackgroundType = cursor.getInt(cursor.getColumnIndexOrThrow("background_type"));
            gBackgroundAlpha[0] = cursor.getInt(cursor.getColumnIndexOrThrow("background_alpha"));
            gBackgroundAlphaMarkColor[0] = cursor.getInt(cursor.getColumnIndexOrThrow("background_alpha_mark"));
            gMusicType = cursor.getInt(cursor.getColumnIndexOrThrow("music_type"));
            gSoundEnable = cursor.getInt(cursor.getColumnIndexOrThrow("sound_enable"));
            gSnowEnable = cursor.getInt(cursor.getColumnIndexOrThrow("snow_enable"));
            gSnowAutoStartYear = cursor.getInt(cursor.getColumnIndexOrThrow("snow_autostart_year"));
            gChineseNewYearAutoStartYear = cursor.getInt(cursor.getColumnIndexOrThrow("ch_new_year_autostart_year"));
            gSwitchAnimator = cursor.getInt(cursor.getColumnIndexOrThrow("switch_animator"));
            gAdsCoverType = cursor.getInt(cursor.getColumnIndexOrThrow("cover_ads_type"));
        }
        cursor.close();
        gPreferenceHelper.close();
    }

    // The extras that the game reads: the start's four, handed on, and the settings.
    private void startGame() {
        // setupDestClass() must have set gDestClass before play is pressed.
        Intent intent = new Intent(this, gDestClass);
        // When the home was opened without them, these four fall back to null, false, false and
        // -1.
        intent.putExtra("admobKeyword", getIntent().getStringExtra("admobKeyword"));
        intent.putExtra("appTestMode", getIntent().getBooleanExtra("appTestMode", false));
        intent.putExtra("appPayment", getIntent().getBooleanExtra("appPayment", false));
        intent.putExtra("admobNotShowScore", getIntent().getIntExtra("admobNotShowScore", -1));
        intent.putExtra("musicType", gMusicType);
        intent.putExtra("soundEnable", gSoundEnable);
        intent.putExtra("snowEnable", gSnowEnable);
        intent.putExtra("snowStartYear", gSnowAutoStartYear);
        intent.putExtra("chNewYearStartYear", gChineseNewYearAutoStartYear);
        intent.putExtra("backgroundType", gBackgroundType);
        intent.putExtra("backgroundAlphaMarkColor", gBackgroundAlphaMarkColor[0]);
        intent.putExtra("switchAnimator", gSwitchAnimator);
        intent.putExtra("coverAdsType", gAdsCoverType);
        intent.putExtra("gameLevelType", 0);
        intent.putExtra("gameLevelId", 0);
        startActivity(intent);
    }

    // Called when the home closes; the subclass stores the settings.
    protected void savePreference() {
    }

    @Override
    protected void onDestroy() {
        // The subclass stores its settings before the activity is torn down.
        savePreference();
        super.onDestroy();
    }
}
