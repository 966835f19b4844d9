/*
 * Sets up AzureLib networking at startup: registers both channels, registers client receiver
 * packets on the network service, and adds the serverbound listener only in a server environment.
 * Singleplayer needs none: its one world is not client-side, so sendToServer handles packets in place.
 */
package mod.azure.azurelib.platform;

import mod.azure.azurelib.platform.services.AzureLibInitializer;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public class OrnitheAzureLibInitializer implements AzureLibInitializer {
    @Override
    public void initialize() {
        OrnitheAzureLibNetwork.registerChannel();
        Services.NETWORK.registerClientReceiverPackets();
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.SERVER) {
            OrnitheAzureLibNetwork.registerServerListener();
        }
    }
}
