package Game.skyraider;

class PathStructSeg
{
    POINT Pt1, Pt2, PtControl;
    int SegSpeed;
    final int PATHKEY_MAX = 100;
    /**
     * Fixed-point scale: t = pathkey / 100, so PATHKEY_SCALE = 10000 stands for 1.0.
     */
    final int PATHKEY_SCALE = (PATHKEY_MAX * PATHKEY_MAX); // a final constant of 1.0 in terms of fixmath
    public PathStructSeg(POINT _pt1, POINT _pt2, POINT _ptc, int speed)
    {
        //speed per second  60 frames takes how many frames?
        Pt1 = _pt1;
        Pt2 = _pt2;
        PtControl = _ptc;
        // Converts a per-second speed to a value scaled by 100 per frame at 60 frames per second.
        // For example, speed 60 gives 100.
        SegSpeed=speed*PATHKEY_MAX/60;
    }

    /**
     * Quadratic Bezier curve with integer math, pathkey from 0 (Pt1) to 100 (Pt2). At pathkey 50
     * the weights are 2500, 5000 and 2500, so the result is Pt1/4 + PtControl/2 + Pt2/4. Each term
     * is truncated on its own.
     */
    public POINT getPathPosition(int pathkey)
    {
         POINT pos = new POINT(0, 0);

        pos.x = (Pt1.x * ((PATHKEY_MAX - pathkey) * (PATHKEY_MAX - pathkey)) / PATHKEY_SCALE);
        pos.x += (PtControl.x * (2 * pathkey* (PATHKEY_MAX - pathkey)) / PATHKEY_SCALE);
        pos.x += (Pt2.x *  (pathkey *  pathkey) / PATHKEY_SCALE);
        pos.y = (Pt1.y * ((PATHKEY_MAX - pathkey) * (PATHKEY_MAX - pathkey)) /
                 PATHKEY_SCALE);
        pos.y +=  (PtControl.y * (2 * pathkey * (PATHKEY_MAX - pathkey)) / PATHKEY_SCALE);
        pos.y +=  (Pt2.y *  (pathkey *  pathkey) / PATHKEY_SCALE);

        return pos;
    }

}
