/*
 * Hotspot subclass holding a web address; getType returns TYPE_URL, 2, matching this class's third
 * place in Hotspot's polymorphic class list.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Opens a web address outside the app.
 */
public class URLHotspot extends Hotspot {

    @SerializableField(position = 0, type = 13)
    private String _url;

    public String getUrl() {
        return _url;
    }

    @Override
    public int getType() {
        return TYPE_URL;
    }
}
