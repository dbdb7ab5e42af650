/*
 * Holds one clip rectangle as edge coordinates; applyClip intersects the requested area with each
 * one.
 */
package unnamed;

class ClipRect
{
    int left;
    int right;
    int top;
    int bottom;
    
    private final GraphicsToolkit owner;
    ClipRect(GraphicsToolkit tk,int k1,int k2,int k3,int k4)
    {
        owner = tk;
        left = k1;
        top = k2;
        right = k3;
        bottom = k4;
    }
}
