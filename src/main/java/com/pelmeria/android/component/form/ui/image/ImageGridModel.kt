/*
 * Keeps the chosen images and, for each, the path of a temporary JPEG copy of its bitmap. An
 * optional listener is told about whole-list replacement, single additions and removals. Every add
 * writes the bitmap to disk synchronously, and paths are kept in an insertion-ordered map so
 * imagePaths follows the order images were added.
 */
package com.pelmeria.android.component.form.ui.image

import android.graphics.Bitmap

import com.pelmeria.android.component.form.configuration.ImageFormField
import com.pelmeria.android.resources.image.Image

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageGridModel() {
    var listener: ImageChangedListener?=null
    var images: MutableList<Image> = mutableListOf()
        set(value)  {
            // Replacing the list discards the old paths and writes a fresh temporary file for
            // every image.
            field = value
            imageToPath.clear()
            for(image in images)
            {
                add(imageToPath, image)
            }
            listener?.onImageListChanged(this, images)
        }
    private val imageToPath: MutableMap<Image, String> = mutableMapOf()
    var imageQuality: ImageFormField.ImageQuality = ImageFormField.ImageQuality.MEDIUM
    var maxCount: Int?=null

    /**
     * mutableMapOf keeps insertion order, which keeps indices aligned with images.
     */
    val imagePaths: Array<String>
        get() = imageToPath.values.toTypedArray()

    fun getSize(): Int {
        return images.size
    }

    fun  canAddMoreImages(): Boolean {
        return if(maxCount!=null) {
            // With maxCount 2 and one image this returns true; at two it returns false.
            getSize() < maxCount!!
        }
        else
        {
            true
        }

    }

    fun addImage(image: Image){
        // Duplicates, by equals, are ignored without notifying the listener. The count limit is
        // not checked here.
        if (!images.contains(image)) {
            images.add(image)
            add(imageToPath, image)
            listener?.onImageAdded(this, image)
        }
    }

    fun removeImage(image: Image) {
        if (images.remove(image)) {
            // The temporary file itself stays on disk until the process exits.
            imageToPath.remove(image)
            listener?.onImageRemoved(this, image)
        }
    }

    // Stores the image as a temporary JPEG and records its path
    private fun add(map: MutableMap<Image, String>, image: Image) {
        val bitmap = image.bitmap
        val file = saveBitmapAsTemporaryJPEG(bitmap)
        val path: String = file!!.absolutePath

        map.put( image, path)
    }

    private fun saveBitmapAsTemporaryJPEG(imageBitmap: Bitmap): File? {
        var fos: FileOutputStream? = null
        var file: File? = null
        try {
            file = File.createTempFile("img", ".jpg")
            // Files go to the default temp directory and are removed only when the JVM exits.
            file.deleteOnExit()
            fos = FileOutputStream(file)

            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        } catch (e: Exception) {
            // Failures are only printed, so the caller may receive a file whose contents are
            // incomplete.
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        return file
    }
}
