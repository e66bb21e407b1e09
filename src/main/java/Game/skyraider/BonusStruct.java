/*
 * Holds one bonus item: a kind from the four TYPE_ constants, a position, dx and dy, a TTL
 * starting at 50, and an image id of IMG_BONUSBASE plus the kind.
 */
package Game.skyraider;

class BonusStruct
{
    static final byte TYPE_POWER = 0;
    static final byte TYPE_SHIELD = 1;
    static final byte TYPE_LIFE = 2;
    static final byte TYPE_BOMB = 3;

    byte type;
    POINT pt;
    byte dx;
    byte dy;

    byte TTL;
    int imageid;

    public BonusStruct(POINT pt, byte type, byte dx, byte dy)
    {
        this.pt = (pt);
        this.type = type;
        this.dx = dx;
        this.dy = dy;
        this.imageid = type + imageclass.IMG_BONUSBASE;

        TTL = 50;


    }
}
