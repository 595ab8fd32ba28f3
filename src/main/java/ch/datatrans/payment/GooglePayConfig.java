/*
 * Google Pay settings that can travel inside a Parcel. writeToParcel writes the network count,
 * then each network's enum name, then merchantName, and the Parcel constructor reads them back in
 * that same order. The public constructor copies the given list, so later changes to the caller's
 * list do not reach the config, but getSupportedNetworks hands out the internal list itself.
 */
package ch.datatrans.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Pay settings of a merchant: the card networks it accepts and the name shown on the
 * payment sheet. Parcelable, so it travels to the relay activity.
 */
public class GooglePayConfig implements Parcelable {
    private final List<PaymentMethodType> supportedNetworks;
    private final String merchantName;

    public GooglePayConfig(List<PaymentMethodType> supportedNetworks, String merchantName) {
        this.supportedNetworks = new ArrayList<>(supportedNetworks);
        this.merchantName = merchantName;
    }

    /**
     * Reads must mirror writeToParcel exactly: [VISA, AMEX] with name "Shop" comes back as 2,
     * "VISA", "AMEX", "Shop"; valueOf throws on a name the enum does not have.
     */
    protected GooglePayConfig(Parcel in) {
        supportedNetworks = new ArrayList<>();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            supportedNetworks.add(PaymentMethodType.valueOf(in.readString()));
        }
        merchantName = in.readString();
    }

    public List<PaymentMethodType> getSupportedNetworks() {
        return supportedNetworks;
    }

    public String getMerchantName() {
        return merchantName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Enum names rather than ordinals are written, so a parcel still reads back if the enum's
        // constants are reordered.
        parcel.writeInt(supportedNetworks.size());
        for (PaymentMethodType type : supportedNetworks) {
            parcel.writeString(type.name());
        }
        parcel.writeString(merchantName);
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<GooglePayConfig> CREATOR = new Creator<GooglePayConfig>() {
        @Override
        public GooglePayConfig createFromParcel(Parcel in) {
            return new GooglePayConfig(in);
        }

        @Override
        public GooglePayConfig[] newArray(int size) {
            return new GooglePayConfig[size];
        }
    };
}
