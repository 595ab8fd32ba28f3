package com.pelmeria.android.component.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;

import host.server.ShopServer;
import start.AppDriver;

/**
 * Job: attribute (filter) search, from the app's start (onboarding skipped): a department's
 * article list offers the server's filter attributes; a brand value narrows the list to that
 * brand's articles, and a voltage (numeric, searched as a range) to the articles within it.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributeFilterTest {

	@Test
	public void valueAndRangeNarrowDepartmentArticles() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		driver.click("Electrical");
		driver.click("Cables");
		driver.click("Filter");
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Brand") && texts.contains("Voltage"));

		driver.click("Brand");
		driver.click("Nexans (1)");
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Armoured cable 12/3 AC90"));
		assertFalse(texts.toString(), texts.contains("Copper cable 14/2 NMD90"));
		driver.click(texts.stream().filter(t -> t.startsWith("Nexans")).findFirst().get());
		driver.top().onBackPressed();
		driver.settle();

		// A numeric attribute with few values offers them as a list; a chosen value is searched as
		// the range it spans (NumericAttribute.getSelectedRange).
		driver.click("Voltage");
		driver.click("300 (1)");
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 NMD90"));
		assertFalse(texts.toString(), texts.contains("Armoured cable 12/3 AC90"));

		// Removing all filters before a model's first top attribute search has finished (it has no
		// attribute list yet) leaves it without filters.
		AttributeSearchModel model = new AttributeSearchModel(null, null);
		model.removeAttributeFilters();
		assertFalse(model.hasActiveFilters());
	}
}
