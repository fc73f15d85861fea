/*
 * Expects a run whose loader agent was given CLIENT, so Loader.start must log the mod's greeting
 * and the call of its client entry point.
 */
package cats.overhaul;

import static cats.overhaul.TestGame.console;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.Loader;
import org.junit.jupiter.api.Test;

class CatsOverhaulClientTest {
    @Test
    void clientCallsBothEntryPoints() throws Throwable {
        String log = console(Loader::start);
        assertTrue(log.contains("[cats-overhaul/INFO]: Hello Fabric world!"), log);
        assertTrue(log.contains("Calling client entry point cats.overhaul.CatsOverhaulClient"), log);
    }
}
