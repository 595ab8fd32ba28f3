/*
 * Registers which login form strategy the component repository builds for the commerce product
 * path. It chooses that strategy from the principal strategy reported by a fresh
 * LoginConfiguration.
 */
package com.pelmeria.android.service.login.configuration;

import com.pelmeria.android.CommerceProducts;
import com.pelmeria.android.service.login.viewcontroller.login.DomainLoginFormStrategy;
import com.pelmeria.android.service.login.viewcontroller.login.LoginFormStrategy;
import com.pelmeria.android.service.login.viewcontroller.login.SimpleLoginFormStrategy;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

public class LoginConfigurator {

  public static void configure(TreeProductRepositoryBuilder b) {
    LoginConfiguration loginConfiguration = new LoginConfiguration();
    // Each of the two PrincipalStrategy values maps to its own form strategy class. Both cases
    // register under the same product path and id, and only the matching case adds a registration.
    switch (loginConfiguration.getPrincipalStrategy()) {
      case SimplePrincipal:
        b.add(
            CommerceProducts.PRODUCT_PATH,
            LoginFormStrategy.class,
            new DefaultProductFactory(SimpleLoginFormStrategy.class)
        );
        break;
      case DomainUserPrincipal:
        b.add(
            CommerceProducts.PRODUCT_PATH,
            LoginFormStrategy.class,
            new DefaultProductFactory(DomainLoginFormStrategy.class)
        );
        break;
    }
  }
}
