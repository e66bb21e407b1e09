/*
 * Describes one group of sprites sharing an image, hit points, path index, start time, spacing,
 * score and shoot interval. startgroup creates the SpriteStruct members. updatespritegroup then
 * checks on each call whether all of them have died; once they have, endgroup drops the sprites
 * and marks the group ended.
 */
package Game.skyraider;

import java.util.Vector;

class SpriteGroupStruct
{
    public Vector aSprite = null;

    boolean isorientedgroup;

    boolean isstart = false;
    boolean isend = false;

    int appeartime; // Relative to Game Time;
    short PathIndex;
    POINT deadpos = new POINT( -1, -1);

    byte NumSprite; //number of sprite in the group
    boolean isloopgroup;
    byte delayin;
    byte imageindex;
    int hp;
    boolean isgroupdead = false;

    boolean hasEscape = false; // this group will not destory the player

    int m_score;
    int shootinterval;

    public SpriteGroupStruct(byte mimageindex, int mnumSprite,
                             int mhp, int mpathindex, int appeartime, int delay,
                             int oriented, int loop, int score,
                             int shootinterval)
    {
        imageindex = mimageindex;
        hp = mhp;

        NumSprite = (byte) mnumSprite;
        PathIndex = (short) mpathindex;

        this.appeartime = appeartime;

        // The cast keeps only the low eight bits, so delays above 127 wrap to negative values.
        delayin = (byte) delay;
        // Only the value 1 turns loop on, and the same holds for oriented below; any other value
        // means false.
        if (loop == 1)
        {
            isloopgroup = true;
        }
        else
        {
            isloopgroup = false;
        }


        // The Vector is only sized here; startgroup fills it.
        aSprite = new Vector(mnumSprite);

        isstart = false;
        isend = false;

        if (oriented == 1)
        {
            isorientedgroup = true;
        }
        else
        {
            isorientedgroup = false;
        }

        m_score = score;

        this.shootinterval = shootinterval;
    }

    public void checkgroupdied()
    {
        isgroupdead = true;
        for (int j = 0; j < aSprite.size(); j++)
        {
            // One living sprite keeps the group alive; an empty Vector, as before startgroup,
            // counts as dead.
            if ( ( (SpriteStruct) aSprite.elementAt(j)).isDie == false)
            {
                isgroupdead = false;
                break;
            }
        }
    }

    public void updatespritegroup()
    {
        // Once the group is dead the check is skipped, so the null aSprite left by endgroup is
        // never scanned; endgroup runs again on later calls.
        if (isgroupdead == false)
        {
            checkgroupdied();
        }

        if (isgroupdead == true)
        {
            endgroup();
        }
    }

    public void startgroup()
    {
        for (int i = 0; i < NumSprite; i++)
        {
            // Member i appears i * delayin after appeartime: appeartime 120, delayin 10 and three
            // sprites give 120, 130 and 140.
            aSprite.addElement(new SpriteStruct(imageindex, hp,
                appeartime + (i * delayin)));
            // Boss images get four hit rectangles and a single frame; every other image gets
            // IMG_SPRITE_FRAME frames and no rectangles added here.
            if (imageindex == imageclass.IMG_BOSS1)
            {
                ((SpriteStruct) aSprite.elementAt(i)).
                    addRect(new RECT(6, 3, 42, 27));
                ((SpriteStruct) aSprite.elementAt(i)).
                    addRect(new RECT(15, 31, 36 - 15, 43 - 31));
                ((SpriteStruct) aSprite.elementAt(i)).
                    addRect(new RECT(10, 33, 14 - 10, 46 - 33));
                ((SpriteStruct) aSprite.elementAt(i)).
                    addRect(new RECT(36, 33, 40 - 36, 46 - 33));
                ((SpriteStruct) aSprite.elementAt(i)).numFrame = 1;
            }
            else if (imageindex == imageclass.IMG_BOSS2 || imageindex == imageclass.IMG_BOSS3)
            {
                ((SpriteStruct) aSprite.elementAt(i)).
                    addRect(new RECT(0, 11, 52 - 0, 36 - 11));
                ((SpriteStruct) aSprite.elementAt(i)).
                    addRect(new RECT(7, 0, 44 - 7, 11));
                ((SpriteStruct) aSprite.elementAt(i)).
                    addRect(new RECT(6, 38, 48 - 6, 44 - 38));
                ((SpriteStruct) aSprite.elementAt(i)).
                    addRect(new RECT(13, 43, 42 - 13, 52 - 43));
                ((SpriteStruct) aSprite.elementAt(i)).numFrame = 1;
            }
            else
            {
                ((SpriteStruct) aSprite.elementAt(i)).numFrame = imageclass.IMG_SPRITE_FRAME;
            }

        }
        isstart = true;
        isend = false;
    }

    public void endgroup()
    {
        // Dropping the Vector releases the sprites, so aSprite must not be read after this.
        aSprite = null;

        isstart = false;
        isend = true;

    }

}
