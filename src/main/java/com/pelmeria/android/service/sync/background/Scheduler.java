/*
 * Declares one package-private method that takes an Android Context and an Intent, for scheduling
 * background sync when it is needed.
 */
package com.pelmeria.android.service.sync.background;

import android.content.Context;
import android.content.Intent;

interface Scheduler {
  void scheduleBackgroundSyncIfNecessary(Context context, Intent i);
}
