/*
 * Drives the customer app's main screen and the screens it opens through Robolectric, one user job
 * per test, with server.ApiServer started before each test and the device position set through the
 * carwash.latitude and carwash.longitude system properties. Tests seed shared preferences
 * (city_info, user_info), start a screen with Screens.start, take the screen it launched with
 * Screens.next, and hand a result back with back, which replays the pause, result and resume
 * Android would run. The city tests check three stores together: city_info, AppGlobals.value and
 * the areas AreaDao loads. The web tests call WebFragment's bridge methods directly, some from a
 * separate thread through fromPage.
 */
package com.draroren.carwashcustomer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.draroren.carwashcustomer.AppGlobals;
import com.draroren.carwashcustomer.CarWashEmplApplication;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.Screens;
import com.draroren.carwashcustomer.core.db.AreaDao;
import com.draroren.carwashcustomer.core.model.Area;
import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.ui.view.CityListActivity;
import com.draroren.carwashcustomer.ui.view.LoginActivity;
import com.draroren.carwashcustomer.ui.view.MainActivity;
import com.draroren.carwashcustomer.ui.view.MineActivity;
import com.draroren.carwashcustomer.ui.view.OrderTypeActivity;
import com.draroren.carwashcustomer.ui.view.PayActivity;
import com.draroren.carwashcustomer.ui.view.PositionMapviewActivity;
import com.draroren.carwashcustomer.ui.view.UserRedenvelopeActivity;
import com.draroren.carwashcustomer.ui.view.WashCouponsListActvity;
import com.draroren.carwashcustomer.ui.view.web.WebActivity;
import com.draroren.carwashcustomer.ui.view.web.WebFragment;
import com.draroren.carwashcustomer.ui.view.web.WebInfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * The main-screen jobs as a user does them, against the replacement server and the location
 * stand-in: the main screen's tiles, picking a city, the located-city prompt, the map, the web
 * pages and a push notification's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Each place is "latitude,longitude"; locateAt splits at the comma, so a value without one
     * makes it throw ArrayIndexOutOfBoundsException.
     */
    private static final String BEIJING = "39.92,116.40";
    private static final String SHANGHAI = "31.23,121.47";
    private static final String GUANGZHOU = "23.13,113.26";
    /** Far from every city the geocoder knows. */
    private static final String NOWHERE = "30.00,100.00";

    /**
     * Every preference write and every AreaDao here goes through this context, and the stack test
     * casts it to CarWashEmplApplication.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Started before every test so each screen's requests, made during Screens.start, find it
        // answering.
        server.ApiServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Only the position needs clearing: system properties outlive a test, while the
        // Robolectric application and its preferences are fresh for each one.
        System.clearProperty("carwash.latitude");
        System.clearProperty("carwash.longitude");
    }

    /**
     * Must run before the screen that locates is started; for example, BEIJING sets latitude
     * "39.92" and longitude "116.40".
     */
    private static void locateAt(String place) {
        System.setProperty("carwash.latitude", place.split(",")[0]);
        System.setProperty("carwash.longitude", place.split(",")[1]);
    }

    /**
     * Writes the same city_info keys a pick writes, so the main screen starts with a city instead
     * of opening the city list as it does when none is stored.
     */
    private void storeCity(String id, String name) {
        app.getSharedPreferences("city_info", 0).edit().putString("city_id", id)
                .putString("city_name", name).commit();
    }

    /** Returns from a finished screen to the one that started it: its result, then it resumes. */
    private static void back(Activity from, Activity to) {
        // The caller is paused first, so its result arrives between pause and resume as on a
        // device.
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(to);
        // from's own starting intent is what identifies the request, so from must be a screen that
        // to started.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
        instrumentation.callActivityOnResume(to);
        // Lets whatever the caller reloads after the result finish before the test reads its
        // views.
        Screens.settle();
    }

    /**
     * Only rows of level 1 count, so a row of the same name at another level is passed over; an
     * absent name fails the test instead of returning a position.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Location row = (Location) list.getAdapter().getItem(i);
            if (row.getLevel() == 1 && name.equals(row.getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static void tapRow(ListView list, int position) {
        // Clicks by position with no row view; idling the main looper runs the work the click
        // posted, so the screen's result or toast exists when this returns.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog whose message starts with the given text, or null. */
    private static AlertDialog dialogSaying(String start) {
        // Searches every dialog shown during the test, not only the latest, and skips ones already
        // dismissed, so a prefix match can look for a prompt that names no city.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
                if (message != null && message.toString().startsWith(start)) {
                    return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    /**
     * Each entry is an area's name followed by its district count, for example a name with three
     * districts ends in "3", so one list equality checks names, order and sizes; a new dao is
     * opened and closed per call.
     */
    private List<String> areaNames() {
        AreaDao dao = new AreaDao(app);
        List<String> names = new ArrayList<String>();
        for (Object area : dao.loadAreas()) {
            names.add(((Area) area).getName() + ((Area) area).getDistricts().size());
        }
        dao.close();
        return names;
    }

    /**
     * The web screens host WebFragment in R.id.content; the cast fails for a screen that is not a
     * FragmentActivity.
     */
    private static WebFragment webFragment(Activity web) {
        return (WebFragment) ((FragmentActivity) web).getSupportFragmentManager()
                .findFragmentById(R.id.content);
    }

    @Test
    public void mainScreenShowsTheStoredUserAndOpensEachTile() {
        // A stored city and user name but no user_id: the test runs logged out, which is why three
        // tiles lead to the login screen.
        storeCity("1", "北京市");
        app.getSharedPreferences("user_info", 0).edit().putString("real_name", "张三")
                .putString("car_plate_num", "京A12345").commit();
        MainActivity main = Screens.start(MainActivity.class);
        List<String> texts = Screens.texts(main);
        assertTrue(texts.containsAll(java.util.Arrays.asList("北京市", "首页", "张三", "京A12345")));

        View tip = main.findViewById(R.id.tip_layout);
        assertTrue(tip.isShown());
        main.findViewById(R.id.close_tip_button).performClick();
        assertFalse(tip.isShown());
        // Closing the tip stores "no" under isFirst in the is_first preferences.
        assertEquals("no", app.getSharedPreferences("is_first", 0).getString("isFirst", null));

        Object[][] tiles = {
                {R.id.free_coupon_layout, WashCouponsListActvity.class},
                {R.id.discount_layout, WashCouponsListActvity.class},
                {R.id.mine_layout, MineActivity.class},
                {R.id.red_envelope_layout, UserRedenvelopeActivity.class},
                {R.id.order_layout, OrderTypeActivity.class},
                {R.id.left_text, CityListActivity.class},
                // logged out: these three go to the login screen
                {R.id.add_car_layout, LoginActivity.class},
                {R.id.free_wash_layout, LoginActivity.class},
                {R.id.my_coupon_layout, LoginActivity.class}};
        // getNextStartedActivity takes one intent per click, so a tile that starts nothing leaves
        // opened null and the loop fails with a NullPointerException.
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
        }
        // The free-coupon and discount tiles open the same list; the type extra, "free" here,
        // tells them apart.
        main.findViewById(R.id.free_coupon_layout).performClick();
        assertEquals("free", shadowOf(main).getNextStartedActivity().getStringExtra("type"));

        // The first back press only warns with a toast; a second one right after it finishes the
        // screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aScreenTurnedOrClosedIsNoLongerKeptForTheExit() {
        ActivityController<OrderTypeActivity> orders = Robolectric.buildActivity(OrderTypeActivity.class).setup();
        // recreate destroys the screen and builds a new instance, after which the application's
        // activityStack must hold only that new one.
        orders.recreate();
        List<?> stack = ((CarWashEmplApplication) app).activityStack;
        assertEquals(java.util.Arrays.asList(orders.get()), stack);
        // Destroying the last screen must leave the stack empty, so nothing stale is kept for an
        // exit.
        orders.pause().stop().destroy();
        assertTrue(stack.isEmpty());
    }

    @Test
    public void withNoCityThePickedServedCityIsStoredSentAndItsDistrictsCached() {
        locateAt(BEIJING);
        // No city is stored, so the main screen opens the city list at once and Screens.next finds
        // it.
        MainActivity main = Screens.start(MainActivity.class);
        Activity cities = Screens.next(main);
        assertEquals(CityListActivity.class, cities.getClass());
        List<String> texts = Screens.texts(cities);
        assertEquals("当前定位城市", texts.get(1));
        assertEquals("北京市", texts.get(2));
        assertTrue(texts.containsAll(java.util.Arrays.asList("B", "S", "上海市")));

        ListView list = (ListView) cities.findViewById(R.id.city_list);
        // Picking a served city finishes the list; back then delivers that pick to the main
        // screen.
        tapRow(list, rowOf(list, "上海市"));
        assertTrue(cities.isFinishing());
        back(cities, main);

        assertTrue(Screens.texts(main).contains("上海市"));
        // Shanghai carries id "2" in the list, and the pick writes it both to city_info and to
        // AppGlobals.value.
        assertEquals("2", app.getSharedPreferences("city_info", 0).getString("city_id", null));
        assertEquals("2", AppGlobals.value);
        // the districts of the city the server was sent (city_id), for the coupon list's filter
        assertEquals(java.util.Arrays.asList("不限0", "浦东新区3", "徐汇区3"), areaNames());

        // a picked city whose districts the server refuses keeps the cached ones and says why
        main.findViewById(R.id.left_text).performClick();
        cities = Screens.next(main);
        // Returns result code 2015, as a real pick does, but with an id the server refuses,
        // without going through the list.
        cities.setResult(2015, new Intent().putExtra("city_id", "99").putExtra("city_name", "某市"));
        back(cities, main);
        assertEquals(java.util.Arrays.asList("不限0", "浦东新区3", "徐汇区3"), areaNames());
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLocatedCityTakesTheIdOfTheListedCityOfItsNameAndAnUnservedOneIsRefused() {
        locateAt(BEIJING);
        Activity cities = Screens.start(CityListActivity.class);
        ListView list = (ListView) cities.findViewById(R.id.city_list);
        // Row 1 holds the located city; it takes the id of the listed city with the same name, "1"
        // for Beijing, and returns it with result code 2015.
        tapRow(list, 1);
        assertEquals(2015, shadowOf(cities).getResultCode());
        assertEquals("1", shadowOf(cities).getResultIntent().getStringExtra("city_id"));
        assertEquals("北京市", shadowOf(cities).getResultIntent().getStringExtra("city_name"));

        locateAt(GUANGZHOU);
        cities = Screens.start(CityListActivity.class);
        list = (ListView) cities.findViewById(R.id.city_list);
        // Guangzhou is located and shown in row 1 but is not a served city, so a tap only shows a
        // toast and the list stays open.
        assertEquals("广州市", ((Location) list.getAdapter().getItem(1)).getName());
        tapRow(list, 1);
        assertEquals("当前城市未开通，敬请期待", ShadowToast.getTextOfLatestToast());
        assertFalse(cities.isFinishing());
    }

    @Test
    public void aLocatedServedCityOffersTheSwitchWhichDoesWhatPickingDoes() {
        storeCity("1", "北京市");
        locateAt(SHANGHAI);
        MainActivity main = Screens.start(MainActivity.class);
        // Gives the location lookup time to answer; the stored city is Beijing, so a different
        // served city, Shanghai, raises the prompt.
        Screens.pass(100);
        AlertDialog prompt = dialogSaying("系统定位到您在上海市是否切换？");
        assertNotNull(prompt);
        // Confirming the switch must change the same three stores a pick from the list changes.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        assertTrue(Screens.texts(main).contains("上海市"));
        assertEquals("上海市", app.getSharedPreferences("city_info", 0).getString("city_name", null));
        assertEquals("2", AppGlobals.value);
        assertEquals(java.util.Arrays.asList("不限0", "浦东新区3", "徐汇区3"), areaNames());
    }

    @Test
    public void anUnservedLocatedCityAsksNothingAndAFailedLocationAsksForAPick() {
        storeCity("1", "北京市");
        locateAt(GUANGZHOU);
        MainActivity main = Screens.start(MainActivity.class);
        // Guangzhou is not served, so no prompt appears and the stored Beijing stays shown.
        Screens.pass(100);
        assertNull(dialogSaying("系统定位"));
        assertTrue(Screens.texts(main).contains("北京市"));

        // NOWHERE matches no known city, which counts as a failed location even though a city is
        // stored: a toast, the 请选择 placeholder and no prompt.
        locateAt(NOWHERE);
        main = Screens.start(MainActivity.class);
        Screens.pass(100);
        assertEquals("定位失败，请选择您所在的城市", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(main).contains("请选择"));
        assertNull(dialogSaying("系统定位"));
    }

    @Test
    public void aPagesMapCallShowsTheMarkerWhoseWindowListsTheMapAppsForARoute() {
        locateAt(BEIJING);
        // A package named as Baidu Map's is installed so the map chooser lists exactly one app.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        shadowOf(app.getPackageManager()).installPackage(baidu);
        storeCity("1", "北京市");
        Activity web = openAnnouncements();

        // Calls the page's bridge method directly, with the coordinates passed as strings, as a
        // page would send them.
        webFragment(web).showPosition("北京市朝阳区三里屯路19号", "39.933", "116.455");
        Activity map = Screens.next(web);
        assertEquals(PositionMapviewActivity.class, map.getClass());
        // Waits long enough for the map to load and its one marker to be added.
        Screens.pass(1500);
        assertTrue(Screens.texts(map).containsAll(java.util.Arrays.asList("北京市朝阳区三里屯路19号", "导航")));
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        assertEquals(1, baiduMap.getMarkers().size());
        Marker marker = baiduMap.getMarkers().get(0);
        assertEquals(39.933, marker.getPosition().latitude, 1e-9);

        // a tap on the marker opens its window; the window's button lists the installed map apps
        Point at = baiduMap.getProjection().toScreenLocation(marker.getPosition());
        // A press and a release at the marker's screen point, both stamped now, make a tap the map
        // reads as a marker click.
        MapView mapView = (MapView) map.findViewById(R.id.map_view);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
        assertNotNull(baiduMap.getInfoWindow());
        baiduMap.getInfoWindow().getView().findViewById(R.id.text_button_widget_button).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("选择地图", shadowOf(chooser).getTitle().toString());
        assertEquals(1, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(0);
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // The origin is the located position BEIJING, with 116.40 written as 116.4; the
        // destination is the pair of coordinates the page passed.
        assertTrue(route.getDataString().startsWith("bdapp://map/direction?origin=latlng:39.92,116.4"));
        assertTrue(route.getDataString().contains("destination=latlng:39.933,116.455"));

        map.findViewById(R.id.title_right).performClick();
        // The title's right button shows another dialog, so the latest dialog is no longer the
        // chooser.
        assertTrue(ShadowDialog.getLatestDialog() != chooser);
    }

    /** The Me page's announcements: a web page opened as the app opens it. */
    private Activity openAnnouncements() {
        // Callers store a city first; otherwise the main screen opens the city list and
        // Screens.next would return that instead of the Me screen.
        MainActivity main = Screens.start(MainActivity.class);
        main.findViewById(R.id.mine_layout).performClick();
        Activity mine = Screens.next(main);
        mine.findViewById(R.id.mine_announcement_layout).performClick();
        return Screens.next(mine);
    }

    /** Runs a page's call to the bridge as the WebView does, on a thread of its own. */
    private static void fromPage(Runnable call) throws Exception {
        // get blocks until the call ends and rethrows its exception wrapped in ExecutionException;
        // settle then runs whatever the call posted to the main thread.
        FutureTask<Void> bridge = new FutureTask<Void>(call, null);
        new Thread(bridge).start();
        bridge.get();
        Screens.settle();
    }

    @Test
    public void aWebPageShowsItsTitleAndItsBridgeCallsDoWhatTheCodeSays() throws Exception {
        storeCity("1", "北京市");
        Activity web = openAnnouncements();
        assertEquals(WebActivity.class, web.getClass());
        assertTrue(Screens.texts(web).contains("公告"));
        WebView view = (WebView) web.findViewById(R.id.webView);
        String shown = shadowOf(view).getLastLoadedUrl();
        // Logged out, the announcements page loads with the carwash_c token and no client_id.
        assertTrue(shown.endsWith("/Jmobile/Announcement/announcementlist/token/carwash_c"));
        // a link to another site opens in the browser, away from the bridge
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/page");
        assertEquals(shown, shadowOf(view).getLastLoadedUrl());
        assertEquals("https://other.example/page", shadowOf(web).getNextStartedActivity().getDataString());
        String about = "https://app.example/4sappv3/index.php?s=/Jmobile/AboutUs/index";
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, about);
        assertEquals(about, shadowOf(view).getLastLoadedUrl());
        WebFragment page = webFragment(web);

        // Logged out, buying a coupon starts the login screen instead of payment.
        page.fetchcoupon("1", "15.00", "1.00", "2", "精洗");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // a login the page asks for reloads it with the user's id
        page.toLogin();
        Activity login = Screens.next(web);
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password_edit)).setText("123456");
        Screens.click(login, R.id.login_text);
        back(login, web);
        String uid = app.getSharedPreferences("user_info", 0).getString("user_id", null);
        // After the login result, the page reloads with client_id set to the user_id that the
        // login stored.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/token/carwash_c/client_id/" + uid));
        // Logs out again, so the bridge calls below run without a user until the purchase check
        // logs in.
        app.getSharedPreferences("user_info", 0).edit().clear().commit();

        WebFragment calling = page;
        // An empty number is refused with a toast, even when the call arrives off the main thread.
        fromPage(() -> calling.toCall(""));
        assertEquals("亲！没有号码", ShadowToast.getTextOfLatestToast());
        page.toCall("010-64150001");
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-64150001", call.getDataString());
        page.toActivity("https://app.example/4sappv3/index.php?s=/Jmobile/AboutUs/index", "关于");
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(WebInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("关于", opened.getStringExtra("title"));

        // logged in, a coupon's purchase goes to payment with its price and red bags
        app.getSharedPreferences("user_info", 0).edit().putString("user_id", "1").commit();
        // A fresh web screen is opened so the page reads the login that was just stored.
        web = openAnnouncements();
        page = webFragment(web);
        page.fetchcoupon("1", "15.00", "1.00", "2", "精洗");
        Intent pay = shadowOf(web).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The price string "15.00" arrives as 15.0 and the red-bag count "2" as 2; the flag is
        // "discount".
        assertEquals(15.0, pay.getDoubleExtra("coupon_price", 0), 0);
        assertEquals(2, pay.getIntExtra("red_bag_num", 0));
        assertEquals("discount", pay.getStringExtra("flag"));

        WebFragment paying = page;
        // Called off the main thread, the page's finish shows its message in a dialog and the
        // screen closes only after OK.
        fromPage(() -> paying.finishActivity("已领取"));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已领取", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPushNotificationTapOpensItsPageInTheWebScreen() {
        app.getSharedPreferences("user_info", 0).edit().putString("user_id", "1").commit();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.setPackage(app.getPackageName());
        // one with no page opens none
        app.sendBroadcast(new Intent(push).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf((Application) app).getNextStartedActivity());
        // EXTRA_EXTRA holds JSON with the page's title and url.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"title\":\"一元洗车\",\"url\":"
                + "\"https://app.example/4sappv3/index.php?s=/Jcarwash/UserCouponDetail/newFreeDetail/coupon_id/1.html\"}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        // The broadcast starts the web screen from the application, so the test builds it from
        // that intent.
        Activity web = org.robolectric.Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(web).contains("一元洗车"));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The url's .html ending is dropped and the path goes on with a slash, ending in the
        // user's client_id, "1" here.
        assertTrue(url, url.startsWith(
                "https://app.example/4sappv3/index.php?s=/Jcarwash/UserCouponDetail/newFreeDetail/coupon_id/1/"));
        assertTrue(url.endsWith("/client_id/1"));
    }
}
