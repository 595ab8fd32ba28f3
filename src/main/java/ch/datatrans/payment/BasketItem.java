package ch.datatrans.payment;

import java.util.Map;

/**
 * One article of a basket sent with an invoice payment; its parameters are numbered from 1.
 */
public class BasketItem {
	private final String id;
	private final String name;
	private final int quantity;
	private final int price;

	/**
	 * @param price unit price in the smallest unit of the currency
	 */
	public BasketItem(String id, String name, int quantity, int price) {
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.price = price;
	}

	void appendParameters(Map<String, String> parameters, int index) {
		// Items are numbered from 1; item 2 gives keys such as "uppArticle_2_Id".
		String prefix = "uppArticle_" + index + "_";
		if (id != null) {
			parameters.put(prefix + "Id", id);
		}
		if (name != null) {
			parameters.put(prefix + "Name", name);
		}
		// Quantity and price are always sent, even when 0, while null id and name are left out.
		parameters.put(prefix + "Quantity", Integer.toString(quantity));
		parameters.put(prefix + "Price", Integer.toString(price));
	}
}
