/*
 * Supplies an image from an Android drawable resource id. Each createDrawableObservable call
 * builds a new observable whose constructor starts a DrawableLoadTask on the shared thread pool.
 * The task resolves the resource through ContextCompat in the background and passes the result to
 * setDrawableAndNotify. The image size is ignored, so the same resource is loaded for every size.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.component.common.ImageSize;

public class DrawableResourceImageProvider extends ImageProviderBase {

    private final Context _context;
    private final int _drawableId;

    public DrawableResourceImageProvider(Context context, int drawableId) {
        _context = context;
        _drawableId = drawableId;
    }

    @Override
    public String toString() {
        // Prints the raw resource id number, not a resource name.
        return String.valueOf(_drawableId);
    }

    @Override
    public DrawableObservable createDrawableObservable(ImageSize imageSize) {
        return new DrawableResourceDrawableObservable(_context, _drawableId);
    }

    private static class DrawableResourceDrawableObservable extends DrawableObservableBase {

        private DrawableResourceDrawableObservable(Context context, int drawableId) {
            super(context);

            // Loading starts in the constructor, before any observer can be added; later observers
            // get the result through addObserverAndNotify.
            DrawableLoadTask task = new DrawableLoadTask(this);
            task.executeOnThreadPoolExecutor(context, drawableId);
        }
    }

    private static class DrawableLoadTask extends AsyncTask<Payload, Void, Drawable> {

        private final DrawableObservableBase _observable;

        private DrawableLoadTask(DrawableObservableBase observable) {
            _observable = observable;
        }

        @Override
        protected Drawable doInBackground(Payload... payloads) {
            Payload payload = payloads[0];
            return ContextCompat.getDrawable(payload.context, payload.resourceId);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // Unlike BitmapLoadTask, this also passes on a null drawable; the Notifier then counts
            // as unavailable and skips observers.
            _observable.setDrawableAndNotify(drawable);
        }

        public void executeOnThreadPoolExecutor(Context context, int resourceId) {
            Payload payload = new Payload(context, resourceId);
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payload);
        }
    }

    private static class Payload {

        public final Context context;
        public final int resourceId;

        private Payload(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
        }
    }
}
