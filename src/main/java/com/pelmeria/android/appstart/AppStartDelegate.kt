/*
 * Receives two notifications from an AppStart, each passing that AppStart.
 */
package com.pelmeria.android.appstart

interface AppStartDelegate {
    fun appStartWillStop(appStart: AppStart)
    fun appStartDidFinishStarting(appStart: AppStart)
}
