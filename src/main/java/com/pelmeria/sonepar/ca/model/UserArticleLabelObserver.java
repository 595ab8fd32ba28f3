/*
 * Given the label model when it updates, or its id with response and error codes when it is
 * unavailable.
 */
package com.pelmeria.sonepar.ca.model;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface UserArticleLabelObserver {
    void onUserArticleLabelUpdated(UserArticleLabel userArticleLabel);

    void onUserArticleLabelUnavailable(Ident32 modelId, int responseCode, int errorCode);
}
