/*
 * Declares an AndroidX FileProvider subclass that adds no behavior of its own.
 */
package com.pelmeria.android.component.debuginfo

import androidx.core.content.FileProvider

class LogcatFileProvider : FileProvider()
