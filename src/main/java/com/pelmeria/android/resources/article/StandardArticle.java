/*
 * Concrete article kind that adds a brand, a GTIN, packaging and price display units, a supplier
 * article number, a preview image with its size metadata and a StandardArticleFields object to the
 * base Article. It reports STANDARD_ARTICLE from getType and its own name from getTypeName, which
 * Article.toString uses as the prefix that this class's toString then extends.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

public class StandardArticle extends Article
{
	private static final long serialVersionUID	= 20150615L;

	/**
	 * Positions start again at 0 for the fields declared in this subclass, separate from the
	 * positions that Article uses.
	 */
	@SerializableField(optional = true, position = 0, type = 13)
	private String                      		_brand;

	@SerializableField(optional = true, position = 1, type = 13)
	private String 								_gtin;

	@SerializableField(optional = true, position = 2, type = 22)
	protected Unit                         		_packagingUnit;

	@SerializableField(optional = true, position = 3, type = 22)
	protected Unit                         		_priceDisplayUnit;

	@SerializableField(optional = true, position = 4, type = 13)
	protected String								_supplierArticleNumber;

	@SerializableField(optional = true, position = 5, type = 22)
	protected Ident32								_previewImageId;

	/**
	 * Optional size data for the preview image; its aspect ratio comes from
	 * ImageMeta.onPostDeserialize.
	 */
	@SerializableField(optional = true, position = 6, type = 22)
	protected ImageMeta             			_previewImageMeta;

	@SerializableField(position = 7, type = 22)
	protected StandardArticleFields				_fields;

	public String getBrand() {
		return _brand;
	}

	public StandardArticleFields getFields() {
		return _fields;
	}

	public String getGtin() {
		return _gtin;
	}

	public Unit getPackagingUnit(){
		return _packagingUnit;
	}

	public Unit getPriceDisplayUnit(){
		return _priceDisplayUnit;
	}

	public String getSupplierArticleNumber()
	{
		return _supplierArticleNumber;
	}

	public Ident32 getPreviewImageId()
	{
		return _previewImageId;
	}

	public ImageMeta getPreviewImageMeta()
	{
		return _previewImageMeta;
	}


	public void setBrand(final String brand)
	{
		_brand = brand;
	}

	public void setGtin(final String gtin)
	{
		_gtin = gtin;
	}

	public void setSupplierArticleNumber(String supplierArticleNumber)
	{
		_supplierArticleNumber=supplierArticleNumber;
	}

	@Override
	public int getType()
	{
		return STANDARD_ARTICLE;
	}

	@Override
	public String getTypeName()
	{
		return "StandardArticle";
	}

	@Override
	public String toString()
	{
		// Appends this class's fields to the base description; the preview image id and its
		// metadata are not printed.
		return  new StringBuilder(super.toString())
				.append(", brand=").append(_brand)
				.append(", gtin=").append(_gtin)
				.append(", packagingUnit=").append(_packagingUnit)
				.append(", priceDisplayUnit=").append(_priceDisplayUnit)
				.append(", supplierArticleNumber=").append(_supplierArticleNumber)
				.append(", fields=").append(_fields)
				.toString();
	}
}
