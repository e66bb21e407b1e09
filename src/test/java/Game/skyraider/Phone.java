package Game.skyraider;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs the real MIDlet in MicroEmulator, headless, and drives it as a player does: commands,
 * keys and paints go through the host. The game's classes live in the MIDlet's class loader, so
 * their state is read by reflection.
 */
class Phone {
    /**
     * Record store of the latest start; a later start with keepStore reuses it, carrying scores,
     * stages and settings over.
     */
    static RecordStoreManager store;

    /** Starts the MIDlet; the record stores of the previous start are kept when keepStore is set. */
    static MIDlet start(boolean keepStore, String... extraParams) {
        // Headless: no window, resources read beside the running MIDlet's class, and every
        // platform request refused.
        EmulatorContext context = new EmulatorContext() {
            final DisplayComponent component = new NoUiDisplayComponent();
            final InputMethod input = new J2SEInputMethod();
            final DeviceDisplay display = new J2SEDeviceDisplay(this);
            final FontManager fonts = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return component; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return display; }
            public FontManager getDeviceFontManager() { return fonts; }
            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }
            public boolean platformRequest(String url) { return false; }
        };
        Common common = new Common(context);
        // Memory record stores, so a start without keepStore begins with empty scores and
        // settings.
        List<String> params = new ArrayList<>(List.of("--rms", "memory"));
        params.addAll(List.of(extraParams));
        // The MIDlet class goes last, after extra parameters such as --appclasspath.
        params.add("Game.skyraider.imagemidlet");
        common.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        // Set before store is read back, so store keeps naming the reused manager.
        if (keepStore)
            common.setRecordStoreManager(store);
        store = common.getRecordStoreManager();
        // A thread of its own, so that no MIDlet of an earlier start stays bound to the test's thread.
        Thread starter = new Thread(() -> common.initMIDlet(true));
        starter.start();
        try {
            // initMIDlet has finished before the current MIDlet is read.
            starter.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet and waits past the startup text to the menu. */
    static MIDlet startToMenu(boolean keepStore, String... extraParams) {
        MIDlet m = start(keepStore, extraParams);
        waitForMenu();
        return m;
    }

    static void waitForMenu() {
        waitForScreen("StartMenu");
    }

    /** The text of the current Form's first item. */
    static String text() {
        return ((StringItem) ((Form) current()).get(0)).getText();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static String name(Object o) {
        return o == null ? "" : o.getClass().getSimpleName();
    }

    /** The commands of the current screen: the Vector that Displayable keeps. */
    static List<Command> screenCommands() {
        try {
            Field f = Displayable.class.getDeclaredField("commands");
            f.setAccessible(true);
            // Copied, so commands the screen adds or removes later do not change the list being
            // iterated.
            return new ArrayList<Command>((java.util.Vector<Command>) f.get(current()));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static List<String> commands() {
        List<String> labels = new ArrayList<>();
        for (Command c : screenCommands())
            labels.add(c.getLabel().trim());
        return labels;
    }

    /** Chooses the command with this label on the current screen and waits for the screen to change. */
    static void command(String label) {
        Displayable before = current();
        for (Command c : screenCommands()) {
            if (c.getLabel().trim().equals(label)) {
                // The command is delivered with the screen that held it.
                display().commandAction(c, before);
                // Returns only after the screen changed; a command that keeps the screen fails
                // after the wait limit.
                waitFor("a new screen after " + label, () -> current() != before);
                return;
            }
        }
        throw new AssertionError("no command " + label + " in " + commands());
    }

    /** Chooses an entry of the current implicit List and waits for the screen to change. */
    static void choose(int index) {
        javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) current();
        // The selection must be set before SELECT_COMMAND, which acts on the selected entry.
        list.setSelectedIndex(index, true);
        display().commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, list);
        waitFor("a new screen", () -> current() != list);
    }

    static void waitForScreen(String className) {
        waitFor(className, () -> name(current()).equals(className));
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Ten seconds in all, polled every 20 ms; a condition never met fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + ", showing " + name(current()), System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static Object get(Object o, String field) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones.
            Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void set(Object o, String field, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static Object call(Object o, String method, Object... args) {
        try {
            // The first declared method with this name and argument count wins; primitive
            // arguments go in boxed and are unboxed by invoke.
            for (Method m : o.getClass().getDeclaredMethods())
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(o, args);
                }
            throw new NoSuchMethodException(method);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The game canvas of the running MIDlet. */
    static Object game() {
        // The MIDlet keeps the game canvas in its field aImage.
        return get(MIDletBridge.getCurrentMIDlet(), "aImage");
    }

    /** Has the host paint the current screen and returns the strings it drew. */
    static List<String> paint() {
        List<String> strings = new ArrayList<>();
        // Only drawString calls are collected.
        display().paint(new Graphics() {
            public void drawString(String str, int x, int y, int anchor) {
                strings.add(str);
            }
        });
        return strings;
    }

    /**
     * Sets the game's timer to fire once when a game starts, so that tick() moves the game on, as
     * the timer would, one tick at a time.
     */
    static void slowClock() {
        set(game(), "updateInterval", 3600000L);
    }

    /** Chooses Game on the menu and waits for the game canvas. */
    static Object newGame() {
        slowClock();
        command("Game");
        return waitForGame();
    }

    static Object waitForGame() {
        waitForScreen("imageclass");
        // 200 ms for the new game's first tick to run.
        sleep(200);
        return game();
    }

    /** Runs n ticks of the game's clock, each followed by the paint that the host makes. */
    static void tick(int n) {
        Object game = game();
        for (int i = 0; i < n; i++) {
            // Kept to notice a new timer made during this tick.
            Object timer = get(game, "timer");
            call(game, "updateTicker");
            settle();
            if (get(game, "timer") != timer)
                sleep(200); // a new game timer ticks once at once
        }
    }

    /** Ticks until the condition holds, at most max ticks. */
    static void tickUntil(String what, int max, BooleanSupplier condition) {
        // Checked before each tick, so a condition already true costs no tick; at most max ticks
        // run.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("no " + what + " after " + max + " ticks", i < max);
            tick(1);
        }
    }

    /** Presses and releases a key, and waits until the game has handled it. */
    static void press(int key) {
        // Both events are queued together and handled in this order before settle returns.
        display().keyPressed(key);
        display().keyReleased(key);
        settle();
    }

    /** Waits until the host's event queue has handled what came before. */
    static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs on the event thread after what is already queued, so the latch falling
        // means earlier events are handled.
        display().getDisplay().callSerially(done::countDown);
        try {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Makes an object of a game class as the MIDlet's class loader holds it. */
    static Object make(String cls, Object... args) {
        try {
            Class<?> c = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("Game.skyraider." + cls);
            // Only the first public constructor is tried; the arguments must fit it.
            Constructor<?> made = c.getConstructors()[0];
            made.setAccessible(true);
            return made.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
