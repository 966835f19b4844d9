// Stand-in for Minecraft's server player.
package net.minecraft.unmapped;

import net.minecraft.client.Minecraft;

public class C_49202226 extends C_40996800 {
    /** The client this player is connected from (null: none). */
    public Minecraft client;

    /** Squared distance. */
    public double m_10588239(C_42232651 e) {
        return (e.x - x) * (e.x - x) + (e.y - y) * (e.y - y) + (e.z - z) * (e.z - z);
    }
}
