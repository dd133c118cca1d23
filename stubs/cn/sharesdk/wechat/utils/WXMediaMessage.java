/* Plain stand-in for ShareSDK's WeChat message: what WeChat hands to the app. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
