package com.pelmeria.android.ifxcore.model;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.connectivity.Connectivity;
import com.pelmeria.utils.common.connectivity.ConnectivityListener;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Periodically reloads cached models whose refresh age expired or whose error retry interval
 * elapsed, and triggers an immediate check when connectivity returns.
 */
public class ResourceModelsReloader implements ConnectivityListener {

  private static final String LOG_TAG = "IFXReloader";

  /** The minimum time between refresh checks. */
  private static final long REFRESH_INTERVAL = 60 * 1000L;
  /** The delay between retries after the server reported busy. */
  private static final long BUSY_INTERVAL = 3 * REFRESH_INTERVAL / 10;
  /** The delay between retries after the server reported maintenance. */
  private static final long MAINTENANCE_INTERVAL = 2 * REFRESH_INTERVAL;
  /** The delay between retries after the server reported "not found". */
  private static final long NOT_FOUND_INTERVAL = 5 * REFRESH_INTERVAL;
  /** The interval between retries after connection errors. */
  private static final long CONNECTION_INTERVAL = REFRESH_INTERVAL;
  /**
   * Retry interval for error codes other than 1 to 4.
   */
  private static final long OTHER_INTERVAL = 2 * REFRESH_INTERVAL;

  /** If true, some output to LogCat will be displayed */
  private final boolean LOG_DEBUG = IfxAssert.isDebug();

  public ResourceModelsReloader(ResourceModelManagerImpl resourceModelManager) {
    _resourceModelManager = resourceModelManager;
  }

  /** Starts the refresh timer and observing connectivity changes. */
  public void start(Application context) {
    if (LOG_DEBUG) {
      Log.d(LOG_TAG, "starting");
    }

    // Start the refresh timer.
    startRefreshTimer();

    // Start observing connectivity changes.
    Connectivity.INSTANCE.addConnectivityListener(context, this);
  }

  /** Stops observing connectivity changes and the refresh timer. */
  public void stop(Application context) {
    if (LOG_DEBUG) {
      Log.d(LOG_TAG, "stopping");
    }

    // Stop observing connectivity changes.
    Connectivity.INSTANCE.removeConnectivityListener(context, this);

    // Stop the timer.
    stopRefreshTimer();
  }

  @Override
  public void onConnectivityChanged(ConnectivityManager connectivityManager) {
    checkAndReloadIfConnected(connectivityManager);
  }

  /**
   * Starts the periodic refresh checks, unless a usable executor is already running.
   */
  private void startRefreshTimer() {
    synchronized (_executorLock) {
      if (!isScheduledExecutorServiceReady(_scheduledExecutorService)) {
        if (LOG_DEBUG) {
          Log.d(LOG_TAG, "Starting refresh timer");
        }

        // The check runs every 10 seconds; the longer intervals below are enforced inside
        // checkAndReload by timestamps.
        _scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        _scheduledFuture =
            _scheduledExecutorService.scheduleAtFixedRate(
                () -> checkAndReload(), 10, 10, TimeUnit.SECONDS);
      }
    }
  }

  /**
   * Cancels the periodic refresh checks and shuts down the executor.
   */
  private void stopRefreshTimer() {
    if (LOG_DEBUG) {
      Log.d(LOG_TAG, "Stopping refresh timer");
    }

    // The future is cancelled outside the lock; the executor is then shut down under it so a
    // concurrent start cannot reuse it.
    ScheduledFuture<?> scheduledFuture = _scheduledFuture;
    _scheduledFuture = null;
    if (scheduledFuture != null) {
      scheduledFuture.cancel(true);
    }

    synchronized (_executorLock) {
      ScheduledExecutorService executorService = _scheduledExecutorService;
      _scheduledExecutorService = null;
      if (executorService != null) {
        executorService.shutdownNow();
      }
    }
  }

  /**
   * This gets called whenever connectivity is detected as changed. If connected, it schedules an
   * immediate check for models to reload.
   */
  private void checkAndReloadIfConnected(ConnectivityManager connectivityManager) {
    final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

    if (LOG_DEBUG) {
      Log.d(LOG_TAG, "Connectivity changed, active network info: " + networkInfo);
    }

    boolean notify = (networkInfo != null && networkInfo.isConnected());
    synchronized (_executorLock) {
      if (notify && isScheduledExecutorServiceReady(_scheduledExecutorService)) {
        _scheduledExecutorService.schedule(
            () -> {
              // Set on the executor thread so the next checkAndReload treats connection errors as
              // due right away.
              _connectivityCheckPending = true;
              checkAndReload();
            },
            /* initialDelay= */
            0,
            TimeUnit.MILLISECONDS);
      }
    }
  }

