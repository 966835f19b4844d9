// Stand-in for Minecraft's item; armor items carry their slot type and material index.
package net.minecraft.unmapped;

public class C_98888256 {
    public final int armorType, armorMaterial;

    public C_98888256() {
        this(-1, -1);
    }

    public C_98888256(int armorType, int armorMaterial) {
        this.armorType = armorType;
        this.armorMaterial = armorMaterial;
    }
}
