/*
 * A mutable integer x, y pair with package-visible fields.
 */
package Game.skyraider;

class POINT
{
    int x;
    int y;

    public POINT(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}
