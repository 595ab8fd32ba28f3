package com.pelmeria.android.common.pulldown;

/**
 * Told when the user pulls a list down past its top or pushes it back up.
 */
public interface PullDownListener {

	/**
	 * @return true if the pull was acted on
	 */
	boolean onPullDown();

	/**
	 * @return true if the pull was acted on
	 */
	boolean onPullUp();

}
