/*
 * Full-screen activity that pages through images in a ViewPager built in code. The intent supplies
 * the images, the start page and the zoom limit. Shop image ids take precedence over local paths
 * when both are present. The pager adapter creates one ImageView per page, loads its image and
 * attaches a pinch-zoom listener that keeps that page's scale. The zoom limit is read once in
 * onCreate and used both for the size of loaded shop images and as the cap on scaling.
 */
package com.pelmeria.android.component.catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.image.bitmap.ImageBitmapLoader;

/**
 * Full screen gallery of shop images ("imageIds") or local image files ("imagePaths"), opened at
 * "selectedImagePosition"; each image can be pinch-zoomed up to "maxZoomScale".
 */
public class ImageActivity extends ActivityBase {

    private Ident32[] _imageIds;
    private String[] _imagePaths;
    private int _maxZoomScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSerializableExtra returns null when the extra is missing, and the local paths are
        // used instead.
        _imageIds = (Ident32[]) getIntent().getSerializableExtra("imageIds");
        _imagePaths = getIntent().getStringArrayExtra("imagePaths");
        // A missing, zero or negative value becomes 1, which disables zooming; for example, -2
        // gives 1.
        _maxZoomScale = Math.max(1, getIntent().getIntExtra("maxZoomScale", 1));

        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(0xff000000);
        viewPager.setAdapter(new ImagePagerAdapter());
        // This runs after the adapter is set, because the pager can only move to pages the adapter
        // reports.
        viewPager.setCurrentItem(getIntent().getIntExtra("selectedImagePosition", 0));
        setContentView(viewPager);
    }

    private int getImageCount() {
        // Ids win over paths; with neither extra present the gallery has 0 pages.
        if (_imageIds != null) {
            return _imageIds.length;
        }
        return _imagePaths != null ? _imagePaths.length : 0;
    }

    /**
     * Loads a page's image: a shop image at screen size times the zoom scale, or a local file.
     */
    private void loadImage(int position, final ImageView imageView) {
        if (_imageIds != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            ImageBitmapLoader loader = new ImageBitmapLoader(imageView::setImageBitmap);
            // The tag keeps a reference to the loader for as long as the view exists.
            imageView.setTag(loader);
            // For example, a 1080x1920 screen with maxZoomScale 3 requests 3240x5760, so the image
            // still has enough pixels at full zoom.
            loader.load(_imageIds[position], new ImageSize(metrics.widthPixels * _maxZoomScale, metrics.heightPixels * _maxZoomScale));
        } else {
            // The file is decoded at full size on the calling thread; decodeFile returns null for
            // an unreadable file, which leaves the page empty.
            Bitmap bitmap = BitmapFactory.decodeFile(_imagePaths[position]);
            imageView.setImageBitmap(bitmap);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getImageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own ImageView, so identity comparison finds the page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page gets its own listener, so a newly created page starts at scale 1.
            imageView.setOnTouchListener(new PinchZoomListener(imageView));
            loadImage(position, imageView);
            // The view is also returned as the page key used by isViewFromObject and destroyItem.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Scales the image view between 1 and the maximum zoom scale.
     */
    private class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener {

        private final View _view;
        private final ScaleGestureDetector _detector;
        /**
         * The scale is kept between gestures, so a new pinch continues from the current zoom.
         */
        private float _scale = 1f;

        PinchZoomListener(View view) {
            _view = view;
            _detector = new ScaleGestureDetector(ImageActivity.this, this);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            _detector.onTouchEvent(event);
            // Returns true, taking the touch, while the image is zoomed in or a pinch is running;
            // at scale 1 outside a pinch, the touch is left to other handlers.
            return _scale > 1f || _detector.isInProgress();
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The gesture factor multiplies the current scale, and the result is clamped to the
            // range 1 to the limit. For example, scale 2 with factor 1.8 and limit 3 gives 3.6,
            // which is cut to 3.
            _scale = Math.max(1f, Math.min(_maxZoomScale, _scale * detector.getScaleFactor()));
            // The view is scaled rather than the bitmap, around its pivot, which defaults to the
            // view's center.
            _view.setScaleX(_scale);
            _view.setScaleY(_scale);
            return true;
        }
    }
}
