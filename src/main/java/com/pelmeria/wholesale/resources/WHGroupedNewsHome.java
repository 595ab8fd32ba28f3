/*
 * Holds a Home variant with three required news group identifiers (top, promotion and industry),
 * filled by serialization at positions 0 to 2 with field type 22. The class offers read-only
 * getters and a toString that extends the parent's text.
 */
package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.home.Home;

public class WHGroupedNewsHome extends Home {

    @SerializableField(position = 0, type = 22)
    protected Ident32 _topNewsGroupId;

    @SerializableField(position = 1, type = 22)
    protected Ident32 _promotionNewsGroupId;

    @SerializableField(position = 2, type = 22)
    protected Ident32 _industryNewsGroupId;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        // The insert puts the prefix directly before the parent's text with no separator, and each
        // id then takes one line; a null id prints as "null".
        sb.insert(0, "WholesaleGroupedNews");
        sb.append("Top news group id: ").append(_topNewsGroupId).append("\n");
        sb.append("Promotion news group id: ").append(_promotionNewsGroupId).append("\n");
        sb.append("Industry news group id: ").append(_industryNewsGroupId).append("\n");
        return sb.toString();
    }

    public Ident32 getTopNewsGroupId() {
        return _topNewsGroupId;
    }

    public Ident32 getPromotionNewsGroupId() {
        return _promotionNewsGroupId;
    }

    public Ident32 getIndustryNewsGroupId() {
        return _industryNewsGroupId;
    }

}
