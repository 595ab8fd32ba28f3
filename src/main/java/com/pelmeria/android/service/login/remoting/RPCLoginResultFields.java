/*
 * Has no members; it is the fields object nested in RPCLoginResult and prints as an empty record.
 */
package com.pelmeria.android.service.login.remoting;

public class RPCLoginResultFields {

  public RPCLoginResultFields() {

  }

  public String toString() {
    return "RPCLoginResultFields{}";
  }
}
