/*
 * Activity that finishes and removes its own task on resume.
 */
package com.pelmeria.android.appstart

import androidx.appcompat.app.AppCompatActivity

class CloseAppActivity : AppCompatActivity() {
    override fun onResume() {
        super.onResume()
        finishAndRemoveTask()
    }
}
