/*
 * The library's shared logger.
 */
package mod.azure.azurelib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the library's single SLF4J logger, named "azurelib"; the class cannot be instantiated.
 */
public final class AzureLib {
    public static final Logger LOGGER = LoggerFactory.getLogger("azurelib");

    private AzureLib() {
    }
}
