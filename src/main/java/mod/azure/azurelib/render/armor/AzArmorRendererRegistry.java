/*
 * The armor renderers mods register, by item.
 */
package mod.azure.azurelib.render.armor;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.unmapped.C_98888256;

/**
 * Maps each item to the one armor renderer registered for it, in a single static HashMap shared by
 * all callers.
 */
public final class AzArmorRendererRegistry {
    private static final Map<C_98888256, AzArmorRenderer> RENDERERS = new HashMap<>();

    private AzArmorRendererRegistry() {
    }

    public static void register(C_98888256 item, AzArmorRenderer renderer) {
        // A second registration for the same item replaces the first.
        RENDERERS.put(item, renderer);
    }

    @Nullable
    public static AzArmorRenderer getOrNull(C_98888256 item) {
        // Null when no renderer was registered for the item.
        return RENDERERS.get(item);
    }
}
