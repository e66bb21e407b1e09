/*
 * Pairs a position with an integer size for one star.
 */
package Game.skyraider;

class StarStruct
{
    POINT pt;
    int size;

    public StarStruct(POINT pt, int size)
    {
        this.pt = pt;
        this.size = size;
    }
}
