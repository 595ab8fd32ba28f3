/*
 * Login configuration that requires a login at start and deletes the user's resource domain after
 * a logout. Both methods are called by DefaultLoginService.
 */
package com.pelmeria.android.service.login;

import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId=LoginServiceConfig.class, path="commerce")
public class DefaultLoginServiceConfig implements LoginServiceConfig {

    //region api

    @Override
    public boolean hasInitialLogin() {

        // Always true, so canSkipLogin never sets skip by itself; skip is set only through
        // setSkipLogin or the login flow.
        return true;
    }

    @Override
    public void didLogout() {

        // delete the user's domain
        ResourceManager resourceManager = CoreService.getResourceManager();
        DomainKey userDomainKey = CoreService.getUserDomainKey();
        // Deletes only when a user domain key exists and the resource manager still has that
        // domain; the deletion is synchronous and finishes before logout goes on.
        if (userDomainKey != null && resourceManager.hasDomain(userDomainKey.getId())) {
            resourceManager.deleteCompleteDomainSynchronously(userDomainKey.getId());
        }
    }

    //endregion
}
