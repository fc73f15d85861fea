/*
 * Same start as the client test, for a SERVER run (the loader's side when its agent gets no
 * argument): the greeting must appear and no client entry point may run.
 */
package cats.overhaul;

import static cats.overhaul.TestGame.console;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.Loader;
import org.junit.jupiter.api.Test;

class CatsOverhaulTest {
    @Test
    void serverCallsOnlyTheMainEntryPoint() throws Throwable {
        String log = console(Loader::start);
        assertTrue(log.contains("[cats-overhaul/INFO]: Hello Fabric world!"), log);
        assertFalse(log.contains("client entry point"), log);
    }
}
