package ch.datatrans.payment;

/**
 * Where an alias for a paid payment method comes from: the alias and the card's token (its masked
 * number).
 */
interface AliasSource {
	String getAlias();

	/**
	 * The card's masked number, not its full number.
	 */
	String getToken();
}
