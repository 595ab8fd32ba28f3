/*
 * Serializable detail view of an article holding image ids, cell groups, an optional URL and a
 * fields object, read through getters only. hashCode combines all four, and toString writes a
 * multi-line dump with one line per cell group.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.utils.common.HashCodeUtil;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetail implements Serializable
{
    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 23)
    private Ident32[]                      _imageIds;
    @SerializableField(position = 1, type = 23)
    private CellGroup[]                  _cellGroups;
    @SerializableField(optional=true, position = 2, type = 13)
    private String                              _url;
    @SerializableField(position = 3, type = 22)
    private ArticleDetailFields      _fields;

    @Override
    public int hashCode()
    {
        // Uses the same seed and HashCodeUtil chaining as Article.hashCode, taking all four
        // annotated fields in the order they are declared.
        int result = 23;
        result = HashCodeUtil.hash( result, _imageIds );
        result = HashCodeUtil.hash( result, _cellGroups );
        result = HashCodeUtil.hash( result, _url );
        result = HashCodeUtil.hash( result, _fields );
        return result;
    }

    @Override
    public String toString()
    {
        final StringBuffer result = new StringBuffer();
        result.append("ArticleDetail: imageIds=");
        result.append(Arrays.toString(_imageIds));

        // Cell groups are left out entirely when the array is null. Otherwise a count line comes
        // first, then one indented line per group; for example, two groups print as CellGroup [0]
        // and CellGroup [1].
        if (_cellGroups != null)
        {
            result.append(", cellGroups count=" + _cellGroups.length + ":\n");
            for (int index = 0; (index < _cellGroups.length); index++)
            {
                result.append("  CellGroup [" + index + "]: " + _cellGroups[index] + "\n");
            }
        }

        result.append("fields=").append(_fields);

        return result.toString();
    }

    public CellGroup[] getCellGroups()
    {
        return _cellGroups;
    }

	public ArticleDetailFields getFields()
    {
        return _fields;
    }

    public Ident32[] getImageIds()
    {
        return _imageIds;
    }

    public String getUrl()
    {
        return _url;
    }
}
