/*
 * A pair of calls that show or hide a loading indicator.
 */
package com.pelmeria.android.common;

public interface LoadingIndicator {
	void hideLoadingIndicator();	
	void showLoadingIndicator();
}
