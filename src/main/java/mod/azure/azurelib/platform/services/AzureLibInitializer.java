/*
 * The platform's start-up hook for AzureLib.
 */
package mod.azure.azurelib.platform.services;

public interface AzureLibInitializer {
    void initialize();
}
