package yct.qsjl;

import android.os.Handler;
import android.os.Message;

import mm.purchasesdk.Purchase;

/**
 * On the main thread: a set-up that succeeded makes billing ready (isfinished 1000); a finished
 * billing goes to the native game with the pay point and data that yctPay kept.
 */
public class IAPHandler extends Handler {
	static final int INIT_FINISH = 1;
	static final int BILL_FINISH = 2;
	private final MainActivity activity;

	public IAPHandler(MainActivity activity) {
		super(activity.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INIT_FINISH:
			if (msg.arg1 == Purchase.INIT_OK) {
				MainActivity.isfinished = 1000;
			}
			break;
		case BILL_FINISH:
			MainActivity.payCallBack(MainActivity.Paypoint, msg.arg1, MainActivity.DataPtr, MainActivity.Data);
			activity.dismissProgressDialog();
			break;
		}
	}
}
