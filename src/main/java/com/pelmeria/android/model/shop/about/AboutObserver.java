/*
 * Callback interface that receives either an About model update or a notice that it is
 * unavailable.
 */
package com.pelmeria.android.model.shop.about;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface AboutObserver {
	void onAboutUnavailable(Ident ident, int reasonIndex, int reasonConstant);
	void onAboutUpdated(About about);
}
