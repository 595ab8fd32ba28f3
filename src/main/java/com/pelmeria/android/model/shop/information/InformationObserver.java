/*
 * Declares the callbacks an information model sends when it is updated or becomes unavailable.
 */
package com.pelmeria.android.model.shop.information;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface InformationObserver {

    void onInformationUnavailable(Ident informationId, int reason, int errorCode);
    void onInformationUpdated    (Information information);

}
