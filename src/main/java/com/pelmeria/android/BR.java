/*
 * Integer ids for bindable property names: _all is 0 and the others are numbered from 1 to 5.
 */
package com.pelmeria.android;

public class BR {
	public static final int _all = 0;
	public static final int actionStyle = 1;
	public static final int chevronStyle = 2;
	public static final int style = 3;
	public static final int text = 4;
	public static final int titleStyle = 5;

}
