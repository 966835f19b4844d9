// Stand-in for OSL's namespaced identifier.
package net.ornithemc.osl.core.api.util;

import java.util.Objects;

public final class NamespacedIdentifier {
    private final String namespace, path;

    public NamespacedIdentifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedIdentifier && ((NamespacedIdentifier) o).namespace.equals(namespace) && ((NamespacedIdentifier) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
