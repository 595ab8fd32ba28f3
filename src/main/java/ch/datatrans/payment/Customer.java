package ch.datatrans.payment;

import java.util.Map;
import net.valdelia.Guards;

public class Customer {

    private static final String[] strings = { "l=NUq!=c,Y\\", "_5(c_30", "6urF9$Hh5", "@aW28_", "^Q@R{/", "]Ln+wr", "vbH1?T", "?xG-2]", ")7XhqI", "Oy+Grt", ">LD0Z2" };

    private String phone;

    private String cellPhone;

    private String id;

    private Date birthDate;

    private String gender;

    private String mailAddress;

    private Address address;

    private String ipAddress;

    private String language;

    private String type;

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Fills provided map with data.
     * 
     * @param parameters
     *            the map for the parameter
     */
    protected void fillMap(Map<String, String> parameters) {
        address.fillMap(parameters, strings[8]);
        putIfPresent(parameters, strings[3], birthDate != null ? birthDate.getFormatted() : null);
        putIfPresent(parameters, strings[9], cellPhone);
        putIfPresent(parameters, strings[7], gender);
        putIfPresent(parameters, strings[0], id);
        putIfPresent(parameters, strings[10], ipAddress);
        putIfPresent(parameters, strings[1], language);

        putIfPresent(parameters, strings[5], mailAddress);

        putIfPresent(parameters, strings[2], phone);
        putIfPresent(parameters, strings[4], type);
    }

    private void putIfPresent(Map<String, String> parameters, String key, String value) {
        if (value != null) {
            parameters.put(key, value);
        }
    }

    void validate(PaymentMethodType paymentMethod) {
        switch (paymentMethod) {
            case KLA:
                validateAddress(paymentMethod);
                checkField(birthDate, strings[3], paymentMethod);
                checkField(mailAddress, strings[5], paymentMethod);
                checkField(phone, strings[2], paymentMethod);
                break;
            case ELV:
                validateAddress(paymentMethod);
                checkField(birthDate, strings[3], paymentMethod);
                checkField(gender, strings[7], paymentMethod);
                checkField(id, strings[0], paymentMethod);
                checkField(language, strings[1], paymentMethod);
                checkField(mailAddress, strings[5], paymentMethod);
                checkField(type, strings[4], paymentMethod);
                break;
            case MPO:
                validateAddress(paymentMethod);
                checkField(birthDate, strings[3], paymentMethod);
                break;
            case PFC:
                validateAddress(paymentMethod);
                checkField(gender, strings[7], paymentMethod);
                break;
            default:
                throw new UnsupportedOperationException(strings[6] + paymentMethod.getName());
        }
    }

    private void validateAddress(PaymentMethodType paymentMethod) {
        checkField(address, strings[11], paymentMethod);
        address.validate(paymentMethod);
    }

    private void checkField(Object object, String name, PaymentMethodType paymentMethod) {
        Guards.checkNotNullWithType(object, getClass().getSimpleName(), name, paymentMethod);
    }

    /**
     * Sets the type of the customer.
     * 
     * @param type
     *            type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets gender of the customer.
     * 
     * @param gender
     *            gender of customer
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Set the customer id.
     * 
     * @param idOrNull
     *            id of the customer
     */
    public void setId(String idOrNull) {
        this.id = idOrNull;
    }

    /**
     * Set the customers address.
     * 
     * @param address
     *            Address instance
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Sets the birth date of the customer.
     * 
     * @param date
     *            date
     */
    public void setBirthDate(Date date) {
        this.birthDate = date;
    }

    /**
     * Sets the cell phone for the customer.
     * 
     * @param cellPhone
     *            phone number as string
     */
    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    /**
     * Sets the phone for the customer.
     * 
     * @param phone
     *            phone number as string
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Sets the mail address for the customer.
     * 
     * @param mailAddress
     *            mail address
     */
    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    /**
     * Sets the customer language.
     * 
     * @param language
     *            language of the customer
     */
    public void setLanguage(String language) {
        this.language = language;
    }
}
