/*
 * Fetches web pages as text and pulls out the substrings enclosed by two marker strings; it also
 * checks connectivity and can warn the user with a dialog. getContentFromHtml downloads through
 * OkHttp or HttpURLConnection and returns error text instead of throwing. parseContentFromHtml
 * stores the marker positions it finds in two static fields. parseContentListFromHtml reads those
 * fields back through getSearchLoc1 and getSearchLoc2 to continue scanning. That state is shared
 * by all callers, and each parse overwrites it.
 */
package studio.norvavel.library.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import studio.norvavel.library.R;

/**
 * 解析網路資料
 */
public class Network
{
	// 儲存指令搜尋的範圍
	private static int gSearchLoc1, gSearchLoc2;

	/**
	 * Returns true only when an active network exists and reports itself connected.
	 */
	public static boolean checkNetworkStatus(ConnectivityManager conManager)
	{
		// 得到網路狀態
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// 沒有網路或是網路未準備好
		return !(networkInfo == null || !networkInfo.isConnected());
	}

	// 回傳是否已接上網路，如果沒接上，則會顯示傳入的標題與訊息
	public static boolean checkNetworkStatusDialog(Context context, ConnectivityManager conManager, String title, String message)
	{
		// 檢查網路連線
		if (!checkNetworkStatus(conManager))
		{
			// FONT_RED, FONT_BLUE and FONT_END in the message become HTML font tags, and newlines
			// become <br> so that Html.fromHtml keeps the line breaks. The OK button just
			// dismisses the dialog.
			AlertDialog.Builder check = new AlertDialog.Builder(context).setTitle(title).setMessage(Html.fromHtml(message.replaceAll("FONT_RED", "<font color='#FF0000'>").replaceAll("FONT_BLUE", "<font color='#0000FF'>").replaceAll("FONT_END", "</font>").replaceAll("\n", "<br>"))).setPositiveButton(context.getString(R.string.button_ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{}
			});
			check.show();
			// Returns false right after show(), without waiting for the user to close the dialog.
			return false;
		}
		else
			return true;
	}

	// 讀取網頁
	public static StringBuilder getContentFromHtml(String url, boolean useOkHttp)
	{
		StringBuilder content = new StringBuilder();

		// useOkHttp 為 true 時用 OkHttp 讀取，否則用 HttpURLConnection
		if (useOkHttp)
		{
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(url).build();

			String response;
			try
			{
				// The whole body is read whatever the HTTP status, so an error page comes back as
				// ordinary content. Only an IOException becomes error text.
				response = client.newCall(request).execute().body().string();
			}
			catch (IOException e)
			{
				response = "Error: " + e.toString();
			}

			return new StringBuilder(response);
		}

		HttpURLConnection connection;

		try
		{
			URL url2 = new URL(url);

			Proxy proxy = null;
			// Uses the system's default HTTP proxy when one is set; getDefaultPort gives -1 when
			// there is none.
			String proxyHost = android.net.Proxy.getDefaultHost();
			int proxyPort = android.net.Proxy.getDefaultPort();
			if (proxyHost != null && proxyPort != -1)
				proxy = new Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));

			if (proxy == null)
				connection = (HttpURLConnection)url2.openConnection();
			else
				connection = (HttpURLConnection)url2.openConnection(proxy);

