/*
 * Keeps an image component showing either a placeholder or a bitmap, and turns a resource id plus
 * the view's current size into a load request. setResourceId and every change of the measured size
 * start a LoadTask, which works out the target size on a pool thread and, if both sides are
 * positive, asks the BitmapLoader callback to load the resource. The loader later passes a
 * BitmapProvider to showImage, whose ShowTask fetches the bitmap off the UI thread and hands it to
 * OnBitmapLoadedListener. _isImageDisplayed, guarded by the ImageUI lock, keeps a later
 * placeholder change from hiding a bitmap already shown.
 */
package com.pelmeria.android.ui.image.remote;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;

import java.lang.ref.WeakReference;

class ImageControllerInternal implements View.OnLayoutChangeListener {

    private static final int DEFAULT_PLACEHOLDER = R.drawable.placeholder;

    /**
     * The owning controller, which receives sized load requests from LoadTask.
     */
    private BitmapLoader _callback;

    /**
     * Last measured size of the root view; 0 until the first layout, and compared in
     * onLayoutChange so only real size changes trigger a new load.
     */
    private int _width;
    private int _height;
    private int _placeholderId;
    /**
     * Set once a bitmap has been shown; from then on placeholder changes no longer touch the view.
     */
    private boolean _isImageDisplayed = false;
    /**
     * Latest ShowTask, kept so a newer showImage call can cancel it.
     */
    private ShowTask _showTask;
    private Ident32 _resourceId;
    private final ImageUI _imageUI;

    ImageControllerInternal(ComponentFactory componentFactory, BitmapLoader callback) {

        _callback = callback;
        _imageUI = componentFactory.create(ImageUI.class);
        setPlaceholderId(DEFAULT_PLACEHOLDER);
        // A LoadTask started before layout finds a zero size and skips the load; this listener
        // reruns the load once the view has been measured.
        _imageUI.getRoot().addOnLayoutChangeListener(this);
    }

    void setPlaceholderId(int placeholderId) {

        if(_placeholderId != placeholderId) {
            _placeholderId = placeholderId;
            showPlaceholderIfNecessary();
        }
    }

    ComponentUI getComponent() {

        return _imageUI;
    }

    void setResourceId(Ident32 resourceId) {

        // The id is stored before updateChanges reads it; meanwhile the placeholder is shown
        // unless a bitmap is already displayed.
        _resourceId = resourceId;
        showPlaceholderIfNecessary();
        updateChanges();
    }

