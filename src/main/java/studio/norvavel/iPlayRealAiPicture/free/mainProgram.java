/*
 * Runs a picture quiz. Each round shows four tiles, and the player taps the one photo of the asked
 * kind (AI-made or real) among three of the other kind, all decoded from asset JPEGs by category.
 * Start-up runs getDefault (intent extras, screen size, database name), then readPreference
 * (SQLite rows through dbPreferenceAdapter), then initial (views, sounds, first round), then the
 * ad setup; getDefault must come first because it builds the database name. A tile tap goes
 * onClick → CheckAnswer → a delayed runnable, which starts a new round or plays the best, step-up
 * or finish animation; finish leads to the game-over dialog. The fields gIsAnimateRunning (blocks
 * taps), gTimerRunFlag (shared with TimeProcess), gStepsViewCurrentIndex and gScoreBest tie the
 * score, the steps bar and the stored records together.
 */
package studio.norvavel.iPlayRealAiPicture.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.anton46.stepsview.StepsView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.broken.BrokenField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.library.time.TimeProcess;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/**
 * Acts as its own click listener: onClick tells the pause controls, the prompt icon and the four
 * tiles apart by view identity.
 */
public class mainProgram extends Activity implements View.OnClickListener {

    //---------- game action ----------
    private boolean gAppPayment;       //true:no ads  false:show ads
    private boolean gAppTestMode;      //true:skip loading the banner ads
    /**
     * Starts at the intent value (default -1), is replaced by the stored preference row when one
     * exists, and is written back by savePreference.
     */
    private int gAdMobNotShowScore;
    private int gGameModel = 2;        //1:score model  2:time model
    /**
     * When false, timerStatusChange does nothing, the time bar stays hidden and restart never
     * starts the tick task.
     */
    private boolean gTimerStartFlag = true;
    private boolean gTimeCompleteFormatFlag = false;
    /**
     * With this left false, rounds do not reset gGameTime, so time adds up across rounds; only the
     * game-over "again" button sets it back to 0.
     */
    private boolean gTimeRestartZeroFlag = false;
    private boolean gShowScoreFlag = true;
    private boolean gShowScoreBestFlag = true;
    /**
     * true means a higher value is better. initialData overrides it per model: model 1 sets true,
     * model 2 sets false, so the fastest total time counts as best.
     */
    private boolean gIsRecordBestForBiggerScore = false;
    protected boolean gIsRecordBestScoreMustPass = true;   //true:need pass last level false:no need pass last level
    /**
     * Controls writes to the scoreRecord table and the read of the saved score. readPreference
     * runs before initialData, so that read sees only this initializer value.
     */
    private boolean gScoreSaveDbFlag = false;
    /**
     * true keeps one scoreRecord row per level and updates it in place.
     */
    private boolean gScoreSaveDbOneRecordFlag = true;
    private boolean gShowStarsFlag = false;
    private boolean gGameHasMultipleLevelFlag = false;
    /**
     * At 0 the prompt icon is never shown, so PromptProcess cannot be reached.
     */
    private int gPromptMaxTimes = 0;
    /**
     * Stars charged per prompt; PromptProcess treats a cost of 0 as a free prompt.
     */
    private int gPromptStarNum = 10;
    /**
     * When null, PromptProcess offers no rewarded-ad route.
     */
    private String adsRewardUnitIdForPrompt = null;
    /**
     * When null, no interstitial is loaded in onCreate or shown in GameOver.
     */
    private String adsInterstitialUnitId = null;
    /**
     * An interstitial is shown on every Nth passed game; readPreference replaces this value with
     * the stored one, and 0 turns the interstitial off.
     */
    private int gShowInterstitialAdsPerGame = 1;
    /**
     * Set by loadInterstitialAd and read when the load completes, to decide whether the ad is
     * shown at once or only kept for later.
     */
    private boolean gShowAdsAfterLoadedFlag = false;
    /**
     * Number of steps. It sets the length of gScoreBest and the number of blank StepsView labels,
     * and GetStepsViewIndex caps the index at gStepsNum - 1.
     */
    private int gStepsNum = 5;
    /**
     * Correct answers per step; the step index is score / gStepsInterval, e.g. 25 / 10 = 2.
     */
    private int gStepsInterval = 10;
    //------------------------------------------------------

    //---------- admob action ----------
    private int gAdMobHeight;
    //------------------------------------------------------

    //---------- default ----------
    private String gAppName = null;
    /**
     * Passed to every dbPreferenceAdapter as the schema version; getDefault replaces it with the
     * package versionCode and keeps 1 if that lookup throws.
     */
    private int gVersion = 1;
    /**
     * Database name built in getDefault; each database method opens its own adapter with it.
     */
    private String gPreferenceDB = null;
    private String gAdMobKeyword = null;
    /**
     * A yyyyMMdd string; readPreference fills in today's date when the stored value is null or
     * empty.
     */
    private String gAdMobKeywordDate = null;
    /**
     * When empty, the banner task fetches nothing and only an intent-supplied unit id can produce
     * a banner.
     */
    private String gAdMobKeywordUrl = "";
    private int gTitleHeight;
    private int gScreenWidth;
    private int gScreenHeight;
    private int gAvailableWidth;
    private int gAvailableHeight;
    /**
     * Pixels per dp, from getDefault; every dp constant in the layout math is multiplied by it.
     */
    private float px = 1.0f;
    /**
     * Launch counter: read from the preference row, incremented once in readPreference, saved by
     * savePreference.
     */
    private int g_time = 0;
    /**
     * A one-element array so the dialog listeners can change it. While true, leaving asks for
     * confirmation first, and onPause and onStop pause the timer and the music.
     */
    private final boolean gAskCloseFlag[] = {true};
    private int gBackgroundType = 8;
    /**
     * Both arrays are passed by reference to WallpaperProcess, so that call can change the shared
     * values.
     */
    private final int gBackgroundAlpha[] = {220};
    private final int gBackgroundAlphaMarkColor[] = {1};
    private int gMusicType = 3;
    private SnowEffect snowView = null;
    private SakuraEffect sakuraView = null;
    private int gSnowEnable = 0;      //0:none,1:snow,2:sakura,3:both
    private int gSnowAutoStartYear = 2012;
    private int gChineseNewYearAutoStartYear = 2012;
    private int gSwitchAnimator = 1;  //0:normal  1:zoom  2:slide
    /**
     * getDefault takes 25, 50 or 75 dp off gAvailableHeight for values 1, 2 or 3; any other value
     * takes nothing.
     */
    private int gAdsCoverType = 0;
    /**
     * Holo Light themed context used to build every dialog and to load the tile animations.
     */
    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
    /**
     * The tick loop runs while this is true. Setting it false (onDestroy, or leaving through a
     * dialog) ends the background thread after its current one-second sleep.
     */
    private boolean gGameRunFlag = true;
    private int gGameTime = 0;
    /**
     * A one-element array so TimeProcess can flip the running state in place. Ticks add to
     * gGameTime only while the element is true.
     */
    private boolean gTimerRunFlag[] = {true};
    private int gGameLevelId = 0;
    private int gGameLevelType = 0;
    /**
     * Count of correct answers. It carries over between rounds and is reset only by the game-over
     * "again" button.
     */
    private int gScore = 0;
    /**
     * Set by ScoreSaveData when a new best is stored. The correct-answer runnable reads it and
     * clears it to choose the best animation.
     */
    private boolean gIsCurrentScoreBestFlag = false;
    /**
     * Saved as asset type 0 in assetRecord and loaded back in readPreference.
     */
    private int gStarNum = 0;
    /**
     * Prompts used in the current round; zero() resets it and PromptProcess compares it with
     * gPromptMaxTimes.
     */
    private int gPromptTimes = 0;
    private int gSoundEnable = 1;
    private RelativeLayout mainLayout = null;
    private AlertDialog musicDialog = null;
    /**
     * Filled from the reward callback; loadRewardedVideoAd resets it to 0 so an earlier reward
     * cannot count again.
     */
    private int gAdMobRewardNum = 0;
    /**
     * Shared by the interstitial and rewarded loads; the load callbacks dismiss it.
     */
    private ProgressDialog gAdsLoadingProgressDialog = null;
    /**
     * Passed games in this activity; GameOver uses it with modulo to space out interstitials.
     */
    private int gGameOverTimes = 0;

    private DrawerLayout slideMenuLayout;
    private ListView slideMenuList;

    /**
     * Created with the activity, so its posted runnables run on the main thread; the reveal,
     * answer and break timings are all posted here.
     */
    private Handler handler = new Handler();
    /**
     * Two-thread pool that runs the banner unit-id task off the main thread; onDestroy shuts it
     * down.
     */
    public ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool(2);

    private ImageView gPauseView;
    private TextView gScoreText, gScoreBestText, gstarNumText;
    private TextView gGameRunTimeText;
    private View gPauseLayout;
    private ImageView gPromptImage;

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    /**
     * Maximum number of SoundPool streams at once; initialData loads sound keys 0 to 7.
     */
    private static final int SOUND_COUNT = 8;
    //------------------------------------------------------

    //---------- animation for good/bad ----------

    private ImageView gAnswerShowCorrectObj;
    private ImageView gAnswerShowErrorObj;
    private Animation gAnimateForShowAnswerRight;
    private Animation gAnimateForShowAnswerError;

