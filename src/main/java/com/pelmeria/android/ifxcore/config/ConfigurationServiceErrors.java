/*
 * Domain name and integer codes that the exception classes bind to through @ErrorDomain and
 * @ErrorCode.
 */
package com.pelmeria.android.ifxcore.config;

interface ConfigurationServiceErrors {
    String Domain = "ConfigErrorCode";

    int ChildNotFound   = 0;
    int NotAnObject     = 1;
    int NoParent        = 2;
    int InvalidPath     = 3;
    int InvalidJSON     = 4;
    int ServerUnavailable = 5;
    int FileInaccessible  = 6;
}
