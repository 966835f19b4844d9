/*
 * Render helpers for the GL pipeline.
 */
package mod.azure.azurelib.util.client;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import mod.azure.azurelib.render.vertex.PoseStack;

import org.lwjgl.opengl.GL11;

public final class RenderUtils {
    private RenderUtils() {
    }

    /** Multiplies the current GL matrix by the pose's matrix. */
    public static void applyPoseToGl(PoseStack.Pose pose) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(pose.pose());
        buffer.flip();
        GL11.glMultMatrix(buffer);
    }
}
