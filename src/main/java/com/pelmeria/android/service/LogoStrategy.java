/*
 * Contract for picking a logo as an int value, given an Android context.
 */
package com.pelmeria.android.service;

import android.content.Context;

public interface LogoStrategy {

    public int getLogo(Context context);
}
