/*
 * Pairs the matched resource kind name with the captured URL groups in pattern order.
 */
package com.pelmeria.android.component.externalcall.deeplinking

data class RegexParserResult(
        val resourceName: String,
        val keys: List<String>
)
