/*
 * Image form field reporting type code 5; it serializes a mandatory flag, optional minimum and
 * maximum counts, and an image quality at positions 0 to 3.
 */
package com.pelmeria.android.component.form.configuration

import com.pelmeria.android.ifxcore.annotations.SerializableField

class ImageFormField : FormField() {

    /**
     * Each level holds a side-length limit; FULL uses Int.MAX_VALUE, which no Int length can
     * exceed.
     */
    enum class ImageQuality(val maxSideLength: Int) {
        LOW(512),
        MEDIUM(1024),
        FULL(Int.MAX_VALUE)
    }

    override fun getType(): Int = 5

    @SerializableField(
            position = 0,
            type = 0
    )
    var mandatory: Boolean = false

    @SerializableField(
            position = 1,
            type = 6,
            optional = true
    )
    var minCount: Int? = null

    @SerializableField(
            position = 2,
            type = 6,
            optional = true
    )
    var maxCount: Int? = null

    @SerializableField(
            position = 3,
            type = 28
    )
    var imageQuality: ImageQuality = ImageQuality.MEDIUM
}
