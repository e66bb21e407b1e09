/*
 * Plays whole games through the emulated phone, with keys, touches and menu commands going through
 * the host and game state read or overwritten reflectively via Phone. Every game is started with
 * the slow clock, so it moves only when tick() runs updateTicker. That makes distances, tick
 * counts and m_Time steps exact enough to assert. The small helpers count live enemies and
 * bullets, hold keys across ticks, keep the player alive during long runs and write the saved
 * stage that the stage menu reads.
 */
package Game.skyraider;

import static Game.skyraider.Phone.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** A game played through the host: keys, commands and the game's own clock. */
public class GameTest {
    /**
     * Gathers sprites of every group that has a sprite Vector, keeping those with state below 100
     * and y of at least 0; a state of 100 or more is what the tests treat as hit or dying.
     */
    static List<Object> liveEnemies(Object game) {
        List<Object> live = new ArrayList<>();
        for (Object g : (Vector<?>) get(game, "aGroup"))
            if (get(g, "aSprite") != null)
                for (Object s : (Vector<?>) get(g, "aSprite"))
                    if ((int) get(s, "state") < 100 && (int) get(get(s, "Pos"), "y") >= 0)
                        live.add(s);
        return live;
    }

    /**
     * Type 0 counts the player's bullets and 1 the enemies', as AmmoStruct marks them.
     */
    static int ammo(Object game, int type) {
        int n = 0;
        for (Object a : (Vector<?>) get(game, "gameAmmo"))
            if ((int) get(a, "Type") == type)
                n++;
        return n;
    }

    static int x(Object point) {
        return (int) get(point, "x");
    }

    /** Holds a key down for some ticks. */
    static void hold(int key, int ticks) {
        // settle() makes sure the host has delivered the press before ticks run, so every tick
        // sees the key held.
        display().keyPressed(key);
        settle();
        tick(ticks);
        display().keyReleased(key);
        settle();
    }

    /** Ticks until the condition holds, with the player kept invulnerable. */
    static void playUntil(String what, int max, BooleanSupplier condition) {
        // Invulnerability is refilled before each condition check, that is before every tick, so
        // runs of hundreds of ticks cannot end in a death.
        Object game = game();
        tickUntil(what, max, () -> {
            set(get(game, "PlayerOne"), "inv_count", (byte) 100);
            return condition.getAsBoolean();
        });
    }

    static void reachStage(int stage) {
        // A call with 0 returns the saved stage, as the stage-clear test asserts; the second call
        // stores the given stage for the stage menu.
        call(game(), "UpdateSaveLevel", (byte) 0);
        call(game(), "UpdateSaveLevel", (byte) stage);
    }

    @Test
    public void playMovesFiresAndShotsScoreWithExplosions() {
        startToMenu(false);
        Object game = newGame();
        Object player = get(game, "PlayerOne");
        // From the start x of 58, two ticks held right give 58 + 16 = 74.
        hold(Canvas.KEY_NUM6, 2);
        assertEquals(58 + 16, x(get(player, "playerPos")));
        // A touch on the centred field, left of the player and level with it, in screen coordinates.
        int touchX = ((int) get(game, "m_width") - 120) / 2 + 66, touchY = ((int) get(game, "m_height") - 120) / 2 + 100;
        display().pointerPressed(touchX, touchY);
        settle();
        tick(2);
        display().pointerReleased(touchX, touchY);
        settle();
        // Two ticks of touch move the player 10 toward the touch, from 74 to 64, while y stays at
        // 100.
        assertEquals(74 - 10, x(get(player, "playerPos")));
        assertEquals(100, get(get(player, "playerPos"), "y"));
        // A single press of 5 fires exactly one player bullet.
        press(Canvas.KEY_NUM5);
        assertEquals(1, ammo(game, 0));
        // Pressing 1 turns on continuous fire, which the longer runs here rely on.
        press(Canvas.KEY_NUM1);
        assertTrue((boolean) get(player, "isShooting"));
        // A one-element array so the lambda can keep the flag across calls; it latches true once
        // an explosion entry or a dying sprite at image 13 or later is seen.
        boolean[] exploded = {false};
        playUntil("a hit", 300, () -> {
            exploded[0] |= !((Vector<?>) get(game, "gameExpos")).isEmpty();
            for (Object g : (Vector<?>) get(game, "aGroup"))
                if (get(g, "aSprite") != null)
                    for (Object s : (Vector<?>) get(g, "aSprite"))
                        exploded[0] |= (int) get(s, "state") >= 100 && (short) get(s, "myImageIndex") >= 13;
            return exploded[0] && (int) get(player, "score") > 0;
        });
        assertTrue(paint().contains(String.valueOf(get(player, "score"))));
    }

