/*
 * Holds a login response: the session id, the granted permissions and an extra fields object.
 * Permissions cross the wire as an array but are exposed as a set. onPreSerialize copies the set
 * into the array, and onPostDeserialize builds an unmodifiable set from the array.
 */
package com.pelmeria.android.service.login.remoting;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RPCLoginResult implements SerializationListener {

  @SerializableField(position = 0, type = 13)
  private String _sessionId;

  @SerializableField(position = 1, type = 19)
  private String[] _permissions;

  @SerializableField(position = 2, type = 22)
  private RPCLoginResultFields _fields;

  /**
   * Not serialized; this is the form that callers read through getPermissions.
   */
  private Set<String> _permissionSet;

  public RPCLoginResult() {

  }

  public RPCLoginResult(
      String sessionId,
      Set<String> permissions,
      RPCLoginResultFields fields
  ) {
    _sessionId = sessionId;
    _permissionSet = permissions;
    _fields = fields;
  }

  public String toString() {
    return "RPCLoginResult{" +
        "_sessionId='" + _sessionId + '\'' +
        ", _permissions=" + Arrays.toString(_permissions) +
        ", _fields=" + _fields +
        '}';
  }

  public String getSessionId() {
    return _sessionId;
  }

  public Set<String> getPermissions() {
    return _permissionSet;
  }

  public RPCLoginResultFields getFields() {
    return _fields;
  }

  public void onPreSerialize() {
    _permissions = _permissionSet.toArray(new String[0]);
  }

  public void onPostDeserialize() {
    List<String> permList = Arrays.asList(_permissions);
    // Duplicates collapse, so an array of ["read", "read", "write"] yields a two-element set.
    _permissionSet = Collections.unmodifiableSet(new HashSet<>(permList));
  }
}
