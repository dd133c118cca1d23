/* Stand-in for the SMS verification SDK's event handler: told the outcome of each request. */
package cn.smssdk;

public class EventHandler {
	/** event is SMSSDK.EVENT_*, result SMSSDK.RESULT_*; on an error data is a Throwable. */
	public void afterEvent(int event, int result, Object data) {
	}
}
