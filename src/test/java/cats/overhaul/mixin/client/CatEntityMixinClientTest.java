/*
 * Checks the client-only cat behaviour: a cat heads at speed 1.0 for the nearest item it can pick
 * up within ten blocks and kicks it once near, and a resting cat with a path stands on its own
 * 40-tick count. Each test gets a fresh world and a cat at the origin.
 */
package cats.overhaul.mixin.client;

import static cats.overhaul.TestGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1451;
import net.minecraft.class_1542;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

/** CatEntityMixinClient, applied beside CatEntityMixin in a client run. */
class CatEntityMixinClientTest {
    private final class_1937 world = new class_1937();
    private final class_1451 cat = new class_1451(world, new class_243(0, 0, 0));

    @Test
    void catFollowsItemsItCanPickUpWithinTenBlocksAndKicksThemNear() {
        class_1542 item = new class_1542(world, new class_243(7, 0, 0));
        // The item at 6 blocks is nearer but has a pickup delay of 10, so the cat must head for
        // the one at 7.
        new class_1542(world, new class_243(6, 0, 0)).pickupDelay = 10;
        tick(cat, 1);
        assertEquals(item.pos, cat.navigation.target);
        assertEquals(1.0, cat.navigation.speed);

        item.pos = new class_243(1, 0, 0);
        tick(cat, 1);
        class_243 kick = item.velocity;
        assertNotEquals(new class_243(0, 0, 0), kick);
        // The kick stays small: each horizontal part at most 0.1, the upward part from 0 up to but
        // not including 0.2.
        assertTrue(Math.abs(kick.field_1352) <= 0.1 && Math.abs(kick.field_1350) <= 0.1, kick::toString);
        assertTrue(kick.field_1351 >= 0 && kick.field_1351 < 0.2, kick::toString);
    }

    @Test
    void restingCatFollowingAPathStandsFromTheFortiethTickOnItsOwnCounter() {
        cat.inSittingPose = true;
        cat.navigation.method_6337(5, 0, 0, 1.0);
        // 39 ticks keep the pose; the 40th stands the cat up.
        tick(cat, 39);
        assertTrue(cat.inSittingPose);
        tick(cat, 1);
        assertFalse(cat.inSittingPose);
    }
}
