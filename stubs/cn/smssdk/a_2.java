/*
 * Stand-in for the SMS verification SDK's event handler under its obfuscated name: the events
 * arrive in a(event, result, data).
 */
package cn.smssdk;

public class a_2 extends EventHandler {
	@Override
	public void afterEvent(int event, int result, Object data) {
		a(event, result, data);
	}

	public void a(int event, int result, Object data) {
	}
}
