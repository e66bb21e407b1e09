/*
 * Starts the MIDlet with an extra class path whose marker resource picks a version of the game,
 * then plays it. The credit version spends a credit on each game and on each accepted continue,
 * and refuses a game with no credit left. The endless version refills the lives to nine after a
 * death.
 */
package Game.skyraider;

import static Game.skyraider.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** The versions that a marker resource beside the game chooses. */
public class VersionsTest {
    /** Plays until the last life is lost and the continue prompt counts. */
    static void loseLastLife(Object game) {
        set(get(game, "PlayerOne"), "life", 1);
        // m_Continue stays negative until the last life is lost, then counts down from 9 on the
        // prompt.
        tickUntil("the continue prompt", 1500, () -> (byte) get(game, "m_Continue") >= 0);
        assertTrue(paint().contains("Continue?9"));
    }

    @Test
    public void creditVersionSpendsCreditsAndOffersToContinue() {
        startToMenu(false, "--appclasspath", "versions/credit");
        Object menu = current();
        // The credit version starts with 10 credits, and a new game spends one, leaving 9.
        assertTrue(paint().contains("10 credits"));
        Object game = newGame();
        assertEquals((byte) 9, get(menu, "numofcredit"));

        loseLastLife(game);
        tick(12);
        // Accepting the prompt spends a credit (9 to 8), clears the prompt to -1 and restores five
        // lives.
        press(Canvas.KEY_NUM5);
        assertEquals((byte) 8, get(menu, "numofcredit"));
        assertEquals((byte) -1, get(game, "m_Continue"));
        assertEquals(5, get(get(game, "PlayerOne"), "life"));
        tick(2);
        assertFalse((boolean) get(game, "m_GameOver"));

        loseLastLife(game);
        // This time the prompt is let run out, so the game ends and no credit is spent.
        tickUntil("game over", 200, () -> (boolean) get(game, "m_GameOver"));
        assertTrue(paint().contains("Game over"));
        assertEquals((byte) 8, get(menu, "numofcredit"));

        tick(20);
        press(Canvas.KEY_NUM5);
        waitForMenu();
        call(menu, "getNumCredit", 0); // the test's own write: no credit left
        command("Game");
        assertEquals("No credit", ((Form) current()).getTitle());
        assertTrue(text().startsWith("You have no credit left."));
        // With no credit left, Game shows the refusal and the old game stays over.
        assertTrue((boolean) get(game, "m_GameOver")); // no game started
        command("Back");
        waitForMenu();
        assertTrue(paint().contains("0 credit"));
    }

    @Test
    public void endlessVersionGivesNineLivesAfterEachDeath() {
        startToMenu(false, "--appclasspath", "versions/endless");
        Object game = newGame();
        Object player = get(game, "PlayerOne");
        // No invulnerability is given, so enemies kill the player.
        tickUntil("a death", 1500, () -> (int) get(player, "state") >= 100);
        tickUntil("the next life", 12, () -> (int) get(player, "state") == 0);
        // After the death the lives are refilled to 9.
        assertEquals(9, get(player, "life"));
    }
}
