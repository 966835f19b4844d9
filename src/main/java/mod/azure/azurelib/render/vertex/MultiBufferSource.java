/*
 * A source of vertex buffers that a renderer draws into.
 */
package mod.azure.azurelib.render.vertex;

public interface MultiBufferSource {
}
