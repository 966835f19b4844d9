// Stand-in for Minecraft's hit result.
package net.minecraft.unmapped;

public class C_24654288 {
    public final C_94584382 pos;

    public C_24654288(C_94584382 pos) {
        this.pos = pos;
    }
}
