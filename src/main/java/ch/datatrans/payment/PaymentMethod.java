/*
 * Base payment method that wraps a non-null PaymentMethodType, which Gson serializes under the
 * name paymentMethod. It can be built directly or through the createMethod and createMethods
 * factories, and it clones shallowly, so the type reference is shared.
 */
package ch.datatrans.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class PaymentMethod implements Serializable, Cloneable {
	private static final long serialVersionUID = 20110112L;
	public static boolean enabled;
	private static final String nullTypeMessage;

	// Decodes the obfuscated string constant.
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int keyIndex = i % 5;
			chars[i] = (char) (chars[i] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 73 : 52 : 3 : 72 : 28));
			i++;
		}
		nullTypeMessage = (new String(chars)).intern();
	}

	@SerializedName("paymentMethod")
	private PaymentMethodType type;

	@Override
	public PaymentMethod clone() {
		try {
			return (PaymentMethod) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	public static PaymentMethod createMethod(PaymentMethodType type) {
		return new PaymentMethod(type);
	}

	/**
	 * With PaymentMethodType.flag equal to 0, each type is wrapped in order. A null type throws
	 * IllegalArgumentException, and empty varargs give an empty list. A non-zero flag stops after
	 * constructing the first method, without adding it.
	 */
	public static Collection<PaymentMethod> createMethods(PaymentMethodType... types) {
		int flag = PaymentMethodType.flag;
		Collection<PaymentMethod> collection = new ArrayList<PaymentMethod>();
		for (PaymentMethodType type : types) {
			PaymentMethod method = new PaymentMethod(type);
			if (flag != 0) {
				break;
			}
			try {
				collection.add(method);
			} catch (IllegalArgumentException e) {
				throw e;
			}
			if (flag != 0) {
				break;
			}
		}
		return collection;
	}

	public PaymentMethodType getType() {
		return type;
	}

	/**
	 * Throws IllegalArgumentException for a null type.
	 */
	public PaymentMethod(PaymentMethodType type) throws IllegalArgumentException {
		super();
		if (type == null) {
			throw new IllegalArgumentException(nullTypeMessage);
		}
		this.type = type;
	}
}
