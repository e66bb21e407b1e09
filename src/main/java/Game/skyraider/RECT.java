/*
 * A rectangle stored as an x, y position plus width w and height h.
 */
package Game.skyraider;

class RECT
{
    int x;
    int y;
    int w;
    int h;

    public RECT(int x, int y, int w, int h)
    {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
