package ch.melrivel.payment.sdk;

/**
 * A MELRIVEL-enabled app that a payment can be handed to, by its app link name.
 */
public class AppInfo {
    private final String name;

    /**
     * The name is stored as given and isn't checked against installed apps.
     */
    public AppInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
