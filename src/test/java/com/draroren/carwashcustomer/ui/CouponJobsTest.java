/*
 * Drives the coupon and red-envelope screens in Robolectric against the ApiServer and its seeded
 * data, checking what each screen lists and what each tap starts. A login is written into
 * user_info the way the login screen writes it, and the device location is set through system
 * properties. Lists are read through the Screens helpers, and the drop-down filters through
 * choose(). Where a detail screen returns a result, the test delivers it to its caller with
 * shadowOf(...).receiveResult, so the caller's list reload can be checked. Results that arrive on
 * another thread are awaited by toastAfter().
 */
package com.draroren.carwashcustomer.ui;

import static com.draroren.carwashcustomer.Screens.list;
import static com.draroren.carwashcustomer.Screens.loadMore;
import static com.draroren.carwashcustomer.Screens.moreShown;
import static com.draroren.carwashcustomer.Screens.pullDown;
import static com.draroren.carwashcustomer.Screens.row;
import static com.draroren.carwashcustomer.Screens.rows;
import static com.draroren.carwashcustomer.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draroren.carwashcustomer.CarWashEmplApplication;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.Screens;
import com.draroren.carwashcustomer.ui.view.AddMyCarActivity;
import com.draroren.carwashcustomer.ui.view.CityListActivity;
import com.draroren.carwashcustomer.ui.view.FreeWashListActvity;
import com.draroren.carwashcustomer.ui.view.LoginActivity;
import com.draroren.carwashcustomer.ui.view.MainActivity;
import com.draroren.carwashcustomer.ui.view.MyCouPonListActvity;
import com.draroren.carwashcustomer.ui.view.MyFavorableCouponDetailActivity;
import com.draroren.carwashcustomer.ui.view.MyFreeCouponDetailActivity;
import com.draroren.carwashcustomer.ui.view.RedBagRecordActivity;
import com.draroren.carwashcustomer.ui.view.RefundReasonActivity;
import com.draroren.carwashcustomer.ui.view.UserRedenvelopeActivity;
import com.draroren.carwashcustomer.ui.view.WashCouponsListActvity;
import com.draroren.carwashcustomer.ui.view.web.WebActivity;
import com.draroren.carwashcustomer.ui.widget.ExpandTabView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The wash-coupon lists, my coupons with their refunds and cancels, and the red-envelope pages,
 * against the replacement server, as the seeded user 13800000000 (client 1) near 三里屯 in 北京市.
 * Its seed holds 11 discount coupons in the city, a paid discount and a paid 1-yuan coupon
 * (orders 201608200001 and 201608210002), 5 red bags and 11 red-bag records.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Before
    public void startServer() throws Exception {
        // Every test needs the server. Each one also sets the location anew, because the rows'
        // distances are measured from it.
        server.ApiServer.start();
        // These coordinates match the 三里屯 shop's own map extras below, so that shop is the nearest
        // and shows 0.00km.
        System.setProperty("carwash.latitude", "39.933");
        System.setProperty("carwash.longitude", "116.455");
    }

    /** The city chosen before (北京市), as the main screen keeps it. */
    @Before
    public void cityChosen() {
        // With a city already saved, the main screen does not open the city picker;
        // sortAndAreaReloadTheListFromItsFirstPage clears it for that reason.
        RuntimeEnvironment.getApplication().getSharedPreferences("city_info", Context.MODE_PRIVATE).edit()
                .putString("city_id", "1").putString("city_name", "北京市").commit();
    }

    /** The login the login screen keeps for the seeded user, with or without a car. */
    static void logIn(String plate) {
        // An empty plate means no car: a coupon row then leads to the add-car screen and not to
        // the coupon page. The invite code is what the share text carries.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("user_id", "1").putString("user_name", "13800000000")
                .putString("car_plate_num", plate).putString("invite_code", "CW0001").commit();
    }

    /**
     * Clicks the view and returns the screen that the click started.
     */
    static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return Screens.next(from);
    }

    /** The title of row i (from 0); the list's first item is its refresh header. */
    static String title(ListView list, int i, int titleId) {
        // Row i is the list item after the header, which is why adapter position i + 1 is used for
        // it elsewhere.
        return ((TextView) row(list, i).findViewById(titleId)).getText().toString();
    }

    /** Does the action and waits for the toast it brings (a payment's result comes from a thread). */
    static String toastAfter(Runnable action) {
        // Counts the toasts first, so only a toast shown after the action ends the wait.
        int shown = ShadowToast.shownToastCount();
        action.run();
        // Waits at most 10 s, in 20 ms steps. If no new toast comes, the last toast before the
        // action is returned, and the caller's assert then fails on that text.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.shownToastCount() == shown && System.currentTimeMillis() < end) {
            Screens.pass(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens tab i of the coupon list and chooses option k of the given list in its drop-down. */
    private static void choose(Activity coupons, int tab, int listId, int k) {
        ((ViewGroup) coupons.findViewById(R.id.expandtab_view)).getChildAt(tab).performClick();
        // The drop-down is a popup window, so its options are found through the latest popup and
        // not in the activity's views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView options = (ListView) menu.findViewById(listId);
        // Builds a view for option k and clicks it; the click is handled by the item view itself,
        // not by the list's item-click listener.
        options.getAdapter().getView(k, null, options).performClick();
        Screens.settle();
    }

    @Test
    public void washCouponsNearTheLocationComeTenAPageWithLoadMoreAndRefresh() {
        logIn("京A12345");
        // The city holds 11 coupons and a page holds 10, so one more page holds just one.
        Activity coupons = open(Screens.start(MainActivity.class), R.id.discount_layout);
        assertEquals(WashCouponsListActvity.class, coupons.getClass());
        ListView list = list(coupons, R.id.listview);
        assertEquals(10, rows(list));
        assertEquals("三里屯精洗店 标准洗车", title(list, 0, R.id.tv_shop_title)); // the nearest
        assertTrue(Screens.texts(coupons).contains("0.00km"));
        assertTrue(moreShown(list));

        loadMore(list);
        // After the last page the load-more footer is gone.
        assertEquals(11, rows(list));
        assertFalse(moreShown(list));

        // A refresh drops the loaded pages and starts again from page one.
        pullDown(list);
        assertEquals(10, rows(list));
        assertTrue(moreShown(list));
    }

    @Test
    public void aCouponRowRecycledFromAVipShopShowsTheFlagOfItsOwnShop() {
        logIn("京A12345");
        ListView list = list(open(Screens.start(MainActivity.class), R.id.discount_layout), R.id.listview);
        // Row 0, the nearest shop, shows the VIP flag; the rows below are checked against it.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_vip_flag).getVisibility()); // a VIP shop
        for (int i = 1; i < rows(list); i++) {
            // Row 0's view is passed as the view to recycle, so the flag starts out visible. Each
            // row must then set the flag for its own shop; the row's title is the assert message.
            View recycled = list.getAdapter().getView(i + 1, row(list, 0), list);
            assertEquals(title(list, i, R.id.tv_shop_title), row(list, i).findViewById(R.id.iv_vip_flag).getVisibility(),
                    recycled.findViewById(R.id.iv_vip_flag).getVisibility());
        }
    }

    @Test
    public void sortAndAreaReloadTheListFromItsFirstPage() {
        logIn("京A12345");
        // Clearing the saved city makes the main screen ask for one, and choosing it also loads
        // the city's areas and districts for the filter.
        RuntimeEnvironment.getApplication().getSharedPreferences("city_info", Context.MODE_PRIVATE).edit()
                .clear().commit();
        // a first run picks the city, which brings its areas and districts
        Activity main = Screens.start(MainActivity.class);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());
        // Hands the pick back by hand, the city id and name going in the result intent.
        shadowOf(main).receiveResult(pick, 2015,
                new Intent().putExtra("city_id", "1").putExtra("city_name", "北京市"));
        Screens.settle();
        Activity coupons = open(main, R.id.discount_layout);
        ListView list = list(coupons, R.id.listview);
        // Loads a second page first, so the reload after a sort or area change can be seen to go
        // back to 10 rows.
        loadMore(list);
        assertEquals(11, rows(list));

        choose(coupons, 1, R.id.dropdownmenu_listview, 2); // 价格由低到高
        assertEquals(10, rows(list));
        // Sorted by rising price, the 18.00 coupon comes first.
        assertEquals("中关村车护中心 电脑洗车", title(list, 0, R.id.tv_shop_title)); // 18.00
        assertEquals("价格由低到高", ((ExpandTabView) coupons.findViewById(R.id.expandtab_view)).getTitle(1));

        // Area option 1 fills the second list with that area's districts; only picking a district
        // reloads the list.
        choose(coupons, 0, R.id.listView, 1); // 朝阳区 shows its districts
        choose(coupons, 0, R.id.listView2, 0); // 朝阳区 不限
        assertEquals(6, rows(list));
        choose(coupons, 0, R.id.listView2, 1); // 朝阳区 三里屯
        assertEquals(3, rows(list));
        assertEquals("三里屯精洗店 标准洗车", title(list, 0, R.id.tv_shop_title));
        assertEquals("三里屯精洗店 打蜡护理", title(list, 2, R.id.tv_shop_title));
        // Option 0 of the first list reloads the whole city without a district pick.
        choose(coupons, 0, R.id.listView, 0); // 不限: the whole city again, at once
        assertEquals(10, rows(list));
        assertEquals("中关村车护中心 电脑洗车", title(list, 0, R.id.tv_shop_title));
    }

    /** The 1-yuan coupons as the main screen's tile opens them. */
    private static Activity oneYuanCoupons() {
        // The "free" type makes the list show the 1-yuan coupons.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashCouponsListActvity.class)
                .putExtra("type", "free");
        // setup() runs the activity through create, start and resume before the list is read.
        Activity coupons = Robolectric.buildActivity(WashCouponsListActvity.class, intent).setup().get();
        Screens.settle();
        return coupons;
    }

    @Test
    public void aCouponRowAsksForTheLoginThenForACar() {
        // With no login yet, the tap goes to the login screen.
        Activity coupons = oneYuanCoupons();
        tapRow(list(coupons, R.id.listview), 0);
        assertEquals(LoginActivity.class, Screens.next(coupons).getClass());

        // Logged in with no plate, the tap goes to the add-car screen.
        logIn("");
        coupons = oneYuanCoupons();
        tapRow(list(coupons, R.id.listview), 0);
        assertEquals(AddMyCarActivity.class, Screens.next(coupons).getClass());

        logIn("京A12345");
        coupons = oneYuanCoupons();
        tapRow(list(coupons, R.id.listview), 0);
        Activity page = Screens.next(coupons);
        assertEquals(WebActivity.class, page.getClass());
        // Logged in with a car, the web page opens, and its url carries client 1 and coupon 8.
        assertTrue(page.getIntent().getStringExtra("url")
                .endsWith("/newFreeDetail/token/carwash_c/client_id/1/coupon_id/8"));
    }

    /** The row of the seeded order of the coupon: the oldest, as the list shows the newest first. */
    private static int seeded(ListView list, String coupon) {
        // Scans from the last row upward and expects the title to be there; the seeded order is
        // older than any bought during a test, so it sits lower in the list.
        int row = rows(list) - 1;
        while (!coupon.equals(title(list, row, R.id.wash_car_name))) {
            row--;
        }
        return row;
    }

    /** Checks reason rows i (from 0) of the refund screen, whose rows alternate with dividers. */
    private static void check(Activity reasons, int... rows) {
        // Reason i is child 2i, since a divider follows each reason: reasons 0 and 4 are children
        // 0 and 8.
        ViewGroup container = (ViewGroup) reasons.findViewById(R.id.fragment_refund_reason_container);
        for (int i : rows) {
            // Clicking a box toggles it, so checking a reason twice unchecks it.
            container.getChildAt(2 * i).findViewById(R.id.checkableitemview_checkbox).performClick();
        }
    }

    /** From the detail: the reasons screen, two reasons chosen, sent back as the detail awaits them. */
    private static void refundWithReasons(Activity detail, String orderNumber) {
        Activity reasons = open(detail, R.id.product_detail_refund_button);
        assertEquals(RefundReasonActivity.class, reasons.getClass());
        // The reasons screen shows the number of the order being refunded.
        assertTrue(Screens.texts(reasons).contains(orderNumber));
        check(reasons, 0, 4);
        reasons.findViewById(R.id.fragment_refund_reason_submit).performClick();
        // The detail sends its refund only once it gets the chosen reasons back, so that result is
        // delivered here before the toast.
        shadowOf(detail).receiveResult(reasons.getIntent(), shadowOf(reasons).getResultCode(),
                shadowOf(reasons).getResultIntent());
        Screens.settle();
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPaidDiscountCouponIsRefundedWithReasonsAndLeavesTheList() {
        logIn("京A12345");
        Activity mine = open(Screens.start(MainActivity.class), R.id.my_coupon_layout);
        assertEquals(MyCouPonListActvity.class, mine.getClass());
        ListView list = list(mine, R.id.x_product_list_view);
        // The row count is taken before the refund, so the shrink afterwards can be measured.
        int held = rows(list);
        tapRow(list, seeded(list, "三里屯精洗店 精洗套餐"));
        Activity detail = Screens.next(mine);
        assertEquals(MyFavorableCouponDetailActivity.class, detail.getClass());
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.contains("50.00") && texts.contains("90.00")
                && texts.contains("2099-12-31") && texts.contains("三里屯精洗店") && texts.contains("申请退款"));
        detail.findViewById(R.id.product_detail_platform_phone_text).performClick(); // the address
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals("北京市朝阳区三里屯路19号", map.getStringExtra("position_name"));
        // The map gets the shop's coordinates as doubles; 1e-9 allows only rounding.
        assertEquals(39.933, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.455, map.getDoubleExtra("lng", 0), 1e-9);

        refundWithReasons(detail, "201608200001");
        // After the refund is sent, the detail finishes by itself.
        assertTrue(detail.isFinishing());
        // The list reloads on the detail's result code; no result data is needed.
        shadowOf(mine).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        Screens.settle();
        assertEquals(held - 1, rows(list));
    }

    @Test
    public void theAddressTappedBeforeTheDetailHasComeOpensNoMap() {
        logIn("京A12345");
        for (Class<? extends Activity> type : Arrays.asList(MyFavorableCouponDetailActivity.class,
                MyFreeCouponDetailActivity.class)) {
            // Replaces the AsyncTask executor with one that never runs its task, so the detail's
            // request never completes. It is set again for each screen type.
            ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the detail is still on its way
            Activity detail = Robolectric.buildActivity(type).setup().get();
            detail.findViewById(R.id.product_detail_platform_phone_text).performClick();
            // Before the detail arrives there is no address, and the tap starts nothing.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    private static void network(boolean up) {
        // Sends the same broadcast the system sends, with EXTRA_NO_CONNECTIVITY true when the
        // network goes down.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !up));
        Screens.settle();
    }

    @Test
    public void aLoadMoreLostToTheNetworkIsAskedForAgainNextTime() throws Exception {
        // A new user with exactly 12 coupons, so a first page of 10 leaves 2 for the next.
        String user = Screens.newUser();
        for (int i = 0; i < 12; i++) {
            ((CarWashEmplApplication) RuntimeEnvironment.getApplication()).getRepository().buyAtStore(user, "13");
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("user_id", user).commit();
        ListView list = list(Screens.start(MyCouPonListActvity.class), R.id.x_product_list_view);
        assertEquals(10, rows(list));
        network(false);
        // finally brings the network back even if loadMore throws, so later steps and tests are
        // not left offline.
        try {
            loadMore(list);
        } finally {
            network(true);
        }
        // The failed load adds nothing, and the next load-more asks for the same page again.
        assertEquals(10, rows(list));
        loadMore(list);
        assertEquals(12, rows(list));
    }

    @Test
    public void aCouponToPayAtTheStoreIsCancelledInstead() throws Exception {
        logIn("京A12345");
        String order = ((CarWashEmplApplication) RuntimeEnvironment.getApplication()).getRepository()
                .buyAtStore("1", "13"); // bought to be paid at the store
        Activity mine = open(Screens.start(MainActivity.class), R.id.my_coupon_layout);
        ListView list = list(mine, R.id.x_product_list_view);
        int held = rows(list);
        assertEquals("望京汽车美容 标准洗车", title(list, 0, R.id.wash_car_name)); // newest first
        tapRow(list, 0);
        Activity detail = Screens.next(mine);
        // The detail is opened with the order number under the "partakeId" extra.
        assertEquals(order, detail.getIntent().getStringExtra("partakeId"));
        // For an order to be paid at the store, the refund button asks to cancel the order instead
        // of opening the reasons screen.
        detail.findViewById(R.id.product_detail_refund_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("取消该订单"));
        // Only the positive button sends the cancel.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        shadowOf(mine).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        Screens.settle();
        assertEquals(held - 1, rows(list));
    }

    @Test
    public void refundReasonsNeedOneAndAreJoinedInTheirOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundReasonActivity.class)
                .putExtra("order_id", "201608200001");
        Activity reasons = Robolectric.buildActivity(RefundReasonActivity.class, intent)
                .setup().get();
        View submit = reasons.findViewById(R.id.fragment_refund_reason_submit);
        // With nothing checked, the submit is stopped with a toast.
        submit.performClick();
        assertEquals("请至少填一项退款原因", ShadowToast.getTextOfLatestToast());
        check(reasons, 3);
        check(reasons, 3); // unchecked again
        submit.performClick();
        // A reason checked and then unchecked counts as none, and the screen stays open.
        assertFalse(reasons.isFinishing());

        // Clicked as 4, 0, 6 but joined by row as 0, 4, 6, with ASCII commas; the full-width comma
        // inside reason 4 belongs to that reason's text.
        check(reasons, 4, 0, 6);
        submit.performClick();
        // On success the screen sets result code 110 and puts the joined text under "reasons".
        assertEquals(110, shadowOf(reasons).getResultCode());
        assertEquals("预约不上,计划有变，没时间消费,商家说可以直接以团购价到店消费",
                shadowOf(reasons).getResultIntent().getStringExtra("reasons"));
    }

    @Test
    public void myPaidOneYuanCouponIsRefundedWithReasons() {
        logIn("京A12345");
        // The 1-yuan coupons the user holds open from their own tile, in a list separate from the
        // discount coupons.
        Activity mine = open(Screens.start(MainActivity.class), R.id.free_wash_layout);
        assertEquals(FreeWashListActvity.class, mine.getClass());
        ListView list = list(mine, R.id.list_view);
        int held = rows(list);
        tapRow(list, seeded(list, "三里屯精洗店 一元洗车"));
        Activity detail = Screens.next(mine);
        assertEquals(MyFreeCouponDetailActivity.class, detail.getClass());
        assertTrue(Screens.texts(detail).contains("1.00"));
        detail.findViewById(R.id.product_detail_platform_phone_text).performClick(); // the address
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals("北京市朝阳区三里屯路19号", map.getStringExtra("position_name"));
        assertEquals(39.933, map.getDoubleExtra("lat", 0), 1e-9);

        refundWithReasons(detail, "201608210002");
        // Cancel and refund both end the detail, and its result makes the list reload one row
        // shorter.
        assertTrue(detail.isFinishing());
        shadowOf(mine).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        Screens.settle();
        assertEquals(held - 1, rows(list));
    }

    @Test
    public void redEnvelopePageShowsTheBalanceInvitesAndSellsPackages() throws Exception {
        logIn("京A12345");
        // The user id is replaced by a new user with no red bags, while the invite code from logIn
        // stays.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("user_id", Screens.newUser()).commit();
        Activity red = open(Screens.start(MainActivity.class), R.id.red_envelope_layout);
        assertEquals(UserRedenvelopeActivity.class, red.getClass());
        assertTrue(Screens.texts(red).contains("￥0")); // a new user has no red bags

        red.findViewById(R.id.layout_invite).performClick();
        Intent share = shadowOf(red).getNextStartedActivity();
        // The invite is sent through the system chooser, which wraps the text intent that carries
        // the invite code.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("CW0001"));

        Activity rules = open(red, R.id.layout_help);
        assertTrue(rules.getIntent().getStringExtra("url").endsWith("/UserRedBag/ruleInfo"));
        assertTrue(Screens.texts(rules).contains("红包规则"));

        // Opens a dialog of three packages to buy.
        red.findViewById(R.id.layout_withdraw).performClick();
        Screens.settle();
        AlertDialog packages = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, shadowOf(packages).getItems().length);
        assertEquals("支付失败", toastAfter(() -> shadowOf(packages).clickOnItem(1))); // the stand-in does not pay
        red.findViewById(R.id.layout_withdraw).performClick();
        Screens.settle();
        // Makes payment succeed for the second try. The flag is static, so finally clears it again
        // and it does not carry into other tests.
        PayTask.setPaysForTest(true);
        try {
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("支付成功", toastAfter(() -> shadowOf(again).clickOnItem(2)));
        } finally {
            PayTask.setPaysForTest(false);
        }
    }

    @Test
    public void redEnvelopeActionsAskALoggedOutUserToLogIn() {
        Activity red = open(Screens.start(MainActivity.class), R.id.red_envelope_layout);
        // With no login, each of the three actions opens the login screen. All three clicks are
        // made from the same red-envelope screen.
        for (int id : new int[] {R.id.layout_withdraw, R.id.layout_invite, R.id.layout_rule}) {
            assertEquals(LoginActivity.class, open(red, id).getClass());
        }
    }

    @Test
    public void redBagRecordsComeTenAPageWithLoadMoreAndRefresh() {
        logIn("京A12345");
        Activity red = open(Screens.start(MainActivity.class), R.id.red_envelope_layout);
        Activity records = open(red, R.id.layout_rule);
        assertEquals(RedBagRecordActivity.class, records.getClass());
        ListView list = list(records, R.id.activity_coupons_listview);
        // The 11 seeded records give a first page of 10 with load more shown.
        assertEquals(10, rows(list));
        assertTrue(moreShown(list));
        loadMore(list);
        assertTrue(rows(list) > 10);
        assertTrue(Screens.texts(records).contains("红包记录"));

        pullDown(list);
        // A refresh goes back to the first page of 10.
        assertEquals(10, rows(list));
    }
}
