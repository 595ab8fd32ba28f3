/*
 * Image component whose picture can be set from a resource id, a drawable or a bitmap, with a
 * settable transition duration and an ImageStyle.
 */
package com.pelmeria.android.ui.transitioningimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TransitioningImageUI extends ComponentUI {

	Drawable getImageDrawable();

	void setTransitionDuration(int duration);

	void setImageResourceId(int resId);

	void setImageDrawable(Drawable drawable);

	void setImageBitmap(Bitmap bitmap);

	void applyStyle(ImageStyle style);

}
