/*
 * Registers itself as the model's listener in the constructor and reads images straight from the
 * model on every call, so the grid follows the model. A remove click changes only the model, and
 * the model's callback then refreshes the grid and the count. Cells are built in code as a
 * FrameLayout with the image as child 0 and the remove mark as child 1, an order that recycling
 * relies on.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.form.ui.image.ImageChangedListener;
import com.pelmeria.android.component.form.ui.image.ImageGridModel;
import com.pelmeria.android.resources.image.Image;

import java.util.List;

/**
 * Grid cells for the images of an ImageGridModel: each cell shows one image as a square of the
 * image dimension, with a remove mark in its corner that takes the image out of the model. The
 * adapter listens to the model and tells its count listener whenever the number of images changes.
 */
public class ImageGridViewAdapter extends BaseAdapter implements ImageChangedListener {

    public interface ImageCountListener {
        void onImageCountChanged(int count);
    }

    private final Context _context;
    private final ImageGridModel _model;
    private ImageCountListener _imageCountListener;
    /**
     * Until setImageDim is called, cells wrap their content instead of being square.
     */
    private int _imageDim = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ImageGridViewAdapter(Context context, ImageGridModel model) {
        _context = context;
        _model = model;
        _model.setListener(this);
    }

    public void setImageCountListener(ImageCountListener listener) {
        _imageCountListener = listener;
    }

    /**
     * Side length in pixels of every cell's image.
     */
    public void setImageDim(int imageDim) {
        _imageDim = imageDim;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _model.getSize();
    }

    @Override
    public Image getItem(int position) {
        return _model.getImages().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an image's id shifts when an image before it is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell;
        ImageView imageView;
        TextView removeView;
        // A recycled cell is taken to be one built in the else branch, so its children are read
        // back by index.
        if (convertView instanceof FrameLayout) {
            cell = (FrameLayout) convertView;
            imageView = (ImageView) cell.getChildAt(0);
            removeView = (TextView) cell.getChildAt(1);
        } else {
            cell = new FrameLayout(_context);
            imageView = new ImageView(_context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView);
            removeView = new TextView(_context);
            // The mark is the multiplication sign, in white on a half-transparent black
            // background.
            removeView.setText("\u00d7");
            removeView.setTextColor(Color.WHITE);
            removeView.setBackgroundColor(0x80000000);
            removeView.setGravity(Gravity.CENTER);
            cell.addView(removeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        // Sizes are set on every bind, recycled cells included, so a new image dimension reaches
        // every cell when the grid redraws.
        cell.setLayoutParams(new AbsListView.LayoutParams(_imageDim, _imageDim));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(_imageDim, _imageDim));

        final Image image = getItem(position);
        imageView.setImageBitmap(image.getBitmap());
        // A new listener is set on each bind so a recycled cell's mark removes the image the cell
        // now shows, not the one it showed before.
        removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _model.removeImage(image);
            }
        });
        return cell;
    }

    @Override
    public void onImageAdded(ImageGridModel model, Image image) {
        onImagesChanged();
    }

    @Override
    public void onImageRemoved(ImageGridModel model, Image image) {
        onImagesChanged();
    }

    @Override
    public void onImageListChanged(ImageGridModel model, List<? extends Image> images) {
        onImagesChanged();
    }

    /**
     * All three model callbacks end here. The count is read again from the model rather than
     * worked out from the change.
     */
    private void onImagesChanged() {
        notifyDataSetChanged();
        if (_imageCountListener != null) {
            _imageCountListener.onImageCountChanged(_model.getSize());
        }
    }
}
