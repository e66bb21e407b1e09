/*
 * Steps one explosion at a fixed position: each Tick advances the image from IMG_DIE1, and the
 * maxkey-th call returns false.
 */
package Game.skyraider;

class Explosion
{
    int expokey = 0;
    int maxkey;
    int imgindex = imageclass.IMG_DIE1;
    POINT ExPos;
    public Explosion(POINT pos, int max)
    {
        ExPos = pos;
        maxkey = max;
    }

    public boolean Tick()
    {
        expokey++;
        if (expokey < maxkey) 
        {
            imgindex++;
            return true;
        }
        else
        {
            return false;
        }

    }
}
