/*
 * Runs the game's rules on its own objects: the path curve, the snapping of a sprite's rotation to
 * eight directions, box intersection, the five-entry score table and the boss explosion. The path
 * test builds its objects directly, with no MIDlet, while the others start the MIDlet and build
 * game objects through its class loader with Phone.make so the game methods accept them.
 */
package Game.skyraider;

import static Game.skyraider.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Array;
import java.util.Vector;

import org.junit.Test;

/** The rules the jobs rest on, run on the game's own objects. */
public class RulesTest {
    @Test
    public void pathPositionFollowsTheSegmentsCurve() {
        // The third point acts as the curve's control point, and keys run from 0 to 100.
        PathStructSeg seg = new PathStructSeg(new POINT(0, 0), new POINT(100, 40), new POINT(100, 0), 60);
        assertEquals(100, seg.SegSpeed);
        POINT start = seg.getPathPosition(0), middle = seg.getPathPosition(50), end = seg.getPathPosition(100);
        // At key 50 the curve is a quarter of the start, half the control and a quarter of the
        // end: x = 50 + 25 = 75 and y = 0 + 10 = 10.
        assertArrayEquals(new int[] {0, 0, 75, 10, 100, 40}, new int[] {start.x, start.y, middle.x, middle.y, end.x, end.y});
    }

    /** The rotation SetOrientation gives a sprite on a segment from (50,50) moving by dx, dy. */
    static int orientation(Object game, int dx, int dy) {
        // Builds a one-segment path from (50, 50) to (50 + dx, 50 + dy), with the control point on
        // the start, and makes it the game's only path.
        Object path = make("PathStruct", 1);
        call(path, "addPathSeg", make("PathStructSeg", make("POINT", 50, 50), make("POINT", 50 + dx, 50 + dy), make("POINT", 50, 50), 60));
        Object paths = Array.newInstance(path.getClass(), 1);
        Array.set(paths, 0, path);
        set(game, "thePath", paths);
        Object sprite = make("SpriteStruct", 0, 100, 0);
        set(sprite, "myRotateKey", 9);
        call(game, "SetOrientation", make("SpriteGroupStruct", (byte) 0, 1, 100, 0, 0, 0, 1, 0, 100, 40), sprite);
        return (int) get(sprite, "myRotateKey");
    }

    @Test
    public void orientationSnapsToEightDirections() {
        startToMenu(false);
        Object game = game();
        // The moves are listed in key order: key 0 points up (negative y), and each next key turns
        // 45 degrees clockwise.
        int[][] moves = {{0, -10}, {10, -10}, {10, 0}, {10, 10}, {0, 10}, {-10, 10}, {-10, 0}, {-10, -10}};
        for (int key = 0; key < 8; key++)
            assertEquals(key, orientation(game, moves[key][0], moves[key][1]));
        assertEquals(4, orientation(game, 1, 10)); // steeper than 75 degrees
        assertEquals(2, orientation(game, 10, 1)); // flatter than 15 degrees
        assertEquals(9, orientation(game, 0, 0)); // no movement keeps the rotation
    }

    static boolean intersect(Object game, int... box) {
        // Each box is passed as x1, y1, x2, y2 corners, first box and then second.
        return (boolean) call(game, "checkIntersect", box[0], box[1], box[2], box[3], box[4], box[5], box[6], box[7]);
    }

    @Test
    public void boxesIntersectWhenTheyOverlapTouchOrContain() {
        startToMenu(false);
        Object game = game();
        // The overlap and both containment orders count, so either box may hold the other.
        assertTrue(intersect(game, 0, 0, 10, 10, 5, 5, 15, 15));
        assertTrue(intersect(game, 0, 0, 10, 10, 2, 2, 4, 4));
        assertTrue(intersect(game, 2, 2, 4, 4, 0, 0, 10, 10));
        assertTrue(intersect(game, 0, 4, 20, 6, 8, 0, 10, 20)); // a cross
        // Shared edges count as a hit, while a gap of one unit in x or y does not, in either
        // argument order.
        assertTrue(intersect(game, 0, 0, 10, 10, 10, 0, 20, 10)); // touching edges
        assertFalse(intersect(game, 0, 0, 10, 10, 11, 0, 20, 10));
        assertFalse(intersect(game, 11, 0, 20, 10, 0, 0, 10, 10));
        assertFalse(intersect(game, 0, 0, 10, 10, 0, 11, 10, 20));
        assertFalse(intersect(game, 0, 11, 10, 20, 0, 0, 10, 10));
    }

    @Test
    public void scoresTableKeepsTheFiveHighestInOrder() {
        startToMenu(false);
        Object scores = make("RMSGameScores");
        // An empty table gives a top score of 0.
        assertEquals(0, call(scores, "getTopScore"));
        for (int s : new int[] {300, 100, 600, 200})
            call(scores, "addScore", s, "n" + s);
        assertEquals(600, call(scores, "getTopScore"));
        assertEquals(0, call(scores, "getLowScore")); // any score enters a table of fewer than five
        // After seven adds, 100 and 50 have been dropped, so the lowest kept score is 200.
        for (int s : new int[] {500, 400, 50})
            call(scores, "addScore", s, "n" + s);
        assertEquals(200, call(scores, "getLowScore"));
        Vector<?> table = new Vector<>();
        // printScores fills the given Vector with the entries, highest first.
        call(scores, "printScores", table);
        assertEquals(5, table.size());
        for (int i = 0; i < 5; i++)
            assertEquals(600 - 100 * i, get(table.get(i), "Score"));
    }

    @Test
    public void bossExplosionsLeaveTheBossWhereItDied() {
        startToMenu(false);
        Object game = game();
        set(game, "gameExpos", new Vector<>());
        Object pos = make("POINT", 30, 40);
        call(game, "BossExpos", pos);
        assertEquals(30, get(pos, "x"));
        assertEquals(40, get(pos, "y"));
        // Ten explosions are added, and the position passed in is left unchanged.
        assertEquals(10, ((Vector<?>) get(game, "gameExpos")).size());
    }
}
