// Stand-in for OSL's channel identifiers.
package net.ornithemc.osl.networking.api;

import net.ornithemc.osl.core.api.util.NamespacedIdentifier;

public final class ChannelIdentifiers {
    public static NamespacedIdentifier from(String namespace, String path) {
        return new NamespacedIdentifier(namespace, path);
    }
}
