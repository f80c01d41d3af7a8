/*
 * Declares an empty marker interface that the switch holders implement.
 */
package unnamed;

public interface SurfaceStrategy {
}
