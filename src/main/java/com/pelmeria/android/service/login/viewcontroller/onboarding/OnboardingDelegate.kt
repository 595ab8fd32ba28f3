/*
 * Callback onboarding uses to resume app start, optionally skipping login.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding

interface OnboardingDelegate {
    fun continueAppStart(skipLogin: Boolean)
}
