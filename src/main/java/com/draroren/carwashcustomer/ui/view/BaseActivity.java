/*
 * Gives every screen a shared layout and lifecycle. onCreate sets the base layout and registers
 * the activity in the application's activityStack, and onDestroy removes it, so
 * finishAllActivities can close every open screen. Subclasses call super.onCreate before
 * replaceFragment, because the fragment goes into that layout's content container. Pause and
 * resume are also reported to JPush.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.draroren.carwashcustomer.CarWashEmplApplication;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.utils.StringUtils;

import java.util.Stack;

/**
 * 公共基本组件
 */
public class BaseActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    setContentView(R.layout.activity_base);
	    
	    // 将activity添加到栈中，以便finishAllActivities。
	    CarWashEmplApplication wApplication = (CarWashEmplApplication) getApplication();
	    wApplication.activityStack.add(this);
	}
	
	/**
	 * 结束整体应用程序的activities
	 */
	public final void finishAllActivities() {
		CarWashEmplApplication wApplication = (CarWashEmplApplication) getApplication();
		// finish only asks each activity to close, so their onDestroy removals come later;
		// clearing the stack here empties it at once.
		for (Activity activity : (Stack<Activity>) wApplication.activityStack) {
			activity.finish();
		}
		wApplication.activityStack.clear();
	}
	
	/**
	 * 替换Fragment
	 */
	public final void replaceFragment(Fragment targetFragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content, targetFragment).commit();
	}
	
	/**
	 * 拨打电话
	 */
	public final void callPhone(String phoneNumber) {
		if (!StringUtils.isEmpty(phoneNumber)) {
			// ACTION_CALL places the call directly rather than opening the dialer; an empty number
			// gets a toast instead.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));  
	        startActivity(intent);
		} else {
			Toast.makeText(this, "亲！没有电话号哦！", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		
		com.c.a.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		
		com.c.a.f.b(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		((CarWashEmplApplication) getApplication()).activityStack.remove(this);
		super.onDestroy();
	}
}