    @Test
    public void bombHitsEveryLiveEnemyAndClearsTheirBullets() {
        startToMenu(false);
        Object game = newGame();
        Object player = get(game, "PlayerOne");
        // At least two live enemies and one enemy bullet are needed, so the bomb has both targets
        // to hit and bullets to clear.
        playUntil("enemies shooting", 200, () -> liveEnemies(game).size() >= 2 && ammo(game, 1) > 0);
        List<Object> targets = liveEnemies(game);
        Object tough = targets.get(0);
        set(tough, "hp", 200);
        Object pos = get(tough, "Pos");
        press(Canvas.KEY_NUM3);
        // The stock of three bombs drops to two, and every enemy bullet is gone at once.
        assertEquals((byte) 2, get(player, "bomb"));
        assertEquals(0, ammo(game, 1));
        assertTrue((boolean) get(game, "m_Bombing")); // the white flash on the next paint
        long time = (long) get(game, "m_Time");
        tick(2);
        assertEquals(time + 4, get(game, "m_Time")); // the game goes on after the flash
        // Each other target is now in a dying state, while the tough one lost exactly 100 hp.
        for (Object s : targets)
            assertTrue(s == tough ? (int) get(s, "hp") == 100 : (int) get(s, "state") >= 100);
        boolean onTough = false;
        // A surviving target gets an explosion at its x + 7 and its y, which marks the bomb's hit.
        for (Object e : (Vector<?>) get(game, "gameExpos"))
            onTough |= x(get(e, "ExPos")) == x(pos) + 7 && (int) get(get(e, "ExPos"), "y") == (int) get(pos, "y");
        assertTrue(onTough);

        // Two more bombs use up the stock, so the later press of 3 leaves the enemy bullet count
        // as it was.
        press(Canvas.KEY_NUM3);
        press(Canvas.KEY_NUM3);
        assertEquals((byte) 0, get(player, "bomb"));
        playUntil("enemy bullets", 300, () -> ammo(game, 1) > 0);
        int bullets = ammo(game, 1);
        press(Canvas.KEY_NUM3);
        assertEquals(bullets, ammo(game, 1));
        assertFalse(paint().isEmpty());
    }

    @Test
    public void pauseShowsContAndContResumes() {
        startToMenu(false);
        Object game = newGame();
        // Ten ticks first, so the pause interrupts a running game.
        tick(10);
        long time = (long) get(game, "m_Time");
        Object groups = get(game, "aGroup");
        command("Pause");
        waitForMenu();
        assertEquals("Cont", commands().get(0));
        // Pausing drops the game timer, so nothing advances while the menu shows.
        assertNull(get(game, "timer"));
        command("Cont");
        waitForGame();
        // Resuming keeps the same enemy groups, and the new timer's immediate tick adds at most 2
        // to m_Time.
        assertSame(groups, get(game, "aGroup"));
        assertTrue((long) get(game, "m_Time") - time <= 2);

        // A pause from the host leads to the same menu with Cont first.
        MIDletBridge.getMIDletAccess().pauseApp();
        waitForMenu();
        assertEquals("Cont", commands().get(0));
    }

    @Test
    public void stageClearLoadsNextStageWithPlayerAtStart() {
        startToMenu(false);
        Object game = newGame();
        // Continuous fire lets the stage be cleared without steering.
        press(Canvas.KEY_NUM1);
        boolean[] clearShown = {false};
        playUntil("stage 2", 500, () -> {
            // The "Stage clear" text only shows for some ticks, so every paint is checked and the
            // sighting latched.
            clearShown[0] |= paint().contains("Stage clear");
            return (int) get(game, "m_stagenum") == 2;
        });
        assertTrue(clearShown[0]);
        assertEquals((byte) 2, call(game, "UpdateSaveLevel", (byte) 0));
        // Moving the player off its start makes the later check show that the next stage puts it
        // back at (58, 100).
        hold(Canvas.KEY_NUM6, 3);
        playUntil("stage 3", 500, () -> (int) get(game, "m_stagenum") == 3);
        Object pos = get(get(game, "PlayerOne"), "playerPos");
        assertEquals(58, x(pos));
        assertEquals(100, (int) get(pos, "y"));
        assertEquals((byte) 3, call(game, "UpdateSaveLevel", (byte) 0));
    }

