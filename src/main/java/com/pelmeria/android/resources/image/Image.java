/*
 * Wraps encoded image bytes and turns them lazily into an Android Bitmap on the first getBitmap
 * call, caching the result. setBitmap goes the other way, encoding a bitmap to JPEG bytes so _data
 * and _bitmap stay in step, while initWithByteArray decodes into the cache without touching _data.
 */
package com.pelmeria.android.resources.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Image {

	@SerializableField(position = 0, type = 26)
	private byte[] _data;
	private Bitmap _bitmap;

	@Override
	public String toString() {
		return "Image: size=" + (_data != null ? _data.length : 0) + " bytes";
	}

	public boolean isBitmapDecoded() {
		return (_bitmap != null);
	}

	public Bitmap getBitmap() {
		// If decoding or conversion fails, _bitmap stays null and each later call decodes again.
		if (_bitmap == null) {
			if (_data != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(_data, 0, _data.length);
				if (bitmap == null) {
					Log.e("IFXShop", "Error: could not decode bitmap");
				} else if ((_bitmap = reconfigBitmap(bitmap)) == null) {
					Log.e("IFXShop", "Error: could not reconfigure bitmap");
				}
			} else {
				Log.w("IFXShop", "image data is null");
			}
		}
		return _bitmap;
	}

	public byte[] getData() {
		return _data;
	}

	public void initWithByteArray(byte[] imageAsData) throws IOException {
		_bitmap = BitmapFactory.decodeByteArray(imageAsData, 0, imageAsData.length);
	}

	public void setBitmap(Bitmap bitmap) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Quality 100 is the least lossy JPEG setting, yet the stored bytes still differ from the
		// bitmap's pixels and keep no alpha.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		_data = os.toByteArray();
		try {
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("IFXShop", "Error closing bitmap stream " + e.getMessage());
		}
		_bitmap = bitmap;
	}

	private Bitmap reconfigBitmap(Bitmap bitmap) {
		// Converts any other config to ARGB_8888 as an immutable copy and recycles the original,
		// which must not be used afterwards.
		if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
			Bitmap converted = bitmap.copy(Bitmap.Config.ARGB_8888, false);
			bitmap.recycle();
			bitmap = converted;
		}
		return bitmap;
	}

}
