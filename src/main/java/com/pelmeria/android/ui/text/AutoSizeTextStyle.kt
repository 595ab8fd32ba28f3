/*
 * Text style that adds auto-size bounds: minimum and maximum text size, plus a granularity step.
 */
package com.pelmeria.android.ui.text

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface AutoSizeTextStyle : TextStyle {
    var minTextSize: Int
    var maxTextSize: Int
    var granularity: Int
}
