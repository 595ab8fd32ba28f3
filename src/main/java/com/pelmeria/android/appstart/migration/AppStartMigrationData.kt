/*
 * Holds the user fields recovered from older storage, each nullable except selectedShopId, which
 * uses App.NO_SELECTED_SHOPID when absent.
 */
package com.pelmeria.android.appstart.migration

import com.pelmeria.android.ifxcore.domain.DomainQualifier
import com.pelmeria.android.resources.principal.Principal

data class AppStartMigrationData(
        val password: String?,
        val sessionId: String?,
        val principal: Principal?,
        val domainQualifier: DomainQualifier?,
        val permissions: Set<String>?,
        val selectedShopId: Int,
        val language: String?
)
