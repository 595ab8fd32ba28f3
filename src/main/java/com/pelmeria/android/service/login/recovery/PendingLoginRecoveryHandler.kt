package com.pelmeria.android.service.login.recovery

import com.pelmeria.android.appstart.recovery.RecoveryHandler

/**
 * Performs a login, as needed.
 */
interface PendingLoginRecoveryHandler : RecoveryHandler
