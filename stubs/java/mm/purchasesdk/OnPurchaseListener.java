// Stand-in for the MM billing SDK's listener (see Purchase): the answers that Purchase gives.
package mm.purchasesdk;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code);
}
