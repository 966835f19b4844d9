// Stand-in for Minecraft's item stack.
package net.minecraft.unmapped;

public class C_88708284 {
    public final C_98888256 item;

    public C_88708284(C_98888256 item) {
        this.item = item;
    }
}
