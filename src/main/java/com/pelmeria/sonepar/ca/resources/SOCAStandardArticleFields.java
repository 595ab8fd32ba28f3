/*
 * Adds one serialized boolean to the inherited article fields, read through hasCableCuts; it stays
 * false on a new instance until the serializer sets it.
 */
package com.pelmeria.sonepar.ca.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.article.StandardArticleFields;

/**
 * Extension of framework StandardArticleFields with SOCA specific fields.
 */
public class SOCAStandardArticleFields extends StandardArticleFields {

    @SerializableField(position = 0, type = 0)
    protected boolean _cableCuts;

    public boolean hasCableCuts() {
        return _cableCuts;
    }

}
