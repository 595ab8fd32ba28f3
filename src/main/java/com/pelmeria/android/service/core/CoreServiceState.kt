/*
 * Holds the core service's analytics, private and user domain ids, session id and user domain
 * qualifier, and saves them to or restores them from IFX defaults. write() and read() use the same
 * five keys, so state written and then read back gives the same ids and session id. The qualifier
 * is stored through its string form and rebuilt with JNIDomainQualifier.withString.
 */
package com.pelmeria.android.service.core

import com.pelmeria.android.ifxcore.domain.DomainQualifier
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier
import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

private const val KEY_ANALYTICS_DOMAIN_ID = "analyticsDomainId"
private const val KEY_PRIVATE_DOMAIN_ID = "privateDomainId"
private const val KEY_SESSION_ID = "sessionId"
private const val KEY_USER_DOMAIN_ID = "userDomainId"
private const val KEY_USER_DOMAIN_QUALIFIER = "userDomainQualifier"

class CoreServiceState : IFXDefaultsSerializable {
    /**
     * -1 marks an id as unset, and read() falls back to the same value when a key is absent.
     */
    var analyticsDomainId: Int = -1
    var privateDomainId: Int = -1
    var sessionId: String? = null
    var userDomainId: Int = -1
    var userDomainQualifier: DomainQualifier? = null

    override fun write(writer: IFXDefaultsWriter) {
        writer.putInt(KEY_ANALYTICS_DOMAIN_ID, analyticsDomainId)
                .putInt(KEY_PRIVATE_DOMAIN_ID, privateDomainId)
                .putString(KEY_SESSION_ID, sessionId)
                .putInt(KEY_USER_DOMAIN_ID, userDomainId)
                .putString(KEY_USER_DOMAIN_QUALIFIER, userDomainQualifier?.stringRepresentation())
    }

    override fun read(reader: IFXDefaultsReader) {
        analyticsDomainId = reader.getInt(KEY_ANALYTICS_DOMAIN_ID, -1)
        privateDomainId = reader.getInt(KEY_PRIVATE_DOMAIN_ID, -1)
        sessionId = reader.getString(KEY_SESSION_ID)
        userDomainId = reader.getInt(KEY_USER_DOMAIN_ID, -1)
        // A missing qualifier string leaves the field null instead of being parsed.
        userDomainQualifier = reader.getString(KEY_USER_DOMAIN_QUALIFIER)?.let {
            JNIDomainQualifier.withString(it)
        }
    }
}
