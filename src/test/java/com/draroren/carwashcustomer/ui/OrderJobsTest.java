/*
 * Walks the order screens as the logged-in seeded user: the order types, the unconsumed lists with
 * refund details, the consumed lists with their evaluation action, the evaluation form and the
 * details of an evaluated order. server.ApiServer is started once for the class, and a login is
 * written to user_info before each test; the screens read it when they ask the server for orders.
 * Every screen opened through start, next or open is followed by settle, so the server's answers
 * arrive and the list lays out before any assertion. An evaluation's outcome travels back to the
 * list as an activity result replayed with receiveResult.
 */
package com.draroren.carwashcustomer.ui;

import static com.draroren.carwashcustomer.Screens.click;
import static com.draroren.carwashcustomer.Screens.list;
import static com.draroren.carwashcustomer.Screens.loadMore;
import static com.draroren.carwashcustomer.Screens.moreShown;
import static com.draroren.carwashcustomer.Screens.row;
import static com.draroren.carwashcustomer.Screens.rows;
import static com.draroren.carwashcustomer.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.Screens;
import com.draroren.carwashcustomer.ui.view.ConsumpedOrderActivity;
import com.draroren.carwashcustomer.ui.view.ConsumpedOrderInfoActivity;
import com.draroren.carwashcustomer.ui.view.EvalutOrderActivity;
import com.draroren.carwashcustomer.ui.view.MainActivity;
import com.draroren.carwashcustomer.ui.view.NonConsumptionOrderActivity;
import com.draroren.carwashcustomer.ui.view.OrderTypeActivity;
import com.draroren.carwashcustomer.ui.view.RefundedOrderInfoActivity;
import com.draroren.carwashcustomer.ui.view.RefundingOrderInfoActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The order jobs against the replacement server, as the seeded user 13800000000 (client 1), whose
 * seed holds a dozen washes waiting for an evaluation, an evaluated one (201609020001), a refunding
 * and a refunded order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, not before each test as in MainJobsTest.
        server.ApiServer.start();
    }

    /** The login the login screen keeps, for the seeded user. */
    @Before
    public void loggedIn() {
        // The same two keys the login screen stores; the last test clears them to act logged out.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("user_id", "1").putString("user_name", "13800000000").commit();
    }

    /** Lets the screen's tasks come back and the screen lay out again. */
    private static void settle() {
        // Screens.pass(20) is enough for the order requests here; the map and location waits in
        // MainJobsTest are longer.
        Screens.pass(20);
    }

    private static <T extends Activity> T start(Class<T> type) {
        T activity = Screens.start(type);
        settle();
        return activity;
    }

    private static Activity next(Activity from) {
        Activity activity = Screens.next(from);
        settle();
        return activity;
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        // For screens entered with a prepared intent rather than a click, such as the evaluation
        // the list started for a result.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The evaluation screen's own views, inside the fragment (the activity's frame is R.id.content too). */
    private static View form(Activity evaluation) {
        // The activity's frame and the form's text box both use the id R.id.content, so the form's
        // views are looked up under the fragment's root, the frame's first child.
        return ((ViewGroup) evaluation.findViewById(R.id.content)).getChildAt(0);
    }

    private static Activity evaluationOf(String orderNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvalutOrderActivity.class)
                .putExtra("order_id", orderNumber);
        return open(EvalutOrderActivity.class, intent);
    }

    @Test
    public void theOrderTileOpensTheOrderTypesWhoseEntriesOpenBothLists() {
        Activity main = start(MainActivity.class);
        click(main, R.id.order_layout);
        Activity types = next(main);
        assertEquals(OrderTypeActivity.class, types.getClass());

        click(types, R.id.consumed_layout);
        Activity consumed = next(types);
        assertEquals(ConsumpedOrderActivity.class, consumed.getClass());
        // The seed must put at least one order in the consumed list.
        assertTrue(rows(list(consumed, R.id.order_list)) > 0);

        // Both entries are clicked on the same types screen, and next takes each started screen in
        // turn.
        click(types, R.id.non_consumption_layout);
        Activity unconsumed = next(types);
        assertEquals(NonConsumptionOrderActivity.class, unconsumed.getClass());
        assertTrue(Screens.texts(unconsumed).contains("王府井洗车行 标准洗车"));
    }

    @Test
    public void unconsumedOrdersOpenTheirRefundDetails() {
        Activity unconsumed = start(NonConsumptionOrderActivity.class);
        ListView list = list(unconsumed, R.id.non_consumption_list_view);
        // refunding: the seeded order 201610040004, one page, so no load-more
        assertFalse(moreShown(list));
        tapRow(list, 0);
        Activity refunding = next(unconsumed);
        assertEquals(RefundingOrderInfoActivity.class, refunding.getClass());
        List<String> texts = Screens.texts(refunding);
        assertTrue(texts.toString(), texts.contains("201610040004"));
        assertTrue(texts.contains("25.00"));
        assertTrue(texts.contains("申请时间：2026-10-07 09:30:00"));
        assertTrue(texts.contains("买错了")); // the reason given

        // The refunded tab reuses the same ListView, so row 0 is now the refunded order.
        click(unconsumed, R.id.refunded);
        assertTrue(Screens.texts(unconsumed).contains("望京汽车美容 精洗套餐"));
        tapRow(list, 0);
        Activity refunded = next(unconsumed);
        assertEquals(RefundedOrderInfoActivity.class, refunded.getClass());
        texts = Screens.texts(refunded);
        assertTrue(texts.toString(), texts.contains("201610030003"));
        assertTrue(texts.contains("下单时间：2026-10-03 09:20:00"));
        assertTrue(texts.contains("退款时间：2026-10-06 12:00:00"));
        assertTrue(texts.contains("计划有变，没时间消费"));
    }

    @Test
    public void consumedOrdersSwitchStatusAndTheActionOpensTheEvaluation() {
        Activity consumed = start(ConsumpedOrderActivity.class);
        ListView list = list(consumed, R.id.order_list);
        assertTrue(Screens.texts(consumed).contains("去评价"));
        row(list, 0).findViewById(R.id.shop_action).performClick();
        // The evaluation is started for a result, so it sits in the for-result queue rather than
        // the one getNextStartedActivity reads.
        Intent opened = shadowOf(consumed).getNextStartedActivityForResult().intent;
        assertEquals(EvalutOrderActivity.class.getName(), opened.getComponent().getClassName());
        // the order number, which the API reads as order_id
        assertTrue(opened.getStringExtra("order_id").matches("2016\\d{8}"));

        // The evaluated tab still lists rows but none of them offers the evaluate action.
        click(consumed, R.id.order_unconsumped);
        assertTrue(rows(list) > 0);
        assertFalse(Screens.texts(consumed).contains("去评价"));
    }

    @Test
    public void anEvaluationIsStoredAndTheListRefreshesFromItsFirstPage() {
        Activity consumed = start(ConsumpedOrderActivity.class);
        ListView list = list(consumed, R.id.order_list);
        // A second page is loaded first, so the refresh after the evaluation visibly drops back to
        // ten rows.
        loadMore(list);
        assertTrue(rows(list) > 10);
        row(list, 0).findViewById(R.id.shop_action).performClick();
        Intent opened = shadowOf(consumed).getNextStartedActivityForResult().intent;
        String number = opened.getStringExtra("order_id");
        Activity evaluation = open(EvalutOrderActivity.class, opened);
        assertTrue(Screens.texts(evaluation).contains(number));

        ((RatingBar) form(evaluation).findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) form(evaluation).findViewById(R.id.content)).setText("洗得很干净");
        click(evaluation, R.id.such_send_order);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(evaluation.isFinishing());
        // Replays the evaluation's result with the intent the list started it with; that result is
        // what makes the list reload from its first page.
        shadowOf(consumed).receiveResult(opened, shadowOf(evaluation).getResultCode(),
                shadowOf(evaluation).getResultIntent());
        settle();
        // still more than a page waits, and the list shows its first page again
        assertEquals(10, rows(list));
        assertTrue(moreShown(list));

        // The detail screen reads the order number under order_id, the same key the evaluation
        // uses.
        Intent info = new Intent(consumed, ConsumpedOrderInfoActivity.class).putExtra("order_id", number);
        Activity detail = open(ConsumpedOrderInfoActivity.class, info);
        assertTrue(Screens.texts(detail).contains("洗得很干净"));
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.ratingbar)).getRating(), 0f);
    }

    @Test
    public void anEvaluationNeedsAScoreAndTextAndIsMadeOnce() {
        Activity evaluation = evaluationOf("201609020001");
        // With no rating the score check stops the send before the text is looked at.
        click(evaluation, R.id.such_send_order);
        assertEquals("亲，请平分哦;", ShadowToast.getTextOfLatestToast());
        ((RatingBar) form(evaluation).findViewById(R.id.ratingbar)).setRating(5);
        ((EditText) form(evaluation).findViewById(R.id.content)).setText("   ");
        // Text of spaces only counts as empty.
        click(evaluation, R.id.such_send_order);
        assertEquals("亲，请填写评论内容哦", ShadowToast.getTextOfLatestToast());
        // this seeded wash is evaluated already: the server's refusal shows and the screen stays
        ((EditText) form(evaluation).findViewById(R.id.content)).setText("再评一次");
        // Only with both a score and text does the send reach the server, which refuses this order
        // because it is already evaluated.
        click(evaluation, R.id.such_send_order);
        assertEquals("该订单已评价", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluation.isFinishing());
    }

    @Test
    public void anEvaluatedOrderOpensItsDetailsWithTheStoredEvaluation() {
        Activity consumed = start(ConsumpedOrderActivity.class);
        click(consumed, R.id.order_unconsumped);
        ListView list = list(consumed, R.id.order_list);
        tapRow(list, 0);
        // peek leaves the intent queued, so next can still open the screen it names.
        Intent opened = shadowOf(consumed).peekNextStartedActivity();
        Activity detail = next(consumed);
        assertEquals(ConsumpedOrderInfoActivity.class, detail.getClass());
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.contains(opened.getStringExtra("order_id")));
        assertTrue(texts.contains("张三"));
        // The date's values vary, so only its pattern is checked.
        assertTrue(texts.stream().anyMatch(t -> t.matches("消费日期：2026-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));
        assertTrue(((RatingBar) detail.findViewById(R.id.ratingbar)).getRating() >= 3);
    }

    @Test
    public void withoutALoginTheListsShowTheServersRefusal() {
        // Clearing user_info logs out; the list still asks the server and shows its refusal as a
        // toast, with no rows.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .clear().commit();
        Activity unconsumed = start(NonConsumptionOrderActivity.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list(unconsumed, R.id.non_consumption_list_view)));
    }
}
