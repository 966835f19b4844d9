// Stand-in for OSL's channel registry.
package net.ornithemc.osl.networking.api;

import java.util.LinkedHashSet;
import java.util.Set;

import net.ornithemc.osl.core.api.util.NamespacedIdentifier;

public final class ChannelRegistry {
    public static final Set<NamespacedIdentifier> CHANNELS = new LinkedHashSet<>();

    public static NamespacedIdentifier register(NamespacedIdentifier channel) {
        CHANNELS.add(channel);
        return channel;
    }
}
