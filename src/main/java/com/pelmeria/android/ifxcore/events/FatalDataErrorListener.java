/*
 * Callback that receives a CoreError together with the DomainKey passed with it.
 */
package com.pelmeria.android.ifxcore.events;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.domain.DomainKey;

public interface FatalDataErrorListener {

    void onFatalDataError(DomainKey domainKey, CoreError coreError);

}
