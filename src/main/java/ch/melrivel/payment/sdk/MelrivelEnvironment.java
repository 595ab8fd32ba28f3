package ch.melrivel.payment.sdk;

/**
 * Environment of the MELRIVEL app that a payment is registered with; its value goes into the app
 * link.
 */
public enum MelrivelEnvironment {
    PROD("prod"),
    INT("int");

    /**
     * The lowercase string placed in the app link, not the constant's name.
     */
    private final String value;

    MelrivelEnvironment(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
