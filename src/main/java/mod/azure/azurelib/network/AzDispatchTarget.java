/*
 * Implemented by a mod's entity, block entity or item to receive the commands that dispatch packets
 * carry to it on the client.
 */
package mod.azure.azurelib.network;

import javax.annotation.Nullable;

import net.minecraft.unmapped.C_88708284;

public interface AzDispatchTarget {
    /** Run {@code command}; {@code stack} is the addressed stack when the target is an item, else null. */
    void onDispatchCommand(String command, @Nullable C_88708284 stack);
}
