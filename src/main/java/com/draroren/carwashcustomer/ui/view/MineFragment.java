/*
 * Builds the "me" tab, which shows the user's avatar, name and phone above a set of menu rows.
 * onActivityCreated looks up the views from the inflated layout, makes this fragment the click
 * listener of every menu row and of the logout text, and then calls showUserInfo. Login state is
 * read from the inherited userId: an empty value hides the logout text and phone and shows the
 * login hint instead. onResume runs showUserInfo again, so the display follows logins or logouts
 * made on other screens. onClick routes each tap by view id to login, profile, password, sharing,
 * web pages, the version check, feedback or a logout confirmation dialog.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.view.web.WebActivity;
import com.draroren.carwashcustomer.ui.widget.CircelImageView;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.ShareUtil;
import com.draroren.carwashcustomer.utils.StringUtils;

public class MineFragment extends BaseFragment {

    /**
     * Menu rows. Each is given this fragment as its click listener in onActivityCreated and is
     * recognised in onClick by its view id.
     */
    RelativeLayout inviteLayout, userInfoLayout, changePwdLayout, announcementLayout, aboutLayout, serviceLayout, feedbackLayout;
    /**
     * logoutText and phoneText are visible only when a user is logged in, and loginHintText only
     * when none is.
     */
    TextView logoutText, loginHintText, nameText, phoneText;

    CircelImageView avatarImage;
    LinearLayout userInfoContainer;

    /**
     * Shows the current user's avatar, name and phone and switches between
     * the logged-in and logged-out views.
     */
    final void showUserInfo() {

        // The avatar, name and phone are filled from getUserInfo() whether or not anyone is logged
        // in. Only the visibility below depends on userId.
        loadCircleImage(getUserInfo().getAvatarUrl(), avatarImage);

        nameText.setText(getUserInfo().getName());
        phoneText.setText("电话：" + getUserInfo().getPhone());

        LogUtil.logTrace("--用户头像URL-" + getUserInfo().getAvatarUrl());


        // An empty userId is treated as logged out.
        if (StringUtils.isEmpty(userId)) {
            logoutText.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            loginHintText.setVisibility(View.VISIBLE);
        } else {
            logoutText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.VISIBLE);
            loginHintText.setVisibility(View.GONE);
        }
    }

    /**
     * Reads this app's versionName from the package manager. Any exception is swallowed and leaves
     * the result null, and the about handler appends whatever comes back to its URL unchanged.
     */
    private String getVersionName() {
        String versionName = null;
        try {
            String pkName = getActivity().getPackageName();
            versionName = getActivity().getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * Runs after onCreateView, so getView() returns the inflated layout here. The views must be
     * bound before showUserInfo is called, because it writes to them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        setTitle2("我");

        showBackButton();
        View view = getView();


        avatarImage = (CircelImageView) view.findViewById(R.id.mine_avatar_img);
        userInfoLayout = (RelativeLayout) view.findViewById(R.id.mine_userinfo_layout);
        changePwdLayout = (RelativeLayout) view.findViewById(R.id.mine_change_pwd_layout);
        announcementLayout = (RelativeLayout) view.findViewById(R.id.mine_announcement_layout);
        serviceLayout = (RelativeLayout) view.findViewById(R.id.mine_service_layout);
        inviteLayout = (RelativeLayout) view.findViewById(R.id.mine_invite_layout);
        aboutLayout = (RelativeLayout) view.findViewById(R.id.mine_about_layout);
        feedbackLayout = (RelativeLayout) view.findViewById(R.id.mine_feedback_layout);

        userInfoContainer = (LinearLayout) view.findViewById(R.id.mine_userinfo_container);
        nameText = (TextView) view.findViewById(R.id.mine_name_text);
        phoneText = (TextView) view.findViewById(R.id.mine_phone_text);
        logoutText = (TextView) view.findViewById(R.id.mine_logout_text);
        loginHintText = (TextView) view.findViewById(R.id.mine_login_hint_text);


        // This fragment handles every tap itself through its onClick override below.
        inviteLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        announcementLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        logoutText.setOnClickListener(this);

        LogUtil.logTrace("我的页面");

        // Fills in the user info once the text views exist.
        showUserInfo();

    }

    /**
     * Inflates without a parent. The framework keeps the returned view, and onActivityCreated
     * reads it back through getView().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.activity_main_mode_tab, null);
    }

    @Override
    public void onClick(View v) {
        // The inherited handling runs first, then this method dispatches on the view id.
        super.onClick(v);

        switch (v.getId()) {
            // The profile and password rows need a logged-in user. With an empty userId they call
            // toLogin() instead of opening their screen.
            case R.id.mine_userinfo_layout:
                if (StringUtils.isEmpty(userId)) {
                    toLogin();
                } else {
                    Intent intent = new Intent(getActivity(), UserDataActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_change_pwd_layout:
                if (StringUtils.isEmpty(userId)) {
                    toLogin();
                } else {
                    Intent changePwdIntent = new Intent(getActivity(), ChangePwdActivity.class);
                    startActivity(changePwdIntent);
                }
                break;
            // Sharing works whether or not the user is logged in. The only difference is that a
            // logged-in user's description starts with the invite code stored under "invite_code"
            // in the private "user_info" preferences, with a fixed default when that key is
            // absent. The title, image, link and download link are the same in both branches.
            case R.id.mine_invite_layout:
                if (StringUtils.isEmpty(userId)) {
                    final String title = "惠洗车，给爱车的车主带来了福利。";
                    final String desc = "惠洗车联合各地洗车商家用户，给用户最大优惠洗车。";
                    final String imageUrl = "http://app.example/4sappv3/Public/Jcarwash/images/ic_launcher.png";
                    final String url = "http://app.example/4sappv3/index.php?s=/Jmobile/DownloadPage/index/type/carwash_c.html";
                    final String drawText = "惠洗车";
                    final String downUrl = "http://app.example/4sappv3/index.php?s=/Jmobile/DownloadPage/index/type/carwash_c.html";
                    ShareUtil.showShare(getActivity(), title, desc, imageUrl, url, drawText, downUrl);
                } else {

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    String inviteCode = sharedPreferences.getString("invite_code", "101122");
                    final String title = "惠洗车，给爱车的车主带来了福利。";
                    final String desc = "邀请码：" + inviteCode + ";惠洗车联合各地洗车商家用户，给用户最大优惠洗车。";
                    final String imageUrl = "http://app.example/4sappv3/Public/Jcarwash/images/ic_launcher.png";
                    final String url = "http://app.example/4sappv3/index.php?s=/Jmobile/DownloadPage/index/type/carwash_c.html";
                    final String drawText = "惠洗车";
                    final String downUrl = "http://app.example/4sappv3/index.php?s=/Jmobile/DownloadPage/index/type/carwash_c.html";
                    ShareUtil.showShare(getActivity(), title, desc, imageUrl, url, drawText, downUrl);
                }
                break;
            case R.id.mine_announcement_layout:
                // Opens the announcement list in WebActivity, passing the page title and address
                // as the "title" and "url" extras.
                String url = "https://app.example/4sappv3/index.php?s=/Jmobile/Announcement/announcementlist/token/carwash_c";
                Intent intent = new Intent(getActivity(), com.draroren.carwashcustomer.ui.view.web.WebActivity.class);
                intent.putExtra("title", getString(R.string.mine_announcement));
                intent.putExtra("url", url);
                startActivity(intent);
                LogUtil.logTrace(url);
                break;
            case R.id.mine_service_layout:
                // The service row only runs the inherited checkVersion with an empty string.
                checkVersion("");
                break;
            case R.id.mine_about_layout:
                Intent aboutIntent = new Intent(getActivity(), com.draroren.carwashcustomer.ui.view.web.WebActivity.class);
                aboutIntent.putExtra("title", "关于");
                // The about page address ends with the version name from getVersionName().
                String urlAbout = "https://app.example/4sappv3/index.php?s=/Jmobile/AboutUs/index/token/carwash_c/current_version/" + getVersionName();
                aboutIntent.putExtra("url", urlAbout);
                startActivity(aboutIntent);
                break;
            case R.id.mine_feedback_layout:
                Intent feedbackInent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(feedbackInent);
                break;
            case R.id.mine_logout_text:
                // Logout happens only after the user confirms. LogoutClickListener handles the
                // positive button and CancelDialogListener the negative one, and each is given
                // this fragment.
                new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("是否注销登录").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new LogoutClickListener(this)).setNegativeButton("取消", new CancelDialogListener(this)).show();
                break;
            default:
                break;
        }
    }

    /**
     * Runs each time the fragment comes back to the foreground, so a login or logout done on
     * another screen shows up here. The visibility branch below sets the same states that
     * showUserInfo already set.
     */
    @Override
    public void onResume() {
        super.onResume();

        showUserInfo();
        if (StringUtils.isEmpty(userId)) {
            logoutText.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            loginHintText.setVisibility(View.VISIBLE);
        } else {
            showUserInfo();
            logoutText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.VISIBLE);
            loginHintText.setVisibility(View.GONE);
        }
    }
}
