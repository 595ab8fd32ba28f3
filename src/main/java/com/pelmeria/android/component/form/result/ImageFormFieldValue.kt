/*
 * Holds the images attached to a form field as raw byte arrays so they can be serialized, and
 * rebuilds Image objects from those bytes on demand for reading and for change detection.
 */
package com.pelmeria.android.component.form.result

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.resources.image.Image

class ImageFormFieldValue : FormFieldValue {

    @SerializableField(position = 0, type = 24)
    private var imageBlobs = listOf<ImageBlob>()

    constructor() : super()

    constructor(id: Ident, images: List<Image>) : super(id) {
        // Only each image's data bytes are carried over into a wrapper.
        this.imageBlobs = images.map { ImageBlob().apply { this.blob = it.data } }
    }

    fun getImages(): List<Image> {
        return imageBlobs.map { imageBlob ->
            Image().apply {
                initWithByteArray(imageBlob.blob)
            }
        }
    }

    override fun getType(): Int {
        return 5
    }

    override fun hasFieldChanged(other: FormFieldValue): Boolean {

        return if (other is ImageFormFieldValue) {
            // Lists compare element by element, so order matters, and equality rests on how Image
            // compares freshly rebuilt instances.
            !(this.getID() == other.getID() && this.getImages() == other.getImages())
        } else {
            true
        }
    }

    private class ImageBlob {

        @SerializableField(position = 0, type = 17)
        lateinit var blob: ByteArray
    }
}
