/*
 * Holds the string resource names that a parsed deep link is matched against.
 */
package com.pelmeria.android.component.externalcall.deeplinking

class ResourceName {

    companion object {
        const val ARTICLE = "article"
        const val DEPARTMENT = "department"
        const val NEWS = "news"
        const val ORDER = "order"
    }
}
