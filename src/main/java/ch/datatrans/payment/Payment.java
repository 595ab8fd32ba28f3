/*
 * Holds the payment amount, currency, merchant id, reference and an optional description, with
 * getters and no setters. It is Parcelable so it can travel as an intent extra, as
 * ExternalProcessRelayActivity does. The public constructor rejects a null merchant id, currency
 * or reference. The Parcel constructor and writeToParcel must keep the same field order.
 */
package ch.datatrans.payment;

import android.os.Parcel;
import android.os.Parcelable;

public final class Payment implements Cloneable, Parcelable {
    private static final String[] STRINGS;

    // Decodes the obfuscated string constants.
    static {
        String[] encoded = { "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                int keyIndex = i % 5;
                chars[i] = (char) (chars[i] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 103 : 105 : 41 : 24 : 54));
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    public static final Creator<Payment> CREATOR = new PaymentCreator();

    /**
     * No range check is applied, so zero or negative amounts are accepted.
     */
    private int amount;

    private String currency;

    private String merchantId;

    private String reference;

    private String description;

    /**
     * Checks run in the order merchantId, currency, reference, and the first null throws;
     * description may be null.
     */
    public Payment(String merchantId,
                   String currency,
                   String reference, int amount,
                   String description) throws IllegalArgumentException {
        super();
        if (merchantId == null) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        if (currency == null) {
            throw new IllegalArgumentException(STRINGS[1]);
        }

        if (reference == null) {
            throw new IllegalArgumentException(STRINGS[2]);
        }
        this.merchantId = merchantId;
        this.currency = currency;
        this.reference = reference;
        this.amount = amount;
        this.description = description;
    }

    /**
     * Read order must match writeToParcel exactly (amount, reference, merchantId, currency,
     * description); reordering one side scrambles the fields.
     */
    protected Payment(Parcel in) {
        super();
        amount = in.readInt();
        reference = in.readString();
        merchantId = in.readString();
        currency = in.readString();
        description = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public int getAmount() {
        return amount;
    }

    String getDescription() {
        return description;
    }

    public String getCurrency() {

        return currency;
    }

    public String getMerchantId() {

        return merchantId;
    }

    public String getReference() {

        return reference;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(amount);
        parcel.writeString(reference);
        parcel.writeString(merchantId);
        parcel.writeString(currency);
        parcel.writeString(description);
    }

    /**
     * Shallow copy: the int and String fields are copied by value or reference. The Error branch
     * cannot fire while the class implements Cloneable.
     */
    @Override
    public Payment clone() {
        try {
            return (Payment)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
