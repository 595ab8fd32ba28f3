/*
 * Article variant backed by a standard article resource, adding read-only accessors for brand,
 * GTIN, supplier number, packaging and price display units, extra fields and preview image data.
 * Each getter reads straight from the resource instance, and getInstance narrows that instance
 * with a cast, so this model must hold a StandardArticle resource or every accessor throws
 * ClassCastException.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.article.ImageMeta;
import com.pelmeria.android.resources.article.StandardArticleFields;
import com.pelmeria.android.resources.article.Unit;

public class StandardArticle
extends Article
{
	@Override
	public com.pelmeria.android.resources.article.StandardArticle getInstance() {
		return (com.pelmeria.android.resources.article.StandardArticle) super.getInstance();
	}

	public String getBrand() {
		return getInstance().getBrand();
	}

	public StandardArticleFields getFields() {
		return getInstance().getFields();
	}

	public String getGtin() {
		return getInstance().getGtin();
	}

	public Unit getPackagingUnit() {
		return getInstance().getPackagingUnit();
	}

	public Unit getPriceDisplayUnit() {
		return getInstance().getPriceDisplayUnit();
	}

	public String getSupplierArticleNumber() {
		return getInstance().getSupplierArticleNumber();
	}

	public Ident32 getPreviewImageId() {
		return getInstance().getPreviewImageId();
	}

	public ImageMeta getPreviewImageMeta() {
		return getInstance().getPreviewImageMeta();
	}
}
