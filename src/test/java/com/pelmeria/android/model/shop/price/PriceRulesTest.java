package com.pelmeria.android.model.shop.price;

import static org.junit.Assert.assertEquals;

import com.pelmeria.android.App;
import com.pelmeria.android.resources.price.PriceFields;
import com.pelmeria.android.resources.price.ScalePriceEntry;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import start.AppDriver;

/**
 * The price and quantity rules the basket and article screens show, through the real price models
 * and the app's price engine (raw values divided by R.integer.priceDivisor, 100), once the app's own
 * start (core service, shop) has run on the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceRulesTest {

	@Test
	public void scaleRebateQuantityAndTotalRules() throws Exception {
		ShopServer.start();
		// Launched so the price engine and shop are set up before the price models are used.
		new AppDriver().launch();

		// Scale price: 10.00 from 1 piece, 9.00 from 10, a rebate of 8.00 (was 10.00) from 50.
		com.pelmeria.android.resources.price.ScalePrice scale = resource(new com.pelmeria.android.resources.price.ScalePrice());
		// The entries are given out of order; the assert below expects them sorted by limit.
		scale.setScalePrices(new ScalePriceEntry[] {
				new ScalePriceEntry(10, resource(new com.pelmeria.android.resources.price.StandardPrice(900))),
				new ScalePriceEntry(1, resource(new com.pelmeria.android.resources.price.StandardPrice(1000))),
				new ScalePriceEntry(50, resource(new com.pelmeria.android.resources.price.RebatePrice(800, 1000))) });
		ScalePrice scalePrice = (ScalePrice) Price.createTempOrNull(scale);

		assertEquals(Arrays.asList(1, 10, 50), Arrays.asList(scalePrice.getScalePriceEntries().get(0).getLimit(),
				scalePrice.getScalePriceEntries().get(1).getLimit(), scalePrice.getScalePriceEntries().get(2).getLimit()));
		// 9 pieces are below the 10 limit: 9 × 1000 = 9000 raw.
		assertEquals(9 * 1000, scalePrice.getTotalValue(9).getRawValue());
		// 12 pieces reach the 10 limit: 12 × 900 = 10800.
		assertEquals(12 * 900, scalePrice.getTotalValue(12).getRawValue());
		// 60 pieces are at the rebate: 60 × 800 = 48000 raw, divided by 100 gives "480.00".
		assertEquals("480.00", scalePrice.getTotalValue(60).getFormattedValue());
		RebatePrice rebate = (RebatePrice) scalePrice.getScalePriceEntries().get(2).getPrice();
		// The old total uses the was-price: 60 × 1000.
		assertEquals(60 * 1000, rebate.getOldTotalValue(60).getRawValue());

		// A quantity price follows its base, and a total adds its prices up.
		QuantityPrice twelve = new QuantityPrice(scalePrice, 12);
		assertEquals(10800, twelve.getValue().getRawValue());
		TotalPrice total = new TotalPrice();
		total.setPrices(new ArrayList<>(Arrays.asList(twelve.getObservable(), scalePrice.getObservable())));
		// The scale price on its own counts as one piece (1000), so 10800 + 1000 = 11800, shown as
		// "118.00".
		assertEquals(10800 + 1000, total.getValue().getRawValue());
		assertEquals("118.00", App.getInstance().getPriceEngine().formatPrice(total.getValue().getRawValue()));
	}

	/**
	 * Gives each price resource an empty details list and empty fields before it is used.
	 */
	private static <P extends com.pelmeria.android.resources.price.Price> P resource(P price) {
		price.setPriceDetails(new ArrayList<>());
		price.setPriceFields(new PriceFields());
		return price;
	}
}
