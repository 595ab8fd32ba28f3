/*
 * Style set for a single ad hoc message, covering its text, linear-layout container and image.
 */
package com.pelmeria.android.component.form.ui.header

import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.TextStyle

interface FormHeaderAdhocMessageStyle {
    var textStyle : TextStyle
    var containerStyle : LinearLayoutStyle
    var imageStyle : ImageStyle

}
