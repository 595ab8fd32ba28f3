/*
 * Pairs a numeric resource type with the identifier found for it.
 */
package com.pelmeria.android.component.externalcall.deeplinking

import com.pelmeria.android.ifxcore.identifier.Ident

data class ResourceLookUpResult(val resourceId: Int, val key: Ident) {
}
