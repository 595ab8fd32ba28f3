package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * Opens the image gallery: shop images by id or local images by path, starting at index, zoomable
 * up to maxZoomScale.
 */
public class OpenImagesEvent implements Event
{
	/** Zoom the article images open with when no scale is given. */
	private static final int DEFAULT_MAX_ZOOM_SCALE = 2;

	/**
	 * Exactly one of ids and paths is set, depending on the constructor used; the other stays
	 * null.
	 */
	private Ident32[] _imageIds;
	private String[] _imagePaths;
	private final int _maxZoomScale;
	private final int _index;

	public OpenImagesEvent(Ident32[] imageIds)
	{
		// Defaults to zoom scale 2 and start index 0.
		this(imageIds, DEFAULT_MAX_ZOOM_SCALE);
	}

	public OpenImagesEvent(Ident32[] imageIds, int maxZoomScale)
	{
		this(imageIds, maxZoomScale, 0);
	}

	public OpenImagesEvent(Ident32[] imageIds, int maxZoomScale, int index)
	{
		_imageIds = imageIds;
		_maxZoomScale = maxZoomScale;
		// The index is not checked against the array length.
		_index = index;
	}

	public OpenImagesEvent(String[] imagePaths, int maxZoomScale, int index)
	{
		_imagePaths = imagePaths;
		_maxZoomScale = maxZoomScale;
		_index = index;
	}

	public Ident32[] getImageIds()
	{
		return _imageIds;
	}

	public String[] getImagePaths()
	{
		return _imagePaths;
	}

	public int getMaxZoomScale()
	{
		return _maxZoomScale;
	}

	public int getIndex()
	{
		return _index;
	}

	@Override
	public String toString()
	{
		// Arrays.toString prints "null" for the unset array, so the output shows which image
		// source is used.
		return "OpenImagesEvent [_imageIds=" + Arrays.toString(_imageIds) + ", _imagePaths=" + Arrays.toString(_imagePaths) + ", _index=" + _index + "]";
	}
}
