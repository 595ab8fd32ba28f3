package com.pelmeria.android.ifxcore.model;

/**
 * Load error codes of a resource model (getError), as ResourceModelManagerImpl maps the storage
 * errors to them.
 */
public interface ResourceModelLoadError {
    /**
     * ResourceModelList.getLoadError reports these codes too, with NO_ERROR after a successful
     * load.
     */
    int NO_ERROR = 0;
    int NOT_FOUND = 1;
    int NETWORK = 2;
    int SERVER_MAINTENANCE = 3;
    int SERVER_BUSY = 4;
    int SERVER_ERROR = 5;
    int STORAGE = 6;
    int AUTHENTICATION = 7;
    int UNKNOWN = 8;
}
