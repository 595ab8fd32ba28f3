/*
 * Lists the two principal forms that LoginConfigurator switches on to pick a login form strategy.
 */
package com.pelmeria.android.service.login.configuration;

public enum PrincipalStrategy {

  SimplePrincipal,
  DomainUserPrincipal

}
