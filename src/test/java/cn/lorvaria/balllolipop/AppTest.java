/*
 * Robolectric tests that start MainActivity and drive it as a user would: they tap tiles, switch
 * channels through manifest meta-data, check the pairing of tab analytics, fill list pages from a
 * local ContentServer and load the web page. The Umeng and Baidu shadows turn analytics calls into
 * entries in the static calls list, which tests clear before they assert on it. setMeta must run
 * before an activity is built, because the tabs read the channel during setup. tap must idle the
 * main looper, because pages open only after the click animation.
 */
package cn.lorvaria.balllolipop;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;

import cn.lorvaria.balllolipop.webinterface.DataGeterAsyImpl;
import cn.lorvaria.balllolipop.webinterface.GetDataBackcall;

/** The app's jobs from its start; the shadows record the analytics calls instead of sending them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTest.Umeng.class, AppTest.Baidu.class })
public class AppTest {

	// Shared by all tests and never reset automatically. Event names are stored bare; lifecycle
	// entries are stored as "start X", "end X", "resume X" or "pause X".
	private static final List<String> calls = new ArrayList<>();

	private static void setMeta(String key, String value) {
		Application app = RuntimeEnvironment.getApplication();
		// Writes into the package info that Robolectric serves to PackageManager, so
		// StringUtils.getMetaValue sees the value on its next call.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString(key, value);
	}

	private static MainActivity start(String channel) {
		// A null channel is stored as a null mapping, which getString returns as null, so the tabs
		// take their default branches.
		setMeta("UMENG_CHANNEL", channel);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps a tile; its page may open only once the click animation has played. */
	private static Intent tap(MainActivity activity, int tile) {
		activity.findViewById(tile).performClick();
		// performClick only starts the animation; this checks that no page has opened yet.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// One second of looper time covers both 80 ms animation steps and their end actions.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Gives up without failing after 500 rounds of 10 ms, about 5 s, and leaves the caller's
		// assertion to report the timeout. Each round idles the main looper so that posted
		// callbacks run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	private static void opens(MainActivity activity, int tile, Class<?> page, String idName, int id, String title) {
		Intent intent = tap(activity, tile);
		assertEquals(page.getName(), intent.getComponent().getClassName());
		// String.valueOf turns a null idName into "null", a key that is never set. getIntExtra
		// then returns 0, so pages without an id are checked with id 0.
		assertEquals(id, intent.getIntExtra(String.valueOf(idName), 0));
		assertEquals(title, intent.getStringExtra("title"));
	}

	/** The tiles tapped logged the events first to last, in order, and no others. */
	private static void assertEvents(int first, int last) {
		// Drops the lifecycle entries, which all contain a space, leaving only the event names.
		calls.removeIf(call -> call.contains(" "));
		for (int i = first; i <= last; i++) {
			// For example, first 1 and last 9 expect balllolipop_v1 through v9 in tap order;
			// anything left over fails the size check.
			assertEquals("balllolipop_v" + i, calls.remove(0));
		}
		assertEquals(0, calls.size());
	}

	@Test
	public void startShowsBothTabsFlippedIn() {
		// While frames are paused, every animation stays at its start, so the tiles still show the
		// 90° rotation set before animating.
		ShadowChoreographer.setPaused(true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		View home = activity.findViewById(R.id.layout_zhuti_jsdq);
		View second = activity.findViewById(R.id.layout_daquan);
		assertEquals(90f, home.getRotationY(), 0f);
		assertEquals(90f, second.getRotationY(), 0f);
		ShadowChoreographer.setPaused(false);
		// Two seconds covers the largest start delay plus the 300 ms turn.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0f, home.getRotationY(), 0f);
		assertEquals(0f, second.getRotationY(), 0f);
		// Set by MainApplication.onCreate, which Robolectric runs before the activity.
		assertNotNull(MainApplication.gApp);
	}

	@Test
	public void homeTilesLogTheirEventAndOpenTheirPage() {
		calls.clear();
		// With no channel, typecode stays 0 and the gaoshou tile opens the sid 6023 list.
		MainActivity activity = start(null);
		opens(activity, R.id.layout_zhuti_jsdq, NewsListPage.class, "typeid", 32661, "每日更新");
		opens(activity, R.id.layout_zhuti_cwdq, TongYongListPage.class, "sid", 6543, "棒棒糖");
		opens(activity, R.id.layout_zhuti_cgms, TongYongListPage.class, "sid", 5809, "新手攻略");
		opens(activity, R.id.layout_zhuti_jdms, TongYongListPage.class, "sid", 6541, "球战技巧");
		opens(activity, R.id.layout_zhuti_cjwt, TongYongListPage.class, "sid", 6545, "名字皮肤");
		opens(activity, R.id.layout_zhuti_fzsf, TJDQPage.class, null, 0, null);
		opens(activity, R.id.layout_zhuti_zhgl, FamousCommentary.class, null, 0, "游戏视频");
		opens(activity, R.id.layout_zhuangyuan_shiyong, LoveActivity.class, null, 0, null);
		opens(activity, R.id.layout_gaoshou, TongYongListPage.class, "sid", 6023, "新手攻略");
		// The icon keeps the layout's ic_5 when no channel swaps it.
		assertEquals(R.drawable.ic_5, icon(activity));
		assertEvents(1, 9);
	}

	@Test
	public void secondTabTilesLogTheirEventAndOpenTheirPage() {
		calls.clear();
		// This channel shows the layout_jndq tile, the last one tapped. It logs no event, so eight
		// taps give v10 to v16.
		MainActivity activity = start("sm");
		opens(activity, R.id.layout_daquan, TongYongListPage.class, "sid", 4031, "最新版");
		opens(activity, R.id.layout_zuanshi, HotFightingPage.class, "sid", 30200, "热门大比拼");
		opens(activity, R.id.layout_choujiang, TongYongListPage.class, "sid", 4027, "刷钻石");
		opens(activity, R.id.layout_zuixinban, TongYongListPage.class, "sid", 4029, "抽奖技巧");
		opens(activity, R.id.layout_juesegl, NewsListPage.class, "typeid", 2933, "综合攻略");
		opens(activity, R.id.layout_hotfighting, DZSPPage.class, null, 0, null);
		opens(activity, R.id.layout_lenvon_collect, BbsPage.class, "fid", 301, null);
		opens(activity, R.id.layout_jndq, PetsCollectPage.class, "sid", 4797, "精灵名称");
		assertEvents(10, 16);
	}

	@Test
	public void channelChoosesTheGaoshouPageAndIcon() {
		MainActivity activity = start("lenovo");
		// A second start with another channel builds a fresh activity, because initView reads the
		// channel only during setup.
		opens(activity, R.id.layout_gaoshou, PhoneassistCollection.class, null, 0, null);
		assertEquals(R.drawable.ic_9, icon(activity));
		activity = start("jifeng");
		opens(activity, R.id.layout_gaoshou, GGWebActivity.class, null, 0, null);
		assertEquals(R.drawable.ic_9, icon(activity));
	}

	private static int icon(MainActivity activity) {
		// Compares the resource that the ImageView's drawable was created from.
		return shadowOf(((ImageView) activity.findViewById(R.id.iv_5)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void channelShowsAndHidesSecondTabTiles() {
		for (String channel : new String[] { "lenovo", "jifeng", "sm", "oppo", "anzhi", null }) {
			MainActivity activity = start(channel);
			boolean shown = Arrays.asList("lenovo", "jifeng", "sm").contains(channel);
			boolean forumHidden = Arrays.asList("oppo", "anzhi").contains(channel);
			// In the null case the jndq tile is also GONE and the forum tile VISIBLE.
			assertEquals(shown ? View.VISIBLE : View.GONE, activity.findViewById(R.id.layout_jndq).getVisibility());
			assertEquals(forumHidden ? View.INVISIBLE : View.VISIBLE,
					activity.findViewById(R.id.layout_lenvon_collect).getVisibility());
		}
	}

	@Test
	public void tabsPairTheirPageAnalytics() {
		calls.clear();
		// setup resumes both pager tabs. Each tab's onResume logs its page start and then its
		// StatService resume, and pause mirrors that order. The Umeng shadow does not record
		// MobclickAgent.onResume or onPause, so they do not appear in the list.
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		assertEquals(Arrays.asList("start GudegFragmentone", "resume GuideFragmentOne", "start GudgeFragmentwo",
				"resume GuideFragmentTwo", "end GudegFragmentone", "pause GuideFragmentOne", "end GudgeFragmentwo",
				"pause GuideFragmentTwo"), calls);
	}

	/** Points the app at a free port, where the content server stand-in answers if serve is set. */
	private static void server(boolean serve) throws Exception {
		int port;
		// Binding port 0 yields a free port. The socket closes at once, so ContentServer can bind
		// the port, or, when serve is false, nothing listens and requests are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		if (serve) {
			// Started by reflection, with the port and stubs/content.tsv as its arguments.
			Class.forName("ContentServer").getMethod("main", String[].class).invoke(null,
					(Object) new String[] { "" + port, "stubs/content.tsv" });
		}
		// The trailing slash matters, because DataGeterAsyImpl appends "list", "data" or "comment"
		// straight after it.
		setMeta("CONTENT_SERVER", "http://127.0.0.1:" + port + "/");
	}

	private static Activity open(MainActivity activity, int tile) throws Exception {
		Intent intent = tap(activity, tile);
		Class<?> page = Class.forName(intent.getComponent().getClassName());
		// Builds the page from the very intent that the tap produced, so it sees the same extras
		// the tile sent.
		return Robolectric.buildActivity(page.asSubclass(Activity.class), intent).setup().get();
	}

	private static List<Object> rows(Activity page) throws Exception {
		ListView list = page.findViewById(R.id.list);
		// Rows arrive from a background fetch, so this waits until the adapter holds at least one.
		waitFor(() -> list.getCount() > 0);
		List<Object> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(list.getItemAtPosition(i));
		}
		return rows;
	}

	@Test
	public void listPagesShowTheRowsOfTheirOwnId() throws Exception {
		server(true);
		MainActivity activity = start(null);
		Activity page = open(activity, R.id.layout_zhuti_cwdq);
		// The list page's title comes from the "title" extra.
		assertEquals("棒棒糖", page.getTitle());
		assertEquals(Arrays.asList("棒棒糖的吃法", "棒棒糖分身技巧"), rows(page));
		assertEquals(Arrays.asList("今日更新"), rows(open(activity, R.id.layout_zhuti_jsdq)));
		page = open(activity, R.id.layout_lenvon_collect);
		// BbsPage gets no title extra, so this is its manifest label.
		assertEquals("论坛", page.getTitle());
		assertEquals(Arrays.asList("论坛公告"), rows(page));
	}

	@Test
	public void listPageShowsAMessageWhenTheServerIsDown() throws Exception {
		server(false);
		// Nothing listens on the chosen port, so the fetch fails and errorBackcall runs.
		Activity page = open(start(null), R.id.layout_zhuti_cgms);
		TextView message = page.findViewById(R.id.message);
		waitFor(() -> message.length() > 0);
		assertEquals("加载失败，请稍后再试", message.getText().toString());
		// A failed load leaves the page open and showing the message.
		assertFalse(page.isFinishing());
	}

	@Test
	public void dataInterfaceAnswersOnTheMainThread() throws Exception {
		server(true);
		List<String> answers = new ArrayList<>();
		GetDataBackcall backcall = new GetDataBackcall() {

			@Override
			public void backcall(Object obj) {
				// Records whether the callback ran on the main thread, plus the row count.
				answers.add(Looper.getMainLooper().isCurrentThread() + " " + ((JSONArray) obj).length());
			}

			@Override
			public void errorBackcall(Object obj) {
				answers.add("error " + obj);
			}
		};
		DataGeterAsyImpl geter = new DataGeterAsyImpl();
		// Uses the "data" path, and the query below uses "comment"; both must answer on the main
		// thread.
		geter.getData(new String[][] { { "sid", "6543" } }, backcall, MainApplication.gApp);
		waitFor(() -> answers.size() == 1);
		geter.getCommentData(new String[][] { { "fid", "301" } }, backcall, MainApplication.gApp);
		waitFor(() -> answers.size() == 2);
		assertEquals(Arrays.asList("true 2", "true 1"), answers);
	}

	@Test
	public void webPageLoadsItsUrlUnderItsTitle() throws Exception {
		Activity page = open(start("jifeng"), R.id.layout_gaoshou);
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("游戏推荐", page.getTitle());
		// The WebView is the only content child, because GGWebActivity sets it as the content
		// view.
		assertEquals("http://h5game.gfan.com/html.php?gid=7", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void otherPagesOpenWithTheirTitles() throws Exception {
		MainActivity activity = start("lenovo");
		// With this channel the gaoshou tile opens PhoneassistCollection, whose title comes from
		// the manifest, like the other pages that take no extras.
		assertEquals("推荐大全", open(activity, R.id.layout_zhuti_fzsf).getTitle());
		assertEquals("游戏视频", open(activity, R.id.layout_zhuti_zhgl).getTitle());
		assertEquals("我的收藏", open(activity, R.id.layout_zhuangyuan_shiyong).getTitle());
		assertEquals("游戏推荐", open(activity, R.id.layout_gaoshou).getTitle());
		assertEquals("大作视频", open(activity, R.id.layout_hotfighting).getTitle());
	}

	@Implements(MobclickAgent.class)
	public static class Umeng {

		@Implementation
		protected static void onEvent(Context context, String event) {
			// An event logged with any context other than the application object is recorded as
			// "not gApp".
			calls.add(context == MainApplication.gApp ? event : "not gApp");
		}

		@Implementation
		protected static void onPageStart(String page) {
			calls.add("start " + page);
		}

		@Implementation
		protected static void onPageEnd(String page) {
			calls.add("end " + page);
		}
	}

	@Implements(StatService.class)
	public static class Baidu {

		@Implementation
		protected static void onResume(Fragment fragment) {
			// Records the fragment's simple class name, so the entries of the two tabs can be told
			// apart.
			calls.add("resume " + fragment.getClass().getSimpleName());
		}

		@Implementation
		protected static void onPause(Fragment fragment) {
			calls.add("pause " + fragment.getClass().getSimpleName());
		}
	}
}
