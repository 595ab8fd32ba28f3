package com.pelmeria.android.appstart

/**
 * Changing any of these key strings breaks lookups made under the previous value.
 */
private const val APP_INITIALIZED_KEY = "AppStart.initialized"

const val APP_START_CORE_SERVICE_CONSUMER_ID = "AppStart"

private const val RESET_KEY = "reset"

private const val SYNC_PROTOCOL_VERSION_KEY = "AppStart.syncVersion"
