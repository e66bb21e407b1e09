/*
 * Holds one player's mutable state between frames, from score and lives to position, shooting
 * counters and image indices. The constants give the caps and the death-state bounds.
 */
package Game.skyraider;

class PlayerStruct
{
    
    static final int DEAD_FINISH = 109;
    static final int DEAD_START = 100;
    static final byte NUM_BOMB = 3;
    static final byte MAX_POWER = 3;
    static final byte FULL_SHIELD = 3;
    static final byte MAX_LIFE = 5;
    
    int score = 0;
    byte addedlife = 0;

    //player's life line
    int life = MAX_LIFE;
    //player's power
    byte power = 1;

    //player's shields
    byte shieldlife = 0;

    byte bomb = NUM_BOMB;
    POINT playerPos;

    boolean isShooting = false;

    POINT stPos;
    //state of player
    int state = 0;

    byte inv_count = 0;
    byte ShootDelay = 3;
    int ShootCount = 0;

    short myImageIndex ;
    short myOrgImageIndex ;
    short myEImageIndex;

    public PlayerStruct(int playerindex)
    {
        // The current and original image index start equal.
        myImageIndex = (short)playerindex;
        myOrgImageIndex = (short)playerindex;

        myEImageIndex = imageclass.IMG_DIE1;

        // Position and start position are separate POINT objects, so moving playerPos leaves stPos
        // unchanged.
        playerPos = new POINT(58, 100);
        stPos = new POINT(58, 100);
    }
}