    /**
     * Index of the last tile revealed. GenerateTopicData sets it to -1, and each run of
     * gRunnableForShowTopic moves it forward by one, so the four posts at 0, 300, 600 and 900 ms
     * reveal tiles 0, 1, 2 and 3 in that order.
     */
    private int gAnswerObjAnimationIndex;
    /**
     * The same runnable is posted once per tile and takes its target from the shared counter, not
     * from an argument, so it depends on the posts running in the order they were made.
     */
    private Runnable gRunnableForShowTopic = new Runnable() {
        public void run() {
            gAnswerObjAnimationIndex++;
            gAnswerObjArr[gAnswerObjAnimationIndex].setVisibility(View.VISIBLE);
            // move_from_left is loaded only the first time a tile is shown; later rounds restart
            // the animation already attached.
            if (gAnswerObjArr[gAnswerObjAnimationIndex].getAnimation() == null) {
                Animation atAlpha = AnimationUtils.loadAnimation(cts, R.anim.move_from_left);
                gAnswerObjArr[gAnswerObjAnimationIndex].setAnimation(atAlpha);
            }
            gAnswerObjArr[gAnswerObjAnimationIndex].getAnimation().startNow();
        }
    };
    /**
     * Blocks tile taps. It is set when a round is generated and when a tile is tapped, and cleared
     * 500 ms after the last tile appears, so taps during the reveal or the feedback are ignored.
     */
    private boolean gIsAnimateRunning = false;
    /**
     * Posted 4 × 300 + 500 = 1700 ms after generation starts, which is 800 ms after the last tile
     * begins its entry.
     */
    private Runnable gRunnableForShowTopicAfter = new Runnable() {
        public void run() {
            gIsAnimateRunning = false;
        }
    };
    /**
     * Runs 800 ms after a correct tap. It turns the new score into a step index: no step gained
     * means a new round, except when the final step is complete; a step gained means save and then
     * the best or step-up animation. With interval 10, going from score 9 to 10 at step 0 gives
     * index 1 > 0, so it saves and moves up.
     */
    private Runnable gRunnableForAnswerRight = new Runnable() {
        public void run() {
            gAnswerShowCorrectObj.setVisibility(View.GONE);
            int vCurrentStepIndex = GetStepsViewIndex(gScore);
            // At the final step the index is capped, so it cannot exceed the current step. There,
            // gIsStepLastFinishFlag tells apart an ordinary correct answer (score 41 → index 4,
            // keep playing) from reaching 50 (index 5 capped to 4, flag set).
            if (vCurrentStepIndex <= gStepsViewCurrentIndex) {
                if (!gIsStepLastFinishFlag) {
                    restart(false);
                } else {
                    // Saves with pass = true. A new best plays the best animation first, and
                    // because the last-step flag is set that animation also goes on to the finish.
                    ScoreSaveData(gGameLevelId, gStepsViewCurrentIndex, true);
                    if (gIsCurrentScoreBestFlag) {
                        gIsCurrentScoreBestFlag = false;
                        AnimationForBest(vCurrentStepIndex);
                    } else {
                        AnimationForFinish();
                    }
                }
            } else {
                // The record is saved under the step being left, because gStepsViewCurrentIndex is
                // moved only afterwards by AnimationForBest or ProcessForUpgradeStep.
                ScoreSaveData(gGameLevelId, gStepsViewCurrentIndex, true);
                if (gIsCurrentScoreBestFlag) {
                    gIsCurrentScoreBestFlag = false;
                    // AnimationForBest stores the new step index and then, with the last-step flag
                    // clear, runs the step-up animation.
                    AnimationForBest(vCurrentStepIndex);
                } else {
                    ProcessForUpgradeStep(vCurrentStepIndex);
                }
            }
        }
    };
    private Runnable gRunnableForAnswerError = new Runnable() {
        public void run() {
            gAnswerShowErrorObj.setVisibility(View.GONE);
        }
    };
    /**
     * Runs 800 ms after a wrong tap: clears the shatter effect and deals a new round. A wrong
     * answer leaves the score unchanged.
     */
    private Runnable gRunnableForBroken = new Runnable() {
        public void run() {
            gBrokenField.reset();
            restart(false);
        }
    };
    //------------------------------------------------------

    //---------- timer process ----------
    private MyTimerAsyncTask gTimerAsynchTask;

