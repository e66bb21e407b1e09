/*
 * Holds one projectile: its kind, position, direction components dx and dy, speed factor and
 * animation index.
 */
package Game.skyraider;

class AmmoStruct
{
    int Type; // 0 player ammo, 1 enemy ammo
    POINT Pos;
    int dx;
    int dy;
    int SpeedFactor;
    int AnimIndex;

    public AmmoStruct(int type, POINT pos, int dx, int dy, int factor, int animindex)
    {
        Type = type;
        Pos = pos;
        this.dx = dx;
        this.dy = dy;
        SpeedFactor = factor;
        AnimIndex = animindex;
    }
}
