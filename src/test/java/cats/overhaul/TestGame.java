/*
 * Shared helpers for the tests: tick calls method_5773 on one cat the given number of times, and
 * console swaps System.out for an in-memory stream while an action runs and returns what was
 * printed.
 */
package cats.overhaul;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.class_1451;
import org.junit.jupiter.api.function.Executable;

/** Ticks cats the way the game does, and captures what reaches the console meanwhile. */
public final class TestGame {
    private TestGame() {
    }

    public static void tick(class_1451 cat, int ticks) {
        for (int i = 0; i < ticks; i++) {
            cat.method_5773();
        }
    }

    public static String console(Executable action) throws Throwable {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer at once.
        System.setOut(new PrintStream(out, true));
        try {
            action.execute();
        } finally {
            // Restored in finally, so a failing action still leaves the real console in place for
            // later tests.
            System.setOut(console);
        }
        return out.toString();
    }
}
