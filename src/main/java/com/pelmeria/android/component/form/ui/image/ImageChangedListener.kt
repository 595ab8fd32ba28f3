/*
 * Callbacks on an image grid model for one added image, one removed image, or a replaced list.
 */
package com.pelmeria.android.component.form.ui.image

import com.pelmeria.android.resources.image.Image

interface ImageChangedListener {
    fun onImageAdded(model: ImageGridModel, image: Image)
    fun onImageRemoved(model: ImageGridModel, image: Image)
    fun onImageListChanged(model: ImageGridModel, images: List<Image>)
}
