/*
 * Loads a page's thumbnail JPEG from the catalog zip in the background and hands it to observers.
 * loadImage registers the observer, answers at once when the bitmap is cached and otherwise starts
 * a single LoadBitmapTask. Its onPostExecute passes the result to setImage, which stores it and
 * notifies every registered observer. The task and image fields are changed under the object's
 * lock, while notification runs outside it.
 */
package com.pelmeria.android.papercatalog.component.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.pelmeria.android.ifxcore.model.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Thumbnail {
    private int _pageIndex;
    private Book _book;

    private Bitmap _image;

    private Observable<ThumbnailObserver> _observable;
    private LoadBitmapTask _loadBitmapTask;

    public Thumbnail(int pageIndex, Book book) {
        this._pageIndex = pageIndex;
        this._book = book;
        _observable = new Observable<ThumbnailObserver>(new Observable.Notifier<ThumbnailObserver>() {
            @Override
            public void notifyObserver(ThumbnailObserver observer, int flags, Object data) {
                observer.onThumbnailLoaded(_image);
            }
        });
    }

    public synchronized void cancel() {
        // stop loading if the thumbnail is no longer needed.
        if (_loadBitmapTask != null) {
            // A cancelled AsyncTask does not deliver its result, and clearing the field lets a
            // later loadImage start a new task.
            _loadBitmapTask.cancel(true);
            _loadBitmapTask = null;
        }
    }

    public synchronized void loadImage(ThumbnailObserver thumbnailObserver) {
        _observable.addObserver(thumbnailObserver);

        if (_image != null) {
            // A cached bitmap goes directly to the new observer only; the observer also stays
            // registered.
            thumbnailObserver.onThumbnailLoaded(_image);

        } else if (_loadBitmapTask == null) {
            // While a task is running, later callers only register and are served when it
            // finishes, so one task runs at a time.
            _loadBitmapTask = new LoadBitmapTask(_pageIndex);
            _loadBitmapTask.execute(_book.getZipFile());
        }
    }

    public void setImage(Bitmap bitmap) {
        synchronized (this) {
            _image = bitmap;
            _loadBitmapTask = null;
        }

        // A null result from a missing entry or read error notifies nobody but clears the task, so
        // the next loadImage tries again.
        if (bitmap != null) _observable.notifyObservers();
    }

    private class LoadBitmapTask extends AsyncTask<ZipFile, Void, Bitmap> {
        private BitmapFactory.Options _options;
        private String _entryPath;

        private LoadBitmapTask(int pageIndex) {
            _entryPath = "papercatalog/thumb/" + pageIndex + ".jpg";
        }

        @Override
        protected Bitmap doInBackground(ZipFile... params) {
            ZipFile zipFile = params[0];
            ZipEntry zipEntry = zipFile.getEntry(_entryPath);
            if (zipEntry == null) {
                Log.e("IFXShop", "zip entry not found: " + _entryPath);
                return null;
            }

            try {
                InputStream inputStream = zipFile.getInputStream(zipEntry);
                _options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel without alpha, half the memory of ARGB_8888.
                _options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, _options);
                inputStream.close();
                return bitmap;
            } catch (IOException e) {
                Log.w("IFXShop", "Error while reading thumbnail of page " + _pageIndex + " in file " + zipFile.getName()
                        + ": " + e.getMessage(), e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the UI thread, so observers are called there.
            if (!isCancelled()) setImage(bitmap);
            super.onPostExecute(bitmap);
        }
    }

    public interface ThumbnailObserver {
        void onThumbnailLoaded(Bitmap thumbnailBitmap);
    }
}
