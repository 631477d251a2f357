/*
 * Stores the app's settings and game progress in a local SQLite database with four tables: one
 * preference table, plus level, score and asset records. onCreate builds every table with CREATE
 * TABLE IF NOT EXISTS, and onUpgrade reruns it, so tables that already exist are kept. Each write
 * method opens the writable database and fills a ContentValues with only the columns it is asked
 * to change. It then passes the caller's where clause through unmodified. Reads go through select,
 * which returns an open Cursor that the caller must close.
 */
package studio.norvavel.iPlayRealAiPicture.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbPreferenceAdapter extends SQLiteOpenHelper {
    /**
     * Name of the preference table. The other three tables are named by literals inside each
     * method, so changing this value affects only the preference statements.
     */
    private static String gTableName = "preferenceSetup";
    /**
     * The version given here decides whether SQLiteOpenHelper runs onCreate or onUpgrade when the
     * database is first opened.
     */
    public dbPreferenceAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here does not matter to callers, since every insert and update names its
        // columns through ContentValues.
        String sql = "CREATE TABLE IF NOT EXISTS " + gTableName + " ( " +
                "  time                   int, " +
                "  get_admob_date         text, " +
                "  admob_keyword          text, " +
                "  background_type        int, " +
                "  background_alpha       int, " +
                "  background_alpha_mark  int, " +
                "  music_type             int, " +
                "  sound_enable           int, " +
                "  switch_animator        int, " +
                "  cover_ads_type         int,  "+
                "  snow_enable            int, " +
                "  snow_autostart_year    int, "+
                "  ch_new_year_autostart_year int, "+
                "  ads_not_show_score     int, " +
                "  show_interstitial_per  int " +
                ")";
        db.execSQL(sql);

        // Level rows are identified only by the game_level_id and step_index values the caller
        // supplies. There is no primary key or unique constraint, so inserting the same level
        // twice stores two rows.
        sql = "CREATE TABLE IF NOT EXISTS  levelRecord" + " ( " +
                "  game_level_id     int, " +
                "  step_index        int, " +
                "  level_unlock      int, " +
                "  level_best_score  int, " +
                "  level_success_cnt int, " +
                "  level_failure_cnt int " +
                ")";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS  scoreRecord" + " ( " +
                "  game_level_id  int, " +
                "  record_time    text, " +
                "  score          int" +
                ")";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS  assetRecord" + " ( " +
                "  asset_type  int, " +
                "  asset_num   int" +
                ")";
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a database upgrading from version 0 loses its preference table. For any other old
        // version, the existing tables and their rows survive, and onCreate only adds tables that
        // are missing.
        if (oldVersion == 0)
            db.execSQL("DROP TABLE IF EXISTS " + gTableName);
        onCreate(db);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void upgrade(int oldVersion, int newVersion){
        onUpgrade(getReadableDatabase(), oldVersion, newVersion);
    }


    /**
     * Writes one preference row with every column set and returns the new row id, or -1 if SQLite
     * rejects the insert. Calling it again adds another row rather than replacing the first.
     */
    public long insert (int time,String get_admob_date,String admob_keyword,int background_type,int background_alpha,int background_alpha_mark,int snow_enable,int snow_autostart_year,int ch_new_year_autostart_year,int musicType,int soundEnable,int switchAnimator,int cover_ads_type,int ads_not_show_score,int show_interstitial_per){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("time",time);
        values.put("get_admob_date",get_admob_date);
        values.put("admob_keyword",admob_keyword);
        values.put("background_type",background_type);
        values.put("background_alpha",background_alpha);
        values.put("background_alpha_mark",background_alpha_mark);
        values.put("snow_enable",snow_enable);
        values.put("snow_autostart_year",snow_autostart_year);
        values.put("ch_new_year_autostart_year",ch_new_year_autostart_year);
        values.put("music_type",musicType);
        values.put("sound_enable",soundEnable);
        values.put("switch_animator",switchAnimator);
        values.put("cover_ads_type",cover_ads_type);
        values.put("ads_not_show_score",ads_not_show_score);
        values.put("show_interstitial_per",show_interstitial_per);
        return db.insert(gTableName, null, values);
    }

    // A value of -1 (or null for strings) leaves that column unchanged
    public long update(String where,int time,String get_admob_date,String admob_keyword,int background_type,int background_alpha,int background_alpha_mark,int snow_enable,int snow_autostart_year,int ch_new_year_autostart_year,int music_type,int sound_enable,int switch_animator,int cover_ads_type,int ads_not_show_score,int show_interstitial_per){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only exactly -1 skips a column; any other negative value, such as -2, is stored as
        // given.
        if(time!=-1)values.put("time",time);
        if(get_admob_date!=null)values.put("get_admob_date",get_admob_date);
        if(admob_keyword!=null)values.put("admob_keyword",admob_keyword);
        if(background_type!=-1)values.put("background_type",background_type);
        if(background_alpha!=-1)values.put("background_alpha",background_alpha);
        if(background_alpha_mark!=-1)values.put("background_alpha_mark",background_alpha_mark);
        if(snow_enable!=-1)values.put("snow_enable",snow_enable);
        if(snow_autostart_year!=-1)values.put("snow_autostart_year",snow_autostart_year);
        if(ch_new_year_autostart_year!=-1)values.put("ch_new_year_autostart_year",ch_new_year_autostart_year);
        if(music_type!=-1)values.put("music_type",music_type);
        if(sound_enable!=-1)values.put("sound_enable",sound_enable);
        if(switch_animator!=-1)values.put("switch_animator",switch_animator);
        if(cover_ads_type!=-1)values.put("cover_ads_type",cover_ads_type);
        if(ads_not_show_score!=-1)values.put("ads_not_show_score",ads_not_show_score);
        if(show_interstitial_per!=-1)values.put("show_interstitial_per",show_interstitial_per);
        // Returns how many rows the where clause matched and changed. The clause is used as raw
        // SQL with no bound arguments.
        return db.update(gTableName, values, where, null);
    }

    /**
     * Uses the same -1 skip rule as update, but covers only the background, sound, snow, animation
     * and cover-ad settings. It leaves time, the ad date, the keyword and the last two ad fields
     * untouched. For example, background_type 2 with every other argument -1 changes only
     * background_type.
     */
    public long simpleUpdate(String where,int background_type,int background_alpha,int background_alpha_mark,int musicType,int soundEnable,int snowEnable,int autoStartYear,int ch_new_year_autostart_year,int switchAnimator,int adsCoverType){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        if(background_type!=-1)values.put("background_type",background_type);
        if(background_alpha!=-1)values.put("background_alpha",background_alpha);
        if(background_alpha_mark!=-1)values.put("background_alpha_mark",background_alpha_mark);
        if(musicType!=-1)values.put("music_type",musicType);
        if(soundEnable!=-1)values.put("sound_enable",soundEnable);
        if(snowEnable!=-1)values.put("snow_enable",snowEnable);
        if(autoStartYear!=-1)values.put("snow_autostart_year",autoStartYear);
        if(ch_new_year_autostart_year!=-1)values.put("ch_new_year_autostart_year",ch_new_year_autostart_year);
        if(switchAnimator!=-1)values.put("switch_animator",switchAnimator);
        if(adsCoverType!=-1)values.put("cover_ads_type",adsCoverType);
        return db.update(gTableName, values, where, null);
    }

    @SuppressWarnings("UnusedDeclaration")
    public long delete(String where){
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(gTableName, where, null);
    }
    /**
     * Adds a row for one level step with its starting counters. It does not check for an existing
     * row, so callers must decide whether one is already there.
     */
    public long insertLevelRecord(int level_id,int step_id,int unlock,int best_score,int success_cnt,int failure_cnt){
        ContentValues values = new ContentValues();
        values.put("game_level_id",level_id);
        values.put("step_index",step_id);
        values.put("level_unlock",unlock);
        values.put("level_best_score",best_score);
        values.put("level_success_cnt",success_cnt);
        values.put("level_failure_cnt",failure_cnt);
        SQLiteDatabase db = getWritableDatabase();
        return db.insert("levelRecord", null, values);
    }

    /**
     * Unlike the preference updates, any negative value skips its column here. So -1 and -5 both
     * leave a column unchanged, while 0 is written.
     */
    public long updateLevelRecord(String where,int unlock,int best_score,int success_cnt,int failure_cnt){
        ContentValues values = new ContentValues();
        if(unlock>=0)values.put("level_unlock",unlock);
        if(best_score>=0)values.put("level_best_score",best_score);
        if(success_cnt>=0)values.put("level_success_cnt",success_cnt);
        if(failure_cnt>=0)values.put("level_failure_cnt",failure_cnt);
        SQLiteDatabase db = getWritableDatabase();
        return db.update("levelRecord", values, where, null);
    }

    /**
     * record_time is stored as text exactly as passed, so its format is up to the caller.
     */
    public long insertScoreRecord(int level_id,int score,String record_time){
        ContentValues values = new ContentValues();
        values.put("game_level_id",level_id);
        values.put("score",score);
        values.put("record_time",record_time);
        SQLiteDatabase db = getWritableDatabase();
        return db.insert("scoreRecord", null, values);
    }

    /**
     * A negative score or a null time leaves that column as it is. For example, score 120 with a
     * null time changes only score.
     */
    public long updateScoreRecord(String where,int score,String record_time){
        ContentValues values = new ContentValues();
        if(score>=0)values.put("score",score);
        if(record_time!=null)values.put("record_time",record_time);
        SQLiteDatabase db = getWritableDatabase();
        return db.update("scoreRecord", values, where, null);
    }

    public long insertAsset(int type,int num){
        ContentValues values = new ContentValues();
        values.put("asset_type",type);
        values.put("asset_num",num);
        SQLiteDatabase db = getWritableDatabase();
        return db.insert("assetRecord", null, values);
    }

    /**
     * Only asset_num can change, and a negative num leaves it unchanged.
     */
    public long updateAsset(String where,int num){
        ContentValues values = new ContentValues();
        if(num>=0)values.put("asset_num",num);
        SQLiteDatabase db = getWritableDatabase();
        return db.update("assetRecord", values, where, null);
    }

    /**
     * Runs any SQL text with no bound arguments and returns the open Cursor. The caller owns the
     * Cursor and must close it, as savePreference does.
     */
    public Cursor select(String sql){
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(sql, null);
    }

}
