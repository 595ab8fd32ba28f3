/*
 * Builds a ResourceSerializer for each listed resource class, relying on construction alone: if
 * the constructor throws for a class, the test fails. It then round-trips a ScalePrice through a
 * serializer for the Price base. The checks confirm that its entries return with their limits and
 * as the StandardPrice and RebatePrice they held. No instance of the listed classes is ever
 * written.
 */
package com.pelmeria.android.resources;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.price.PriceFields;
import com.pelmeria.android.resources.price.RebatePrice;
import com.pelmeria.android.resources.price.ScalePrice;
import com.pelmeria.android.resources.price.ScalePriceEntry;
import com.pelmeria.android.resources.price.StandardPrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The resource classes' field declarations are what the serializer (and the server) read: each
 * class must give consecutive positions whose type codes fit the fields, and polymorphic prices must
 * come back as the subclass they were written as.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceLayoutTest {

	@Test
	public void everyResourceLayoutIsValidAndPricesRoundTrip() throws Exception {
		// A resource class left out of this array gets no layout check from this test.
		for (Class<?> type : new Class<?>[] {
				com.pelmeria.android.resources.article.Article.class,
				com.pelmeria.android.resources.article.SearchArticleGroup.class,
				com.pelmeria.android.resources.shop.Shop.class,
				com.pelmeria.android.resources.stock.Stock.class,
				com.pelmeria.android.resources.user.Profile.class,
				com.pelmeria.android.resources.address.Address.class,
				com.pelmeria.android.resources.home.Home.class,
				com.pelmeria.android.resources.news.NewsGroup.class,
				com.pelmeria.android.resources.warehouse.Warehouse.class,
				com.pelmeria.android.resources.favorites.FavoriteList.class,
				com.pelmeria.android.resources.contract.Contract.class,
				com.pelmeria.android.resources.contract.SelectedContract.class,
				com.pelmeria.android.resources.order.Order.class,
				com.pelmeria.android.resources.order.DeliveryDetail.class,
				com.pelmeria.android.resources.order.OrderDetail.class,
				com.pelmeria.android.resources.department.Department.class,
				com.pelmeria.android.resources.store.Store.class,
				com.pelmeria.android.resources.news.NewsEntry.class,
				com.pelmeria.android.resources.article.ArticleDetail.class,
				com.pelmeria.android.resources.lists.ShoppingList.class,
				com.pelmeria.android.resources.information.Information.class,
				com.pelmeria.wholesale.resources.JobSiteContractFields.class }) {
			// The instance is discarded, since only whether the constructor completes matters.
			new ResourceSerializer(type, null);
		}

		// The scale price gets the same empty details list and new PriceFields that the price
		// helper gives each entry, so outer and inner prices are set up alike before writing.
		ScalePrice scale = new ScalePrice();
		scale.setPriceDetails(new ArrayList<>());
		scale.setPriceFields(new PriceFields());
		// The entries are read back by index in the order given here, so index 0 holds limit 1
		// with the standard price and index 1 holds limit 10 with the rebate.
		scale.setScalePrices(new ScalePriceEntry[] {
				new ScalePriceEntry(1, price(new StandardPrice(1000))),
				new ScalePriceEntry(10, price(new RebatePrice(800, 1000))) });

		// Built for the Price base rather than ScalePrice, so the bytes must record which subclass
		// each price is; the casts to ScalePrice, StandardPrice and RebatePrice depend on that.
		ResourceSerializer serializer = new ResourceSerializer(Price.class, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		serializer.serializeInstance(scale, new StreamResourceWriter(out));
		ScalePrice copy = (ScalePrice) serializer.createInstance(
				new StreamResourceReader(new ByteArrayInputStream(out.toByteArray())));

		// Values are raw integers: 1000, and 800 with an old value of 1000, must come back
		// unchanged.
		assertEquals(10, copy.getScalePrices()[1].getLimit());
		assertEquals(1000, ((StandardPrice) copy.getScalePrices()[0].getPrice()).getValue());
		RebatePrice rebate = (RebatePrice) copy.getScalePrices()[1].getPrice();
		assertEquals(800, rebate.getValue());
		assertEquals(1000, rebate.getOldValue());
	}

	/**
	 * Fills in an empty details list and a new PriceFields and returns the same object, so it can
	 * be used inline inside an entry constructor.
	 */
	private static Price price(Price price) {
		price.setPriceDetails(new ArrayList<>());
		price.setPriceFields(new PriceFields());
		return price;
	}
}