    @Test
    public void clearingStageThreeWins() {
        startToMenu(false);
        // With stage 3 saved, Game opens the stage list, and choose(2) picks its third entry,
        // stage 3.
        reachStage(3);
        // Set before the command, since newGame is not used here.
        slowClock();
        command("Game");
        choose(2);
        Object game = waitForGame();
        assertEquals(3, get(game, "m_stagenum"));
        press(Canvas.KEY_NUM1);
        playUntil("the end of stage 3", 800, () -> (boolean) get(game, "m_GameOver"));
        // Game over with m_WinGame set is the win, which paints "You win".
        assertTrue((boolean) get(game, "m_WinGame"));
        assertTrue(paint().containsAll(List.of("You win", "Press fire")));
    }

    @Test
    public void losingLivesEndsInGameOver() {
        startToMenu(false);
        Object game = newGame();
        Object player = get(game, "PlayerOne");
        // One bomb is used first, so the refill to 3 after the death can be seen.
        press(Canvas.KEY_NUM3);
        // Plain ticks without playUntil, so the player is left open to hits.
        tickUntil("a hit", 1000, () -> (int) get(player, "state") >= 100);
        // The dying animation runs to image 16 before the next life starts with state 0.
        tickUntil("the last dying frame", 10, () -> (short) get(player, "myImageIndex") == 16);
        tickUntil("the next life", 10, () -> (int) get(player, "state") == 0);
        // The new life costs one of five lives, refills bombs to 3 and gives 50 ticks of
        // invulnerability.
        assertEquals(4, get(player, "life"));
        assertEquals((byte) 3, get(player, "bomb"));
        assertEquals((byte) 50, get(player, "inv_count"));
        assertTrue(paint().contains("Life x 4"));
        set(player, "life", 1);
        tickUntil("game over", 1500, () -> (boolean) get(game, "m_GameOver"));
        assertFalse((boolean) get(game, "m_WinGame"));
        assertTrue(paint().containsAll(List.of("Game over", "Press fire")));
    }

    /** Plays a new game to its end with the score set, and presses FIRE. */
    static void gameOverWithScore(int score) {
        Object game = newGame();
        Object player = get(game, "PlayerOne");
        set(player, "score", score);
        set(player, "life", 1);
        // Without invulnerability the game runs until the single life is lost.
        tickUntil("game over", 1500, () -> (boolean) get(game, "m_GameOver"));
        tick(20);
        // Key 5 acts as FIRE on the game-over screen.
        press(Canvas.KEY_NUM5);
    }

    @Test
    public void highScoreEntryStoresTheNameOnlyAboveTheLowestOfFive() {
        startToMenu(false);
        // 1234 enters an empty table, so the name box is shown.
        gameOverWithScore(1234);
        waitForScreen("NameTextBox");
        ((TextField) ((Form) current()).get(0)).setString("ACE");
        command("Ok");
        waitForScreen("ScoreList");
        // ACE heads the list, with the score on the next line.
        assertTrue(text().startsWith("1. ACE\n    1234\n"));
        command("Back");
        waitForMenu();

        // Five scores of 5000 fill the table, so its lowest is 5000 and a score of 5000 does not
        // beat it.
        for (int i = 0; i < 5; i++)
            call(make("RMSGameScores"), "addScore", 5000, "top");
        gameOverWithScore(5000);
        // No name entry is asked for; the game returns straight to the menu.
        waitForMenu();
    }

    @Test
    public void selectStageListsReachedStages() {
        startToMenu(false);
        // With stage 2 reached, the list holds "Stage 1" and "Stage 2".
        reachStage(2);
        command("Game");
        javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) current();
        assertEquals("Select stage", list.getTitle());
        assertEquals(2, list.size());
        assertEquals("Stage 2", list.getString(1));
        command("Back");
        waitForMenu();
        // The slow clock is set again before starting this game, since newGame is not used.
        slowClock();
        command("Game");
        choose(1);
        assertEquals(2, get(waitForGame(), "m_stagenum"));
    }
}