    /**
     * Ticks once a second. doInBackground sleeps on a worker thread and publishes, and
     * onProgressUpdate adds to gGameTime on the main thread. restart creates it only when the
     * field is null, so one task serves the whole activity.
     */
    private class MyTimerAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... param) {
            while (gGameRunFlag) {
                try {
                    // An interrupted sleep is ignored and the loop goes on to publish.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                // Publishing moves the tick to the main thread, where the text view and the shared
                // fields are changed.
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // While TimeProcess holds the flag false (paused), ticks are still published but do
            // not count.
            if (gTimerRunFlag[0]) {
                gGameTime++;
                gGameRunTimeText.setText(getFormatTime(gGameTime));
                // Live best update during play. With gGameModel 2, initialData sets
                // gIsRecordBestForBiggerScore to false, so this branch needs both settings changed
                // before it can run.
                if (gIsRecordBestScoreMustPass == false&&gGameModel == 2 && gIsRecordBestForBiggerScore == true && gGameTime > gScoreBest[gStepsViewCurrentIndex]) {
                    gScoreBest[gStepsViewCurrentIndex] = gGameTime;
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
    //------------------------------------------------------

    //---------- admob area ----------
    private class getAdMobAsyncTask extends AsyncTask<Integer, Integer, String> {
        /**
         * Kept as an empty string instead of null, so the checks in onPostExecute work when
         * neither source gives a unit id.
         */
        String vAdMobKeyword = "";

        /**
         * Runs on TASK_EXECUTOR. It takes the unit id from gAdMobKeyword when set, otherwise
         * fetches it as text from gAdMobKeywordUrl, and returns id[0] unchanged as the consent
         * mode for onPostExecute.
         */
        @Override
        protected String doInBackground(Integer... id) {
            if (gAdMobKeyword != null && !gAdMobKeyword.equals("")) {
                vAdMobKeyword = gAdMobKeyword;
            } else {
                if (!(gAdMobKeywordUrl.equals(""))) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                        // Switches off StrictMode checks for this worker thread before the network
                        // read.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                    }
                    // A reply containing "Error" is treated below as a failed fetch.
                    vAdMobKeyword = Network.getContentFromHtml(gAdMobKeywordUrl, true).toString();
                }
            }
            // addAdMobLayout passes 0, so the result is "0".
            return String.valueOf(id[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Text containing "Error", or empty text, leaves gAdMobKeyword unchanged and adds no
            // banner.
            if (vAdMobKeyword.indexOf("Error") > -1) {
            } else if (vAdMobKeyword == null || vAdMobKeyword.equals("")) {
            } else {
                gAdMobKeyword = vAdMobKeyword;
                LinearLayout abLayout = new LinearLayout(mainProgram.this);
                abLayout.setOrientation(LinearLayout.VERTICAL);
                abLayout.setGravity(Gravity.BOTTOM);
                AdRequest adRequest;
                // "0" builds a plain request. Any other value adds the npa=1 extra, which AdMob
                // reads as a request for non-personalized ads.
                if (result == null || result.equals("0")) {
                    adRequest = new AdRequest.Builder().build();
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }
                // A standard 320 × 50 dp BANNER fits the 50 dp placeholder strip that gAdMobHeight
                // reserves.
                AdView admobView = new AdView(mainProgram.this);
                admobView.setAdUnitId(gAdMobKeyword);
                admobView.setAdSize(AdSize.BANNER);
                admobView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                admobView.loadAd(adRequest);
                abLayout.addView(admobView);
                // A full-screen, bottom-gravity layer added over the content puts the banner at
                // the bottom edge, over the placeholder image from addAdMobLayout.
                addContentView(abLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }
    //------------------------------------------------------

    //---------- data process ----------
    private int gStepsViewCurrentIndex = 0;
    /**
     * One best value per step, indexed by gStepsViewCurrentIndex (the player's current step).
     * readPreference allocates it and loads only the current step's slot; other slots are loaded
     * when the player moves up, and 0 means no record.
     */
    private int[] gScoreBest;
    /**
     * Set by GetStepsViewIndex once the score passes the last step's range; only the game-over
     * "again" button clears it.
     */
    private boolean gIsStepLastFinishFlag = false;

    private StepsView gStepsView;

    private View gMessageImageLayout;
    private ImageView gMessageImage;

    private BrokenField gBrokenField;

    /**
     * Start-up order matters: window flags, then intent defaults and the database name, then
     * stored data, then views and the first round, then ads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait; getDefault also swaps width and height so width is the
        // shorter side.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android accepts requestWindowFeature only before content is set, which is why this comes
        // before initial() calls setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getDefault must run before readPreference because it builds gPreferenceDB and gVersion.
        getDefault();                                        //get default parameter
        readPreference();                                    //get db data

        // Needs gScoreBest from readPreference, because initialView reads its first slot.
        initial();
        // The interstitial is preloaded only when a unit id exists, gShowInterstitialAdsPerGame is
        // above 0 and the network is up; the load starts in the MobileAds initialization callback,
        // without being shown.
        if(adsInterstitialUnitId!=null && gShowInterstitialAdsPerGame>0) {
            if (Network.checkNetworkStatus((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        loadInterstitialAd(false);
                    }
                });
            }
        }
        // Added after the game content so the banner layer draws on top of it.
        addAdMobLayout();
    }

    /**
     * Resumes the shared MyMusic player, which onStop pauses.
     */
    protected void onStart() {
        if (MyMusic.mp != null) {
            MyMusic.mp.start();
        }
        super.onStart();
    }

    /**
     * Pauses the timer with the pause screen shown, but only while closing still needs confirming;
     * once the player has chosen to leave, nothing is paused.
     */
    protected void onPause() {
        if (gAskCloseFlag[0]) timerStatusChange(false, true, false);
        super.onPause();
    }

    /**
     * Music is paused only while gAskCloseFlag[0] is true, so after a confirmed exit the player
     * keeps playing into the next screen.
     */
    protected void onStop() {
        if (gAskCloseFlag[0]) {
            if (MyMusic.mp != null && MyMusic.mp.isPlaying()) {
                MyMusic.mp.pause();
            }
        }
        super.onStop();
    }

    // process for Menu key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Menu key toggles the drawer, rebuilding its list before opening it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
                slideMenuLayout.closeDrawer(slideMenuList);
            } else {
                setSidebarAdapter();
                slideMenuLayout.openDrawer(slideMenuList);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back key is handled in order: an open drawer is closed; a paused game is resumed;
     * otherwise the game saves and asks before leaving, or leaves at once once leaving has been
     * confirmed.
     */
    public void onBackPressed() {
        if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
            slideMenuLayout.closeDrawer(slideMenuList);
        } else {
            // Back on a paused game resumes play instead of leaving.
            if (gTimerStartFlag && (gTimerRunFlag[0] == false || gPauseLayout.getVisibility() == View.VISIBLE)) {
                timerStatusChange(true, true, false);
            } else {
                if (gAskCloseFlag[0]) {
                    savePreference();
                    // IsGameOverPass supplies the pass flag, which decides whether a best may be
                    // stored when gIsRecordBestScoreMustPass is true.
                    ScoreSaveData(gGameLevelId, gStepsViewCurrentIndex, IsGameOverPass());
                    AppWillBeReturnHome(mainProgram.this, gAskCloseFlag, null);
                } else {
                    // Activity's own finish: this class's finish() would play the sound and
                    // transition below a second time.
                    super.finish();
                    if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(7), 1, 1, 0, 0, 1);
                    if (gSwitchAnimator == 1) {
                        overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
                    } else if (gSwitchAnimator == 2) {
                        overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
                    }
                }
            }
        }
    }

    /**
     * Every exit through finish() plays switch sound 7 and the chosen transition.
     */
    @Override
    public void finish() {
        // overridePendingTransition takes effect when it is called right after finish(), so the
        // order here matters.
        super.finish();
        if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(7), 1, 1, 0, 0, 1);
        if (gSwitchAnimator == 1) {
            overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
        } else if (gSwitchAnimator == 2) {
            overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
        }
    }

    /**
     * Stops the effect views, releases the sounds, ends the tick loop by clearing gGameRunFlag,
     * and shuts down the executor; ExecutorService.shutdown lets a task already submitted finish.
     */
    protected void onDestroy() {
        if (snowView != null) snowView.setSnowDisabled();
        if (sakuraView != null) sakuraView.setSakuraDisabled();
        if (soundPool != null) {
            soundPool.autoPause();
            soundPool.release();
        }
        gGameRunFlag = false;
        TASK_EXECUTOR.shutdown();
        MyGameServices.disconnect();
        super.onDestroy();
    }

    /**
     * Both menu callbacks only hand over to the framework; the drawer takes the place of an
     * options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the timer without the pause screen and shows a dialog that cannot be cancelled.
     * Leaving clears the confirm flag, stops the game, blocks taps and plays the good-bye
     * animation, which ends in finish(). Continuing sets the flag again and resumes with
     * timerDialogShow true.
     */
    private void AppWillBeReturnHome(Activity activity, final boolean[] pAskCloseFlag, String message) {
        timerStatusChange(false, false, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(cts)
                .setTitle(activity.getString(R.string.message_is_app_close))
                .setCancelable(false)
                .setPositiveButton((gGameHasMultipleLevelFlag) ? activity.getString(R.string.label_return_to_level_selector) : activity.getString(R.string.label_return_to_home), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pAskCloseFlag[0] = false;
                        gGameRunFlag = false;
                        gIsAnimateRunning = true;
                        AnimationForReturnPreviousScene();
                    }
                })
                .setNegativeButton(activity.getString(R.string.label_continue_game), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pAskCloseFlag[0] = true;
                        timerStatusChange(true, true, false);
                    }
                });
        // A null or empty message leaves the dialog with only its title; onBackPressed passes
        // null.
        if (!(message == null || message.equals(""))) {
            builder.setMessage(Html.fromHtml(message));
        }
        AlertDialog alert = builder.create();
        // The window animation is set before show() so that it applies to this dialog.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        alert.show();
    }

    /**
     * Order is required: the content view must exist before findViewById; initialData must create
     * the sounds and tile arrays before initialView fills them; restart comes last because it uses
     * the drawer, the views and the used-name list.
     */
    private void initial() {
        setMainView();
        initialData();
        initialView();
        restart(false);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    private void setMainView() {
        mainLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.main, null);
        this.setContentView(mainLayout);
    }

    /**
     * Loads eight sounds under keys 0 to 7, applies the rules for the game model, and sizes the
     * tile position and size arrays to the four tiles.
     */
    private void initialData() {
        // SoundPool loads in the background, so a play call made before a sound has finished
        // loading may stay silent.
        soundPool = new SoundPool(SOUND_COUNT, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<Integer, Integer>();
        soundPoolMap.put(0, soundPool.load(this, R.raw.refresh_blackout_harp1, 1));
        soundPoolMap.put(1, soundPool.load(this, R.raw.ok_crrect_answer3, 1));
        soundPoolMap.put(2, soundPool.load(this, R.raw.putting_a_cup2, 1));
        soundPoolMap.put(3, soundPool.load(this, R.raw.poka02, 1));
        soundPoolMap.put(4, soundPool.load(this, R.raw.best_sound, 1));
        soundPoolMap.put(5, soundPool.load(this, R.raw.blackout16, 1));
        soundPoolMap.put(6, soundPool.load(this, R.raw.poka, 1));
        soundPoolMap.put(7, soundPool.load(this, R.raw.switch_activity, 1));

        // Model 0 turns off score saving, model 1 makes higher scores better, and model 2 makes
        // lower times better and needs the timer.
        switch (gGameModel) {
            case 0:
                gScoreSaveDbFlag = false;
                break;
            case 1:
                gIsRecordBestForBiggerScore = true;
                gShowScoreFlag = true;
                break;
            case 2:
                gIsRecordBestForBiggerScore = false;
                gTimerStartFlag = true;
                break;
        }

        gAnswerAlreadyNameArr = new ArrayList<String>();
        gAnswerObjLocArr = new int[gAnswerObjArr.length][2];
        gAnswerObjSizeArr = new int[gAnswerObjArr.length][2];
    }

    private void initialView() {
        if (gTimerStartFlag) {
            findViewById(R.id.time_bar).setVisibility(View.VISIBLE);

            gPauseLayout = findViewById(R.id.timePauseLayout);
            gPauseLayout.setOnClickListener(this);

            gPauseView = findViewById(R.id.pause_button);
            gPauseView.setOnClickListener(this);

            gGameRunTimeText = findViewById(R.id.game_run_time);
            // The timer text turns yellow for background type 0, and for type 1 when the mark
            // colour value is 0.
            if (gBackgroundType == 0 || (gBackgroundType == 1 && gBackgroundAlphaMarkColor[0] == 0)) {
                gGameRunTimeText.setTextColor(Color.YELLOW);
            }
        }

        if (gShowStarsFlag) {
            findViewById(R.id.starContent).setVisibility(View.VISIBLE);
            gstarNumText = findViewById(R.id.starNum);
            gstarNumText.setText("" + gStarNum);
        }

        if (gShowScoreFlag) {
            gScoreText = findViewById(R.id.scoreNum);
            gScoreText.setVisibility(View.VISIBLE);
        }
        if (gShowScoreBestFlag) {
            gScoreBestText = findViewById(R.id.scoreBestNum);
            // The best label starts visible only when step 0 already has a record; ScoreShow
            // changes its visibility later.
            if (gScoreBest[0] != 0) gScoreBestText.setVisibility(View.VISIBLE);
        }

        // The prompt icon and its listener are set up only when prompts are allowed.
        if (gPromptMaxTimes > 0) {
            gPromptImage = findViewById(R.id.promptImage);
            gPromptImage.setVisibility(View.VISIBLE);
            gPromptImage.setOnClickListener(this);
        }

        gMessageImageLayout = findViewById(R.id.messageImageLayout);
        gMessageImage = findViewById(R.id.messageImage);

        // Today's date is split into a year (clamped to 2014 or later) and a month-day number,
        // e.g. "20240215" gives 2024 and 215, and both go to HolidayLayout.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        String strDate = formatter.format(now);
        int vGoodForSnowEffectYear = Integer.parseInt(strDate.substring(0, 4));
        if (vGoodForSnowEffectYear < 2014) {
            vGoodForSnowEffectYear = 2014;
        }
        int vGoodForSnowLunarCalendar = Integer.parseInt(strDate.substring(4));

        // Snow is shown for 1 or 3 and sakura for 2 or 3. The enable argument repeats the outer
        // test, so inside these branches it is always true.
        if (gSnowEnable == 1 || gSnowEnable == 3) {
            snowView = new SnowEffect(this, gScreenWidth, gAvailableHeight, 100, (gSnowEnable == 1 || gSnowEnable == 3), true);
            addContentView(snowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (gSnowEnable == 2 || gSnowEnable == 3) {
            sakuraView = new SakuraEffect(this, gScreenWidth, gAvailableHeight, (gSnowEnable == 2 || gSnowEnable == 3));
            addContentView(sakuraView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        HolidayLayout.showLayout(this, vGoodForSnowEffectYear, vGoodForSnowLunarCalendar, gScreenWidth, gScreenHeight);

        sidebarInitial();
        addToolbarLayout();

        // Dynamic change is false because this is the first set-up, not a change made by the
        // player.
        changeBackgroundType(gBackgroundType, false);

        playMusic(gMusicType);

        //game view area
        gTopicTextObj = findViewById(R.id.topicDesc);

        // The tiles form a 2 × 2 grid: column i % 2, row i / 2, a 20 dp margin and a 20 dp gap.
        // With width 1080 px and px 3, size = (1080 − 180) / 2 = 450, column 1 starts at 60 + 510
        // = 570, row 0 at 630 and row 1 at 1140.
        gAnswerObjArr[0] = findViewById(R.id.answer0);
        gAnswerObjArr[1] = findViewById(R.id.answer1);
        gAnswerObjArr[2] = findViewById(R.id.answer2);
        gAnswerObjArr[3] = findViewById(R.id.answer3);

        for (int i = 0; i < gAnswerObjArr.length; i++) {
            gAnswerObjSizeArr[i][0] = (int) ((gAvailableWidth - 60 * px) / 2);
            gAnswerObjSizeArr[i][1] = gAnswerObjSizeArr[i][0];
            gAnswerObjLocArr[i][0] = (int) (20 * px + (i % 2) * (20 * px + gAnswerObjSizeArr[i][0]));
            gAnswerObjLocArr[i][1] = (int) (210 * px + (i / 2) * (20 * px + gAnswerObjSizeArr[i][1]));
            gAnswerObjArr[i].setLayoutParams(ViewProcess.setRelativeLayoutParams(gAnswerObjSizeArr[i][0], gAnswerObjSizeArr[i][1], gAnswerObjLocArr[i][0], gAnswerObjLocArr[i][1]));
            gAnswerObjArr[i].setOnClickListener(this);
        }

        gAnswerShowCorrectObj = findViewById(R.id.showAnswerCorrect);
        gAnswerShowErrorObj = findViewById(R.id.showAnswerError);

        gBrokenField = BrokenField.add2Window(mainProgram.this);

        gStepsView = findViewById(R.id.stepsView);
        // A label array of gStepsNum nulls draws the steps with no text; completed position 0
        // marks the first step.
        gStepsView.setLabels(new String[gStepsNum])
                .setBarColorIndicator(getResources().getColor(R.color.material_blue_grey_800))
                .setProgressColorIndicator(getResources().getColor(R.color.orange))
                .setLabelColorIndicator(getResources().getColor(R.color.orange))
                .setCompletedPosition(0)
                .drawView();
    }

    /**
     * Deals a new round: optional refresh sound, reset of per-round state, score labels, a single
     * start of the tick task, then new tiles.
     */
    private void restart(boolean playSound) {
        if (playSound && gSoundEnable == 1) soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);

        System.gc();

        // Must run before GenerateTopicData, because it clears the used-name list that the image
        // picker checks.
        zero();
        if (gShowScoreFlag || gShowScoreBestFlag) ScoreShow();
        // The null check means a restart never starts a second ticking task.
        if (gTimerStartFlag && gTimerAsynchTask == null) {
            gTimerAsynchTask = new MyTimerAsyncTask();
            gTimerAsynchTask.execute();
        }

        GenerateTopicData();
    }

    /**
     * Resets per-round state only. The score, stars and step are kept, and gGameTime is kept
     * unless gTimeRestartZeroFlag is set.
     */
    private void zero() {
        gGameRunFlag = true;
        gTimerRunFlag[0] = true;
        if (gTimeRestartZeroFlag) {
            gGameTime = 0;
        }
        gPromptTimes = 0;
        gIsAnimateRunning = false;

        // Closing the drawer and resuming the timer without the pause screen puts every new round
        // in a running state.
        slideMenuLayout.closeDrawer(slideMenuList);
        timerStatusChange(true, false, false);

        // Images may repeat between rounds but not within one, because the list is emptied here.
        gAnswerAlreadyNameArr.clear();
    }

    /**
     * The drawer pauses the timer when it opens and resumes it, with the pause screen shown, when
     * it closes; dragging a closed drawer refreshes its list first.
     */
    private void sidebarInitial() {
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    if (!slideMenuLayout.isDrawerOpen(slideMenuList)) {
                        setSidebarAdapter();
                    }
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                timerStatusChange(false, false, false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                timerStatusChange(true, true, false);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });
        slideMenuList = findViewById(R.id.slideMenuList);
        // The drawer is 85% of the screen width.
        slideMenuList.getLayoutParams().width = (int) (gScreenWidth * 0.85f);
        slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg);

        setSidebarAdapter();
        // A tap closes the drawer, which resumes the timer through onDrawerClosed; positions 1 and
        // 2 open other screens. For any row, 500 ms later the timer is paused again without the
        // pause screen.
        slideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
                    slideMenuLayout.closeDrawer(slideMenuList);
                }
                if (position == 1) {
                    baseModel.myViewAllApp(mainProgram.this, 0);
                } else if (position == 2) {
                    baseModel.myAbout(mainProgram.this);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timerStatusChange(false, false, false);
                    }
                }, 500);
            }
        });
    }

    /**
     * The description and image lists stay empty; the adapter receives only the three titles.
     */
    private void setSidebarAdapter() {
        ArrayList<String> list_itemName = new ArrayList<String>();
        ArrayList<String> list_itemDesc = new ArrayList<String>();
        ArrayList<Integer> list_itemuncheckImageRes = new ArrayList<Integer>();
        ArrayList<Integer> list_itemcheckImageRes = new ArrayList<Integer>();
        // Rows match the item handler: 0 the title, 1 view all apps, 2 about.
        list_itemName.add(getString(R.string.app_name));
        list_itemName.add(getString(R.string.menu_view_all_app));
        list_itemName.add(getString(R.string.menu_about));
        slideMenuList.setAdapter(new SidebarListAdapter(mainProgram.this, list_itemName, list_itemDesc, list_itemuncheckImageRes, list_itemcheckImageRes));
    }

    /**
     * Each holder is cleared once its ad is dismissed or fails to show, so a non-null value means
     * an ad is ready to show.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    /**
     * Loads an interstitial. With vImmediateShow true it blocks the screen with a progress dialog
     * that cannot be cancelled, and shows the ad as soon as it loads; otherwise it keeps the ad
     * for the next GameOver.
     */
    private void loadInterstitialAd(boolean vImmediateShow){
        gShowAdsAfterLoadedFlag = vImmediateShow;
        if(gShowAdsAfterLoadedFlag) {
            gAdsLoadingProgressDialog = ProgressDialog.show(cts, "訊息", "載入插頁式廣告中 ...", true, false);
        }
        //set request
        AdRequest adRequest = new AdRequest.Builder().build();

        //load interstitial Ad
        InterstitialAd.load(this,adsInterstitialUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The full-screen callbacks are attached before any show, so dismissal always
                // passes through the handler below.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After dismissal a fresh ad is preloaded silently, the music resumes, and
                        // the game-over dialog follows, since only a passed game shows this ad.
                        mInterstitialAd = null;
                        // reload interstitial Ad for next use
                        loadInterstitialAd(false);
                        // resume background music
                        if (MyMusic.mp != null) {
                            MyMusic.mp.start();
                        }
                        GameOverProcessAfterShowAds();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // pause background music while the ad is shown
                        if (MyMusic.mp != null && MyMusic.mp.isPlaying()) {
                            MyMusic.mp.pause();
                        }
                    }
                    @Override
                    public void onAdClicked() {
                    }
                    @Override
                    public void onAdImpression() {
                    }
                });
                // The flag is read when the load finishes, so it reflects the most recent call to
                // this method.
                if(gShowAdsAfterLoadedFlag){
                    if(gAdsLoadingProgressDialog!=null) gAdsLoadingProgressDialog.dismiss();
                    mInterstitialAd.show(mainProgram.this);
                }
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves no ad and closes any progress dialog.
                mInterstitialAd = null;
                if(gAdsLoadingProgressDialog!=null) gAdsLoadingProgressDialog.dismiss();
            }
        });
    }

    /**
     * Does nothing unless the timer is enabled. It passes the centre of the playable area and the
     * play and pause icons to TimeProcess, along with the shared run flag it may flip.
     */
    private void timerStatusChange(boolean timerRun_setTrue, boolean timerDialogShow, boolean forceChangeType) //timerDialogShow:true:開啟自訂畫面,false:不開啟自訂畫面
    {
        if(gTimerStartFlag) TimeProcess.timerStatusChange(gPauseLayout, gPauseView, R.drawable.ic_play_arrow_black_48dp, R.drawable.ic_pause_black_48dp, gTimerRunFlag, timerRun_setTrue, timerDialogShow, forceChangeType, gAvailableWidth / 2, gAvailableHeight / 2);
    }

    /**
     * Splits seconds into h, m and s. Example: 3725 gives 1, 2 and 5, shown as "01:02:05"; in
     * compact mode 65 gives "01:05" and 42 gives "42".
     */
    private String getFormatTime(int totalSecond) {
        int hours = totalSecond / 3600;
        int minutes = (totalSecond - hours * 3600) / 60;
        int second = (totalSecond - hours * 3600 - minutes * 60);

        if (gTimeCompleteFormatFlag) {  //flag = true:顯示完整時分秒,false:以秒或00:00或00:00:00顯示
            return String.format("%02d:%02d:%02d", hours, minutes, second);
        } else {
            if (hours == 0 && minutes == 0) {
                return String.format("%d", second);
            } else if (hours == 0) {
                return String.format("%02d:%02d", minutes, second);
            } else {
                return String.format("%02d:%02d:%02d", hours, minutes, second); //總時間 hh:mm:ss
            }
        }
    }

    /**
     * The next target is (step index + 1) × interval, e.g. score 23 with interval 10 gives step 2
     * and target 30. The best label is hidden while the current step has no record.
     */
    private void ScoreShow() {
        int vCurrentStepIndex = GetStepsViewIndex(gScore);
        int vNextStepForScore = (vCurrentStepIndex + 1) * gStepsInterval;
        if (gShowScoreFlag) {
            gScoreText.setText(Html.fromHtml(getString(R.string.label_score, gScore, vNextStepForScore)));
        }
        if (gShowScoreBestFlag && gScoreBest[gStepsViewCurrentIndex] > 0) {
            gScoreBestText.setVisibility(View.VISIBLE);
            if (gGameModel == 1) {
                gScoreBestText.setText(Html.fromHtml(getString(R.string.label_score_best, "" + gScoreBest)));
            } else if (gGameModel == 2) {
                gScoreBestText.setText(Html.fromHtml(getString(R.string.label_score_best, getFormatTime(gScoreBest[gStepsViewCurrentIndex]))));
            }
        } else {
            gScoreBestText.setVisibility(View.GONE);
        }
    }

    /**
     * The only caller passes true, so each correct answer adds exactly 1.
     */
    private void ScoreAddProcess(boolean pIsReward) {
        //score
        gScore += (pIsReward) ? 1 : 0;
        // Live best update for the score model, used only when a best does not require passing.
        if (gIsRecordBestScoreMustPass==false &&gGameModel == 1 && gIsRecordBestForBiggerScore == true && gScore > gScoreBest[gStepsViewCurrentIndex]) {
            gScoreBest[gStepsViewCurrentIndex] = gScore;
        }
        ScoreShow();
    }

    /**
     * Writes in up to three places, each with its own adapter: scoreRecord (when enabled), the
     * in-memory best for the current step (gated by the pass rule), and levelRecord whenever the
     * best flag is set. Model 1 stores the score and other models store gGameTime.
     */
    private void ScoreSaveData(int gameLevelId, int stepIndex, boolean pIsCurrentGamePassFlag) {
        int vCheckInt;
        dbPreferenceAdapter mPrefDB = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        //scoreRecord
        if (gScoreSaveDbFlag) {
            // The SQL is built by joining integer ids into the string; a count of 0 means no row
            // exists yet.
            Cursor recordCursor = mPrefDB.select("select 1 from scoreRecord where game_level_id = " + gameLevelId);
            vCheckInt = recordCursor.getCount();
            recordCursor.close();
            if (vCheckInt == 0 || gScoreSaveDbOneRecordFlag == false)       //gScoreSaveDbOneRecordFlag:是否只存一筆資料，若false則每次都新增一筆
            {
                mPrefDB.insertScoreRecord(gameLevelId, (gGameModel == 1) ? gScore : gGameTime, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
            } else {
                mPrefDB.updateScoreRecord("game_level_id = " + gameLevelId, (gGameModel == 1) ? gScore : gGameTime, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
            }
        }
        //best score
        if (gIsRecordBestScoreMustPass==false || (gIsRecordBestScoreMustPass==true && pIsCurrentGamePassFlag))
        {
            // When a pass is required and pass is false, none of these checks run. Ties count as a
            // new best. Example for time: stored 120 s, new 95 s gives 95 ≤ 120, so 95 becomes the
            // best.
            if (gGameModel == 1) {
                if (gIsRecordBestForBiggerScore == true && gScore >= gScoreBest[gStepsViewCurrentIndex]) {
                    gScoreBest[gStepsViewCurrentIndex] = gScore;
                    gIsCurrentScoreBestFlag = true;
                }
                // For lower-is-better, a stored 0 means no record, so any positive value wins, and
                // a value of 0 itself is never stored.
                if (gIsRecordBestForBiggerScore == false && (gScore <= gScoreBest[gStepsViewCurrentIndex] || gScoreBest[gStepsViewCurrentIndex] == 0) && gScore > 0) {
                    gScoreBest[gStepsViewCurrentIndex] = gScore;
                    gIsCurrentScoreBestFlag = true;
                }
            } else if (gGameModel == 2) {
                if (gIsRecordBestForBiggerScore == true && gGameTime >= gScoreBest[gStepsViewCurrentIndex]) {
                    gScoreBest[gStepsViewCurrentIndex] = gGameTime;
                    gIsCurrentScoreBestFlag = true;
                }
                if (gIsRecordBestForBiggerScore == false && (gGameTime <= gScoreBest[gStepsViewCurrentIndex] || gScoreBest[gStepsViewCurrentIndex] == 0) && gGameTime > 0) {
                    gScoreBest[gStepsViewCurrentIndex] = gGameTime;
                    gIsCurrentScoreBestFlag = true;
                }
            }
        }
        //levelRecord
        if (gIsCurrentScoreBestFlag) {
            // Inserts a levelRecord row when none exists for this level and step, otherwise
            // updates it with the current step's best.
            Cursor recordCursor = mPrefDB.select("select 1 from levelRecord where game_level_id = " + gameLevelId + " and step_index = " + stepIndex);
            vCheckInt = recordCursor.getCount();
            recordCursor.close();
            if (vCheckInt == 0) {
                mPrefDB.insertLevelRecord(gameLevelId, stepIndex, 1, gScoreBest[gStepsViewCurrentIndex], 0,0);
            } else {
                mPrefDB.updateLevelRecord("game_level_id = " + gameLevelId + " and step_index = " + stepIndex, 1, gScoreBest[gStepsViewCurrentIndex], -1,-1);
            }
        }
        mPrefDB.close();
    }

    /**
     * Integer division gives the step, capped at the last index. Example with interval 10 and 5
     * steps: 37 gives 3, and 50 gives 5, which is capped to 4 and sets gIsStepLastFinishFlag.
     */
    private int GetStepsViewIndex(int pCompareNum) {

        int rtnStepIndex = pCompareNum / gStepsInterval;
        // The side effect also happens when onBackPressed calls this through IsGameOverPass.
        if (rtnStepIndex > gStepsNum - 1) {
            rtnStepIndex = gStepsNum - 1;
            gIsStepLastFinishFlag = true;
        }
        return rtnStepIndex;
    }

    /**
     * Takes a signed change (prompts pass a negative one), stores the total as asset type 0, and
     * updates the label only when stars are shown.
     */
    private void StarAddProcess(int pStarLess) {
        gStarNum += pStarLess;
        saveAssetsData(0, gStarNum);
        if (gstarNumText != null) {
            gstarNumText.setText("" + gStarNum);
        }
    }

    /**
     * Pauses the timer and disables the icon until PromptCancel. The cases are: limit reached →
     * notice; cost 0 → free prompt; enough stars → confirm dialog (e.g. 25 stars, cost 10, leaving
     * 15); too few stars → rewarded-ad offer when a unit id exists, otherwise a notice.
     */
    private void PromptProcess(int pPromptStarNum) {
        if (gTimerStartFlag) {
            timerStatusChange(false, false, false);
        }
        // Disabling the icon stops repeated taps from stacking dialogs.
        gPromptImage.setEnabled(false);
        if (gPromptTimes >= gPromptMaxTimes) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.dialog_title_info))
                    .setMessage(Html.fromHtml(getString(R.string.message_prompt_max, gPromptMaxTimes)))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            PromptCancel();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
            alert.show();
        } else {
            // A cost of 0 goes straight to the confirmation without a dialog.
            if (pPromptStarNum == 0) {
                PromptConfirmOk("star", 0);
            } else {
                if (gStarNum >= pPromptStarNum) {
                    if (gStarNum > 0) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(cts)
                                .setTitle(getString(R.string.func_prompt))
                                .setMessage(Html.fromHtml(getString(R.string.message_prompt_star, gStarNum, pPromptStarNum)))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        PromptConfirmOk("star", pPromptStarNum);
                                    }
                                })
                                .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        PromptCancel();
                                    }
                                });
                        AlertDialog alert = dialog.create();
                        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                        alert.show();
                    } else {
                        if (adsRewardUnitIdForPrompt != null) PromptWithReward();
                    }
                } else {
                    // With too few stars, watching an ad is offered instead of refusing when a
                    // reward unit id is set.
                    if (adsRewardUnitIdForPrompt != null) {
                        PromptWithReward();
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(cts)
                                .setTitle(getString(R.string.func_prompt))
                                .setMessage(Html.fromHtml(getString(R.string.message_prompt_star_not_enough, gStarNum, pPromptStarNum)))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        PromptCancel();
                                    }
                                });
                        AlertDialog alert = dialog.create();
                        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                        alert.show();
                    }
                }
            }
        }
    }

    /**
     * Offline, it shows a notice and resumes the game; online, it asks for confirmation before
     * loading the ad.
     */
    private void PromptWithReward() {
        ConnectivityManager mConnMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Network.checkNetworkStatus(mConnMan)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.dialog_title_info))
                    .setMessage(Html.fromHtml(getString(R.string.message_network_offline_reward_prompt)))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            PromptCancel();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
            alert.show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.func_prompt))
                    .setMessage(getString(R.string.message_prompt_ads))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            loadRewardedVideoAd();
                        }
                    })
                    .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            PromptCancel();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
            alert.show();
        }
    }

    /**
     * Every finished or declined prompt ends here, which resumes the timer without the pause
     * screen and enables the icon again.
     */
    private void PromptCancel() {
        if (gTimerStartFlag) {
            timerStatusChange(true, false, false);
        }
        gPromptImage.setEnabled(true);
    }

    /**
     * Deducts stars only for the "star" type with a positive cost, counts the prompt, shows one of
     * two fixed messages chosen by type, and resumes.
     */
    private void PromptConfirmOk(String pPromptType, int pPromptStarNum) {
        if (pPromptType.equals("star") && pPromptStarNum > 0) {
            StarAddProcess(pPromptStarNum * -1);
        }
        gPromptTimes++;
        String vMessageText = (pPromptType.equals("star")) ? "\n已扣除星星數來獲得提示 !!\n" : "\n已看獎勵廣告來獲得提示 !!\n";
        baseModel.showDialog(cts, getString(R.string.dialog_title_info), vMessageText);
        PromptCancel();
    }

    /**
     * A pass means the score's step is above the current one. Example: current step 1 and score 20
     * with interval 10 gives index 2, so true. On the last step the capped index equals the
     * current one and gives false.
     */
    private boolean IsGameOverPass() {
        if (GetStepsViewIndex(gScore) > gStepsViewCurrentIndex) return true;
        else return false;
    }

    /**
     * Acts only on a pass. Every Nth pass shows the interstitial, loading it first when none is
     * ready and the network is up; otherwise it goes straight to the game-over dialog.
     */
    private void GameOver(boolean Is_pass) {
        if (Is_pass) {
            timerStatusChange(false, false, false);
            if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
            gGameOverTimes++;
            // The != 0 test comes first, so the modulo never divides by zero. With N = 3, passes
            // 3, 6 and 9 show an ad.
            if(adsInterstitialUnitId!=null && gShowInterstitialAdsPerGame != 0 && gGameOverTimes%gShowInterstitialAdsPerGame == 0){
                if(mInterstitialAd!=null) {
                    mInterstitialAd.show(mainProgram.this);
                } else{
                    ConnectivityManager mConnMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (Network.checkNetworkStatus(mConnMan)) {
                        loadInterstitialAd(true);
                    } else {
                        GameOverProcessAfterShowAds();
                    }
                }
            }else {
                GameOverProcessAfterShowAds();
            }
        }
    }

    /**
     * "Over" leaves the way a confirmed back press does. "Again" resets the step, the last-step
     * flag, the steps bar, the score and the time, then deals a round with sound; stored bests are
     * kept.
     */
    private void GameOverProcessAfterShowAds(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.message_game_finish))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.message_game_finish_over), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        gAskCloseFlag[0] = false;
                        gGameRunFlag = false;
                        gIsAnimateRunning = true;
                        AnimationForReturnPreviousScene();
                    }
                })
                .setNegativeButton(getString(R.string.message_game_finish_again), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        gStepsViewCurrentIndex = 0;
                        gIsStepLastFinishFlag = false;
                        gStepsView.setCompletedPosition(gStepsViewCurrentIndex).drawView();
                        gScore = 0;
                        gGameTime = 0;
                        restart(true);
                    }
                });
        AlertDialog alert = dialog.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        alert.show();
    }

    //---------- game process ----------
    private TextView gTopicTextObj = null;
    /**
     * Four tiles, laid out in the grid that initialView computes.
     */
    private ImageView[] gAnswerObjArr = new ImageView[4];
    /**
     * Per tile: [0] is x or width and [1] is y or height; CheckAnswer reuses them to place the
     * feedback overlays.
     */
    private int[][] gAnswerObjLocArr, gAnswerObjSizeArr = null;
    /**
     * gAnswerType 0 asks for the AI image and 1 for the real one; gTopicType is a 1-based category
     * and 0 means mixed; gAnswerCorrectLoc is the tile index of the asked kind.
     */
    private int gAnswerType = 0, gTopicType = 0, gAnswerCorrectLoc = 0;
    /**
     * File names used in the current round; GetNorepeatImage checks it and zero() clears it.
     */
    private List<String> gAnswerAlreadyNameArr = null;
    /**
     * Decoded the first time they are needed and reused after that.
     */
    private Bitmap gBitmapForBest = null;
    private Bitmap gBitmapForUpgrade = null;

    /**
     * Blocks taps, picks the category, kind and correct tile, fills all four tiles, then schedules
     * the staggered reveal and the later unblock.
     */
    private void GenerateTopicData() {
        gIsAnimateRunning = true;
        // The names are built on first use from string resources, in the same order as both
        // picture tables.
        if(gPicTypeName==null) gPicTypeName = new String[]{getString(R.string.topic_type_boy), getString(R.string.topic_type_girl), getString(R.string.topic_type_beach), getString(R.string.topic_type_church), getString(R.string.topic_type_animal), getString(R.string.topic_type_car), getString(R.string.topic_type_boat), getString(R.string.topic_type_airplane), getString(R.string.topic_type_snow), getString(R.string.topic_type_night), getString(R.string.topic_type_hotball), getString(R.string.topic_type_city)};
        // Below the last step, step s cycles through categories 3s+1 to 3s+3, one per round. Step
        // 1 gives 4, 5, 6, 4 and so on, and a type left below the range jumps to its start.
        if (gStepsViewCurrentIndex < gStepsNum - 1) {
            if (gTopicType==0) {
                gTopicType = 1;
            } else {
                gTopicType++;
                if(gTopicType < 1+gStepsViewCurrentIndex*3) gTopicType = 1+gStepsViewCurrentIndex*3;
                if(gTopicType > (gStepsViewCurrentIndex + 1)*3) gTopicType = 1+gStepsViewCurrentIndex*3;
                // Caps the category at the table size, 12.
                if(gTopicType > gPicTypeName.length) gTopicType = gPicTypeName.length;
            }
        } else {
            // The last step picks 0 to 12 at random; 0 lets every tile draw its own category.
            gTopicType = (int) (Math.random() * (gPicTypeName.length+1));
        }
        // Each kind has an even chance: 0 asks for the AI image, 1 for the real one.
        gAnswerType = (int) (Math.random() * 2);            //0:ai,1:real
        // The correct tile is 0 to 3, each equally likely.
        gAnswerCorrectLoc = (int) (Math.random() * gAnswerObjArr.length);

        // The mixed category shows no category name in the question.
        String vTopicTypeName = (gTopicType >= 1) ? gPicTypeName[gTopicType-1] : "";
        if (gAnswerType == 0) {
            gTopicTextObj.setText(getString(R.string.topic_ai) + vTopicTypeName + " ?");
        } else {
            gTopicTextObj.setText(getString(R.string.topic_real) + vTopicTypeName + " ?");
        }

        // The correct tile gets the asked kind; the other three get the other kind.
        for (int i = 0; i < gAnswerObjArr.length; i++) {
            if (i == gAnswerCorrectLoc) {
                if (gAnswerType == 0) {
                    ShowAnswerAiImage(i, gTopicType);
                } else {
                    ShowAnswerRealImage(i, gTopicType);
                }
            } else {
                if (gAnswerType == 0) {
                    ShowAnswerRealImage(i, gTopicType);
                } else {
                    ShowAnswerAiImage(i, gTopicType);
                }
            }
        }
        // Starting at -1 makes the first run of the reveal runnable show tile 0.
        gAnswerObjAnimationIndex = -1;
        for (int i = 0; i < gAnswerObjArr.length; i++) {
            gAnswerObjArr[i].setVisibility(View.INVISIBLE);
            // Tiles are hidden at once and shown 300 ms apart.
            handler.postDelayed(gRunnableForShowTopic, i * 300);
        }
        handler.postDelayed(gRunnableForShowTopicAfter, gAnswerObjArr.length * 300 + 500);
    }

    /**
     * Both setters may receive null when decoding fails, and the tile then shows no picture.
     */
    private void ShowAnswerAiImage(int pIndex, int pTopicType) {
        Bitmap vBitMap = GetAiImage(pTopicType);
        gAnswerObjArr[pIndex].setImageBitmap(vBitMap);
    }

    private void ShowAnswerRealImage(int pIndex, int pTopicType) {
        Bitmap vBitMap = GetRealImage(pTopicType);
        gAnswerObjArr[pIndex].setImageBitmap(vBitMap);
    }

    /**
     * Maps a 1-based category to its table row: the file prefix and the file count.
     */
    private Bitmap GetAiImage(int pTopicType) {
        if(pTopicType==0){
            // A type of 0 picks a random category 1..length for this tile alone, so tiles in one
            // round can mix categories.
            pTopicType = (int) (Math.random() * gAiPicArr.length)+1;
        }
        // The count is parsed from the table text. Example: category 4 reads row 3, a prefix with
        // 10 files, numbered 001 to 010.
        return GetNorepeatImage(gAiPicArr[pTopicType-1][0], Integer.parseInt(gAiPicArr[pTopicType-1][1]));
    }

    /**
     * Same as GetAiImage, but reads the real-photo table; type 0 again draws a random category.
     */
    private Bitmap GetRealImage(int pTopicType) {
        if(pTopicType==0){
            pTopicType = (int) (Math.random() * gRealPicArr.length)+1;
        }
        return GetNorepeatImage(gRealPicArr[pTopicType-1][0], Integer.parseInt(gRealPicArr[pTopicType-1][1]));
    }

    /**
     * Draws numbers from 1 to pMax, zero-padded to three digits (7 becomes "007"), and retries
     * while the name was already used this round. At most three tiles draw one kind per round and
     * every count is 10 or more, so the loop ends.
     */
    private Bitmap GetNorepeatImage(String pFileNameFirstStr, int pMax) {
        String vFileName = "";
        Bitmap btmp = null;
        do {
            vFileName = pFileNameFirstStr + String.format("%03d", (int) (Math.random() * pMax + 1)) + ".jpg";
        } while (gAnswerAlreadyNameArr.contains(vFileName));
        // Any error opening or decoding leaves btmp null; the name is still recorded.
        try {
            InputStream vStream = getAssets().open(vFileName);
            btmp = BitmapFactory.decodeStream(vStream);
            vStream.close();
        } catch (Exception e) {
        }
        gAnswerAlreadyNameArr.add(vFileName);
        return btmp;
    }

    //---------- picture data ----------
    private String[][] gAiPicArr = new String[][]{{"a_boy_", "15"}, {"a_girl_", "15"}, {"a_beach_", "15"}, {"a_church_", "10"}, {"a_animal_", "16"}, {"a_car_", "16"}, {"a_boat_", "17"}, {"a_airplane_", "16"}, {"a_snow_", "18"}, {"a_night_", "19"}, {"a_hotball_", "15"}, {"a_city_", "16"}};
    /**
     * Both tables list 12 categories in gPicTypeName order. The second field is the file count,
     * which can differ between the two kinds.
     */
    private String[][] gRealPicArr = new String[][]{{"r_boy_", "15"}, {"r_girl_", "15"}, {"r_beach_", "15"}, {"r_church_", "10"}, {"r_animal_", "16"}, {"r_car_", "16"}, {"r_boat_", "16"}, {"r_airplane_", "16"}, {"r_snow_", "18"}, {"r_night_", "18"}, {"r_hotball_", "15"}, {"r_city_", "16"}};
    /**
     * Filled on the first call to GenerateTopicData.
     */
    private String[] gPicTypeName = null;

    /**
     * Right: sound 1, +1 score, a tick overlay, and the follow-up after 800 ms. Wrong: sound 2, a
     * cross overlay hidden after 500 ms, the tile shattered, and a new round after 800 ms. Taps
     * stay blocked until the next round's reveal ends.
     */
    private void CheckAnswer(int pPosition) {
        if (pPosition == gAnswerCorrectLoc) {
            if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
            ScoreAddProcess(true);
            // The overlay is half the tile size and centred on it. A 450 px tile at x 60 gets a
            // 225 px overlay at x 60 + 112 = 172.
            gAnswerShowCorrectObj.setLayoutParams(ViewProcess.setRelativeLayoutParams(gAnswerObjSizeArr[pPosition][0] / 2, gAnswerObjSizeArr[pPosition][1] / 2, gAnswerObjLocArr[pPosition][0] + gAnswerObjSizeArr[pPosition][0] / 4, gAnswerObjLocArr[pPosition][1] + gAnswerObjSizeArr[pPosition][1] / 4));
            gAnswerShowCorrectObj.setVisibility(View.VISIBLE);
            if (gAnimateForShowAnswerRight == null) {
                gAnimateForShowAnswerRight = AnimationUtils.loadAnimation(cts, R.anim.scale_zoom_alpha_in);
            }
            // Attached again each time: the view drops a finished animation.
            gAnswerShowCorrectObj.setAnimation(gAnimateForShowAnswerRight);
            gAnimateForShowAnswerRight.startNow();
            // The delay lets the tick animation play before the score is judged.
            handler.postDelayed(gRunnableForAnswerRight, 800);
        } else {
            if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(2), 1, 1, 0, 0, 1);
            gAnswerShowErrorObj.setLayoutParams(ViewProcess.setRelativeLayoutParams(gAnswerObjSizeArr[pPosition][0] / 2, gAnswerObjSizeArr[pPosition][1] / 2, gAnswerObjLocArr[pPosition][0] + gAnswerObjSizeArr[pPosition][0] / 4, gAnswerObjLocArr[pPosition][1] + gAnswerObjSizeArr[pPosition][1] / 4));
            gAnswerShowErrorObj.setVisibility(View.VISIBLE);
            if (gAnimateForShowAnswerError == null) {
                gAnimateForShowAnswerError = AnimationUtils.loadAnimation(cts, R.anim.scale_zoom_alpha_in);
            }
            gAnswerShowErrorObj.setAnimation(gAnimateForShowAnswerError);
            gAnimateForShowAnswerError.startNow();
            handler.postDelayed(gRunnableForAnswerError, 500);
            // The break effect runs on the tapped tile itself.
            gBrokenField.broken(gAnswerObjArr[pPosition], null, 500, 500, false);
            handler.postDelayed(gRunnableForBroken, 800);
        }
    }

    /**
     * Moves to the given step, pauses the timer, and zooms the best badge from 2× to 1× over 300
     * ms. When it ends, the step-up animation runs, or the finish animation once the last step is
     * complete.
     */
    private void AnimationForBest(int pCurrentStepIndex) {
        gStepsViewCurrentIndex = pCurrentStepIndex;

        timerStatusChange(false, false, false);
        if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(4), 1, 1, 0, 0, 1);
        // The animation and its listener are built once. The listener reads the fields when the
        // animation ends, so later calls see the current state.
        if (gAnimateForBest == null) {
            gAnimateForBest = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            gAnimateForBest.setInterpolator(new OvershootInterpolator());
            gAnimateForBest.setDuration(300);
            gAnimateForBest.setRepeatCount(0);

            gAnimateForBest.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // Holds the badge on screen by blocking the main thread for one second
                        // before hiding it.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }

                    gMessageImageLayout.setVisibility(View.GONE);
                    if (!gIsStepLastFinishFlag) {
                        ProcessForUpgradeStep(gStepsViewCurrentIndex);
                    } else {
                        AnimationForFinish();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
        if(gBitmapForBest==null) gBitmapForBest = BitmapFactory.decodeResource(getResources(), R.drawable.best);
        gMessageImage.setImageBitmap(gBitmapForBest);
        gMessageImageLayout.setVisibility(View.VISIBLE);
        gMessageImageLayout.setAnimation(gAnimateForBest);
        gAnimateForBest.start();
    }

    /**
     * Stores the step before the animation, because the animation's end handler reads
     * gStepsViewCurrentIndex.
     */
    private void ProcessForUpgradeStep(int pCurrentStepIndex) {
        gStepsViewCurrentIndex = pCurrentStepIndex;
        AnimationForUpgradeStep();
    }

    private Animation gAnimateForBest;
    private Animation gAnimateForUpgrade;

    /**
     * Pauses the timer, plays sound 3 with one repeat, and bounces the arrow upward twice over 500
     * ms; when it ends, it updates the steps bar, loads that step's stored best if needed, and
     * deals a round.
     */
    private void AnimationForUpgradeStep() {
        timerStatusChange(false, false, false);
        if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(3), 1, 1, 0, 1, 1);
        if (gAnimateForUpgrade == null) {
            gAnimateForUpgrade = new TranslateAnimation(0, 0, 0, -200);
            gAnimateForUpgrade.setInterpolator(new CycleInterpolator(2));
            gAnimateForUpgrade.setDuration(500);
            gAnimateForUpgrade.setRepeatCount(0);

            gAnimateForUpgrade.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }

                    gMessageImageLayout.setVisibility(View.GONE);
                    gStepsView.setCompletedPosition(gStepsViewCurrentIndex).drawView();
                    // The stored best is read only when the slot is still 0, so a best set during
                    // this session is not overwritten.
                    if (gScoreBest[gStepsViewCurrentIndex] == 0) {
                        dbPreferenceAdapter mPrefDB = new dbPreferenceAdapter(cts, gPreferenceDB, null, gVersion);
                        Cursor gCursor = mPrefDB.select("select level_best_score from levelRecord where game_level_id = " + gGameLevelId + " and step_index = " + gStepsViewCurrentIndex);
                        if (gCursor != null && gCursor.getCount() > 0) {
                            gCursor.moveToFirst();
                            do {
                                gScoreBest[gStepsViewCurrentIndex] = gCursor.getInt(gCursor.getColumnIndexOrThrow("level_best_score"));
                            } while (gCursor.moveToNext());
                        }
                        gCursor.close();
                        mPrefDB.close();
                    }
                    restart(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
        if(gBitmapForUpgrade==null) gBitmapForUpgrade = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_level_up);
        gMessageImage.setImageBitmap(gBitmapForUpgrade);
        gMessageImageLayout.setVisibility(View.VISIBLE);
        gMessageImageLayout.setAnimation(gAnimateForUpgrade);
        gAnimateForUpgrade.start();
    }

    /**
     * Builds a new animation on each call. When it ends it calls GameOver(true), which leads to an
     * ad or the game-over dialog.
     */
    private void AnimationForFinish() {
        timerStatusChange(false, false, false);
        if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(5), 1, 1, 0, 0, 1);
        Animation gAnimateForFinish;
        gAnimateForFinish = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        gAnimateForFinish.setInterpolator(new OvershootInterpolator());
        gAnimateForFinish.setDuration(300);
        gAnimateForFinish.setRepeatCount(0);

        gAnimateForFinish.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }

                gMessageImageLayout.setVisibility(View.GONE);
                GameOver(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        gMessageImage.setImageResource(R.drawable.finish);
        gMessageImageLayout.setVisibility(View.VISIBLE);
        gMessageImageLayout.setAnimation(gAnimateForFinish);
        gAnimateForFinish.start();
    }

    /**
     * Plays sound 6 as the good-bye image starts zooming; when it ends it calls this class's
     * finish(), which adds the switch sound and transition.
     */
    private void AnimationForReturnPreviousScene() {
        Animation gAnimateForReturnScene;
        gAnimateForReturnScene = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        gAnimateForReturnScene.setInterpolator(new OvershootInterpolator());
        gAnimateForReturnScene.setDuration(300);
        gAnimateForReturnScene.setRepeatCount(0);

        gAnimateForReturnScene.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }

                gMessageImageLayout.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(6), 1, 1, 0, 0, 1);
            }
        });
        gMessageImage.setImageResource(R.drawable.good_bye);
        gMessageImageLayout.setVisibility(View.VISIBLE);
        gMessageImageLayout.setAnimation(gAnimateForReturnScene);
        gAnimateForReturnScene.start();
    }

    //---------- default setting ----------
    private void getDefault() {
        //get admob keyword
        gAdMobKeyword = getIntent().getStringExtra("admobKeyword");
        // The intent extras carry ads, music, sound, effect and layout settings, each with its own
        // default. The method then works out the dp scale, the app and database names, the
        // version, and the usable screen area.
        gAppTestMode = getIntent().getBooleanExtra("appTestMode", false);
        gAppPayment = getIntent().getBooleanExtra("appPayment", false);
        gAdMobNotShowScore = getIntent().getIntExtra("admobNotShowScore", -1);

        gTitleHeight = 0;                                        //0:title display none
        // Pixels for 1 dp, e.g. 3.0 on a 480 dpi screen.
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());

        String packageName = getPackageName();
        // Takes the package segment before the last. For example,
        // "studio.norvavel.iPlayRealAiPicture.free" → "iPlayRealAiPicture", giving database
        // "appuser_iPlayRealAiPicture".
        gAppName = packageName.substring(0, packageName.lastIndexOf("."));
        gAppName = gAppName.substring(gAppName.lastIndexOf(".") + 1);

        try {
            // If the lookup fails, gVersion keeps its initial value of 1.
            gVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        gPreferenceDB = "appuser_" + gAppName;

        gMusicType = getIntent().getIntExtra("musicType", 2);
        gSoundEnable = getIntent().getIntExtra("soundEnable", 0);

        gSnowEnable = getIntent().getIntExtra("snowEnable", 0);  //0:none,1:snow,2:sakura,3:both
        gSnowAutoStartYear = getIntent().getIntExtra("snowStartYear", 2012);
        gChineseNewYearAutoStartYear = getIntent().getIntExtra("chNewYearStartYear", 2012);

        gBackgroundType = getIntent().getIntExtra("backgroundType", 1);
        gBackgroundAlphaMarkColor[0] = getIntent().getIntExtra("backgroundAlphaMarkColor", 1);

        gSwitchAnimator = getIntent().getIntExtra("switchAnimator", 0);                     //0:normal  1:zoom  2:slide

        gAdsCoverType = getIntent().getIntExtra("coverAdsType", 0);

        //Get screen size
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        gScreenWidth = dm.widthPixels;
        gScreenHeight = dm.heightPixels;
        // The swap makes width the shorter side even if the metrics are read while the display is
        // landscape.
        if (gScreenWidth > gScreenHeight) {
            int vCheck = gScreenWidth;
            gScreenWidth = gScreenHeight;
            gScreenHeight = vCheck;
        }
        // With px 3, an unpaid app reserves 150 px, so gAvailableHeight = screen height − 0 − 150,
        // before any cover allowance.
        gAdMobHeight = (gAppPayment) ? 0 : (int) (px * 50);
        gAvailableWidth = gScreenWidth;
        gAvailableHeight = gScreenHeight - gTitleHeight - gAdMobHeight;
        switch (gAdsCoverType) {
            case 1:
                gAvailableHeight -= (int) (px * 25);
                break;
            case 2:
                gAvailableHeight -= (int) (px * 50);
                break;
            case 3:
                gAvailableHeight -= (int) (px * 75);
                break;
            default:
                break;
        }

        // Chooses the level whose records readPreference and ScoreSaveData use.
        gGameLevelType = getIntent().getIntExtra("gameLevelType", 0);
        gGameLevelId = getIntent().getIntExtra("gameLevelId", 0);
    }
    //------------------------------------------------------

    //---------- db setting ----------
    private void readPreference() {
        // Reads the preference row (when several rows exist, the last one wins), optionally the
        // saved score, the best for step 0, and the star count, then bumps the launch counter and
        // fills a missing ad date.
        dbPreferenceAdapter mPrefDB = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        Cursor gCursor = mPrefDB.select("select * from preferenceSetup");
        if (gCursor != null && gCursor.getCount() > 0) {
            gCursor.moveToFirst();
            do {
                g_time = gCursor.getInt(gCursor.getColumnIndexOrThrow("time"));
                gAdMobKeywordDate = gCursor.getString(gCursor.getColumnIndexOrThrow("get_admob_date"));
                gBackgroundAlpha[0] = gCursor.getInt(gCursor.getColumnIndexOrThrow("background_alpha"));
                // The stored values replace the ones taken from the intent.
                gAdMobNotShowScore = gCursor.getInt(gCursor.getColumnIndexOrThrow("ads_not_show_score"));
                gShowInterstitialAdsPerGame = gCursor.getInt(gCursor.getColumnIndexOrThrow("show_interstitial_per"));
            } while (gCursor.moveToNext());
        }
        gCursor.close();

        //---------- score ----------
        if (gScoreSaveDbFlag) {
            // Runs only if the flag's initializer is true, since initialData applies the model
            // rules later.
            gCursor = mPrefDB.select("select score from scoreRecord where game_level_id = " + gGameLevelId);
            if (gCursor != null && gCursor.getCount() > 0) {
                gCursor.moveToFirst();
                do {
                    gScore = gCursor.getInt(gCursor.getColumnIndexOrThrow("score"));
                } while (gCursor.moveToNext());
            }
            gCursor.close();
        }

        // Sized from gStepsNum. Only the slot for step 0 is filled here, because the step index is
        // still 0.
        gScoreBest = new int[gStepsNum];
        gCursor = mPrefDB.select("select level_best_score from levelRecord where game_level_id = " + gGameLevelId + " and step_index = " + gStepsViewCurrentIndex);
        if (gCursor != null && gCursor.getCount() > 0) {
            gCursor.moveToFirst();
            do {
                gScoreBest[gStepsViewCurrentIndex] = gCursor.getInt(gCursor.getColumnIndexOrThrow("level_best_score"));
            } while (gCursor.moveToNext());
        }
        gCursor.close();

        // Only asset type 0 (stars) is read; other types are skipped.
        gCursor = mPrefDB.select("select asset_type, asset_num from assetRecord");
        if (gCursor != null && gCursor.getCount() > 0) {
            gCursor.moveToFirst();
            do {
                if (gCursor.getInt(gCursor.getColumnIndexOrThrow("asset_type")) == 0) {
                    gStarNum = gCursor.getInt(gCursor.getColumnIndexOrThrow("asset_num"));
                }
            } while (gCursor.moveToNext());
        }
        gCursor.close();

        // The incremented count is stored by savePreference.
        g_time++;
        if (gAdMobKeywordDate == null || gAdMobKeywordDate.equals("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date now = new Date();
            gAdMobKeywordDate = formatter.format(now);
        }
        mPrefDB.close();
    }

    private void savePreference() {
        // Inserts the preference row when none exists, otherwise updates it with an empty
        // condition string.
        dbPreferenceAdapter mPrefDB = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        Cursor gCursor = mPrefDB.select("select * from preferenceSetup");
        int vCheckInt = gCursor.getCount();
        gCursor.close();
        if (vCheckInt == 0) {
            //new insert
            mPrefDB.insert(g_time, gAdMobKeywordDate, gAdMobKeyword, gBackgroundType, gBackgroundAlpha[0], gBackgroundAlphaMarkColor[0], gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear, gMusicType, gSoundEnable, gSwitchAnimator, gAdsCoverType, gAdMobNotShowScore, gShowInterstitialAdsPerGame);
        } else {
            //exist data update
            mPrefDB.update("", g_time, gAdMobKeywordDate, gAdMobKeyword, gBackgroundType, gBackgroundAlpha[0], gBackgroundAlphaMarkColor[0], gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear, gMusicType, gSoundEnable, gSwitchAnimator, gAdsCoverType, gAdMobNotShowScore, gShowInterstitialAdsPerGame);
        }
        mPrefDB.close();
    }

    private void saveAssetsData(int pAssetType, int pAssetNum) {
        // Opens and closes its own adapter around the upsert below.
        dbPreferenceAdapter mPrefDB = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        saveAssetsData(mPrefDB, pAssetType, pAssetNum);
        mPrefDB.close();
    }

    private void saveAssetsData(dbPreferenceAdapter pDb, int pAssetType, int pAssetNum) {
        // Upsert keyed by asset type: insert when no row matches, update otherwise.
        Cursor gCursor = pDb.select("select 1 from assetRecord where asset_type = " + pAssetType);
        int vCheckInt = gCursor.getCount();
        gCursor.close();
        if (vCheckInt == 0) {
            //insert
            pDb.insertAsset(pAssetType, pAssetNum);
        } else {
            //update
            pDb.updateAsset("asset_type = " + pAssetType, pAssetNum);
        }
    }
    //------------------------------------------------------

    //---------- common action ----------
    public void addAdMobLayout() {
        // Adds a full-screen bottom layer with a placeholder strip of gAdMobHeight. For unpaid
        // builds, outside test mode and with the network up, it starts the unit-id task with 0,
        // which means a plain ad request.
        LinearLayout abLayout = new LinearLayout(this);
        abLayout.setOrientation(LinearLayout.VERTICAL);
        abLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addToolbarLayoutOnAdMob(abLayout);

        if (!gAppPayment) {
            //Set for AdMob Banner image
            ImageView adBanner = new ImageView(this);
            StartAppProcess.setAdMobBackground(adBanner);
            adBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gAdMobHeight));
            abLayout.addView(adBanner);
        }

        addContentView(abLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        if (!gAppPayment) {
            // In test mode the placeholder stays and no banner is requested.
            if (gAppTestMode == true) return;

            ConnectivityManager mConnMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!Network.checkNetworkStatus(mConnMan)) return; //add only network is opened

            //get AdMob Keyword
            getAdMobAsyncTask loadData = new getAdMobAsyncTask();
            // Runs on the activity's own pool rather than the shared AsyncTask queue.
            loadData.executeOnExecutor(mainProgram.this.TASK_EXECUTOR, 0);
        }
    }
    //------------------------------------------------------

    //---------- admob process ----------
    private void loadRewardedVideoAd() {
        // Shows a progress dialog that cannot be cancelled, then loads and at once shows a
        // rewarded ad; the prompt is granted only if a reward was recorded before dismissal.
        gAdMobRewardNum = 0;
        // gAdMobRewardNum is cleared first so that only a reward from this ad counts.
        gAdsLoadingProgressDialog = ProgressDialog.show(cts, getString(R.string.label_reawrd_progress_title), getString(R.string.label_reawrd_progress_loading), true, false);

        //set request
        AdRequest adRequest = new AdRequest.Builder().build();

        //load reward Ad
        RewardedAd.load(this, adsRewardUnitIdForPrompt, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load shows the SDK's error message and resumes the game through
                // PromptCancel.
                mRewardedAd = null;
                gAdsLoadingProgressDialog.dismiss();
                AlertDialog.Builder dialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.dialog_title_info))
                        .setMessage(Html.fromHtml(getString(R.string.message_reawrd_load_failure, loadAdError.getMessage())))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                PromptCancel();
                            }
                        });
                AlertDialog alert = dialog.create();
                alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                alert.show();
            }
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                gAdsLoadingProgressDialog.dismiss();
                if (mRewardedAd != null) {
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mRewardedAd = null;
                            // A dismissal with no recorded reward shows a notice and grants no
                            // prompt.
                            if(gAdMobRewardNum>0) {
                                afterRewardViewedProcess();
                            } else {
                                baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_reawrd_no_finish));
                            }
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            mRewardedAd = null;
                        }
                        @Override
                        public void onAdClicked() {
                        }
                        @Override
                        public void onAdImpression() {
                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                    mRewardedAd.show(mainProgram.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // The amount recorded here is what the dismissal handler checks.
                            gAdMobRewardNum = rewardItem.getAmount();
                        }
                    });
                }
            }
        });
    }

    /**
     * Grants the prompt through the "reward" path, which charges no stars.
     */
    private void afterRewardViewedProcess(){
        if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(12), 1, 1, 0, 0, 1);
        PromptConfirmOk("reward", 0);
    }
    //------------------------------------------------------

    //---------- behavior ----------
    private String changeMusicDialog() {
        // Lists the MyMusic track names with the current track selected; choosing one plays it and
        // closes the dialog. The method always returns null.
        int size = MyMusic.gMusicTypeStr.length;
        CharSequence[] items = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            items[i] = getString(MyMusic.gMusicTypeStr[i]);
        }
        AlertDialog.Builder dg = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.title_change_music))
                .setSingleChoiceItems(items, gMusicType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playMusic(which);
                        // Kept in musicDialog so the item listener can close the dialog after a choice.
                        musicDialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
        // Stored in the field before show(), so the item listener can reach the dialog.
        musicDialog = dg.create();
        musicDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        musicDialog.show();
        return null;
    }

    /**
     * Does nothing when music is already loaded, the choice is the current track and the choice is
     * not 1. Example: 3 while 3 is playing does nothing; otherwise the track is recorded and
     * started.
     */
    private void playMusic(int which) {
        if (MyMusic.mp != null && which != 1 && which == gMusicType) {

        } else {
            gMusicType = which;
            MyMusic.playMusic(getBaseContext(), which);
        }
    }

    /**
     * Records the type and lets WallpaperProcess apply it to mainLayout with the shared alpha and
     * mark-colour arrays.
     */
    private void changeBackgroundType(int pBackgroundType, boolean pDynamicChange) {
        gBackgroundType = pBackgroundType;
        WallpaperProcess.changeBackgroundType(this, mainLayout, pBackgroundType, gBackgroundAlpha, gBackgroundAlphaMarkColor, pDynamicChange, false);
    }
    //------------------------------------------------------

    @Override
    public void onClick(View v) {
        // The pause screen resumes the game. The pause button toggles the state with
        // forceChangeType set. A tile is checked only when no animation blocks taps, and the block
        // is set before CheckAnswer so a second tap is ignored.
        if (v == gPauseLayout) {
            timerStatusChange(true, true, false);
        } else if (v == gPauseView) {
            if (gTimerRunFlag[0]) {
                timerStatusChange(false, true, true);
            } else {
                timerStatusChange(true, true, true);
            }
        } else if (v == gPromptImage) {
            PromptProcess(gPromptStarNum);
        } else if (v == gAnswerObjArr[0]) {
            if (!gIsAnimateRunning) {
                gIsAnimateRunning = true;
                CheckAnswer(0);
            }
        } else if (v == gAnswerObjArr[1]) {
            if (!gIsAnimateRunning) {
                gIsAnimateRunning = true;
                CheckAnswer(1);
            }
        } else if (v == gAnswerObjArr[2]) {
            if (!gIsAnimateRunning) {
                gIsAnimateRunning = true;
                CheckAnswer(2);
            }
        } else if (v == gAnswerObjArr[3]) {
            if (!gIsAnimateRunning) {
                gIsAnimateRunning = true;
                CheckAnswer(3);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1002 is handed on to MyGameServices.
        if (requestCode == 1002) {
            MyGameServices.processOnActivityResult(cts, intent);
        }
    }

    /**
     * Called from initialView; its body adds no views.
     */
    private void addToolbarLayout() {
    }

    /**
     * Called from addAdMobLayout with the ad layer; its body adds nothing to it.
     */
    private void addToolbarLayoutOnAdMob(ViewGroup pgrpView) {
    }
}
