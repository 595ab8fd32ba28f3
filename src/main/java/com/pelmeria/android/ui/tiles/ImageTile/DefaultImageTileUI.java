/*
 * Builds an image tile view: a linear container with a transitioning image (wrapped for older
 * platform versions) above a text title. The image shows either a placeholder drawable or a
 * drawable loaded from an ImageProvider. assemble must run first, because it builds the views,
 * shows the placeholder and applies the default style, which also fixes the pixel size passed to
 * loadImage. setImageProvider swaps the observed drawable source through an ObservableSwapper, and
 * onDrawableUpdated then replaces the placeholder. _isPlaceholderShown, guarded by _bitmapSwapper,
 * records which of the two is on screen, so a placeholder change repaints only while no loaded
 * image is shown.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.helper.PreMarshmallowComponentWrapper;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.ui.transitioningimage.TransitioningImageUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = ImageTileUI.class)
public class DefaultImageTileUI implements ImageTileUI, ComponentAssembly, DrawableObserver
{
	// ---------------------------------------------------------------------------------------------------------------------
	// 	MEMBERS
	// ---------------------------------------------------------------------------------------------------------------------

	private LinearLayoutUI _container;
	private TransitioningImageUI _imageUI;
	private TextUI _title;
	@Inject private Context _context;
	private ImageSize _imageSize;
	private PreMarshmallowComponentWrapper _preMarshmallowComponentWrapper;
	private int _placeholderId = R.drawable.department_grid_placeholder;

	/**
	 * Built with this object as its observer, it tracks the current DrawableObservable. Its
	 * monitor is also the lock for _isPlaceholderShown and for image updates.
	 */
	private final ObservableSwapper<DrawableObservable, DrawableObserver> _bitmapSwapper = new ObservableSwapper<>(this);

	private boolean _isPlaceholderShown;

	// ---------------------------------------------------------------------------------------------------------------------
	// 	PUBLIC METHODS
	// ---------------------------------------------------------------------------------------------------------------------

	@Override
	public void setPlaceholderId(int placeholderId)
	{
		// Passing the same id does nothing, which skips repainting a placeholder that is already
		// shown.
		if (_placeholderId == placeholderId)
		{
			return;
		}

		_placeholderId = placeholderId;

		// Update the image if the current image is not loaded.
		synchronized (_bitmapSwapper)
		{
			// Repaints only while the placeholder is up. If a loaded image is showing, the new id
			// is used the next time the placeholder is displayed.
			if (_isPlaceholderShown)
			{
				showPlaceholder();
			}
		}
	}

	@Override
	public void setImageProvider(final ImageProvider imageProvider)
	{
		// A null provider leaves the promise null. The swap still runs, with
		// showPlaceholderIfNeeded passed as the callback.
		DrawableObservable drawablePromise = null;

		if (imageProvider != null)
		{
			// _imageSize is set by applyStyle, so this call relies on assemble having run first.
			drawablePromise = imageProvider.loadImage(_imageSize);
		}

		_bitmapSwapper.swapAndNotify(drawablePromise, () -> showPlaceholderIfNeeded());
	}

	@Override
	public void setTitle(final String title)
	{
		_title.setText(title);
	}

	@Override
	public void setTitle(int titleId)
	{
		_title.setText(titleId);
	}

	@Override
	public View getRoot()
	{
		return _container.getRoot();
	}

	@Override
	public void setVisibility(int visibility)
	{
		_container.setVisibility(visibility);
	}

	@Override
	public int getVisibility()
	{
		return _container.getVisibility();
	}

	@Override
	public void hideTitle(boolean hide)
	{
		_title.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setImageTransitionDuration(int duration)
	{
		_imageUI.setTransitionDuration(duration);
	}

	@Override
	public void assemble(final ComponentFactory factory, final AssemblyContext context)
	{
		_container = factory.create(LinearLayoutUI.class);

		ComponentUI imageComponent = createImageComponent(factory);
		_title = factory.create(TextUI.class);

		// With duplicate parent state enabled, the image and the title take their drawable state
		// (pressed, selected) from the container.
		setupDuplicateParentState(imageComponent);
		_container.addElement(imageComponent);

		setupDuplicateParentState(_title);
		_container.addElement(_title);

		// applyStyle uses _imageUI and the wrapper, so createImageComponent must run before it.
		// This call also computes _imageSize.
		applyStyle(factory.create(ImageTileStyle.class));

	}

	@Override
	public void applyStyle(final ImageTileStyle style)
	{
		_container.applyStyle(style.getContainerStyle());
		_title.applyStyle(style.getTitleStyle());

		ImageStyle iconStyle = style.getIconStyle();
		_imageUI.applyStyle(iconStyle);
		_preMarshmallowComponentWrapper.applyStyle(iconStyle);

		// Image requests are sized from the icon style, so a later applyStyle with a different
		// icon size changes the size asked for by later loads.
		int width = StyleUtil.widthInPixel(iconStyle);
		int height = StyleUtil.heightInPixel(iconStyle);

		_imageSize = new ImageSize(width, height);
	}

	@Override
	public void onDrawableUpdated(final Drawable bitmap)
	{
		synchronized (_bitmapSwapper)
		{
			// Clearing the flag means a later setPlaceholderId does not overwrite the loaded
			// image.
			_isPlaceholderShown = false;
			_imageUI.setImageDrawable(bitmap);
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------
	// 	PRIVATE METHODS
	// ---------------------------------------------------------------------------------------------------------------------

	private ComponentUI createImageComponent(final ComponentFactory factory)
	{
		_imageUI = factory.create(TransitioningImageUI.class);
		// The placeholder is shown right away, so the tile is not blank before a provider is set.
		// This also sets _isPlaceholderShown.
		showPlaceholder();

		_preMarshmallowComponentWrapper = new PreMarshmallowComponentWrapper(_context, factory, _imageUI);
		return _preMarshmallowComponentWrapper.getComponent();
	}

	private void showPlaceholderIfNeeded()
	{
		if (!_isPlaceholderShown)
		{
			showPlaceholder();
		}
	}

	/**
	 * Takes both this object's monitor and the _bitmapSwapper monitor. Java monitors are
	 * reentrant, so calling this from setPlaceholderId, which already holds _bitmapSwapper, does
	 * not block.
	 */
	private synchronized void showPlaceholder()
	{
		synchronized (_bitmapSwapper)
		{
			_isPlaceholderShown = true;
			_imageUI.setImageResourceId(_placeholderId);
		}
	}

	private void setupDuplicateParentState(final ComponentUI component)
	{
		component.getRoot().setDuplicateParentStateEnabled(true);
	}

}
