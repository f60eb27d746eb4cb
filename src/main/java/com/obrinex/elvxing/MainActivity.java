/*
 * Hosts the app's single screen, a Cordova web view that loads the bundled HTML app, with a
 * first-run walkthrough pager over it and a calendar picker that opens on request. onCreate wires
 * up push, sharing, the web view, the calendar, a keyboard-hiding thread and the feedback agent,
 * in that order. Page script reaches native code through the "demo" JavaScript object. Each bridge
 * call posts work to the UI handler and often answers by loading a "javascript:" URL back into the
 * same web view. The calendar layout params in lp and the isDatePickerInvoked flag are shared by
 * the date listener, the bridge and the monitor thread.
 */
package com.obrinex.elvxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.squareup.timessquare.CalendarPickerView;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own CordovaInterface: getActivity returns this activity, getThreadPool returns the
 * cached pool, and the plugin result hooks do nothing.
 */
public class MainActivity extends Activity implements CordovaInterface {
	private static final String TAG = MainActivity.class.getSimpleName();
	private static final String LOGIN_URL = "file:///android_asset/www/index.html#/login";
	private static final String SIGNUP_URL = "file:///android_asset/www/index.html#/signup";
	private static final String REDIRECT_URL = "file:///android_asset/www/index.html#/redirect";
	private static final String URL = "file:///android_asset/www/index.html";
	private ImageView imgView;
	private ViewPager mViewPager;
	private View progressBar;
	private CordovaWebView mWebView;
	private UMImage mUMImgBitmap = null;
	private UMSocialService mController = null;
	private FeedbackAgent agent;
	private MainActivity mainActivity = null;
	private String currentPage = "";
	/**
	 * Read by clickOnCellPhone and pasted unquoted into a script call, so its text must be a valid
	 * JavaScript expression.
	 */
	public static String user_id = "";
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Built on the thread that constructs the activity, the UI thread, so runnables posted from
	 * bridge methods run where views may be touched.
	 */
	private Handler mHandler = new Handler();
	protected boolean _active = true;
	protected int _splashTime = 2000;
	private CalendarPickerView calendar;
	private TextView screenNavigationButton;
	private ViewGroup.LayoutParams lp;
	private DisplayMetrics outMetrics;
	private UMWXHandler wxHandler;
	private UMWXHandler circleHandler;
	/**
	 * Preferences file for this activity; the only key used here is "first_time".
	 */
	final String PREFS_NAME = "elvxingFrefs";
	SharedPreferences sp;

	/**
	 * Page count for the walkthrough; it must agree with cases 0 to 2 in instantiateItem and with
	 * the last-page check for 2 in onPageSelected.
	 */
	private static final int MAX_VIEWS = 3;
	/**
	 * Formats picked dates as yyyy-MM-dd before they are handed to the page's setDate function.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * True while the calendar is expanded; set on the UI thread and polled every 10 ms by
	 * InputMethodMonitor to keep the soft keyboard hidden.
	 */
	private boolean isDatePickerInvoked = false;
	private InputMethodMonitor mInputMethodMonitor = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// sp must be assigned before the web view can finish loading, because onPageFinished reads
		// the first_time flag from it.
		sp = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Window features must be requested before setContentView, so these two calls have to stay
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		imgView = (ImageView) findViewById(R.id.imageView1);
		mViewPager = (ViewPager) findViewById(R.id.view_pager_main);
		screenNavigationButton = (TextView) findViewById(R.id.screen_navigation_button_1);

