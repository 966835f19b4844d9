/*
 * Loads the platform's service implementations named in META-INF/services.
 */
package mod.azure.azurelib.platform;

import java.util.ServiceLoader;

import mod.azure.azurelib.platform.services.AzureLibNetwork;

/**
 * Holds the platform's services, each found by ServiceLoader through this class's loader when the
 * class first initializes.
 */
public final class Services {
    public static final AzureLibNetwork NETWORK = load(AzureLibNetwork.class);

    private Services() {
    }

    /**
     * Takes the first provider found; with none registered, next throws NoSuchElementException and
     * class initialization fails.
     */
    private static <T> T load(Class<T> type) {
        return ServiceLoader.load(type, Services.class.getClassLoader()).iterator().next();
    }
}
