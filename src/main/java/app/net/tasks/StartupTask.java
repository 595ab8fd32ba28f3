package app.net.tasks;

import app.storage.util.DeviceUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class StartupTask extends NetworkTask {

	public static final int MSG_STARTED = 10;
	public static final int MSG_FAILURE = 11;
	public static final int MSG_SESSION = 12;

	private static final String[] TEXTS;

	private static final String TAG = StartupTask.class.getSimpleName();

	static {
		// each literal is XOR-decoded with a repeating five-value key
		String[] res = new String[3];
		for (int m = 0; m < res.length; m++) {
			char[] chars = "".toCharArray();
			for (int k = 0; k < chars.length; k++) {
				chars[k] ^= k % 5 != 0 ? (k % 5 != 1 ? (k % 5 != 2 ? (k % 5 != 3 ? 0x3 : 'F') : ']') : 'x') : '@';
			}
			res[m] = (new String(chars)).intern();
		}

		TEXTS = res;
	}

	private Context context;
	private String key;
	private Handler handler;

	public StartupTask(Context context, String key, Handler handler) {

		this.context = context;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {

		DeviceUtils.logDebug(TAG, TEXTS[0]);

		if (handler == null) {

			return;
		}

		try {

			this.handler.sendMessage(Message.obtain(this.handler, MSG_STARTED, key));
			app.location.report.AppSession session = new app.location.report.AppSession(context, key);
			this.handler.sendMessage(Message.obtain(this.handler, MSG_SESSION, session));

		} catch (Exception ex) {

			DeviceUtils.logDebugError(TAG, TEXTS[2], ex);
			this.handler.sendMessage(Message.obtain(this.handler, MSG_FAILURE, ex));

		} finally {

			finish();
		}

		DeviceUtils.logDebug(TAG, TEXTS[1]);
	}
}
