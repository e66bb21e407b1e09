/*
 * Checks the menu side of the MIDlet through the emulated phone: the startup text and its delay,
 * the menu's commands, a new game's first ticks, the high-score screen, each text screen and Exit.
 * The language test restarts the MIDlet with the record store kept, to show that a setting saved
 * in one run shapes the next run's menu and texts.
 */
package Game.skyraider;

import static Game.skyraider.Phone.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;

public class MenuTest {
    /**
     * Labels in menu order; commands() trims them before they are compared.
     */
    static final List<String> MENU = List.of("Game", "Instructions", "High scores", "Settings", "About", "Exit");

    @Test
    public void startShowsStartupTextThenMenu() {
        long t0 = System.currentTimeMillis();
        start(false);
        waitForScreen("InfoDisplay");
        assertEquals("SkyRaider-J", ((Form) current()).getTitle());
        assertTrue(text().startsWith("SkyRaider-J"));
        waitForMenu();
        // The startup text stays up for about two seconds before the menu appears.
        assertTrue(System.currentTimeMillis() - t0 >= 1900);
        assertEquals(MENU, commands());
    }

    @Test
    public void newGameShowsStageOneWithEnemiesFlyingAndShooting() {
        startToMenu(false);
        Object game = newGame();
        Object player = get(game, "PlayerOne");
        assertEquals(5, get(player, "life"));
        assertEquals(1, get(game, "m_stagenum"));
        // Stage one begins with three enemy groups.
        assertEquals(3, ((Vector<?>) get(game, "aGroup")).size());
        List<String> hud = paint();
        assertTrue(hud.containsAll(List.of("Player", "High score", "Life x 5", "Stage 1")));
        boolean enemyOnField = false, enemyShot = false;
        // Forty single ticks; the flags are OR'd over every tick, so one sighting of an enemy on
        // the field and one enemy bullet are enough.
        for (int i = 0; i < 40; i++) {
            tick(1);
            Vector<?> groups = (Vector<?>) get(game, "aGroup");
            for (Object g : groups)
                if (get(g, "aSprite") != null)
                    for (Object s : (Vector<?>) get(g, "aSprite")) {
                        Object pos = get(s, "Pos");
                        enemyOnField |= (int) get(pos, "x") >= 0 && (int) get(pos, "y") >= 0;
                    }
            for (Object a : (Vector<?>) get(game, "gameAmmo"))
                enemyShot |= (int) get(a, "Type") == 1;
        }
        assertTrue(enemyOnField);
        assertTrue(enemyShot);
        tickUntil("stars", 200, () -> {
            sleep(5); // the stars' random draw is seeded from the clock on each tick
            return ((Vector<?>) get(game, "starArray")).size() > 0;
        });
    }

    @Test
    public void highScoresListsTopFiveHighestFirst() throws Exception {
        MIDlet m = startToMenu(false);
        // Loaded through the MIDlet's class loader, so the scores object is the class the running
        // game uses.
        Object scores = m.getClass().getClassLoader().loadClass("Game.skyraider.RMSGameScores").getConstructor().newInstance();
        // Six scores for five places: 100 drops out and the rest are listed highest first.
        int[] values = {300, 100, 600, 200, 500, 400};
        for (int i = 0; i < values.length; i++)
            call(scores, "addScore", values[i], "p" + values[i]);
        command("High scores");
        assertEquals("High scores", ((Form) current()).getTitle());
        assertEquals("1. p600\n    600\n2. p500\n    500\n3. p400\n    400\n4. p300\n    300\n5. p200\n    200\n", text());
        command("Back");
        waitForMenu();
    }

    @Test
    public void languageChoiceIsSavedAndTakesEffectAfterRestart() {
        startToMenu(false);
        command("Settings");
        // Entry 0 of the settings is Language, and entry 2 of that list is Traditional Chinese.
        choose(0);
        assertEquals("Language", current().getTitle());
        choose(2);
        assertEquals("Traditional Chinese selected", ((Alert) current()).getString());
        // The alert returns to the settings screen by itself.
        waitFor("the settings", () -> name(current()).equals("GameSetting"));
        command("Back");
        // Leaving the settings warns that the language applies only after a restart.
        assertEquals("The game must be restarted before the language setting takes effect.", ((Alert) current()).getString());
        waitForMenu();

        // keepStore keeps the record stores, so the saved language survives the restart.
        startToMenu(true);
        assertEquals(List.of("遊戲", "遊戲規則說明", "最高得分", "設定", "關於", "退出"), commands());
        command("遊戲規則說明");
        assertEquals("遊戲規則說明", ((Form) current()).getTitle());
        assertTrue(text().startsWith("穿越三個任務"));
    }

    @Test
    public void instructionsShowHelpTextAndGoBack() {
        startToMenu(false);
        command("Instructions");
        assertEquals("Instructions", ((Form) current()).getTitle());
        assertTrue(text().contains("Fire: 5, 0 or FIRE."));
        command("Back");
        waitForMenu();
    }

    @Test
    public void aboutShowsAboutTextAndGoesBack() {
        startToMenu(false);
        command("About");
        assertEquals("About", ((Form) current()).getTitle());
        assertTrue(text().startsWith("SkyRaider-J\nA shoot-em-up"));
        command("Back");
        waitForMenu();
    }

    @Test
    public void exitEndsTheMidlet() {
        MIDlet m = startToMenu(false);
        command("Exit");
        // The MIDlet has ended once the host no longer reports it as current.
        waitFor("the MIDlet to end", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != m);
    }
}
