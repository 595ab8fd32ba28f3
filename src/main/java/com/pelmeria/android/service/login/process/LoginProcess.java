/*
 * Contract for starting a login from an activity, with a second overload that also takes an error
 * callback.
 */
package com.pelmeria.android.service.login.process;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginProcess {
  
  void login(ActivityBase activity, Runnable callback);
  
  void login(ActivityBase activity, Runnable callback, Runnable errorCallback);
  
  
}
