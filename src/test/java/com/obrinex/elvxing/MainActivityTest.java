/*
 * Robolectric tests that launch MainActivity as a launcher would and check its behaviour through
 * the WebView, the "demo" JavaScript bridge, the push binding and the share and feedback hooks.
 * Before each test, launch() resolves the manifest's launch intent, runs the full lifecycle and
 * drains the main looper. After each test, finish() destroys the activity unless it is already
 * destroyed. The push and share stubs keep their state in statics and preferences, so user_id, the
 * push log and the share service carry over across relaunches. Bridge calls that post work to the
 * UI thread need idle() before their effects can be asserted.
 */
package com.obrinex.elvxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;
import com.umeng.fb.FeedbackActivity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String URL = "file:///android_asset/www/index.html";
	/**
	 * Reassigned when a test relaunches, so finish() always acts on the latest activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		controller = startFromLauncher();
		activity = controller.get();
	}

	@After
	public void finish() {
		// Skips a second destroy when the test has already destroyed the current activity itself.
		if (!activity.isDestroyed()) {
			controller.destroy();
		}
	}

	// 如桌面启动器: 清单的 LAUNCHER activity
	private static ActivityController<MainActivity> startFromLauncher() {
		Context app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
		// and the test then fails on the next line.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, as a real launch
		// does.
		ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		// Runs the main-looper work queued during launch, such as delivered broadcasts, so the
		// tests assert on a settled state.
		idle();
		return started;
	}

	private static void idle() {
		// Runs every task already due on the paused main looper; tasks delayed into the future
		// stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private WebView webView() {
		return (WebView) activity.findViewById(R.id.webview);
	}

	private ShadowWebView shadowWebView() {
		return shadowOf(webView());
	}

	private WebViewClient client() {
		return shadowWebView().getWebViewClient();
	}

	private MainActivity.DemoJavaScriptInterface demo() {
		// The bridge object the activity registered under the JavaScript name "demo"; null if it
		// registered none under that name.
		return (MainActivity.DemoJavaScriptInterface) shadowWebView().getJavascriptInterface("demo");
	}

	/**
	 * Reads private fields by reflection; getDeclaredField finds only fields declared on
	 * MainActivity itself, not inherited ones.
	 */
	private Object field(String name) throws Exception {
		Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}

	private UMSocialService share() {
		// The same instance the app uses, because the stub factory keeps one service per name.
		return UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	}

	// 页面经脚本桥在后台线程调用
	private static void onBridgeThread(Runnable call) throws InterruptedException {
		// The call runs on its own thread and is joined, so whatever it posts to the main looper
		// waits until idle() runs it.
		Thread bridge = new Thread(call);
		bridge.start();
		bridge.join();
		idle();
	}

	private Intent nextStarted() {
		// Takes the next started intent off the queue; gives null when nothing was started, as the
		// bad-JSON share expects.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void start() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView1).getVisibility());
		assertEquals(URL, shadowWebView().getLastLoadedUrl());
		// The calendar starts collapsed at height 0 until the page asks for the date picker.
		assertEquals(0, activity.findViewById(R.id.calendar_view).getLayoutParams().height);
		// The stub push service makes the user id from a random int, so a successful bind gives
		// digits only.
		assertTrue(MainActivity.user_id.matches("\\d+"));
		// Login type 0 is the bind done at launch; the login-intent test below expects type 1.
		assertTrue(Utils.logStringCache.contains("login type 0, error code 0, user id " + MainActivity.user_id));
		// A notification builder must have been registered under id 1 during launch.
		assertNotNull(PushManager.getNotificationBuilder(1));
		assertTrue(share().getConfig().getSsoHandler(QZoneSsoHandler.REQUEST_CODE) instanceof QZoneSsoHandler);
	}

	@Test
	public void firstRunShowsWalkthroughOnce() {
		// Stands in for the WebView finishing the start page, which is when the first-run check
		// happens.
		client().onPageFinished(webView(), URL);
		assertEquals(View.GONE, activity.findViewById(R.id.imageView1).getVisibility());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_main);
		View button = activity.findViewById(R.id.screen_navigation_button_1);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(View.INVISIBLE, webView().getVisibility());
		// Walkthrough images in page order; each adapter page must show the matching one.
		int[] pages = { R.drawable.s1_01, R.drawable.s1_02, R.drawable.s1_03 };
		assertEquals(pages.length, pager.getAdapter().getCount());
		for (int i = 0; i < pages.length; i++) {
			// instantiateItem builds a page view directly, so the pages can be checked without the
			// pager being laid out.
			View page = (View) pager.getAdapter().instantiateItem(pager, i);
			ImageView image = (ImageView) page.findViewById(R.id.image_view_single);
			assertEquals(pages[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		// The finish button shows only on the last page (index 2) and hides again when the user
		// moves back to page 1.
		pager.setCurrentItem(2, false);
		assertEquals(View.VISIBLE, button.getVisibility());
		pager.setCurrentItem(1, false);
		assertEquals(View.INVISIBLE, button.getVisibility());
		pager.setCurrentItem(2, false);
		// Clicking the button ends the walkthrough and stores first_time=false in elvxingFrefs,
		// which the relaunch below reads.
		button.performClick();
		assertEquals(View.VISIBLE, webView().getVisibility());
		assertEquals(View.GONE, pager.getVisibility());
		assertEquals(View.GONE, button.getVisibility());
		assertFalse(activity.getSharedPreferences("elvxingFrefs", Context.MODE_PRIVATE).getBoolean("first_time", true));

		// A relaunch keeps the same preferences, so the page load goes straight to the WebView
		// without the pager.
		controller.destroy();
		controller = startFromLauncher();
		activity = controller.get();
		client().onPageFinished(webView(), URL);
		assertEquals(View.VISIBLE, webView().getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.view_pager_main).getVisibility());
	}

	@Test
	public void appLinksLoadLocalRoutes() {
		assertTrue(client().shouldOverrideUrlLoading(webView(), "app://login?x=1"));
		assertEquals(URL + "#/login?x=1", shadowWebView().getLastLoadedUrl());
		assertTrue(client().shouldOverrideUrlLoading(webView(), "app://signup"));
		assertEquals(URL + "#/signup", shadowWebView().getLastLoadedUrl());
		assertTrue(client().shouldOverrideUrlLoading(webView(), "app://redirect/a"));
		assertEquals(URL + "#/redirect/a", shadowWebView().getLastLoadedUrl());
		// Other schemes return false, so the WebView loads them itself.
		assertFalse(client().shouldOverrideUrlLoading(webView(), "http://www.travel-app.example/"));
	}

	@Test
	public void datePickerSendsTheSelectedDate() throws Exception {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard first so the test can check that opening the picker hides it.
		imm.showSoftInput(webView(), 0);
		demo().invokeDatePicker();
		idle();
		CalendarPickerView calendar = (CalendarPickerView) activity.findViewById(R.id.calendar_view);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The picker opens at three fifths of the screen height, using integer math: a 1920 px
		// screen gives 1920*3/5 = 1152 px.
		assertEquals(metrics.heightPixels * 3 / 5, calendar.getLayoutParams().height);
		// The keyboard may be hidden later than the looper drain, so the test polls up to 200 × 10
		// ms = 2 s before failing.
		for (int i = 0; i < 200 && shadowOf(imm).isSoftInputVisible(); i++) {
			Thread.sleep(10);
		}
		assertFalse(shadowOf(imm).isSoftInputVisible());

		today(calendar).performClick();
		// Picking a day sends it to the page as setDate('yyyy-MM-dd') in the default time zone.
		assertEquals("javascript:setDate('" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "')",
				shadowWebView().getLastLoadedUrl());
		// Once a date is picked, the calendar collapses back to height 0.
		assertEquals(0, calendar.getLayoutParams().height);
	}

	/**
	 * Depth-first search for the first calendar cell marked as today; gives null when there is
	 * none. Leaves that are not a ViewGroup end the loop straight away.
	 */
	private static View today(View view) {
		if (view instanceof CalendarCellView && ((CalendarCellView) view).isToday()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = today(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void invokeCallDialsTheNumber() {
		// The number is opened with ACTION_VIEW on a tel: URI, which shows the dialer rather than
		// calling at once.
		demo().invokeCall("10086");
		idle();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:10086", call.getDataString());
	}

	@Test
	public void invokeShareOpensTheChooserWithThePage() throws Exception {
		demo().invokeShare("{\"url\":\"http://x.example/p\",\"title\":\"T\",\"image\":\"http://x.example/i.png\",\"price\":\"9\"}");
		idle();
		// The started intent is a chooser; the real ACTION_SEND intent sits in its EXTRA_INTENT.
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("T详见：http://x.example/p", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://x.example/i.png", share().getShareMedia().getUrl());
		UMWXHandler wx = (UMWXHandler) field("wxHandler"), circle = (UMWXHandler) field("circleHandler");
		assertEquals("http://x.example/p", wx.getContentURL());
		// The WeChat title is the fixed app name, while the circle title is the page's own title.
		assertEquals("E旅行", wx.getWXTitle());
		assertEquals("http://x.example/p", circle.getContentURL());
		assertEquals("T", circle.getCircleTitle());

		// JSON that cannot be parsed starts no share at all.
		demo().invokeShare("{bad");
		idle();
		assertNull(nextStarted());
	}

	@Test
	public void invokeFeedbackOpensTheFeedbackScreen() {
		demo().invokeFeedback();
		idle();
		assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void versionCodeAndUpdateCheck() throws Exception {
		demo().getVersionCode();
		idle();
		// The page receives the installed version code through getCode(...), and here that code is
		// 3.
		assertEquals("javascript:getCode(3)", shadowWebView().getLastLoadedUrl());

		// validateUpdate is called from a background thread, as the page bridge would call it, so
		// its dialog only appears after the thread is joined and the looper is drained.
		onBridgeThread(new Runnable() {
			@Override
			public void run() {
				// The server code 4 is higher than the installed 3, so the update dialog appears.
				demo().validateUpdate("4", "http://www.travel-app.example/app.apk");
			}
		});
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您的软件不是最新版本, 请下载更新.", shadowOf(dialog).getMessage());
		// The positive button opens the download URL as a started intent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("http://www.travel-app.example/app.apk", nextStarted().getDataString());
		// An equal code and a code that is not a number both give the up-to-date dialog, so "x" is
		// never taken as newer.
		for (String code : new String[] { "3", "x" }) {
			demo().validateUpdate(code, "http://www.travel-app.example/app.apk");
			idle();
			assertEquals("您的软件已经是最新版本.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
		}
	}

	@Test
	public void clickOnCellPhoneSendsTheBoundUserId() {
		demo().clickOnCellPhone();
		idle();
		// The user id goes into the call without quotes, so the page receives it as a number
		// literal.
		assertEquals("javascript:getUseridFromCellPhone(" + MainActivity.user_id + ")", shadowWebView().getLastLoadedUrl());
	}

	@Test
	public void toastNoteAndExitApp() throws Exception {
		onBridgeThread(new Runnable() {
			@Override
			public void run() {
				demo().toastNote("你好");
			}
		});
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		// exitApp finishes the activity right away, because isFinishing is true without draining
		// the looper.
		demo().exitApp();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginIntentBindsPushAgain() {
		String userId = MainActivity.user_id;
		// The LOGIN action carrying an access_token binds again with login type 1, and the stub
		// returns the same stored user id.
		controller.newIntent(new Intent("com.baidu.pushdemo.action.LOGIN").putExtra("access_token", "token"));
		idle();
		assertTrue(Utils.logStringCache.contains("login type 1, error code 0, user id " + userId));
		// Without a token the bind fails with 10001, and the receiver leaves user_id as it was.
		controller.newIntent(new Intent("com.baidu.pushdemo.action.LOGIN"));
		idle();
		assertTrue(Utils.logStringCache.endsWith("login type 1, error code 10001, user id null, channel id null\n"));
		assertEquals(userId, MainActivity.user_id);
	}

	@Test
	public void activityResultReachesTheSsoHandler() {
		UMSsoHandler qzone = share().getConfig().getSsoHandler(QZoneSsoHandler.REQUEST_CODE);
		Intent data = new Intent();
		// A result with the QZone request code reaches that handler; a result with another code,
		// such as 1, leaves it untouched, as the following assertion checks.
		activity.onActivityResult(QZoneSsoHandler.REQUEST_CODE, Activity.RESULT_OK, data);
		assertSame(data, qzone.getData());
		assertEquals(Activity.RESULT_OK, qzone.getResultCode());
		activity.onActivityResult(1, Activity.RESULT_CANCELED, new Intent());
		assertSame(data, qzone.getData());
	}

	@Test
	public void destroyEndsMonitorAndKeepsPushLog() throws Exception {
		// The monitor thread has to stop once the activity is destroyed, and the test allows it 2
		// s.
		Thread monitor = (Thread) field("mInputMethodMonitor");
		String log = Utils.logStringCache;
		controller.destroy();
		monitor.join(2000);
		assertFalse(monitor.isAlive());
		assertTrue(shadowWebView().wasDestroyCalled());
		// The static log is cleared, so on relaunch the activity has to bring the earlier entries
		// back itself.
		Utils.logStringCache = "";
		controller = startFromLauncher();
		activity = controller.get();
		assertTrue(Utils.logStringCache.startsWith(log));
	}
}