		// Kept so the inner classes and anonymous listeners can pass the activity as a Context.
		mainActivity = this;
		// init push notification
		initPushPlugin();
		// init share sdk
		initSharePlugin();
		// init webview
		initWebView();
		// init calendar
		this.initCalendarView();
		// Runs for the activity's whole life and is interrupted in onDestroy.
		mInputMethodMonitor = new InputMethodMonitor();
		mInputMethodMonitor.start();
		// initialize umeng feedback agent
		agent = new FeedbackAgent(mainActivity);
	}

	/**
	 * Switches from walkthrough or splash to the web app. It hides the pager and its button and
	 * leaves fullscreen so the status bar returns. It is called directly on later launches or from
	 * the walkthrough's last-page button.
	 */
	private void showWebView() {
		mViewPager.setVisibility(View.GONE);
		screenNavigationButton.setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * Config.init runs before any load. The view stays invisible until showWebView, and JavaScript
	 * is enabled so the page can call the "demo" bridge added below.
	 */
	private void initWebView() {
		Config.init(this);

		progressBar = findViewById(R.id.progressBar);
		this.mWebView = (CordovaWebView) findViewById(R.id.webview);
		mWebView.setVisibility(View.INVISIBLE);
		WebSettings settings = this.mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		this.mWebView.setWebChromeClient(new MyWebChromeClient());
		this.mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				imgView.setVisibility(View.GONE);
				// A missing key counts as a first run. The flag is committed false before the
				// walkthrough appears, so it is shown once. Because onPageFinished fires for every
				// finished load, later loads take the else branch and call showWebView again.
				if (sp.getBoolean("first_time", true)) {
					Log.d("Comments", "First time");
					sp.edit().putBoolean("first_time", false).commit();
					mViewPager.setAdapter(new WalkthroughPagerAdapter());
					mViewPager.setOnPageChangeListener(new WalkthroughPageChangeListener());
					screenNavigationButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showWebView();
						}
					});
					mViewPager.setVisibility(View.VISIBLE);
				} else {
					showWebView();
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = true;
				Log.d("DEBUG", url);
				if (url.startsWith("app://redirect")) {
					view.loadUrl(REDIRECT_URL + url.substring("app://redirect".length()));
				} else if (url.startsWith("app://login")) {
					view.loadUrl(LOGIN_URL + url.substring("app://login".length()));
				} else if (url.startsWith("app://signup")) {
					view.loadUrl(SIGNUP_URL + url.substring("app://signup".length()));
				} else {
					result = super.shouldOverrideUrlLoading(view, url);
				}

				return result;
			}
		});
		// Exposed to page script as window.demo; its methods are invoked off the UI thread.
		this.mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
		this.mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		this.mWebView.loadUrl(URL, 200000);
	}

	/**
	 * Restores the cached log text, which onDestroy saves back, and starts push work with mode 0
	 * and the "api_key" meta-data value. It then builds a notification style from layout and id
	 * resources looked up by name and registers it as builder 1.
	 */
	private void initPushPlugin() {
		// Push: 无账号初始化，用api key绑定
		Utils.logStringCache = Utils.getLogText(getApplicationContext());
		Resources resource = getResources();
		String pkgName = getPackageName();

		Log.i(TAG, "before startWork is invoke");

		Log.e(TAG, "startWork is invoke");
		PushManager.startWork(getApplicationContext(), 0,
				Utils.getMetaValue(this, "api_key"));
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(resource.getIdentifier(
				"notification_custom_builder", "layout", pkgName), resource.getIdentifier("notification_icon", "id",
				pkgName), resource.getIdentifier("notification_title", "id", pkgName), resource.getIdentifier(
				"notification_text", "id", pkgName));

		// Notifications clear themselves when tapped and play the default sound and vibration.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));

		// 推送高级设置，通知栏样式设置为下面的ID
		PushManager.setNotificationBuilder(this, 1, cBuilder);

	}

	/**
	 * The picker allows dates from today through one year ahead, single selection, with today
	 * preselected. lp is cached because the calendar is shown and hidden only by changing
	 * lp.height: 0 is collapsed, nonzero is open.
	 */
	private void initCalendarView() {
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		Calendar today = Calendar.getInstance();
		this.calendar = (CalendarPickerView) this.findViewById(R.id.calendar_view);
		this.lp = this.calendar.getLayoutParams();
		this.calendar
				.init(today.getTime(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE)
				.withSelectedDate(new Date());
		this.outMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		this.calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				String str = format.format(date);
				// Collapses the calendar only if it is open. requestLayout makes the changed
				// height take effect, and clearing the flag lets the keyboard appear again.
				if (lp.height != 0) {
					lp.height = 0;
					calendar.requestLayout();
					isDatePickerInvoked = false;
				}
				// Wraps the date in quotes so setDate receives a string literal rather than an
				// arithmetic expression like 2000-01-01.
				str = "'" + str + "'";
				Log.e(TAG, "date:" + str);
				mWebView.loadUrl("javascript:setDate(" + str + ")");

			}

			@Override
			public void onDateUnselected(Date date) {
			}
		});
	}

	/**
	 * mController must exist before addWXPlatform, which reads its config. The platform order then
	 * fixes the order of the share panel, and Douban is removed from it.
	 */
	private void initSharePlugin() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

		addWXPlatform();

		// 设置人人的appweb站址
		mController.setAppWebSite(SHARE_MEDIA.RENREN, "http://www.travel-app.example");
		mController.getConfig()
				.setPlatformOrder(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.RENREN, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL);
		mController.getConfig().removePlatform(SHARE_MEDIA.DOUBAN);

	}

	/**
	 * Registers WeChat friend and circle handlers, stored in wxHandler and circleHandler because
	 * invokeShare later sets their URLs and titles. It sets default share text and image and
	 * installs the QZone SSO handler that onActivityResult later looks up.
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WX_APP_ID";
		String contentUrl = "http://www.travel-app.example";

		wxHandler = mController.getConfig().supportWXPlatform(mainActivity, appId, contentUrl);
		UMImage mUMImgBitmap = new UMImage(mainActivity, "http://www.umeng.com/images/pic/banner_module_social.png");
		mUMImgBitmap.setTitle("分享到微信");
		mUMImgBitmap.setTargetUrl(contentUrl);

		// 设置音乐分享内容
		UMusic uMusic = new UMusic("http://sns.whalecloud.com/test_music.mp3");
		uMusic.setAuthor("demo_author");
		uMusic.setTitle("天籁之音");
		uMusic.setThumb(mUMImgBitmap);

		// 设置视频分享内容
		UMVideo umVideo = new UMVideo("http://v.youku.com/v_show/id_XNTc0ODM4OTM2.html");
		umVideo.setThumb(mUMImgBitmap);
		umVideo.setTitle("友盟社会化组件视频");

		mController.setShareContent("友盟社会化组件（SDK）让移动应用快速整合社交分享功能，http://www.umeng.com/social");

		// 设置分享图片
		mController.setShareMedia(mUMImgBitmap);
		// 支持微信朋友圈
		circleHandler = mController.getConfig().supportWXCirclePlatform(mainActivity, appId, contentUrl);

		// 支持QQ空间
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(getActivity(), "YOUR_QZONE_APP_ID"));

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
	}

	// 收到登录 action 时用 access token 重新绑定 Push
	@Override
	protected void onNewIntent(Intent intent) {
		String action = intent.getAction();

		Log.i(TAG, "invoke onNewIntent");
		// With the constant first, a null action simply fails the test, and any other action is
		// ignored.
		if ("com.baidu.pushdemo.action.LOGIN".equals(action)) {
			Log.e(TAG, "startWork onNewIntent");
			final String accessToken = intent.getStringExtra("access_token");
			PushManager.startWork(getApplicationContext(), 1, accessToken);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Returns the installed package's versionCode, or 0 if the lookup throws or the code is not
	 * positive. For example, a code of 15 returns 15. validateUpdate compares this value against
	 * the server's.
	 */
	public int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			if (pi.versionCode > 0) {
				versionCode = pi.versionCode;
			}
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * Stops the monitor thread first, then saves Utils.logStringCache and tears down the web view
	 * before the superclass destroys the activity.
	 */
	@Override
	public void onDestroy() {
		if (mInputMethodMonitor != null) {
			mInputMethodMonitor.interrupt();
			mInputMethodMonitor = null;
		}
		Utils.setLogText(this.getApplicationContext(), Utils.logStringCache);
		mWebView.handleDestroy();
		super.onDestroy();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Every method except exitApp posts to mHandler, because the web view and dialogs must be used
	 * on the UI thread and bridge calls arrive on another thread.
	 */
	final class DemoJavaScriptInterface {
		public void clickOnCellPhone() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Log.e(TAG, "submit userid: " + user_id);
					// user_id goes in unquoted. With the default empty string, the call becomes
					// getUseridFromCellPhone().
					mWebView.loadUrl("javascript:getUseridFromCellPhone(" + user_id + ")");
				}
			});

		}

		public void invokeCall(final String number) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					Log.e(TAG, "number to call: " + number);
					// ACTION_VIEW on a tel: URI opens the dialer with the number filled in; the
					// user still places the call.
					Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + number));
					callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
				}
			});

		}

		public void invokeFeedback() {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					Log.e(TAG, "invoke startFeedbackActivity");
					agent.startFeedbackActivity();
				}
			});
		}

		public void getVersionCode() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					int code = getAppVersionCode(mainActivity);
					Log.e(TAG, "versoin code: " + code);
					// Replies asynchronously: the page receives the number through its own getCode
					// function rather than a return value.
					mWebView.loadUrl("javascript:getCode(" + code + ")");
				}
			});

		}

		public void toastNote(final String msg) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * A non-numeric server code leaves serverCode at 0, and local codes are never negative, so
		 * that shows "already latest". Example: server "12" against local 10 shows a
		 * non-cancelable dialog, and confirming opens url in a viewer. An equal or lower code
		 * shows the "latest" notice.
		 */
		public void validateUpdate(final String versionCode, final String url) {
			Log.i(TAG, "code from server: " + versionCode + " url:" + url);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					int code = getAppVersionCode(mainActivity);
					int serverCode = 0;
					try {
						serverCode = Integer.valueOf(versionCode);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (serverCode > code) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
						builder.setCancelable(false);
						builder.setTitle("消息");
						builder.setMessage("您的软件不是最新版本, 请下载更新.");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Uri uri = Uri.parse(url);
								Intent i = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(i);
							}

						});
						builder.setNegativeButton("取消", null);
						builder.show();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
						builder.setTitle("消息");
						builder.setMessage("您的软件已经是最新版本.");
						builder.setPositiveButton("确定", null);
						builder.create().show();
					}
				}
			});
		}

		/**
		 * Runs directly on the bridge thread without posting; finish closes this activity.
		 */
		public void exitApp() {
			finish();
		}

		// 调用友盟分享
		public void invokeShare(final String str) {
			// 必须在UI线程操作UI组件
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Log.i(TAG, "json from webapp: " + str);
					String url = null, title = null, pic_url = null, price = null;

					try {
						JSONObject jo = new JSONObject(str);

						url = jo.getString("url");
						title = jo.getString("title");
						pic_url = jo.getString("image");
						price = jo.getString("price");
						Log.i(TAG, url + " " + title + " " + price);
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					Log.i(TAG, "capture the screen");

					// 设置分享内容
					mController.setShareContent(title + "详见：" + url);
					// for send mail
					mController.getConfig().setMailSubject(title);
					mController.setShareMedia(new UMImage(getActivity(), pic_url));

					// 设置微信好友分享内容
					wxHandler.setContentURL(url);
					wxHandler.setWXTitle("E旅行");
					// 设置微信朋友圈分享内容
					circleHandler.setContentURL(url);
					circleHandler.setCircleTitle(title);
					mController.openShare(mainActivity, false);
				}
			});

		}

		// 调用日历选择控件
		public void invokeDatePicker() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Log.e(TAG, "invokeDatePicker");
					if (lp.height == 0) {
						lp.height = outMetrics.heightPixels * 3 / 5;
						calendar.requestLayout();
						isDatePickerInvoked = true;
					}
				}
			});
		}
	}

	/**
	 * Passes results to the SSO handler registered for requestCode, such as the QZone one, so an
	 * authorization started by the share SDK can finish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Returns a reference to the thread pool
	 */
	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * Ignores every Cordova message and returns null for all of them.
	 */
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	/**
	 * Adds nothing to WebChromeClient; initWebView installs it so the default chrome behavior
	 * applies.
	 */
	final class MyWebChromeClient extends WebChromeClient {
	}

	/**
	 * Shows the progress bar while a page loads, records the finished URL in currentPage, and on a
	 * load error reloads the bundled start page.
	 */
	final class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i(TAG, "url: " + url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i(TAG, "pagestart " + url);
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i(TAG, "onPageFinished " + url);
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			currentPage = url;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.i(TAG, "onReceivedError " + description);
			super.onReceivedError(view, errorCode, description, failingUrl);
			// redirect to local pages
			mWebView.loadUrl(URL);
		}
	}

	/**
	 * Polls every 10 ms. An interrupt ends the loop either through the isInterrupted check or
	 * through the InterruptedException thrown out of sleep.
	 */
	class InputMethodMonitor extends Thread {
		@Override
		public void run() {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			while (!this.isInterrupted()) {
				if (isDatePickerInvoked) {
					imm.hideSoftInputFromWindow(calendar.getWindowToken(), 0);
				}
				try {
					sleep(10);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}

	/**
	 * Each page is inflated fresh and returned as its own key, which is why isViewFromObject can
	 * compare by identity.
	 */
	class WalkthroughPagerAdapter extends PagerAdapter {
		/**
		 * Return the number of views available.
		 */
		@Override
		public int getCount() {
			return MAX_VIEWS;
		}

		/**
		 * Returns true if a particular object (page) is from a particular
		 * page/view
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			Log.e("walkthrough", "instantiateItem(" + position + ");");
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View imageViewContainer = inflater.inflate(R.layout.walkthrough_single_view, null);
			ImageView imageView = (ImageView) imageViewContainer.findViewById(R.id.image_view_single);
			// Clears any previous drawable first; a position outside 0 to 2 would leave the image
			// empty.
			imageView.setImageDrawable(null);
			// Map current page to image resource
			switch (position) {
			case 0:
				imageView.setImageResource(R.drawable.s1_01);
				break;
			case 1:
				imageView.setImageResource(R.drawable.s1_02);
				break;
			case 2:
				imageView.setImageResource(R.drawable.s1_03);
				break;
			}
			// Add the container to the activity
			((ViewPager) container).addView(imageViewContainer, 0);
			// Return the container
			return imageViewContainer;
		}

		/**
		 * Remove a particular page/view from display
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * The button is hidden on every page change and shown again only on page 2, the last of
	 * MAX_VIEWS pages, where it calls showWebView.
	 */
	class WalkthroughPageChangeListener implements ViewPager.OnPageChangeListener {
		// This method will be invoked when a new page becomes selected. 
		@Override
		public void onPageSelected(int position) {
			screenNavigationButton.setVisibility(View.INVISIBLE);
			switch (position) {
			case 2:
				screenNavigationButton.setVisibility(View.VISIBLE);
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Does nothing, so plugins cannot register for activity results.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	/**
	 * Ignores the intent, so nothing is launched and no result comes back to the plugin.
	 */
	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
	}
}
