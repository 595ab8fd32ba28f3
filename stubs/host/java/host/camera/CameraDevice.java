/*
 * Stands in for: the device's camera and the ZXing decoder reading its frames, behind the
 * barcode views of the app's scanner screens (com.journeyapps.barcodescanner.BarcodeView, inside
 * ZXingActivity's and ScanAndGoActivity's CompoundBarcodeView). The host has no camera:
 * install() gives the device a camera with autofocus and grants the camera permission, and
 * scan() plays the decoder's part for one frame that holds a code: it posts the decoded result
 * to the view's own result handler, which hands it to the callback the app passed to
 * decodeContinuous/decodeSingle, as a decoded camera frame would.
 */
package host.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

public final class CameraDevice {

	private CameraDevice() {
	}

	/**
	 * The device has a back camera with autofocus, and the app may use it.
	 */
	public static void install() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
	}

	/**
	 * Holds a code in front of the camera of the activity's barcode view. Returns false when the
	 * activity shows no barcode view or the view is not decoding; the app's callback then sees
	 * nothing, as with a real camera. The result arrives on the main looper.
	 */
	public static boolean scan(Activity activity, String text, BarcodeFormat format) {
		BarcodeView view = find(activity.getWindow().getDecorView());
		if (view == null || "NONE".equals(String.valueOf(read(view, "decodeMode")))) {
			return false;
		}
		Handler resultHandler = (Handler) read(view, "resultHandler");
		// Unlike a decoded camera frame, this result carries no result points, and its
		// BarcodeResult has no source frame.
		Result result = new Result(text, text.getBytes(StandardCharsets.UTF_8), new ResultPoint[0], format);
		Message.obtain(resultHandler, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
				new BarcodeResult(result, null)).sendToTarget();
		return true;
	}

	private static BarcodeView find(View v) {
		if (v instanceof BarcodeView) {
			return (BarcodeView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				BarcodeView found = find(g.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Object read(BarcodeView view, String name) {
		try {
			Field f = BarcodeView.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("ZXing's BarcodeView has no field " + name, e);
		}
	}
}
