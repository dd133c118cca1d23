/*
 * Drives the car screens end to end in Robolectric with the ApiServer running, and checks each
 * step against the Repository, the user_info preferences and the screens' own texts. Each test
 * starts from its own fresh user, set by setUp. Screens are walked by hand: one screen starts the
 * next, and back() carries a finished screen's result to its caller and resumes that caller. The
 * plate keyboards are tapped key by key through press(), and the brand and type picker is crossed
 * by fill(), so a car is added the way a user would add one.
 */
package com.draroren.carwashcustomer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.carwashcustomer.CarWashEmplApplication;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.Screens;
import com.draroren.carwashcustomer.core.data.Repository;
import com.draroren.carwashcustomer.core.db.CarwashDbHelper;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.ui.view.AddMyCarActivity;
import com.draroren.carwashcustomer.ui.view.CarAddActivity;
import com.draroren.carwashcustomer.ui.view.CarBrandActivty;
import com.draroren.carwashcustomer.ui.view.CarTypeActivity;
import com.draroren.carwashcustomer.ui.view.EditMyCarActivity;
import com.draroren.carwashcustomer.ui.view.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * The car jobs as a user does them, against the replacement server: the car list, adding a car
 * through the plate keyboards and the brand and type picker, setting the default car and deleting
 * one, and what of it the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

    private Context app;
    private Repository repository;
    private String userId;

    /** A new user of its own, logged in as the login screen keeps it. */
    @Before
    public void setUp() throws Exception {
        // The server must be up before the new user is created, because Screens.newUser runs
        // against it.
        server.ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        repository = ((CarWashEmplApplication) app).getRepository();
        userId = Screens.newUser();
        // commit() writes at once, so the screens started later already read this user and city.
        app.getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
        app.getSharedPreferences("city_info", 0).edit().putString("city_id", "1")
                .putString("city_name", "北京市").commit();
    }

    /** Returns from a finished screen to the one that started it: its result, then it resumes. */
    private static void back(Activity from, Activity to) {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // The caller is paused first, then gets the result, then resumes, which is the order
        // Android keeps; the caller's onResume therefore already sees whatever onActivityResult
        // changed.
        instrumentation.callActivityOnPause(to);
        // A screen that finished without setting result data gets nothing delivered here; its
        // caller is only paused and resumed.
        if (shadowOf(from).getResultIntent() != null) {
            shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
                    shadowOf(from).getResultIntent());
        }
        // Resuming is what makes the list and main screens reload, so checks made before this line
        // see the old rows.
        instrumentation.callActivityOnResume(to);
        Screens.settle();
    }

    /** A finger on the key with this code of the plate keyboard. */
    private static void press(KeyboardView keyboard, int code) {
        // Matches a key only on the first of its codes; the first key found with that code is the
        // one tapped.
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // Aims at the key's centre, so the touch falls inside that key and not on the edge
                // it shares with a neighbour.
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                // A DOWN and an UP at the same spot and the same time make one tap, which is what
                // the keyboard acts on.
                keyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // A code that no key carries fails the test at once, rather than leaving the field
        // unfilled.
        throw new AssertionError("no key " + code);
    }

    /**
     * Stores a car straight through the Repository, skipping the screens: userId goes to
     * setImageUrl, the type id to setId, the province 京 to setDescription, the plate to
     * setDuration and the default flag ("1" or "0") to setCategory.
     */
    private void addCar(String name, String typeId, String plate, String isDefault) throws Exception {
        CarInfo car = new CarInfo();
        car.setImageUrl(userId);
        car.setName(name);
        car.setId(typeId);
        car.setDescription("京");
        car.setDuration(plate);
        car.setCategory(isDefault);
        car.setRemark("");
        repository.addCar(car);
    }

    /** Fills the add screen as a user does: 京, the letter key, the number, 宝马3系 from the picker. */
    private static void fill(Activity add, int letter, String number) {
        // One keyboard view serves both the province field and the letter field; clicking either
        // field shows it.
        KeyboardView keyboard = (KeyboardView) add.findViewById(R.id.keyboard_view);
        Screens.click(add, R.id.tv_province);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // Key code 0 gives 京, and the keyboard hides once a province is chosen.
        press(keyboard, 0);
        assertEquals(View.GONE, keyboard.getVisibility());
        Screens.click(add, R.id.tv_letter);
        // The letter code picks the letter: 1 gives B, 3 gives D and 25 gives Z in these tests.
        press(keyboard, letter);
        ((EditText) add.findViewById(R.id.tv_plate_number)).setText(number);

        Screens.click(add, R.id.car_wash_brand);
        Activity brands = Screens.next(add);
        assertEquals(CarBrandActivty.class, brands.getClass());
        ListView brandList = (ListView) brands.findViewById(R.id.search_list);
        // Position 1 of the brand list is 宝马, because the brands are sorted 奥迪, 宝马, 本田, and so on.
        brandList.performItemClick(null, 1, 1);
        Activity types = Screens.next(brands);
        assertEquals(CarTypeActivity.class, types.getClass());
        assertTrue(Screens.texts(types).containsAll(Arrays.asList("宝马3系", "宝马X1")));
        ((ListView) types.findViewById(R.id.car_type_list)).performItemClick(null, 0, 0);
        // The type screen finishes with the chosen type. The brand screen gets that result and
        // finishes itself, and back() then hands its result on to the add screen.
        back(types, brands);
        assertTrue(brands.isFinishing());
        back(brands, add);
    }

    @Test
    public void aCarAddedWithThePlateKeyboardsAndTheBrandPickerIsStoredListedAndShown() throws Exception {
        // Starts at the main screen so that the add button of the car list and the return to main
        // are both crossed.
        MainActivity main = Screens.start(MainActivity.class);
        Screens.click(main, R.id.add_car_layout);
        Activity cars = Screens.next(main);
        assertEquals(CarAddActivity.class, cars.getClass());
        Screens.click(cars, R.id.add_car);
        Activity add = Screens.next(cars);
        assertEquals(AddMyCarActivity.class, add.getClass());

        // Letter 1 with "c1234" gives 京BC1234; the stored code shows the number in upper case.
        fill(add, 1, "c1234");
        assertTrue(Screens.texts(add).containsAll(Arrays.asList("京", "B", "c1234", "宝马3系")));
        Screens.click(add, R.id.tv_submit);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The car is in the Repository as soon as the toast shows, before the list screen resumes.
        List cars0 = repository.listCars(userId);
        assertEquals(1, cars0.size());
        // getCode joins the type name and the whole plate with a space.
        assertEquals("宝马3系 京BC1234", ((CarInfo) cars0.get(0)).getCode());
        back(add, cars);
        // The first car a user adds carries the 默认 mark, though the default switch was never
        // touched.
        assertTrue(Screens.texts(cars).containsAll(Arrays.asList("宝马3系 京BC1234", "默认")));

        SharedPreferences user = app.getSharedPreferences("user_info", 0);
        // The default car's plate and image are written to user_info; the image path ends with the
        // type id, 201 here and 301 in the edit test.
        assertEquals("京BC1234", user.getString("car_plate_num", null));
        assertEquals("https://app.example/img/car/201.png", user.getString("car_image", null));
        // The car list stays open, so the second car is added from it below.
        back(cars, main);
        assertTrue(Screens.texts(main).contains("京BC1234"));

        // a second car, not the default: the main screen keeps the first
        Screens.click(cars, R.id.add_car);
        // Letter 3 with "d5678" gives 京DD5678.
        add = Screens.next(cars);
        fill(add, 3, "d5678");
        // Turns the default switch off for this car; the clock then moves 500 ms before the
        // submit, the same wait the edit test uses.
        Screens.click(add, R.id.sv_defalt_setting);
        Screens.pass(500);
        Screens.click(add, R.id.tv_submit);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        back(add, cars);
        assertTrue(Screens.texts(cars).containsAll(Arrays.asList("宝马3系 京BC1234", "默认", "宝马3系 京DD5678")));
        // user_info still holds the first car, since the second was saved as not default.
        assertEquals("京BC1234", user.getString("car_plate_num", null));
        // A new main screen reads user_info afresh instead of relying on a resume.
        assertTrue(Screens.texts(Screens.start(MainActivity.class)).contains("京BC1234"));
    }

    @Test
    public void thePlateAndBrandChecksEachStopTheSubmitWithTheirMessage() throws Exception {
        // Opened on its own, with no car list behind it; none of the failed submits below reaches
        // the Repository.
        Activity add = Screens.start(AddMyCarActivity.class);
        EditText number = (EditText) add.findViewById(R.id.tv_plate_number);
        KeyboardView keyboard = (KeyboardView) add.findViewById(R.id.keyboard_view);

        Screens.click(add, R.id.tv_submit);
        assertEquals("车牌号有误", ShadowToast.getTextOfLatestToast()); // no number yet
        // the keys' labels still stand in the fields: "首字母1234" is long enough
        assertEquals("省份不能为空", lastToastAfterSubmit(add, number, "1234"));
        Screens.click(add, R.id.tv_province);
        // Key code 2 gives 沪.
        press(keyboard, 2);
        assertEquals("首字母不能为空", lastToastAfterSubmit(add, number, "1234"));
        Screens.click(add, R.id.tv_letter);
        press(keyboard, 25);
        assertEquals("车牌号有误", lastToastAfterSubmit(add, number, "123")); // Z123 is too short
        assertEquals("请选择品牌", lastToastAfterSubmit(add, number, "1234"));
        // No failed check finishes the screen.
        assertFalse(add.isFinishing());
        assertTrue(Screens.texts(add).containsAll(Arrays.asList("沪", "Z")));
        assertEquals(0, repository.listCars(userId).size());
    }

    /**
     * Sets the number, submits, and returns the toast that was last shown; this may be an older
     * toast if the submit shows none.
     */
    private static String lastToastAfterSubmit(Activity add, EditText number, String text) {
        number.setText(text);
        Screens.click(add, R.id.tv_submit);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theBrandsAreGroupedByPinyinInitialAndTheSearchAndSideBarFindThem() {
        // Five brands are stored: 奥迪, 宝马, 本田, 大众 and 丰田. Items with the same initial share one
        // letter header, so the list's texts interleave letters and names.
        Activity brands = Screens.start(CarBrandActivty.class);
        ListView list = (ListView) brands.findViewById(R.id.search_list);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(Arrays.asList("A", "奥迪", "B", "宝马", "本田", "D", "大众"),
                Screens.texts(brands).subList(2, 9));

        EditText search = (EditText) brands.findViewById(R.id.search_edit);
        // A Latin letter matches the pinyin initial, so "b" keeps both 宝马 and 本田.
        search.setText("b");
        Screens.settle();
        assertEquals(Arrays.asList("B", "宝马", "本田"), Screens.texts(brands).subList(3, 6));
        // A Chinese character matches the name itself.
        search.setText("丰");
        Screens.settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("丰田", ((CarInfo) list.getAdapter().getItem(0)).getName());
        // Clearing the search brings back all five.
        search.setText("");
        Screens.settle();
        assertEquals(5, list.getAdapter().getCount());

        // a finger on F in the side bar brings 丰田 up
        assertFalse(Screens.texts(brands).contains("丰田"));
        View sideBar = brands.findViewById(R.id.sideBar);
        // Treats the side bar as 27 equal slots and touches the middle of slot 5 (from 0); for a
        // height of 270 that is y = 55. The dialog then shows F.
        float y = sideBar.getHeight() * (5 + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Lets the touch's effects run before the dialog and the scrolled list are checked.
        Screens.pass(100);
        assertEquals("F", ((TextView) brands.findViewById(R.id.dialog)).getText().toString());
        assertTrue(Screens.texts(brands).contains("丰田"));
    }

    @Test
    public void brandsWithoutALetterComeLastInTheirStoredOrder() {
        SQLiteDatabase db = new CarwashDbHelper(app).getWritableDatabase();
        // Rows with pid 0 are brands. These two names begin with a digit, so they have no pinyin
        // letter.
        db.execSQL("insert into car_info values (?, 0, ?, ?, '')", new Object[] {6, "1号车", "1号车"});
        db.execSQL("insert into car_info values (?, 0, ?, ?, '')", new Object[] {7, "2号车", "2号车"});
        db.close();
        Activity brands = Screens.start(CarBrandActivty.class);
        ((EditText) brands.findViewById(R.id.search_edit)).setText("号");
        ((EditText) brands.findViewById(R.id.search_edit)).setText(""); // the whole list, sorted
        // Positions 5 and 6 follow the five lettered brands, and 1号车 comes before 2号车 because that
        // is the order of their ids.
        Screens.settle();
        ListView list = (ListView) brands.findViewById(R.id.search_list);
        assertEquals("1号车", ((CarInfo) list.getAdapter().getItem(5)).getName());
        assertEquals("2号车", ((CarInfo) list.getAdapter().getItem(6)).getName());
    }

    @Test
    public void withNoStoredBrandsTheSearchFindsNothing() {
        SQLiteDatabase db = new CarwashDbHelper(app).getWritableDatabase();
        // Removes every brand, leaving the list empty before any search.
        db.delete("car_info", "pid = 0", null);
        db.close();
        Activity brands = Screens.start(CarBrandActivty.class);
        ((EditText) brands.findViewById(R.id.search_edit)).setText("b");
        Screens.settle();
        // A search over no brands yields an empty adapter.
        assertEquals(0, ((ListView) brands.findViewById(R.id.search_list)).getAdapter().getCount());
    }

    @Test
    public void aCarSetAsDefaultAndADeletedCarAreFollowedByTheListAndTheMainScreen() throws Exception {
        // Type ids 101, 301 and 401; only the first car is the default.
        addCar("奥迪A4L", "101", "A11111", "1");
        addCar("本田雅阁", "301", "C22222", "0");
        addCar("大众帕萨特", "401", "D33333", "0");
        Activity cars = Screens.start(CarAddActivity.class);
        assertTrue(Screens.texts(cars).containsAll(Arrays.asList("奥迪A4L 京A11111", "默认", "本田雅阁 京C22222")));
        ListView list = (ListView) cars.findViewById(R.id.car_list);

        // Row 1 is 本田雅阁, listed in the order the cars were added.
        list.performItemClick(null, 1, 1);
        Activity edit = Screens.next(cars);
        assertEquals(EditMyCarActivity.class, edit.getClass());
        assertTrue(Screens.texts(edit).containsAll(Arrays.asList("京", "C", "22222", "本田雅阁")));
        // the plate keyboards and the brand picker answer here as on the add screen
        KeyboardView keyboard = (KeyboardView) edit.findViewById(R.id.car_plate_keyboard);
        // The edit screen uses its own field and keyboard ids, but the key codes are the same: 2
        // gives 沪 and 3 gives D.
        Screens.click(edit, R.id.province);
        press(keyboard, 2);
        Screens.click(edit, R.id.car_license_letter);
        press(keyboard, 3);
        assertTrue(Screens.texts(edit).containsAll(Arrays.asList("沪", "D", "22222")));
        Screens.click(edit, R.id.car_type_layout);
        // Only checks that the picker opens; the picker screen is left as it is, and the brand
        // stays 本田雅阁.
        assertEquals(CarBrandActivty.class, Screens.next(edit).getClass());
        // Turns the default switch on for 本田雅阁; the clock moves 500 ms before the save.
        Screens.click(edit, R.id.car_default_switch);
        Screens.pass(500);
        Screens.click(edit, R.id.save_btn);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        back(edit, cars);
        // The 默认 mark moves from row 0 to row 1, and the rows keep their order.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_status).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_status).getVisibility());
        SharedPreferences user = app.getSharedPreferences("user_info", 0);
        // The default recorded is 京C22222, the plate as stored, not the 沪D keyed in above.
        assertEquals("京C22222", user.getString("car_plate_num", null));
        assertEquals("https://app.example/img/car/301.png", user.getString("car_image", null));

        // deleting the other car leaves the default one on the main screen
        list.performItemClick(null, 0, 0);
        edit = Screens.next(cars);
        // Row 0 here is 奥迪A4L, which is no longer the default.
        Screens.click(edit, R.id.car_delete_btn);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        back(edit, cars);
        // Text 2 is the first row's code, now 本田雅阁.
        assertEquals("本田雅阁 京C22222", Screens.texts(cars).get(2));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Screens.texts(Screens.start(MainActivity.class)).contains("京C22222"));

        // the default car itself: its switch stays on, and deleting it clears the main screen's car;
        // the car left does not become the default by itself
        list.performItemClick(null, 0, 0);
        // Row 0 is now the default 本田雅阁.
        edit = Screens.next(cars);
        // A default car's switch is disabled, so it cannot be turned off.
        assertFalse(edit.findViewById(R.id.car_default_switch).isEnabled());
        Screens.click(edit, R.id.car_delete_btn);
        back(edit, cars);
        assertEquals(1, list.getAdapter().getCount());
        // The one car left, 大众帕萨特, gets no 默认 mark.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_status).getVisibility());
        // With no default car, the main screen shows 暂无车辆.
        assertTrue(Screens.texts(Screens.start(MainActivity.class)).contains("暂无车辆"));
    }
}