			// 測試網路連線，目前先訂為5秒
			connection.setConnectTimeout(5000);
			// The 5000 ms limit covers only connecting; no read timeout is set here.
			connection.connect();
		}
		catch (Exception e)
		{
			// Any failure while opening or connecting returns a fixed error text.
			return new StringBuilder("Error: 網路不通");
		}

		try
		{
			InputStreamReader in = new InputStreamReader(connection.getInputStream());
			BufferedReader reader = new BufferedReader(in);
			String readed;

			while ((readed = reader.readLine()) != null)
			{
				// Lines are trimmed and joined with no separator, so the markers passed to the
				// parse methods must match the page without line breaks or edge whitespace.
				content.append(readed.trim());
			}
			reader.close();
			in.close();
		}
		catch (Exception e)
		{
			// An HTTP error status makes getInputStream throw, and the exception text is appended
			// to the error message.
			return new StringBuilder("Error: 網頁不存在" + e.toString());
		}
		finally
		{
			// Releases the connection, and with it the response stream, on error too.
			connection.disconnect();
		}

		return content;
	}

	/**
	 * Downloads the page, then returns the first marker-enclosed part at or after
	 * startSearchIndex, or null.
	 */
	public static String parseContentFromHtml(String url, boolean useOkHttp, final String startSearch, final String endSearch, final int startSearchIndex, final boolean keepIndex1, final boolean keepIndex2)
	{
		StringBuilder content = getContentFromHtml(url, useOkHttp);
		return parseContentFromHtml(content, startSearch, endSearch, startSearchIndex, keepIndex1, keepIndex2);

	}

	// 輸入startSearch與endSearch，並尋找這兩個字串框起來的部份，並回傳，根據keepIndex1與keepIndex2決定是否回傳內含這兩個字串
	public static String parseContentFromHtml(StringBuilder content, final String startSearch, final String endSearch, final int startSearchIndex, final boolean keepIndex1, final boolean keepIndex2)
	{
		// Returns null when either marker is missing. The positions found stay in the static
		// fields for the getters.
		gSearchLoc1 = content.indexOf(startSearch, startSearchIndex);
		if (gSearchLoc1 == -1)
			return null;
		// The end search starts after the start marker. For "a<b>c</b>" with "<b>" and
		// "</b>", positions 1 and 5 give substring(4, 5) = "c" when neither marker is kept.
		gSearchLoc2 = content.indexOf(endSearch, gSearchLoc1 + startSearch.length());
		if (gSearchLoc2 == -1)
			return null;
		// keepIndex1 pulls the start back to include startSearch, and keepIndex2 extends the end
		// to include endSearch. With both true, the example above gives substring(1, 9) =
		// "<b>c</b>".
		return content.substring(gSearchLoc1 + (keepIndex1 ? 0 : startSearch.length()), gSearchLoc2 + (keepIndex2 ? endSearch.length() : 0));
	}

	// 輸入startSearch與endSearch，並尋找這兩個字串框起來的部份，並回傳所有字串的List
	// 根據keepIndex1與keepIndex2決定是否回傳內含這兩個字串
	public static List<String> parseContentListFromHtml(String url, boolean useOkHttp, final String startSearch, final String endSearch, final int startSearchIndex, final boolean keepIndex1, final boolean keepIndex2)
	{
		StringBuilder content = getContentFromHtml(url, useOkHttp);
		return parseContentListFromHtml(content, startSearch, endSearch, startSearchIndex, keepIndex1, keepIndex2);
	}

	public static List<String> parseContentListFromHtml(StringBuilder content, final String startSearch, final String endSearch, final int startSearchIndex, final boolean keepIndex1, final boolean keepIndex2)
	{
		// 清出現的Link列表
		List<String> searchList = new ArrayList<String>();
		// Each pass resumes at the last end-marker position, so matches never overlap. For
		// "<b>x</b><b>y</b>", the passes return "x", then "y" (starting from 4), and then null
		// (starting from 12), which ends the loop.
		int searchIndex = startSearchIndex;
		do
		{
			String url1 = parseContentFromHtml(content, startSearch, endSearch, searchIndex, keepIndex1, keepIndex2);
			// 找不到結尾字串時停止
			if (url1 == null)
				break;
			// A non-null result means a start marker was found, so this check passes after every
			// successful pass. The loop ends through the null break.
			if (Network.getSearchLoc1() >= 0)
			{
				// Each stored result has its percent signs replaced by the full-width ％.
				searchList.add(url1.replaceAll("%", "％"));
				searchIndex = Network.getSearchLoc2();
			}
		}
		while (Network.getSearchLoc1() >= 0);
		return searchList;
	}

	/**
	 * Holds the start-marker position from the latest parse call, or -1 if none was found.
	 */
	public static int getSearchLoc1()
	{
		return gSearchLoc1;
	}

	/**
	 * Holds the end-marker position from the latest call that found a start marker; if the start
	 * marker is missing, it keeps the earlier value.
	 */
	public static int getSearchLoc2()
	{
		return gSearchLoc2;
	}
}
