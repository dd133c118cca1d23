/*
 * Drives the coupon purchase screens under Robolectric as a logged-in user. Each test opens a
 * coupon list from the main screen, taps a coupon to reach its web page, and replays that page's
 * bridge call through buy to reach the pay screen. Taps on add and reduce, or a typed count,
 * change the total. PayTask's static switch decides whether Alipay answers paid; it is off by
 * default and turned off again after every test. Results travel back down the stack only where a
 * test passes them with receiveResult, and that is what makes the coupon list reload.
 */
package com.draroren.carwashcustomer.ui;

import static com.draroren.carwashcustomer.Screens.list;
import static com.draroren.carwashcustomer.ui.CouponJobsTest.logIn;
import static com.draroren.carwashcustomer.ui.CouponJobsTest.toastAfter;
import static com.draroren.carwashcustomer.ui.CouponJobsTest.open;
import static com.draroren.carwashcustomer.Screens.rows;
import static com.draroren.carwashcustomer.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draroren.carwashcustomer.CarWashEmplApplication;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.Screens;
import com.draroren.carwashcustomer.ui.view.MainActivity;
import com.draroren.carwashcustomer.ui.view.PayActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying a coupon from its web page: the page's call on the app's jstojava bridge, the pay screen
 * with its red bags, Alipay through the payment stand-in (unpaid unless a test makes it pay) and
 * paying at the store, as the seeded user 13800000000 (client 1) near 三里屯 in 北京市.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    @Before
    public void loggedIn() throws Exception {
        server.ApiServer.start();
        // The location client reads these two properties afresh for every fix, so they must be set
        // before any screen starts locating.
        System.setProperty("carwash.latitude", "39.933");
        System.setProperty("carwash.longitude", "116.455");
        RuntimeEnvironment.getApplication().getSharedPreferences("city_info", 0).edit()
                .putString("city_id", "1").putString("city_name", "北京市").commit();
        logIn("京A12345");
    }

    @After
    public void unpaid() {
        // pays is static and outlives the test, so turning it off here keeps a test that made
        // payments succeed from doing the same for the next test.
        PayTask.setPaysForTest(false);
    }

    /** Presses the page's buy button: the call it makes on the app's jstojava bridge. */
    private static Activity buy(Activity page) throws Exception {
        WebView view = (WebView) page.findViewById(R.id.webView);
        String html;
        // Robolectric's WebView runs no script, so the loaded page is fetched again from its URL
        // and its source is searched for the call the buy button makes.
        try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Group 1 is the first jstojava.fetch… method named in the page, and group 2 is the text
        // between its first and last quote. For fetchX('1','20.0') that text is 1','20.0, which
        // the split turns into {"1", "20.0"}.
        Matcher call = Pattern.compile("jstojava\\.(fetch\\w+)\\('(.*?)'\\)").matcher(html);
        assertTrue(html, call.find());
        Object[] args = call.group(2).split("','");
        Object bridge = shadowOf(view).getJavascriptInterface("jstojava");
        // Methods are picked by name and argument count only, and every match is invoked, each
        // with String arguments.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(call.group(1)) && method.getParameterCount() == args.length) {
                method.invoke(bridge, args);
            }
        }
        return Screens.next(page);
    }

    private static String total(Activity pay) {
        return ((TextView) pay.findViewById(R.id.total)).getText().toString();
    }

    @Test
    public void aDiscountCouponIsPaidWithRedBagsThroughAlipayAndTheListRefreshes() throws Exception {
        Activity coupons = open(Screens.start(MainActivity.class), R.id.discount_layout);
        ListView list = list(coupons, R.id.listview);
        // Loading a second page makes 11 rows, so the drop back to 10 at the end can only come
        // from a reload.
        Screens.loadMore(list);
        assertEquals(11, rows(list));
        tapRow(list, 0);
        Activity page = Screens.next(coupons);
        Activity pay = buy(page);
        assertEquals(PayActivity.class, pay.getClass());
        assertTrue(Screens.texts(pay).contains("三里屯精洗店 标准洗车"));
        assertEquals("20.0元", total(pay));
        // Each add applies one more red bag, worth 1 yuan here, so two taps take 20.0 to 18.0.
        Screens.click(pay, R.id.add);
        Screens.click(pay, R.id.add);
        assertEquals("18.0元", total(pay));

        // PayTask answers unpaid here, so the screen shows the failure toast and stays open for
        // another try.
        assertEquals("支付失败", toastAfter(() -> pay.findViewById(R.id.alipay_layout).performClick()));
        assertFalse(pay.isFinishing());

        PayTask.setPaysForTest(true);
        assertEquals("支付成功", toastAfter(() -> pay.findViewById(R.id.alipay_layout).performClick()));
        assertTrue(pay.isFinishing());
        // Results are passed down by hand: the pay screen's result goes to the page, which then
        // finishes, and the page's result goes to the coupon list, which reloads.
        shadowOf(page).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(),
                shadowOf(pay).getResultIntent());
        assertTrue(page.isFinishing());
        shadowOf(coupons).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), null);
        Screens.settle();
        assertEquals(10, rows(list)); // reloaded from its first page
    }

    /** The 1-yuan coupons the server holds for the user: the first page of 我的1元洗车券. */
    private static int heldOneYuanCoupons() throws Exception {
        return ((CarWashEmplApplication) RuntimeEnvironment.getApplication()).getRepository()
                .listMyFreeCoupons("1", "1").size();
    }

    @Test
    public void aOneYuanCouponGoesThroughAlipayOrIsOrderedToPayAtTheStore() throws Exception {
        // Counted before buying, so the final check measures only the orders this test made.
        int held = heldOneYuanCoupons();
        Activity coupons = open(Screens.start(MainActivity.class), R.id.free_coupon_layout);
        tapRow(list(coupons, R.id.listview), 0);
        Activity pay = buy(Screens.next(coupons));
        assertTrue(Screens.texts(pay).contains("三里屯精洗店 一元洗车"));
        // A 1-yuan coupon takes no red bags: their row is hidden and the total stays at 1.0元.
        assertEquals(View.GONE, pay.findViewById(R.id.use_redbag_layout).getVisibility());
        assertEquals("1.0元", total(pay));

        assertEquals("支付失败", toastAfter(() -> pay.findViewById(R.id.alipay_layout).performClick()));

        Screens.click(pay, R.id.storepay_layout);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下单成功，请到店付款", shadowOf(done).getMessage().toString());
        // Confirming the dialog finishes the pay screen with result code 2014.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(pay.isFinishing());
        assertEquals(2014, shadowOf(pay).getResultCode());
        // both orders are held: the one awaiting Alipay and the one to pay at the store
        assertEquals(held + 2, heldOneYuanCoupons());
    }

    /**
     * Opens the pay screen with its extras set directly, skipping the list and the web page. Each
     * red bag is worth 1.0, coupon_price goes in as a double and red_bag_num as an int.
     */
    private static Activity payScreen(double price, int redBags) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("coupon_id", "1").putExtra("coupon_price", price).putExtra("red_price", 1.0)
                .putExtra("red_bag_num", redBags).putExtra("title", "券").putExtra("flag", "discount");
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void thePayAmountFollowsTheRedBagsWithinWhatTheUserHasAndOneYuanLeft() {
        Activity pay = payScreen(20, 3);
        // Four taps with three bags: the fourth is refused, leaving 20 − 3 = 17.
        for (int i = 0; i < 4; i++) {
            Screens.click(pay, R.id.add);
        }
        assertEquals("17.0元", total(pay)); // 3 red bags, all there are
        Screens.click(pay, R.id.reduce);
        assertEquals("18.0元", total(pay));
        EditText count = (EditText) pay.findViewById(R.id.number_value);
        count.setText("4"); // more than there are: refused
        assertEquals("20.0元", total(pay));
        count.setText("0");
        count.getText().insert(0, "2"); // typed before the 0: 20 is refused
        assertEquals("0", count.getText().toString());
        // Replacing the digit is accepted while the new count stays within the bags: first 3, then
        // 1, which gives 20 − 1 = 19.
        count.getText().replace(0, 1, "3");
        count.getText().replace(0, 1, "1"); // typed over the selected 3
        assertEquals("1", count.getText().toString());
        assertEquals("19.0元", total(pay));

        // A price of 3.5 with five bags: two leave 1.5 to pay and a third would leave 0.5, so add
        // stops at 2 even though three bags remain.
        pay = payScreen(3.5, 5);
        for (int i = 0; i < 4; i++) {
            Screens.click(pay, R.id.add);
        }
        assertEquals("2", ((EditText) pay.findViewById(R.id.number_value)).getText().toString());
        assertEquals("1.5元", total(pay)); // a third would leave less than 1 yuan to pay
    }
}
