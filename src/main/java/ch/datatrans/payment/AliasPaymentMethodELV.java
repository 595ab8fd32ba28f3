package ch.datatrans.payment;

/**
 * A direct debit (ELV) account registered under an alias.
 */
public class AliasPaymentMethodELV extends AliasPaymentMethod {

	private static final long serialVersionUID = 1L;

	/**
	 * The type is always ELV, and nothing beyond the alias is stored.
	 */
	public AliasPaymentMethodELV(String alias) {
		super(PaymentMethodType.ELV, alias);
	}
}
