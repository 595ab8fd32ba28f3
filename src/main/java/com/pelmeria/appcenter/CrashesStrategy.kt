/*
 * Lists the three crash-reporting modes that AppCenterConfiguration chooses between and then
 * checks.
 */
package com.pelmeria.appcenter

enum class CrashesStrategy {
    AlwaysSend,
    Ignore,
    UserConfirmation
}
