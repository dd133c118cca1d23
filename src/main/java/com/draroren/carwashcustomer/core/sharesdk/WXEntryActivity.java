/*
 * Handles WeChat callbacks through the ShareSDK handler activity. A request for an app message
 * brings up this app's launch screen, and an incoming app extend message shows its extInfo text in
 * a short toast.
 */
package com.draroren.carwashcustomer.core.sharesdk;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信分享回调
 */
public class WXEntryActivity extends WechatHandlerActivity{
	//处理微信发出的向第三方应用请求app message
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));    
    }
	//展示微信发来的app extend消息
    @Override  
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // An empty message or any other media type is ignored.
        if (msg != null && msg.mediaObject != null    
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();    
        }    
    }
}
