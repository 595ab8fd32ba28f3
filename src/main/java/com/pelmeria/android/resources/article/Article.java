/*
 * Base article type that a polymorphic serializer can resolve into StandardArticle or
 * ConfigArticle, the classes listed in the PolymorphicObject annotation. getType returns one of
 * the three id constants, and getTypeName gives the label that toString puts first;
 * StandardArticle overrides both to identify itself. The shared fields cover naming, numbering,
 * units, order limits, department, catalog references and the lock and discontinued flags, and
 * only some of them have setters here. hashCode folds all eleven annotated fields into one value.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.utils.common.HashCodeUtil;

import java.util.Arrays;

@PolymorphicObject(
	classes = {
				StandardArticle.class,
				ConfigArticle.class,
			}
)
public class Article implements Polymorphic
{
	// Type ids returned by getType().
	public static final int BASE_ARTICLE     = -1;
	// Returned by StandardArticle.getType, while BASE_ARTICLE is what this class itself returns.
	public static final int STANDARD_ARTICLE =  0;
	public static final int CONFIG_ARTICLE   =  1;

	private static final long serialVersionUID	= 1L;

	@SerializableField(position = 0, optional = true, type = 22)
	protected Ident32                      		_iconId;
	@SerializableField(position = 1, type = 0)
	protected boolean             				_locked;
	// Stored as a long but read back as an int through getMaximumPerOrder.
	@SerializableField(position = 2, type = 10)
	protected long                       		_maximumPerOrder;
	@SerializableField(position = 3, optional = true, type = 13)
	protected String                     		_baseUnit;
	@SerializableField(position = 4, type = 22)
	protected Unit  		                    _salesUnit;
	@SerializableField(position = 5, type = 13)
	protected String                            _name;
	@SerializableField(position = 6, type = 13)
	protected String                            _number;
	@SerializableField(position = 7, optional = true, type = 22)
	protected Ident32                           _parentDepartmentId;
	@SerializableField(position = 8, optional = true, type = 13)
	protected String                            _description;
	// Non-optional array; toString prints it with Arrays.toString, which shows null when the array
	// is missing.
	@SerializableField(position = 9, type = 23)
	protected PaperCatalogReference[]           _paperCatalogReferences;
	@SerializableField(position = 10, type = 0)
	protected boolean           		        _discontinued;


	@Override
	public String toString()
	{
		return getTypeName() +  ": iconId=" + _iconId + ", locked=" + _locked + ", maximumPerOrder=" +
				_maximumPerOrder + ", name=" + _name + ", number=" + _number + ", parentDepartmentId=" +
				_parentDepartmentId + ", baseUnit=" + _baseUnit + ", salesUnit=" + _salesUnit +  ", description=" +
				_description + ", paperCatalogReferences=" + Arrays.toString(_paperCatalogReferences) + ", discontinued=" + _discontinued;
	}

	public Ident32 getIconId() {
		return _iconId;
	}

	public boolean isLocked() {
		return _locked;
	}

	// Narrows the stored long with a plain cast, so values outside the int range wrap: 4294967297
	// comes back as 1, and 2147483648 as -2147483648.
	public int getMaximumPerOrder() {
		return (int) _maximumPerOrder;
	}

	public String getName() {
		return _name;
	}

	public String getNumber() {
		return _number;
	}

	public Ident32 getParentDepartmentId() {
		return _parentDepartmentId;
	}

	public String getBaseUnit() {
		return _baseUnit;
	}

	public Unit getSalesUnit() {
		return _salesUnit;
	}

	public String getDescription() {
		return _description;
	}

	public PaperCatalogReference[] getPaperCatalogReferences() {
		return _paperCatalogReferences;
	}

	public boolean isDiscontinued() {
		return _discontinued;
	}

	public void setIconId(final Ident32 iconId)
	{
		_iconId = iconId;
	}

	// Replaces the name that getName returns and toString prints.
	public void setName(final String textdatum)
	{
		_name = textdatum;
	}

	public void setParentDepartmentId(final Ident32 parentDepartmentId)
	{
		_parentDepartmentId = parentDepartmentId;
	}

	public void setDescription(final String description)
	{
		_description = description;
	}

	@Override
	public int getType() {
		return BASE_ARTICLE;
	}

	public String getTypeName()
	{
		return "Article";
	}

    @Override
    public int hashCode()
    {
        // Starts from 23 and feeds each field to HashCodeUtil.hash in a fixed order, so reordering
        // these lines changes every hash value; only fields declared in this class take part.
        int result = 23;
        result = HashCodeUtil.hash( result, _iconId );
        result = HashCodeUtil.hash( result, _locked );
        result = HashCodeUtil.hash( result, _maximumPerOrder );
        result = HashCodeUtil.hash( result, _name );
        result = HashCodeUtil.hash( result, _number );
        result = HashCodeUtil.hash( result, _parentDepartmentId );
        result = HashCodeUtil.hash( result, _baseUnit );
        result = HashCodeUtil.hash( result, _salesUnit );
        result = HashCodeUtil.hash( result, _description );
        result = HashCodeUtil.hash( result, _paperCatalogReferences );
        result = HashCodeUtil.hash( result, _discontinued );
        return result;
    }
}
