/*
 * The mod's entrypoints: on every side the AzureLib start-up, on the client also the clientbound
 * listener.
 */
package mod.azure.azurelib.platform;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public class OrnitheAzureLibMod implements ModInitializer, ClientModInitializer {
    @Override
    public void onInitialize() {
        new OrnitheAzureLibInitializer().initialize();
    }

    @Override
    public void onInitializeClient() {
        OrnitheAzureLibNetwork.registerClientListener();
    }
}
