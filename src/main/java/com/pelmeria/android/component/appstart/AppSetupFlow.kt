package com.pelmeria.android.component.appstart

/**
 * Selects which app setup coordinator and login data factory are registered.
 */
enum class AppSetupFlow {
    /**
     * The value read from configuration when the setting is absent.
     */
    Default,
    MultiRegion
}