  /**
   * Reloads models that need a refresh due to their age, or that failed with an error whose retry
   * interval has elapsed.
   */
  private synchronized void checkAndReload() {
    if (LOG_DEBUG) {
      Log.d(LOG_TAG, "checkAndReload");
    }

    long now = System.currentTimeMillis();

    // Determine which retry intervals have elapsed.
    boolean forceConnectionCheck = (now - _lastConnectionCheck) > CONNECTION_INTERVAL;
    if (_connectivityCheckPending) {
      _connectivityCheckPending = false;
      forceConnectionCheck = true;
    }
    if (forceConnectionCheck) {
      _lastConnectionCheck = now;
    }

    boolean forceMaintenanceCheck = (now - _lastMaintenanceCheck) > MAINTENANCE_INTERVAL;
    if (forceMaintenanceCheck) {
      _lastMaintenanceCheck = now;
    }
    boolean forceBusyCheck = (now - _lastBusyCheck) > BUSY_INTERVAL;
    if (forceBusyCheck) {
      _lastBusyCheck = now;
    }
    boolean forceNotFoundCheck = (now - _lastNotFoundCheck) > NOT_FOUND_INTERVAL;
    if (forceNotFoundCheck) {
      _lastNotFoundCheck = now;
    }
    boolean forceOtherCheck = (now - _lastOtherCheck) > OTHER_INTERVAL;
    if (forceOtherCheck) {
      _lastOtherCheck = now;
    }

    boolean hadSubCheck =
        (forceConnectionCheck
            || forceMaintenanceCheck
            || forceBusyCheck
            || forceNotFoundCheck
            || forceOtherCheck);

    boolean forceRetry = (now - _lastRefreshCheck) > REFRESH_INTERVAL;
    if (forceRetry) {
      _lastRefreshCheck = now;
    }

    // For each resource, figure out what's unavailable (due to error or due to age).
    ResourceModelCache resourceModelCache = _resourceModelManager.getCache();
    for (Resource resource : _resourceModelManager.getResources().values()) {
      // Resources without any URL cannot be reloaded and are skipped.
      if (resource.getUrl() != null
          || resource.getBulkUrl() != null
          || resource.getAllUrl() != null) {
        final int resourceId = resource.getResourceId();
        resourceModelCache.removeUnreferencedModels(resourceId);
        // Refresh age is configured in seconds; example: 600 becomes 600000 ms.
        long refreshAge = resource.getRefreshAge() * 1000;
        // Error retries run whenever any sub-interval elapsed, even if refresh is disabled for the
        // resource.
        if ((forceRetry && (refreshAge > 0)) || hadSubCheck) {
          // For the current resource, go through each model
          ArrayList<Ident> errorKeys = null;
          for (Ident key : resourceModelCache.getKeys(resourceId)) {
            ResourceModel<?> model = resourceModelCache.getModel(resourceId, key);
            if (model != null) {
              boolean model_added = false;

              if (model.getError() == 0) {
                if (forceRetry) {
                  // See if the model should be refreshed.
                  boolean modelNeedsRefresh = checkRefresh(refreshAge, model, now);
                  if (modelNeedsRefresh) {
                    // Add this model to the list of models needing refresh
                    model_added = true;
                  }
                }
              } else if (!model.isLoading()) {
                boolean addModel = model_added;

                // Error codes: 1 = not found, 2 = connection, 3 = maintenance, 4 = busy.
                if (forceConnectionCheck && (model.getError() == 2)) {
                  addModel = true;
                }
                else if ((forceMaintenanceCheck) && (model.getError() == 3)) {
                  addModel = true;
                }
                else if ((forceBusyCheck) && (model.getError() == 4)) {
                  addModel = true;
                }
                else if ((forceNotFoundCheck) && (model.getError() == 1)) {
                  addModel = true;
                }
                else if (forceOtherCheck) {
                  addModel = true;
                }

                if (!model_added && addModel) {
                  if (LOG_DEBUG) {
                    Log.d(
                        LOG_TAG,
                        "reloading model "
                            + model.getCombinedId()
                            + " due to error "
                            + model.getError());
                  }
                  // The model is marked loading before the request so the next tick does not queue
                  // it again.
                  model.setLoadingIfNeeded();
                  model_added = true;
                }
              }

              if (model_added) {
                if (errorKeys == null) {
                  errorKeys = new ArrayList<Ident>();
                }
                errorKeys.add(key);
              }
            }
          }

          if (errorKeys != null) {
            if (LOG_DEBUG) {
              Log.d(LOG_TAG, "reloading models resourceId=" + resourceId + ", keys=" + errorKeys);
            }
            // There are models to reload -- trigger this through loadResourceModels.
            _resourceModelManager.loadResourceModels(resource, errorKeys, null, -1);
          }
        }
      }
    }
  }

  /** Check if the model needs refreshing. */
  private boolean checkRefresh(long refreshAge, ResourceModel<?> model, long now) {
    if (refreshAge <= 0) {
      // Refresh not enabled for this resource type.
      return false;
    }

    long refreshTime = model.getRefreshTime();
    if (refreshTime > now) {
      // The model is still not ready for refresh.
      return false;
    }

    // Refresh if a refresh time was set before. Set the next refresh time.
    boolean modelNeedsRefresh = (refreshTime > 0);
    // The next check is a tenth of the refresh age ahead; example: 600000 ms gives 60000 ms.
    model.setRefreshTime(now + refreshAge / 10);
    return modelNeedsRefresh;
  }

  /**
   * Check if the scheduledExecutorService is usable.
   *
   * @return true if not null, not shut down and not terminated
   */
  private boolean isScheduledExecutorServiceReady(ScheduledExecutorService executorService) {
    return (executorService != null) && !executorService.isShutdown() && !executorService.isTerminated();
  }

  private long _lastConnectionCheck;
  private long _lastMaintenanceCheck;
  private long _lastBusyCheck;
  private long _lastNotFoundCheck;
  private long _lastOtherCheck;
  private long _lastRefreshCheck;
  private boolean _connectivityCheckPending;
  // Scheduled executor protected by _executorLock
  private final Object _executorLock = new Object();
  private ScheduledFuture<?> _scheduledFuture;
  private ScheduledExecutorService _scheduledExecutorService;
  private ResourceModelManagerImpl _resourceModelManager;
}
