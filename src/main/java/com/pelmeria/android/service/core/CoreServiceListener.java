/*
 * Callback for changes to the core service's private domain id.
 */
package com.pelmeria.android.service.core;

public interface CoreServiceListener {
    void privateDomainIdChanged(int privateDomainId);
}
