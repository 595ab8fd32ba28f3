/*
 * Holds a Home variant with top news group, top image and promotion news group identifiers, filled
 * by serialization at positions 0 to 2. All three fields are optional, so any getter may return
 * null when the data left the field out.
 */
package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.home.Home;

public class WHHome extends Home {

    @SerializableField(position = 0, type = 22, optional = true)
    protected Ident32 _topNewsGroupId;

    @SerializableField(position = 1, type = 22, optional = true)
    protected Ident32 _topImageId;

    @SerializableField(position = 2, type = 22, optional = true)
    protected Ident32 _promotionNewsGroupId;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        // The prefix is joined directly to the parent's text, and a missing optional id appends
        // "null".
        sb.insert(0, "Wholesale");
        sb.append("Top news group id: ").append(_topNewsGroupId).append("\n");
        sb.append("Top image id: ").append(_topImageId).append("\n");
        sb.append("Promotion news group id: ").append(_promotionNewsGroupId).append("\n");
        return sb.toString();
    }

    public Ident32 getTopNewsGroupId() {
        return _topNewsGroupId;
    }

    public Ident32 getTopImageId() {
        return _topImageId;
    }

    public Ident32 getPromotionNewsGroupId() {
        return _promotionNewsGroupId;
    }

}
