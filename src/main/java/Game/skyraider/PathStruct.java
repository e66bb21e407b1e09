/*
 * Keeps a path as an ordered Vector of PathStructSeg segments and answers a position by handing
 * the key to the segment at the given index.
 */
package Game.skyraider;

import java.util.Vector;

class PathStruct
{
    Vector PathSegments;

    public PathStruct(int numSeg)
    {
        // numSeg only sizes the Vector's initial capacity; segments still have to be added one by
        // one.
        PathSegments = new Vector(numSeg);
    }

    public void addPathSeg(PathStructSeg seg)
    {
        PathSegments.addElement(seg);
    }

    public POINT getPathPosition(int segment, int pathkey)
    {
        // The segment index must be below the number of segments added, or elementAt throws.
        return ((PathStructSeg) PathSegments.elementAt(segment)).getPathPosition(pathkey);
    }
}
