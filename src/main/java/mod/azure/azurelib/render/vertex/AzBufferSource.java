/*
 * Batches vertices and draws them as quads in one GL batch when endBatch flushes it.
 */
package mod.azure.azurelib.render.vertex;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class AzBufferSource implements MultiBufferSource {
    private final List<float[]> vertices = new ArrayList<>();

    public void vertex(float x, float y, float z) {
        this.vertices.add(new float[] {x, y, z});
    }

    public void endBatch() {
        if (this.vertices.isEmpty()) {
            return;
        }
        GL11.glBegin(GL11.GL_QUADS);
        for (float[] v : this.vertices) {
            GL11.glVertex3f(v[0], v[1], v[2]);
        }
        GL11.glEnd();
        this.vertices.clear();
    }
}
