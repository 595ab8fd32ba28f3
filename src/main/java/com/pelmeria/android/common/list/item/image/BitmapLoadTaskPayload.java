/*
 * Bundles the Resources and BitmapProvider that BitmapLoadTask needs, because AsyncTask takes its
 * work input as a single parameter type.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.res.Resources;

import com.pelmeria.android.ui.image.remote.BitmapProvider;

class BitmapLoadTaskPayload {

    final Resources resources;
    final BitmapProvider bitmapProvider;

    BitmapLoadTaskPayload(Resources resources, BitmapProvider bitmapProvider) {
        this.resources = resources;
        this.bitmapProvider = bitmapProvider;
    }
}
