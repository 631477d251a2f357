/*
 * Plays looping background music from raw resources through one static MediaPlayer shared by every
 * caller. playMusic takes a type: 0 stops the player, 1 picks a random track, and 2 to 6 pick a
 * fixed track. gMusicTypeStr lists the label resource for each type in the same order. Before
 * loading a track, the player is stopped and reset, because setDataSource is accepted only in the
 * idle state.
 */
package studio.norvavel.library.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * 播放音樂，因此僅能使用raw裡面的音源，如需統一控管，可將音樂麵進library的raw即可。
 */
public class MyMusic
{
	/**
	 * The array index equals the type passed to playMusic, and its length of 7 bounds the random
	 * pick.
	 */
	public static final int[] gMusicTypeStr = {R.string.label_play_music_none, R.string.label_play_music_random, R.string.label_play_music_default, R.string.label_play_music_default2, R.string.label_play_music_default3, R.string.label_play_music_default4, R.string.label_play_music_default5};
	
	/**
	 * The player is created on the first call with a positive type and reused afterwards; type 0
	 * resets it but keeps the instance.
	 */
	public static MediaPlayer mp = null;

	public static boolean gAllowCheckMusicFlag = true;

	// 播放背景音樂
	// type：
	// 0：關閉音樂
	// 1：播放亂數音樂
	// 2～6：指定音樂編號
	public static void playMusic(Context context, int type)
	{
		// Type 0 with no existing player does nothing, because no player is created for it.
		if (mp == null && type > 0)
			mp = new MediaPlayer();

		// 0：關閉音樂
		if (type == 0)
		{
			if (mp != null)
			{
				mp.stop();
				mp.reset();
			}
		}
		// 1：播放亂數音樂
		if (type == 1)
		{
			// Math.random() * 5 + 2 lies in [2, 7) and the cast truncates it, so the result is 2
			// to 6. For example, 0.9 gives 6.5, which becomes 6.
			type = (int)(Math.random() * (gMusicTypeStr.length - 2) + 2);
		}
		// 搜尋音樂
		try
		{
			if (type == 2)
			{
				// stop and reset bring the player to idle for setDataSource. The android.resource
				// URI names the raw resource of this package. prepare loads it synchronously
				// before the looping start.
				mp.stop();
				mp.reset();
				// Loading a resource that is missing from the app's raw folder throws. The catch
				// below absorbs it, and no music plays.
				mp.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/get_outside"));
				mp.prepare();
				mp.setLooping(true);
				mp.start();
			}
			// 婚禮音樂
			else if (type == 3)
			{
				mp.stop();
				mp.reset();
				mp.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/wedding_invitation"));
				mp.prepare();
				mp.setLooping(true);
				mp.start();
			}
			// 熔爐音樂
			else if (type == 4)
			{
				mp.stop();
				mp.reset();
				mp.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/cataclysmic_molten_core"));
				mp.prepare();
				mp.setLooping(true);
				mp.start();
			}
			// 聖誕節音樂
			else if (type == 5)
			{
				mp.stop();
				mp.reset();
				mp.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/xmas"));
				mp.prepare();
				mp.setLooping(true);
				mp.start();
			}
			// 春節音樂
			else if (type == 6)
			{
				mp.stop();
				mp.reset();
				mp.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/chinese_new_year"));
				mp.prepare();
				mp.setLooping(true);
				mp.start();
			}
		}
		catch (Exception e)
		{
			// 無法播放
		}
	}
}
