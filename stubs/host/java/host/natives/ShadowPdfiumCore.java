/*
 * Stands in for: the native "ifxpdfium" library behind com.pelmeria.pdfium.PdfiumCore. It opens
 * the catalog's zip (a handle when the file exists, 0 otherwise) and gives every page an A4
 * portrait size (595 x 842 points); it renders no PDF content: a drawn page is white.
 */
package host.natives;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(className = "com.pelmeria.pdfium.PdfiumCore", isInAndroidSdk = false)
public class ShadowPdfiumCore {
	private static long _next = 1;

	@Implementation
	protected long initNative(String zipPath, String pdfPathTemplate) {
		synchronized (ShadowPdfiumCore.class) {
			return new File(zipPath).isFile() ? _next++ : 0L;
		}
	}

	@Implementation
	protected void openPageNative(int pageIndex) {
	}

	@Implementation
	protected float getPageWidthNative(int pageIndex) { return 595f; }

	@Implementation
	protected float getPageHeightNative(int pageIndex) { return 842f; }

	@Implementation
	protected void drawPageNative(Bitmap bitmap, int width, int height, int xOrigin, int yOrigin, int xEnd, int yEnd) {
		Paint white = new Paint();
		white.setColor(Color.WHITE);
		new Canvas(bitmap).drawRect(0, 0, width, height, white);
	}

	@Implementation
	protected void destroyNative() {
	}
}
