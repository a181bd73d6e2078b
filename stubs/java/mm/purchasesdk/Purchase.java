// Stand-in for the MM billing SDK, not the SDK: its set-up always finishes, and an order is always
// answered unpaid. Nothing makes it answer paid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int UNPAID = 401;
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		System.out.println("billing: app " + appId);
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		System.out.println("billing: order " + payCode + " not paid");
		listener.onBillingFinish(UNPAID);
	}
}
