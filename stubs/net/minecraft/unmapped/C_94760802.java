// Stand-in for Minecraft's model part: one display list drawn at its pivot and rotation.
package net.minecraft.unmapped;

import org.lwjgl.opengl.GL11;

public class C_94760802 {
    private static int nextList;

    public final int displayList = ++nextList;
    public float f_79022849, f_84162593, f_99846060, f_15806199, f_79014262, f_52640217;

    public void setPivot(float x, float y, float z) {
        f_79022849 = x;
        f_84162593 = y;
        f_99846060 = z;
    }

    public void render(float scale) {
        GL11.glPushMatrix();
        GL11.glTranslatef(f_79022849 * scale, f_84162593 * scale, f_99846060 * scale);
        GL11.glRotatef(f_52640217 * 57.29578F, 0, 0, 1);
        GL11.glRotatef(f_79014262 * 57.29578F, 0, 1, 0);
        GL11.glRotatef(f_15806199 * 57.29578F, 1, 0, 0);
        // Unlike vanilla, no boxes are ever compiled into this list, so the call draws nothing.
        GL11.glCallList(displayList);
        GL11.glPopMatrix();
    }
}
