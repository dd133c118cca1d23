/*
 * Drives the app's account screens end to end under Robolectric, against a local API server
 * started once for the whole class. Each test opens screens, types into fields and clicks, then
 * reads back toasts, started intents and the "user_info" preferences. The helpers build on each
 * other: newPhone gives an unused number, registered pushes it through the register form, and
 * logIn and logsIn go through the login screen and read user_id back. SMS screens opened through
 * openSms are recorded and closed after every test. Tests that change shared state, such as the
 * server's version map, the installed version name or the preferences, either restore it or
 * overwrite it first.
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
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.Screens;
import com.draroren.carwashcustomer.core.sharesdk.WXEntryActivity;
import com.draroren.carwashcustomer.ui.view.ChangePwdActivity;
import com.draroren.carwashcustomer.ui.view.DownLoadActivity;
import com.draroren.carwashcustomer.ui.view.FeedBackActivity;
import com.draroren.carwashcustomer.ui.view.FindBackPwdActivity;
import com.draroren.carwashcustomer.ui.view.FindBackPwdSMSActivity;
import com.draroren.carwashcustomer.ui.view.LoginActivity;
import com.draroren.carwashcustomer.ui.view.MainActivity;
import com.draroren.carwashcustomer.ui.view.MineActivity;
import com.draroren.carwashcustomer.ui.view.RegisterAcitivity;
import com.draroren.carwashcustomer.ui.view.SMSActivity;
import com.draroren.carwashcustomer.ui.view.TestSwitchActivit;
import com.draroren.carwashcustomer.ui.view.UpdateService;
import com.draroren.carwashcustomer.ui.view.UserDataActivity;
import com.draroren.carwashcustomer.ui.view.WelcomeActivity;
import com.draroren.carwashcustomer.ui.view.web.WebActivity;
import com.draroren.carwashcustomer.ui.widget.SwitchView;
import com.draroren.carwashcustomer.utils.ImageFileUtil;
import com.draroren.carwashcustomer.utils.StringUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs as a user does them, against the replacement server: log in, register, reset
 * and change the password, the profile, the Me page, the version check, feedback and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Counter added into each generated phone number, so two numbers made in the same millisecond
     * still differ. It is static, so it keeps counting across tests in the same run.
     */
    private static int serial;

    /**
     * The server is started once and shared by every test, so users registered by one test stay
     * there for the next. That is why tests register fresh phone numbers instead of fixed ones.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server.ApiServer.start();
    }

    /** The SMS screens a test opened: their SDK listeners go when they close. */
    private final List<ActivityController<? extends Activity>> smsScreens =
            new ArrayList<ActivityController<? extends Activity>>();

    /** Closes the SMS screens, as the system closes finished screens. */
    @After
    public void closeSmsScreens() {
        // Each screen goes through pause, stop and destroy in that order, matching the lifecycle
        // the system would run. Without this, a screen's SMS SDK listeners would outlive the test
        // and could react to a later test's codes.
        for (ActivityController<? extends Activity> screen : smsScreens) {
            screen.pause().stop().destroy();
        }
    }

    // ---- helpers

    /** The SMS screen the given one started last, now running; closed after the test. */
    private Activity openSms(Activity from) throws Exception {
        // Reads the last intent the given screen passed to startActivity. The class to build is
        // resolved from the intent's component name, so whichever SMS screen was asked for is the
        // one that runs.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() runs create, start and resume, so the screen is interactive before any text is
        // typed. The same intent is passed in so that its extras reach the new screen.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Recorded before settling, so the screen is closed after the test even if a later
        // assertion fails.
        smsScreens.add(screen);
        Screens.settle();
        return screen.get();
    }

    /**
     * The preferences file the app keeps the logged-in user in. Tests read user_id, real_name,
     * user_image and invite_code from it, and clear or seed it to set the login state.
     */
    private static SharedPreferences userInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /** A phone number of its own: the server may be running with earlier users. */
    private static String newPhone() {
        // Builds an 11-digit number: "15" followed by nine digits taken from the clock times ten
        // plus the counter, reduced modulo one billion and zero-padded. For example, if that sum
        // ends in 000001230, the result is 15000001230. Multiplying by ten leaves room for the
        // counter within one millisecond.
        return "15" + String.format("%09d", (System.currentTimeMillis() * 10 + serial++) % 1000000000L);
    }

    /** A new user (username and mobile = phone), registered through the register form. */
    private static String registered(String password) {
        // The same phone is used as the username and as the "userphone" extra, so the server
        // records it as both the login name and the mobile number.
        String phone = newPhone();
        Activity form = Robolectric.buildActivity(RegisterAcitivity.class,
                new Intent().putExtra("userphone", phone)).setup().get();
        type(form, R.id.activity_register_username, phone);
        type(form, R.id.activity_register_name, "王五");
        type(form, R.id.activity_register_password, password);
        type(form, R.id.activity_register_confirm_password, password);
        // Both passwords are typed identically, so the form's own checks pass and the request
        // reaches the server. The two assertions then confirm that registration succeeded and that
        // the form moved on to the login screen.
        Screens.click(form, R.id.activity_register_submit);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        return phone;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen. */
    private static void logIn(String phone, String password) {
        // Does not check the outcome. Callers that need to know whether the login worked use
        // logsIn.
        Activity login = Screens.start(LoginActivity.class);
        type(login, R.id.phone_edit, phone);
        type(login, R.id.password_edit, password);
        Screens.click(login, R.id.login_text);
    }

    private static boolean logsIn(String phone, String password) {
        // The preferences are cleared first so that a user_id left by an earlier login cannot make
        // a failed login look successful. The result is true only if this login wrote a non-empty
        // user_id.
        userInfo().edit().clear().commit();
        logIn(phone, password);
        return !StringUtils.isEmpty(userInfo().getString("user_id", null));
    }

    // ---- jobs

    @Test
    public void logInFromTheMainScreensMePage() {
        // The controller is kept so the main screen can be paused and resumed later, which makes
        // it refresh what it shows after the login.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        Activity main = mainScreen.get();
        Screens.click(main, R.id.mine_layout);
        Activity mine = Screens.next(main);
        assertTrue(Screens.texts(mine).contains("登录/注册"));
        Screens.click(mine, R.id.mine_userinfo_layout);
        Activity login = Screens.next(mine);
        assertEquals(LoginActivity.class, login.getClass());

        // This account is expected to exist on the server with the password 123456. The first
        // attempt uses a different password, so it must be refused.
        type(login, R.id.phone_edit, "13800000000");
        type(login, R.id.password_edit, "654321");
        Screens.click(login, R.id.login_text);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // After a refused login, the password field is emptied and the login screen stays open.
        assertEquals("", text(login, R.id.password_edit));
        assertFalse(login.isFinishing());

        type(login, R.id.password_edit, "123456");
        Screens.click(login, R.id.login_text);
        assertTrue(login.isFinishing());
        assertEquals("1", userInfo().getString("user_id", null));
        assertTrue(Screens.texts(Screens.start(MineActivity.class)).contains("张三"));
        // Pausing and resuming the main screen makes it show the name of the user who just logged
        // in.
        mainScreen.pause().resume();
        assertTrue(Screens.texts(main).contains("张三"));
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        Activity login = Screens.start(LoginActivity.class);
        Screens.click(login, R.id.title_right);
        Activity sms = openSms(login);
        assertEquals(SMSActivity.class, sms.getClass());
        String phone = newPhone();
        type(sms, R.id.phone_edit, phone);
        Screens.click(sms, R.id.send_verify_button);
        // Asks the test SMS SDK for the code it issued to this phone with country code 86. The
        // code must exist before the screen can be tested.
        String code = SMSSDK.issuedCode("86", phone);
        assertNotNull(code);
        // Types a code that is sure to be wrong: "1111" if the issued code happens to be "0000",
        // otherwise "0000".
        type(sms, R.id.code_edit, code.equals("0000") ? "1111" : "0000");
        Screens.click(sms, R.id.verify_button);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.code_edit, code);
        Screens.click(sms, R.id.verify_button);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        Activity form = Screens.next(sms);
        assertEquals(RegisterAcitivity.class, form.getClass());

        // Only the username is filled, so the form's first refusal is for the missing real name,
        // checked before the request is sent.
        type(form, R.id.activity_register_username, phone);
        Screens.click(form, R.id.activity_register_submit);
        assertEquals("用户真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.activity_register_name, "赵六");
        type(form, R.id.activity_register_password, "pass01");
        type(form, R.id.activity_register_confirm_password, "pass01");
        Screens.click(form, R.id.activity_register_submit);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, Screens.next(form).getClass());
        // Logging in with the new password, and reading back the real name the server returned,
        // shows that the account was really stored.
        assertTrue(logsIn(phone, "pass01"));
        assertEquals("赵六", userInfo().getString("real_name", null));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        String phone = registered("old001");
        Activity login = Screens.start(LoginActivity.class);
        Screens.click(login, R.id.forgot_password_text);
        Activity sms = openSms(login);
        assertEquals(FindBackPwdSMSActivity.class, sms.getClass());
        type(sms, R.id.phone_edit, phone);
        Screens.click(sms, R.id.send_code_text);
        // On this screen the issued code is typed into the field with the id password_edit.
        type(sms, R.id.password_edit, SMSSDK.issuedCode("86", phone));
        Screens.click(sms, R.id.submit_text);
        Activity form = Screens.next(sms);
        assertEquals(FindBackPwdActivity.class, form.getClass());
        type(form, R.id.find_back_phone_edit, phone);
        type(form, R.id.find_back_password_edit, "new001");
        type(form, R.id.find_back_confirm_edit, "new001");
        Screens.click(form, R.id.find_back_submit_text);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The old password must be refused and the new one accepted. Each logsIn call clears the
        // preferences first, so the two results do not affect each other.
        assertFalse(logsIn(phone, "old001"));
        assertTrue(logsIn(phone, "new001"));
    }

    @Test
    public void changeThePasswordFromTheMePage() {
        String phone = registered("old002");
        logIn(phone, "old002");
        Activity mine = Screens.start(MineActivity.class);
        Screens.click(mine, R.id.mine_change_pwd_layout);
        Activity change = Screens.next(mine);
        assertEquals(ChangePwdActivity.class, change.getClass());
        // Every field is wrong at first. The mismatch between the two new passwords is reported
        // before the original password is checked, which implies the mismatch check runs on the
        // client first.
        type(change, R.id.et_original_pwd, "wrong");
        type(change, R.id.et_new_pwd, "new002");
        type(change, R.id.et_new_pwd_affirm, "new003");
        Screens.click(change, R.id.change_pwd_button);
        assertEquals("两次新密码不一致！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_pwd_affirm, "new002");
        Screens.click(change, R.id.change_pwd_button);
        // With the new passwords matching, the request reaches the server, which rejects the wrong
        // original password.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_original_pwd, "old002");
        Screens.click(change, R.id.change_pwd_button);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertTrue(logsIn(phone, "new002"));
    }

    @Test
    public void editTheProfileWithAGalleryAvatar() throws Exception {
        String phone = registered("pass03");
        logIn(phone, "pass03");
        Activity mine = Screens.start(MineActivity.class);
        Screens.click(mine, R.id.mine_userinfo_layout);
        Activity profile = Screens.next(mine);
        assertEquals(UserDataActivity.class, profile.getClass());
        // The profile starts with the name registered gives every user and the phone used as the
        // mobile.
        assertEquals("王五", text(profile, R.id.nickname_edit));
        assertEquals(phone, text(profile, R.id.phone_text));

        Screens.click(profile, R.id.age_row);
        // In the age dialog, item index 2 is the "70后" choice. In the sex dialog, item index 1 is
        // "女". The assertions below pin down this order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Screens.click(profile, R.id.sex_row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("70后", text(profile, R.id.age_text));
        assertEquals("女", text(profile, R.id.sex_text));

        Screens.click(profile, R.id.avatar_row);
        // Item 0 of the avatar dialog opens the gallery with ACTION_GET_CONTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real 40 by 30 PNG is written to the cache directory, so the crop screen has an image
        // file it can decode.
        File picture = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's result is a file URI. The profile then starts a crop request for the
        // result, which is read and run here as a real CropImage screen.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropRequest = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(
                com.droid4you.util.cropimage.CropImage.class, cropRequest).setup().get();
        // The crop screen's own result code and data are fed back to the profile. This is how the
        // cropped bitmap ends up shown in the avatar view.
        shadowOf(profile).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(((ImageView) profile.findViewById(R.id.avatar_view)).getDrawable() instanceof BitmapDrawable);

        type(profile, R.id.nickname_edit, "小王");
        // The title's right button saves the profile. After saving, the new nickname must show on
        // a new Me page, and user_image must hold the avatar address the server returned for the
        // upload.
        Screens.click(profile, R.id.title_right);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        List<String> shown = Screens.texts(Screens.start(MineActivity.class));
        assertTrue(shown.toString(), shown.contains("小王"));
        assertTrue(userInfo().getString("user_image", "").startsWith("https://app.example/img/avatar/"));
    }

    @Test
    public void theMePageOpensInviteAnnouncementAndAbout() {
        String phone = registered("pass04");
        logIn(phone, "pass04");
        Activity mine = Screens.start(MineActivity.class);
        Screens.click(mine, R.id.mine_invite_layout);
        Intent share = shadowOf(mine).getNextStartedActivity();
        // The invite button starts an intent that wraps the real send intent in EXTRA_INTENT, as a
        // chooser does. The shared text must carry the user's invite code from the preferences.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("邀请码：" + userInfo().getString("invite_code", null)));
        Screens.click(mine, R.id.mine_announcement_layout);
        Activity web = Screens.next(mine);
        assertEquals(WebActivity.class, web.getClass());
        assertTrue(Screens.texts(web).contains("公告"));
        Screens.click(mine, R.id.mine_about_layout);
        Intent about = shadowOf(mine).getNextStartedActivity();
        // The about page's url ends with the installed version, 1.0.
        assertTrue(about.getStringExtra("url").endsWith("/current_version/1.0"));
    }

    @Test
    public void checkForANewVersionAndDownloadIt() throws Exception {
        Activity mine = Screens.start(MineActivity.class);
        Screens.click(mine, R.id.mine_service_layout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // If no dialog appears, the latest toast is used as the failure message, so it shows why
        // the check failed.
        assertNotNull(ShadowToast.getTextOfLatestToast(), dialog);
        assertEquals("优化洗车券列表，修复已知问题", shadowOf(dialog).getMessage().toString());
        // Accepting the update starts UpdateService with the download intent and opens
        // DownLoadActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        Intent start = shadowOf(mine).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals(DownLoadActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // The service is created and started with the same intent the Me page sent. It downloads
        // on its own thread.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // Polls at most 100 times, 50 ms apart (about five seconds), until the service stops
        // itself. The screens are settled between sleeps so the service's work can run.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            Screens.settle();
        }
        NotificationManager notifications = (NotificationManager) mine.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The served file is no package signed like the app, so it is not offered for install.
        Notification failed = shadowOf(notifications).getNotification(0);
        assertEquals("下载失败", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The failure notification must not stay ongoing, so the user can dismiss it. Tapping it
        // leads back to MainActivity.
        assertEquals(0, failed.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(MainActivity.class.getName(),
                shadowOf(failed.contentIntent).getSavedIntent().getComponent().getClassName());
        // No install screen is started for the file that failed.
        assertNull(shadowOf(service.get()).getNextStartedActivity());
        // Mirrors where the download is expected to be written: external storage when it is
        // mounted, otherwise the app's files directory. The file must exist there and not be
        // empty.
        File storage = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : mine.getFilesDir();
        assertTrue(new File(storage, "draroren/carwash/Download/洗车.apk").length() > 0);
    }

    @Test
    public void anEmptyDownloadEndsAsFailedAndARestartGetsTheDownloadAgain() throws Exception {
        // Port 0 lets the system pick a free port. Each request gets status 200 with length -1,
        // which with this HTTP server means a response with no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> { exchange.sendResponseHeaders(200, -1); exchange.close(); });
        empty.start();
        try {
            Intent start = new Intent().putExtra("app_name", "洗车")
                    .putExtra("url", "http://127.0.0.1:" + empty.getAddress().getPort() + "/carwash.apk");
            // Only created, not started through the controller. onStartCommand is called directly
            // so that its return value can be checked.
            UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
            // After a kill the system starts the service again as its start answered.
            assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(start, 0, 1));
            // The same polling as in the download test: up to 100 waits of 50 ms for the service
            // to stop itself.
            for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(50);
                Screens.settle();
            }
            assertTrue(shadowOf(service).isStoppedBySelf());
            NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // An empty body must still end in a notification that is no longer ongoing, meaning
            // the download was treated as failed.
            assertEquals(0, shadowOf(notifications).getNotification(0).flags & Notification.FLAG_ONGOING_EVENT);
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            empty.stop(0);
        }
    }

    @Test
    public void sendFeedback() {
        Activity mine = Screens.start(MineActivity.class);
        Screens.click(mine, R.id.mine_feedback_layout);
        Activity feedback = Screens.next(mine);
        assertEquals(FeedBackActivity.class, feedback.getClass());
        // Submitting an empty form is refused on the client. The second submit, with text filled
        // in, is accepted and closes the screen.
        Screens.click(feedback, R.id.title_right);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.content_edit, "洗车券希望能多一些");
        Screens.click(feedback, R.id.title_right);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logOutFromTheMePage() {
        // Logs in as the known account so there is a session to end.
        logIn("13800000000", "123456");
        Activity mine = Screens.start(MineActivity.class);
        Screens.click(mine, R.id.mine_logout_text);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog clears user_id. The same Me page then shows the login prompt
        // instead of the log-out entry.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertNull(userInfo().getString("user_id", null));
        List<String> shown = Screens.texts(mine);
        assertTrue(shown.contains("登录/注册"));
        assertFalse(shown.contains("注销登录"));
    }

    @Test
    public void weChatOpensTheAppAndShowsItsMessage() {
        // Opened without extras, the WeChat entry screen forwards to WelcomeActivity. Opened with
        // an "extInfo" extra, it shows that text as a toast and finishes.
        Activity request = Screens.start(WXEntryActivity.class);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(request).getNextStartedActivity().getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("extInfo", "来自微信")).setup().get();
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void theTestSwitchScreensSwitchTurnsOnAndOff() {
        Activity screen = Screens.start(TestSwitchActivit.class);
        // The switch is the first child of the first page inside the content view.
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.content)).getChildAt(0);
        SwitchView toggle = (SwitchView) page.getChildAt(0);
        // Two clicks: the first must turn the switch on and the second off. Each time, 500 ms is
        // allowed to pass before the state is read.
        for (boolean on : new boolean[] {true, false}) {
            toggle.performClick();
            Screens.pass(500);
            assertEquals(on, toggle.isChecked());
        }
    }

    // ---- the rules the jobs rest on

    @Test
    public void loginAndRegistrationShowTheServersRefusals() {
        Activity login = Screens.start(LoginActivity.class);
        // With both fields empty, the login is refused with the server's no-such-user message.
        Screens.click(login, R.id.login_text);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        String taken = registered("pass05");
        // The form is opened with a different phone as its extra, while the username typed is one
        // already taken. This shows that the refusal depends on the typed username.
        Activity form = Robolectric.buildActivity(RegisterAcitivity.class,
                new Intent().putExtra("userphone", newPhone())).setup().get();
        // The client checks run in order: first an empty username is refused, then an empty
        // confirm password. Only after both pass does the server's duplicate-name refusal appear,
        // and no next screen is opened.
        Screens.click(form, R.id.activity_register_submit);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.activity_register_username, taken);
        type(form, R.id.activity_register_name, "钱七");
        type(form, R.id.activity_register_password, "pass05");
        Screens.click(form, R.id.activity_register_submit);
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.activity_register_confirm_password, "pass05");
        Screens.click(form, R.id.activity_register_submit);
        assertEquals("该用户名已注册", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void smsScreenChecksThePhoneAndTheCodeAndGoesOnOnce() throws Exception {
        Activity login = Screens.start(LoginActivity.class);
        Screens.click(login, R.id.title_right);
        Activity sms = openSms(login);
        // A seven-digit number is refused before any code is sent, and the send button keeps its
        // original label.
        type(sms, R.id.phone_edit, "1380000");
        Screens.click(sms, R.id.send_verify_button);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(sms, R.id.send_verify_button));
        Screens.click(sms, R.id.verify_button);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        type(sms, R.id.phone_edit, phone);
        Screens.click(sms, R.id.send_verify_button);
        // After a valid send, the button counts down in seconds and cannot be clicked. Once 60000
        // ms have passed, it offers to resend.
        assertTrue(text(sms, R.id.send_verify_button).endsWith("秒"));
        assertFalse(sms.findViewById(R.id.send_verify_button).isClickable());
        Screens.pass(60000);
        assertEquals("重新验证", text(sms, R.id.send_verify_button));
        Screens.click(sms, R.id.send_verify_button);
        type(sms, R.id.code_edit, SMSSDK.issuedCode("86", phone));
        // The toast count is taken just before verifying. The assertions then require exactly one
        // new toast and exactly one started screen, so a single verify click moves on only once.
        int toasts = ShadowToast.shownToastCount();
        Screens.click(sms, R.id.verify_button);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterAcitivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(sms).getNextStartedActivity());
    }

    /** An incoming SMS as the radio hands it over: one GSM SMS-DELIVER PDU, its text in UCS-2. */
    private static Intent smsReceived(String from, String text) {
        // Builds the bytes in the order an SMS-DELIVER PDU uses: centre address, first octet,
        // sender length in digits, address type, sender digits, protocol, coding scheme,
        // timestamp, text length in bytes and the text.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(from.length());
        pdu.write(0x81);
        // Sender digits are packed two per byte with the two digits swapped, padding an odd count
        // with F. For example, "10690001" becomes 0x01, 0x96, 0x00, 0x10.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt(digits.substring(i + 1, i + 2) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        pdu.write(new byte[] {0x62, 0x01, 0x10, 0x21, 0x00, 0x00, 0x00}, 0, 7); // 2026-10-01 12:00:00
        // The text is encoded as big-endian UTF-16 to match the UCS-2 coding byte. Its length byte
        // counts bytes, not characters, so this only works for texts up to 127 characters.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        // The PDUs go under the "pdus" extra of the SMS_RECEIVED broadcast, which is what the
        // app's receiver reads.
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()});
    }

    @Test
    public void anArrivingCodeIsFilledInAlsoAfterTheAppWasInTheBackground() {
        ActivityController<SMSActivity> screen = Robolectric.buildActivity(SMSActivity.class).setup();
        smsScreens.add(screen);
        // The screen goes through the background and comes back before any message arrives. The
        // code must still be filled in after such a return.
        screen.pause().stop().restart().start().resume();
        RuntimeEnvironment.getApplication().sendBroadcast(smsReceived("10690001", "订单12345已受理"));
        Screens.settle();
        // A message without a verification code leaves the field empty. The next message puts its
        // four-digit code, 4821, into the field.
        assertEquals("", text(screen.get(), R.id.code_edit));
        RuntimeEnvironment.getApplication().sendBroadcast(smsReceived("10690001", "您的验证码是4821，请勿泄露"));
        Screens.settle();
        assertEquals("4821", text(screen.get(), R.id.code_edit));
    }

    @Test
    public void resetSendsNothingUntilBothNewPasswordsAreFilledAndMatch() {
        String phone = registered("pass06");
        // Opened with a different phone as its extra. The typed phone matches a real account, but
        // not the one the screen was started for.
        Activity form = Robolectric.buildActivity(FindBackPwdActivity.class,
                new Intent().putExtra("phonenumber", newPhone())).setup().get();
        type(form, R.id.find_back_phone_edit, phone);
        // Submitting with empty passwords, and then with mismatched ones, must show no toast at
        // all. The count before and after must be the same.
        int toasts = ShadowToast.shownToastCount();
        Screens.click(form, R.id.find_back_submit_text);
        type(form, R.id.find_back_password_edit, "new006");
        type(form, R.id.find_back_confirm_edit, "new007");
        Screens.click(form, R.id.find_back_submit_text);
        assertEquals(toasts, ShadowToast.shownToastCount());
        type(form, R.id.find_back_confirm_edit, "new006");
        Screens.click(form, R.id.find_back_submit_text);
        // With both passwords matching, the server refuses because the phone does not match the
        // account. The screen stays open and the old password still works.
        assertEquals("手机号与账号不匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(logsIn(phone, "pass06"));
    }

    @Test
    public void changePasswordWantsEveryField() {
        // user_id is seeded directly so the screen behaves as if user 1 were logged in, without
        // going through the login screen.
        userInfo().edit().putString("user_id", "1").commit();
        Activity change = Screens.start(ChangePwdActivity.class);
        Screens.click(change, R.id.change_pwd_button);
        // The required fields are checked in order, original password, then new password, then its
        // confirmation, one refusal per click.
        assertEquals("请输入原始密码！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_original_pwd, "123456");
        Screens.click(change, R.id.change_pwd_button);
        assertEquals("请输入新密码！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_pwd, "654321");
        Screens.click(change, R.id.change_pwd_button);
        assertEquals("请确认新密码！", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void anAvatarFromTheCameraIsCroppedAndPreviewed() throws Exception {
        userInfo().edit().putString("user_id", "1").commit();
        Activity profile = Screens.start(UserDataActivity.class);
        Screens.click(profile, R.id.avatar_row);
        // Item 1 of the avatar dialog opens the camera. The camera intent names its output file in
        // EXTRA_OUTPUT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The test writes a 30 by 40 JPEG to that file, standing in for the camera. The result
        // comes back with null data, since the picture is already in the named file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropRequest = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop request must point at the same file the camera was told to write.
        assertEquals(photo.getPath(), cropRequest.getStringExtra("image-path"));
        Activity crop = Robolectric.buildActivity(
                com.droid4you.util.cropimage.CropImage.class, cropRequest).setup().get();
        shadowOf(profile).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(((ImageView) profile.findViewById(R.id.avatar_view)).getDrawable() instanceof BitmapDrawable);
    }

    /** A gallery's answer to a query: rows of a picture's path. */
    private static RoboCursor galleryRows(Object[]... rows) {
        // One DATA column. Calling it with no rows gives an empty answer, and a row holding null
        // gives a picture with no path.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(rows);
        return cursor;
    }

    /** A documents provider for the media store's pictures, as a gallery has: its authority. */
    private static String mediaDocuments(Context context) {
        // Registers a provider under the media documents authority, with the documents-provider
        // intent filter, so that the package manager reports it as a documents provider.
        ProviderInfo documents = new ProviderInfo();
        documents.authority = "com.android.providers.media.documents";
        documents.packageName = context.getPackageName();
        documents.name = "Documents";
        shadowOf(context.getPackageManager()).addOrUpdateProvider(documents);
        shadowOf(context.getPackageManager()).addIntentFilterForProvider(new ComponentName(documents.packageName,
                documents.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        return documents.authority;
    }

    @Test
    public void aGalleryAvatarGivenAsAMediaUriOrAPlainDocumentIdIsCropped() throws Exception {
        userInfo().edit().putString("user_id", "1").commit();
        Activity profile = Screens.start(UserDataActivity.class);
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar.jpg");
        // Inserting a row gives a media-store content URI for a picture named avatar.jpg.
        Uri media = profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        // The document ID is just the row number taken from the media URI, without a type prefix.
        Uri document = DocumentsContract.buildDocumentUri(mediaDocuments(profile), media.getLastPathSegment());
        // Both the media URI and the document URI must be resolved to a path under Pictures and
        // then passed on to cropping.
        for (Uri picked : new Uri[] {media, document}) {
            Screens.click(profile, R.id.avatar_row);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
            shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
            String path = shadowOf(profile).getNextStartedActivityForResult().intent.getStringExtra("image-path");
            assertTrue(path, path.contains("/Pictures/avatar"));
        }
    }

    @Test
    public void aPickedPictureWithNoRowOrNoPathIsNotCroppedAndItsCursorIsClosed() {
        userInfo().edit().putString("user_id", "1").commit();
        Activity profile = Screens.start(UserDataActivity.class);
        Uri picked = Uri.parse("content://gallery.example/picture/8"); // a gallery app's own uri
        // The two cursors are a query with no rows and a row whose path is null. In both cases no
        // crop is started and the cursor must be closed.
        for (RoboCursor answer : new RoboCursor[] {galleryRows(), galleryRows(new Object[] {null})}) {
            shadowOf(profile.getContentResolver()).setCursor(picked, answer);
            Screens.click(profile, R.id.avatar_row);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
            shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
            assertNull(shadowOf(profile).getNextStartedActivityForResult());
            assertTrue(answer.isClosed());
        }
        // A document ID of the form "image:99" that matches no media row must resolve to null.
        Uri document = DocumentsContract.buildDocumentUri(mediaDocuments(profile), "image:99");
        assertNull(ImageFileUtil.getFileFromUri(profile, document));
    }

    /** The Me page's version check, with this version installed, against the server's 1.1. */
    private static AlertDialog check(Activity mine, String installed) {
        // Overwrites the installed version name so the Me page compares against it.
        shadowOf(mine.getPackageManager()).getInternalMutablePackageInfo(mine.getPackageName()).versionName = installed;
        // The dialog record is reset first, so getLatestAlertDialog returns null when this check
        // shows no dialog, rather than a dialog left over from an earlier check.
        ShadowAlertDialog.reset();
        Screens.click(mine, R.id.mine_service_layout);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void versionsAreComparedPartByPartAsNumbers() {
        Activity mine = Screens.start(MineActivity.class);
        // A longer server version with the same start counts as newer.
        for (String same : new String[] {"1.1", "1.1.0", "1.2", "1.10", "2"}) {
            // Versions equal to or newer than the server's 1.1 show no dialog. "1.10" counts as
            // newer because parts are compared as numbers, not as text.
            assertNull(same, check(mine, same));
        }
        for (String older : new String[] {"1.0", "1", "1.0.9", "0.10.1"}) {
            assertNotNull(older, check(mine, older));
        }
        // A part that is not a number makes the comparison fail, and the failure is reported with
        // a toast.
        check(mine, "1.0-beta");
        assertEquals("检查版本失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForcedUpdateCanOnlyBeTakenOrTheAppLeft() {
        Activity mine = Screens.start(MineActivity.class);
        // With must_update at "0", the dialog can be cancelled. Its negative button closes the
        // dialog and leaves the app open.
        AlertDialog later = check(mine, "1.0");
        assertTrue(shadowOf(later).isCancelable());
        assertEquals("以后再说", later.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertFalse(later.isShowing());
        assertFalse(mine.isFinishing());

        // Changes the shared server's version reply. The finally block puts "0" back so that later
        // tests see an optional update again.
        server.ApiServer.version.put("must_update", "1");
        try {
            AlertDialog forced = check(mine, "1.0");
            assertFalse(shadowOf(forced).isCancelable());
            // A forced update cannot be cancelled. Its negative button quits instead, which
            // finishes the Me page.
            assertEquals("退出程序", forced.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Screens.settle();
            assertTrue(mine.isFinishing());
        } finally {
            server.ApiServer.version.put("must_update", "0");
        }
    }
}
