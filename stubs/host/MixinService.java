// The stand-in loader's Mixin service: class bytes from the system class path, the client side.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterJava;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.util.ReEntranceLock;

public final class MixinService implements IMixinService, IClassBytecodeProvider {
    static IMixinTransformer transformer;
    private final ReEntranceLock lock = new ReEntranceLock(1);

    public String getName() {
        return "StandInHost";
    }

    public boolean isValid() {
        return true;
    }

    public void prepare() {
    }

    public MixinEnvironment.Phase getInitialPhase() {
        return MixinEnvironment.Phase.PREINIT;
    }

    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory)
            transformer = ((IMixinTransformerFactory) internal).createTransformer();
    }

    public void init() {
    }

    public void beginPhase() {
    }

    public void checkEnv(Object bootSource) {
    }

    public ReEntranceLock getReEntranceLock() {
        return lock;
    }

    /**
     * Returns null here, where a full Mixin service supplies a class provider; the transformer
     * provider, class tracker and audit trail below are null too.
     */
    public IClassProvider getClassProvider() {
        return null;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public Collection<String> getPlatformAgents() {
        return Collections.emptyList();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    public Collection<IContainerHandle> getMixinContainers() {
        return Collections.emptyList();
    }

    public InputStream getResourceAsStream(String name) {
        return ClassLoader.getSystemResourceAsStream(name);
    }

    public String getSideName() {
        // client and server halves share the JVM, so the client mixins apply too
        return "CLIENT";
    }

    public MixinEnvironment.CompatibilityLevel getMinCompatibilityLevel() {
        return null;
    }

    public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() {
        return null;
    }

    public ILogger getLogger(String name) {
        return new LoggerAdapterJava(name);
    }

    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /**
     * Reads the class file unchanged from the system class path. It ignores runTransformers and
     * flags-driven transformation, so a caller asking for transformed bytes gets the raw ones. A
     * missing resource throws ClassNotFoundException.
     */
    public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }
}
