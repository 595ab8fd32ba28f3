/*
 * Lets the user add a picture to an ImageGridModel, either picked from the gallery or taken with
 * the camera. A click asks for storage permission, then camera permission, and the grant results
 * decide which sources the chooser offers; the chooser is started for a result with this object as
 * the listener. On return, the picked URI, or the cache-file URI the camera wrote to, is decoded,
 * shrunk so no side exceeds the model's maximum, wrapped in an Image and added to the model.
 */
package com.pelmeria.android.component.form.ui.image

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.app.ActivityResultListener
import com.pelmeria.android.common.permission.PermissionRequestListener
import com.pelmeria.android.resources.image.Image

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

class ImageSelector(private val activity: ActivityBase,
                    private val model: ImageGridModel) : View.OnClickListener, ActivityResultListener {

    /**
     * Built at construction, so the cache folder and FileProvider must be usable then; every
     * camera capture targets this same file.
     */
    private val cameraImageTemporaryUri: Uri = createCameraImageUri()
    val context: Context
        get() = activity.applicationContext

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled results are ignored, so nothing is added.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Without returned data the picture was taken by the camera into the temporary file
            val selectedImageUri = data?.getData() ?: cameraImageTemporaryUri
            // A null bitmap, from a missing file or undecodable data, means nothing is added and
            // the user gets no error.
            val selectedImage = createBitmap(selectedImageUri)
            if (selectedImage != null) {
                val scaledBitmap = resizeBitmapIfNecessary(selectedImage, model.imageQuality.maxSideLength)

                val image = Image()
                image.bitmap = scaledBitmap
                model.addImage(image)
            }
        }
    }

    override fun onClick(view: View) {
        openImagePickerSecureFiles()
    }

    /**
     * Returns the same bitmap when both sides fit; otherwise the longer side becomes maxSideLength
     * and the other keeps the ratio, truncated. Example with max 1000: 4000x3000 has ratio 1.333
     * and gives 1000x750, while 3000x4000 gives 750x1000. A square image takes the else branch and
     * becomes 1000x1000.
     */
    fun resizeBitmapIfNecessary(image: Bitmap, maxSideLength: Int): Bitmap {
        val currentWidth = image.width
        val currentHeight = image.height

        if (currentWidth <= maxSideLength && currentHeight <= maxSideLength) {
            return image
        }

        val aspectRatio = currentWidth.toFloat() / currentHeight
        var newWidth = maxSideLength
        var newHeight = maxSideLength
        if (aspectRatio > 1) {
            newHeight = (newWidth / aspectRatio).toInt()
        } else {
            newWidth = (newHeight * aspectRatio).toInt()
        }

        return Bitmap.createScaledBitmap(image, newWidth, newHeight, true)
    }

    /**
     * Opens the URI through the content resolver, so both gallery URIs and the FileProvider URI
     * can be read; FileNotFoundException is logged and gives null.
     */
    private fun createBitmap(selectedImageUri: Uri?): Bitmap? {
        var imageStream: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            imageStream = activity.contentResolver.openInputStream(selectedImageUri!!)
            bitmap = BitmapFactory.decodeStream(imageStream)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return bitmap
    }

    /**
     * hasFolderPermission says whether the gallery may be offered. With it, the chooser always
     * opens and includes the camera only if camera permission is held or granted; without it, the
     * chooser opens only once camera permission is granted.
     */
    private fun openImagePickerSecureCamera(hasFolderPermission: Boolean) {
        if (hasFolderPermission) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(arrayOf(Manifest.permission.CAMERA),
                        CAMERA_PERMISSION_REQUEST_CODE, object : PermissionRequestListener {
                    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
                        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            showAppChooser(true, true)
                        } else {
                            showAppChooser(true, false)
                        }
                    }
                })
            } else {
                showAppChooser(true, true)
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(arrayOf(Manifest.permission.CAMERA),
                        CAMERA_PERMISSION_REQUEST_CODE, object : PermissionRequestListener {
                    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
                        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            showAppChooser(false, true)
                        }
                    }
                })
            } else {
                showAppChooser(false, true)
            }
        }
    }

    /**
     * A storage denial still passes on to the camera step, so the camera alone can be offered.
     */
    private fun openImagePickerSecureFiles() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    STORAGE_PERMISSION_REQUEST_CODE, object : PermissionRequestListener {
                override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openImagePickerSecureCamera(true)
                    } else {
                        openImagePickerSecureCamera(false)
                    }
                }
            })
        } else {
            openImagePickerSecureCamera(true)
        }
    }

    /**
     * With the gallery allowed, its pick intent is the main target and the camera, if any, is an
     * extra initial choice; otherwise the camera intent is wrapped alone. With neither, nothing is
     * started.
     */
    private fun showAppChooser(pickFromFolder: Boolean,
                               pickFromCamera: Boolean) {
        var cameraIntent: Intent? = null
        if (pickFromCamera) {
            cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageTemporaryUri)
            // Drops the camera option when no installed app handles image capture.
            if (cameraIntent.resolveActivity(activity.packageManager) == null) {
                cameraIntent = null
            }
        }

        var chooserIntent: Intent? = null
        if (pickFromFolder) {
            val fileSelectionIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            chooserIntent = Intent.createChooser(fileSelectionIntent, null)

            if (cameraIntent != null) {
                chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(cameraIntent))
            }
        } else if (cameraIntent != null) {
            chooserIntent = Intent.createChooser(cameraIntent, null)
        }
        if (chooserIntent != null) {
            activity.startActivityForResult(chooserIntent, PICK_IMAGE_REQUEST, this)
        }
    }

    /**
     * The authority must match a FileProvider declared by the app, or getUriForFile throws.
     */
    private fun createCameraImageUri(): Uri {

        // Create a path where we will place our images in the cache directory
        // (make sure the path exists).
        val imagePath = File(activity.cacheDir, "form/images/")
        if (!imagePath.exists()) {
            imagePath.mkdirs()
        }

        val newFile = File(imagePath, "camera.jpg")
        val contentUri = FileProvider.getUriForFile(activity, CAPTURE_IMAGE_FILE_PROVIDER, newFile)
        return contentUri
    }

    companion object {
        private val CAPTURE_IMAGE_FILE_PROVIDER = App.getInstance().getApplicationContext().getPackageName() + ".captureImageFileProvider"
        private val CAMERA_PERMISSION_REQUEST_CODE = 103
        private val STORAGE_PERMISSION_REQUEST_CODE = 102
        /**
         * Matched in onActivityResult for both gallery and camera results.
         */
        private val PICK_IMAGE_REQUEST = 10010
    }
}