    void showImage(BitmapProvider provider) {

        // getBitmap runs on the thread pool; onPostExecute puts the result on the UI thread.
        // A newer image supersedes a pending one, so the older result is never shown.
        if (_showTask != null) {
            _showTask.cancel(false);
        }
        _showTask = new ShowTask(_onBitmapLoadedListener);
        _showTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, provider);
    }

    void applyStyle(ImageStyle style) {

        _imageUI.applyStyle(style);
    };

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Uses the measured size rather than the layout bounds passed in, matching what LoadTask
        // reads.
        int interWidth = v.getMeasuredWidth();
        int interHeight = v.getMeasuredHeight();
        if (_width != interWidth || _height != interHeight) {
            _width = interWidth;
            _height = interHeight;
            updateChanges();
        }
    }


    private void showPlaceholderIfNecessary() {
        synchronized (_imageUI) {
            // Once a bitmap has been shown the placeholder is not put back, even when the resource
            // id changes.
            if (!_isImageDisplayed) {
                _imageUI.setImageResourceId(_placeholderId);
                _isImageDisplayed = false;
            }
        }
    }



    private void updateChanges() {

        // Without an id there is nothing to load, so size changes before setResourceId do nothing.
        if(_resourceId != null) {
            // Each call starts a fresh task and earlier LoadTasks are not cancelled, so the loader
            // may get several requests for the same id and must replace older ones.
            new LoadTask(_imageUI.getRoot(), _callback, _resourceId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * An inner listener, so the static ShowTask reaches this controller's fields only through it.
     */
    private OnBitmapLoadedListener _onBitmapLoadedListener = new OnBitmapLoadedListener();

    private class OnBitmapLoadedListener {


        void onBitmapLoaded(Bitmap bitmap) {

            synchronized (_imageUI) {
                // Runs on the UI thread from onPostExecute; the flag is set under the same lock
                // that showPlaceholderIfNecessary checks, so a placeholder cannot overwrite this
                // bitmap.
                _isImageDisplayed = true;
                _imageUI.setImageBitmap(bitmap);
            }
        }

    }

    private static class ShowTask extends AsyncTask<BitmapProvider, Void, Bitmap> {

        private OnBitmapLoadedListener _listener;

        ShowTask(OnBitmapLoadedListener listener) {

            _listener = listener;
        }

        @Override
        protected Bitmap doInBackground(BitmapProvider... providers) {

            // Only the first provider is used; showImage always passes exactly one.
            return providers[0].getBitmap();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            _listener.onBitmapLoaded(bitmap);
        }

    }

    /**
     * Works out the size to request for the root view and passes it to the loader; it runs on the
     * thread pool, so loadResource is called off the UI thread.
     */
    private static class LoadTask extends AsyncTask<Void, Void, Void> {


        /**
         * Weak, so a pending task does not keep a discarded view alive; if the view is gone the
         * size stays 0 and nothing is loaded.
         */
        private WeakReference<View> _root;
        private BitmapLoader _callback;

        private Ident32 _resourceId;

        private int _width = 0;
        private int _height = 0;
        /**
         * Unbounded unless the root is an ImageView, whose max size then caps each side.
         */
        private int _maxWidth = Integer.MAX_VALUE;
        private int _maxHeight = Integer.MAX_VALUE;

        LoadTask(View root, BitmapLoader callback, Ident32 resourceId) {

            _root = new WeakReference<>(root);
            _callback = callback;
            _resourceId = resourceId;
        }



        @Override
        protected Void doInBackground(Void... voids) {

            calculateSize();

            // A zero side, as in a view not yet laid out, skips the load; the layout listener
            // retries once a size is known.
            if(_width > 0 && _height > 0) {
                _callback.loadResource(_resourceId, new ImageSize(_width, _height));
            }

            return null;
        }

        private void calculateSize() {

            View root = _root.get();
            if(root != null) {
                getMeasuredValues(root);
                getMaxValues(root);
                calculateEffectiveSize(root);

            }
        }

        private void getMeasuredValues(View root) {


            _width = root.getMeasuredWidth();
            _height = root.getMeasuredHeight();
        }

        private void getMaxValues(View root) {

            if(root instanceof ImageView) {
                ImageView imageView = (ImageView)root;
                _maxWidth = imageView.getMaxWidth();
                _maxHeight = imageView.getMaxHeight();
            }
        }

        private void calculateEffectiveSize(View root) {

            // Without layout params the measured size is used unchanged.
            ViewGroup.LayoutParams lParams = root.getLayoutParams();
            if(lParams != null) {
                _width = calculateEffectiveSizeOfDimension(lParams.width, _width, _maxWidth);
                _height = calculateEffectiveSizeOfDimension(lParams.height, _height, _maxHeight);
            }
        }

        /**
         * Picks the requested size for one side. Example: measured 300 with match_parent and max
         * 200 gives 200; wrap_content with no max gives Integer.MAX_VALUE; a fixed width keeps the
         * measured value, capped by the max.
         */
        private int calculateEffectiveSizeOfDimension(int lParamsSize, int viewSize, int maxSize) {

            int interSize = viewSize;

            // wrap_content dimensions are bounded only by the view's max size
            if (lParamsSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                interSize = Integer.MAX_VALUE;
            }

            if (interSize > maxSize) {
                interSize = maxSize;
            }

            return interSize;
        }

    }

    /**
     * Implemented by the owning controller; receives a resource id and the size the view can
     * display.
     */
    interface BitmapLoader {
         void loadResource(Ident32 resourceId, ImageSize imageSize);
    }

}
