/*
 * Fetches a bitmap from a BitmapProvider off the main thread and wraps it in a BitmapDrawable
 * using the caller's resources. It hands the result to a DrawableObservableBase, which stores it
 * and notifies its observers. executeOnThreadPoolExecutor packs the inputs into one payload and
 * runs on the shared pool, so several loads can run at once.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.pelmeria.android.ui.image.remote.BitmapProvider;

public class BitmapLoadTask extends AsyncTask<BitmapLoadTaskPayload, Void, Drawable> {

    private final DrawableObservableBase _observable;

    public BitmapLoadTask(DrawableObservableBase observable) {
        _observable = observable;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        // A null result leaves the observable's stored drawable and its observers untouched.
        if (drawable != null) {
            _observable.setDrawableAndNotify(drawable);
        }
    }

    @Override
    protected Drawable doInBackground(BitmapLoadTaskPayload... payloads) {
        BitmapLoadTaskPayload payload = payloads[0];
        Bitmap bitmap = payload.bitmapProvider.getBitmap();
        if (bitmap != null) {
            return new BitmapDrawable(payload.resources, bitmap);
        }
        return null;
    }

    public void executeOnThreadPoolExecutor(Context context, BitmapProvider bitmapProvider) {
        BitmapLoadTaskPayload payload = new BitmapLoadTaskPayload(context.getResources(), bitmapProvider);
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payload);
    }
}
