/*
 * Decodes a bitmap off the main thread using AsyncTask, then hands the result to the owning
 * provider.
 */
package com.pelmeria.android.ui.image.bitmap;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.pelmeria.android.ui.image.remote.BitmapProvider;

class BitmapLoadTask extends AsyncTask<BitmapProvider, Void, Bitmap> {

    private final AsyncBitmapProviderBase _bitmapProvider;

    public BitmapLoadTask(AsyncBitmapProviderBase bitmapProvider) {
        _bitmapProvider = bitmapProvider;
    }

    @Override
    protected Bitmap doInBackground(BitmapProvider... bitmapProvider) {
        // Only the first provider passed to execute is used; calling execute with no arguments
        // would throw.
        return bitmapProvider[0].getBitmap();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // AsyncTask runs onPostExecute on the main thread, so listeners receive bitmaps there.
        _bitmapProvider.notifyBitmapAvailable(bitmap);
    }

}
