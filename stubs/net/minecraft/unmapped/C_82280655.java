// Stand-in for Minecraft's biped model: just its two arms.
package net.minecraft.unmapped;

public class C_82280655 {
    public final C_94760802 f_24290848 = new C_94760802(), f_05228680 = new C_94760802();

    public C_82280655(float dilation) {
        f_24290848.setPivot(5, 2, 0);
        f_05228680.setPivot(-5, 2, 0);
    }
}
