/*
 * Fetches a JSON array from the content server for data, list or comment queries; the three public
 * methods differ only in the path word that fetch appends. fetch reads the server address on the
 * caller's thread. It then builds the query and reads the answer on a new thread, and posts
 * exactly one callback back through a main-looper Handler.
 */
package cn.lorvaria.balllolipop.webinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONArray;

import cn.lorvaria.balllolipop.util.StringUtils;

/**
 * Asks the content server, whose address is the "CONTENT_SERVER" meta-data value, on a thread of
 * its own; each row of sUrl is a {name, value} pair of the query. The parsed JSON, or the failure,
 * is handed back on the main thread.
 */
public class DataGeterAsyImpl implements DataGeterAsy {

	@Override
	public void getData(String[][] sUrl, GetDataBackcall mGetDataBackcall, Context context) {
		fetch("data", sUrl, mGetDataBackcall, context);
	}

	@Override
	public void getListData(String[][] sUrl, GetDataBackcall mGetDataBackcall, Context context) {
		fetch("list", sUrl, mGetDataBackcall, context);
	}

	@Override
	public void getCommentData(String[][] sUrl, GetDataBackcall mGetDataBackcall, Context context) {
		fetch("comment", sUrl, mGetDataBackcall, context);
	}

	private void fetch(String path, String[][] sUrl, GetDataBackcall mGetDataBackcall, Context context) {
		// Read before the thread starts, on the calling thread. A missing value leaves server
		// null, so the StringBuilder constructor throws, and the catch reports that through
		// errorBackcall.
		String server = StringUtils.getMetaValue(context, "CONTENT_SERVER");
		Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				StringBuilder url = new StringBuilder(server).append(path);
				for (int i = 0; i < sUrl.length; i++) {
					// Both name and value are URL-encoded. For example, {{"sid","6543"}} with path
					// "list" gives <server>list?sid=6543, so the server value must end with its
					// own separator.
					url.append(i == 0 ? '?' : '&').append(URLEncoder.encode(sUrl[i][0], "UTF-8")).append('=')
							.append(URLEncoder.encode(sUrl[i][1], "UTF-8"));
				}
				try (InputStream in = new URL(url.toString()).openStream()) {
					// The \\A delimiter makes next() return the whole body as one token. An empty
					// body throws there and a body that is not an array fails in JSONArray, and
					// both end in errorBackcall.
					JSONArray answer = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					mainHandler.post(() -> mGetDataBackcall.backcall(answer));
				}
			} catch (Exception e) {
				// The exception itself is handed over, posted so that errorBackcall runs on the
				// main thread, where it may touch views.
				mainHandler.post(() -> mGetDataBackcall.errorBackcall(e));
			}
		}).start();
	}
}
