/*
 * Drives the server-side cat behaviour by ticking cats, villagers and items together in one world,
 * then checks poses, navigation targets and speeds, riding, recorded world events and console
 * lines. JUnit builds a fresh instance for each test, so each test gets its own world and owner.
 * Changes tied to a tick count (120, 200, 450, 500) are pinned down by ticking to one short of the
 * mark, asserting, then ticking once more.
 */
package cats.overhaul.mixin;

import static cats.overhaul.TestGame.console;
import static cats.overhaul.TestGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1451;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

/** What CatEntityMixin does in a server run. Random rolls are made certain by the number of cats or ticks. */
class CatEntityMixinTest {
    /**
     * Zero vector, used both as the cats' spawn point at the origin and as the velocity that shows
     * an item was not batted.
     */
    private static final class_243 STILL = new class_243(0, 0, 0);
    private final class_1937 world = new class_1937();
    /**
     * Two blocks east of the origin, well inside the forty-block range, so every tamedCat() starts
     * with its owner near.
     */
    private final class_1657 owner = new class_1657(world, new class_243(2, 0, 0));

    private class_1451 cat() {
        return new class_1451(world, STILL);
    }

    private class_1451 tamedCat() {
        class_1451 cat = cat();
        cat.tamed = true;
        cat.owner = owner;
        return cat;
    }

    /**
     * Baby villager on the x axis, x blocks from the cats that spawn at the origin.
     */
    private class_1646 babyVillager(double x) {
        class_1646 villager = new class_1646(world, new class_243(x, 0, 0));
        villager.baby = true;
        return villager;
    }

    /**
     * Counts field_8429 in the inventory only: in the feeding test three there plus one in
     * mainHand still gives 3.
     */
    private int cod(class_1646 villager) {
        return villager.inventory.method_18861(class_1802.field_8429);
    }

    @Test
    void untamedCatSitsNowAndThenAndStandsUpWhenItMoves() throws Throwable {
        List<class_1451> cats = new ArrayList<>();
        // 200 cats at 500 ticks each, so the random rolls yield both a sleeper and a sitter.
        for (int i = 0; i < 200; i++) {
            cats.add(cat());
        }
        cats.forEach(cat -> tick(cat, 500));
        assertTrue(cats.stream().anyMatch(cat -> cat.inSleepingPose && !cat.inSittingPose), "one in twenty sleeps");
        class_1451 sitting = cats.stream().filter(cat -> cat.inSittingPose).findFirst().orElseThrow();

        // An item one block away gives the cat something to chase once it stands, so the two
        // target checks below show play starting one tick after the correction, not on it.
        new class_1542(world, new class_243(1, 0, 0));
        // 0.1 lies between the 0.05 that leaves a resting tamed cat sitting and the 0.2 that
        // stands it up in the speed-threshold test.
        sitting.velocity = new class_243(0.1, 0, 0);
        String log = console(() -> tick(sitting, 1));
        assertTrue(log.contains("Cat corrected to standing pose: " + sitting.method_5845()), log);
        assertFalse(sitting.inSittingPose);
        assertNull(sitting.navigation.target, "not in the mood to play that tick");
        tick(sitting, 1);
        assertNotNull(sitting.navigation.target);
    }

    @Test
    void untamedCatFollowingAPathDoesNotSit() {
        // Thirty cats with a path, 500 ticks each, give the random sit roll many chances; a single
        // cat that sits fails the test.
        for (int i = 0; i < 30; i++) {
            class_1451 cat = cat();
            cat.navigation.method_6337(5, 0, 0, 1.0);
            tick(cat, 500);
            assertFalse(cat.inSittingPose);
        }
    }

    @Test
    void tamedCatSleepsWhileItsOwnerIsMissingOrFartherThanFortyBlocks() {
        class_1451 missing = tamedCat();
        missing.owner = null;
        // The cats stand at the origin, so owners at 41 and 39 blocks fall on either side of the
        // forty-block limit.
        class_1451 far = tamedCat();
        far.owner = new class_1657(world, new class_243(41, 0, 0));
        class_1451 near = tamedCat();
        near.owner = new class_1657(world, new class_243(39, 0, 0));
        class_1451 told = tamedCat();
        told.owner = far.owner;
        told.sitting = true;
        for (class_1451 cat : List.of(missing, far, near, told)) {
            tick(cat, 1);
        }
        assertTrue(missing.inSleepingPose && missing.sitting && !missing.inSittingPose);
        assertTrue(far.inSleepingPose && far.sitting);
        assertFalse(near.inSleepingPose);

        // far.owner is also told's owner, so both cats see the owner return on their next tick.
        far.owner.pos = new class_243(2, 0, 0);
        tick(far, 1);
        tick(told, 1);
        assertFalse(far.sitting, "the owner is back");
        assertTrue(told.sitting, "the player's own sit order stays");
    }

    @Test
    void everyFiveHundredTicksSittingTamedCatsMayFallAsleepAndSleepingOnesWakeUp() {
        List<class_1451> sitting = new ArrayList<>();
        List<class_1451> sleeping = new ArrayList<>();
        // 100 cats per group, as the change at the 500th tick is random and both a cat that
        // changes and one that stays are expected.
        for (int i = 0; i < 100; i++) {
            sitting.add(tamedCat());
            sitting.get(i).inSittingPose = true;
            sleeping.add(tamedCat());
            sleeping.get(i).inSleepingPose = true;
        }
        // 499 ticks is one short of the 500-tick check, so no pose may have changed yet.
        sitting.forEach(cat -> tick(cat, 499));
        sleeping.forEach(cat -> tick(cat, 499));
        assertTrue(sitting.stream().allMatch(cat -> cat.inSittingPose && !cat.inSleepingPose));
        assertTrue(sleeping.stream().allMatch(cat -> cat.inSleepingPose && !cat.inSittingPose));
        sitting.forEach(cat -> tick(cat, 1));
        sleeping.forEach(cat -> tick(cat, 1));
        assertTrue(sitting.stream().anyMatch(cat -> cat.inSleepingPose && !cat.inSittingPose));
        assertTrue(sitting.stream().anyMatch(cat -> cat.inSittingPose));
        assertTrue(sleeping.stream().anyMatch(cat -> cat.inSittingPose && !cat.inSleepingPose));
    }

    @Test
    void tamedCatSitsOnceItsOwnerHasNotMovedForFiveHundredTrackedTicks() {
        class_1451 cat = tamedCat();
        class_1451 other = tamedCat();
        other.owner = new class_1657(world, new class_243(3, 0, 0));
        // The loop asserts before each tick, so after 999 ticks the cat is still standing and it
        // must sit on exactly the 1000th.
        for (int tick = 0; tick < 1000; tick++) {
            assertFalse(cat.inSittingPose);
            // other's owner moves 0.01 blocks every tick, so it never stays still long enough for
            // its cat to sit.
            other.owner.pos = new class_243(3 + tick * 0.01, 0, 0);
            tick(cat, 1);
            tick(other, 1);
        }
        assertTrue(cat.inSittingPose && cat.sitting);
        assertFalse(other.inSittingPose);
        // A half-block move of the owner must lift the automatic sit within 500 ticks.
        owner.pos = new class_243(2.5, 0, 0);
        tick(cat, 500);
        assertFalse(cat.sitting, "the owner moves again");
    }

    @Test
    void restingTamedCatStandsUpOnlyAboveTheSpeedThresholdAndOneToldToSitKeepsSitting() throws Throwable {
        // 0.2 lies above the threshold and 0.05 below; told starts without a sitting pose and must
        // gain one from its sit order.
        class_1451 fast = tamedCat();
        class_1451 slow = tamedCat();
        class_1451 told = tamedCat();
        fast.inSittingPose = true;
        fast.velocity = new class_243(0.2, 0, 0);
        slow.inSittingPose = true;
        slow.velocity = new class_243(0.05, 0, 0);
        told.sitting = true;
        String log = console(() -> List.of(fast, slow, told).forEach(cat -> tick(cat, 1)));
        assertFalse(fast.inSittingPose);
        assertTrue(log.contains("Cat corrected to standing pose: " + fast.method_5845()), log);
        assertTrue(slow.inSittingPose);
        assertTrue(told.inSittingPose);
    }

    @Test
    void catChasesTheNearestItemAndBatsIt() {
        // Allowed item velocities after the chase: unchanged, or one of the four bat vectors.
        Set<class_243> throwsOrNone = Set.of(STILL, new class_243(0.6, 0, 0.3), new class_243(0.3, 0.5, -0.6),
                new class_243(-0.8, 0.2, 0.4), new class_243(0, 0, 0.5));
        boolean batted = false;
        // Ten runs, each in a fresh world that shadows the field, so events and items start empty
        // and batted needs only one hit among them.
        for (int i = 0; i < 10; i++) {
            class_1937 world = new class_1937();
            class_1451 cat = new class_1451(world, STILL);
            class_1542 item = new class_1542(world, new class_243(1, 0, 0));
            // A second item two blocks away must lose to the one at one block.
            new class_1542(world, new class_243(2, 0, 0));
            tick(cat, 30);
            assertEquals(item.pos, cat.navigation.target);
            assertEquals(1.3, cat.navigation.speed);
            assertEquals(item.pos, cat.lookTarget);
            assertEquals(List.of(cat + " plays cat"), world.events);
            assertTrue(throwsOrNone.contains(item.velocity), item.velocity::toString);
            batted |= !item.velocity.equals(STILL);
        }
        assertTrue(batted);
    }

    @Test
    void itemsBeyondFiveBlocksAreNotChasedNorBeyondReachBatted() {
        class_1451 cat = cat();
        // Six blocks lies past the five-block chase limit.
        new class_1542(world, new class_243(6, 0, 0));
        tick(cat, 30);
        assertNull(cat.navigation.target);

        // At 1.5 blocks this item is in chase range and nearer than the one at 6, yet beyond reach
        // to bat, so its velocity stays STILL while the cat's sound plays once.
        class_1542 item = new class_1542(world, new class_243(1.5, 0, 0));
        tick(cat, 30);
        assertEquals(item.pos, cat.navigation.target);
        assertEquals(List.of(cat + " plays cat"), world.events);
        assertEquals(STILL, item.velocity);
    }

    @Test
    void babyVillagerComesToTheCatAndPetsItOnTheFirstTickNearFromTheEightieth() {
        class_1451 cat = cat();
        class_1646 villager = babyVillager(3);
        // Adult villager one block from the cat, to show that only the baby is drawn.
        class_1646 adult = new class_1646(world, new class_243(0, 0, 1));
        // At 3 blocks the villager is too far to pet, so after 90 ticks it only approaches at 0.5
        // and the two look at each other, with no events.
        tick(cat, 90);
        assertEquals(cat.pos, villager.navigation.target);
        assertEquals(0.5, villager.navigation.speed);
        assertEquals(cat.pos, villager.lookTarget);
        assertEquals(villager.pos, cat.lookTarget);
        assertNull(adult.navigation.target);
        assertTrue(world.events.isEmpty(), world.events::toString);

        // Moved to one block: the 91st tick, past the 80th, brings the heart particle half a block
        // above the cat at the origin and both sounds.
        villager.pos = new class_243(1, 0, 0);
        tick(cat, 1);
        assertTrue(world.events.containsAll(List.of("particle heart at (0.0, 0.5, 0.0)", cat + " plays cat",
                villager + " plays villager")), world.events::toString);
    }

    @Test
    void catThatLikesTheVillagerIsPickedUpAndFleesWithAHissWhenHurt() {
        class_1451 cat = cat();
        class_1646 villager = babyVillager(1);
        // One cod in the inventory; 199 ticks leave the cat unridden, so the pickup comes at
        // exactly tick 200.
        villager.inventory.method_5491(new class_1799(class_1802.field_8429));
        tick(cat, 199);
        assertNull(cat.vehicle);
        tick(cat, 1);
        assertSame(villager, cat.vehicle);

        // With health 5, 60 more ticks bring no hiss; the hiss, the flight and the dismount all
        // come on the 61st.
        cat.health = 5;
        tick(cat, 60);
        assertFalse(world.events.contains(cat + " plays hiss"));
        tick(cat, 1);
        assertTrue(world.events.contains(cat + " plays hiss"));
        // (-10, 0, 0) lies on the far side of the cat at the origin from the villager at x=1.
        assertEquals(new class_243(-10, 0, 0), cat.navigation.target);
        assertEquals(1.4, cat.navigation.speed);
        assertNull(cat.vehicle);
    }

    @Test
    void carriedCatIsLetDownAtFourHundredFiftyThoughHandedCodAndPickedUpAgainWhenFedPastTwoHundred() {
        class_1451 cat = cat();
        class_1646 villager = babyVillager(1);
        villager.inventory.method_5491(new class_1799(class_1802.field_8429));
        tick(cat, 200);
        assertSame(villager, cat.vehicle);
        // 200 + 249 = 449 ticks: still carried, with cod by then in the villager's hand; tick 450
        // lets the cat down.
        tick(cat, 249);
        assertSame(villager, cat.vehicle);
        assertEquals(class_1802.field_8429, villager.mainHand.item, "cod handed out while carried");
        tick(cat, 1);
        assertNull(cat.vehicle, "let down at 450");

        // Remounted by hand: the next tick must not let it down, so the end at 450 happens once.
        cat.method_5873(villager, false);
        tick(cat, 1);
        assertSame(villager, cat.vehicle, "play ended once, not for every later ride");
        // By the end of these 150 ticks the cat has run 450 + 1 + 150 = 601 ticks, one past the
        // 600 at which the cat in the next test tires.
        villager.pos = new class_243(20, 0, 0);
        tick(cat, 150);
        assertNull(cat.vehicle, "tired with no villager near");
        villager.pos = new class_243(1, 0, 0);
        // Back at one block, 120 ticks bring a feeding and a new pickup.
        tick(cat, 120);
        assertSame(villager, cat.vehicle, "fed again and picked up, villagerhappy past 200");
    }

    @Test
    void playEndsOnceTiredWithNoBabyVillagerNear() {
        class_1451 cat = cat();
        // The cat rides an adult villager, so no baby villager is near; it keeps riding through
        // 600 ticks and is let down on the 601st.
        cat.method_5873(new class_1646(world, new class_243(0, 0, 1)), false);
        tick(cat, 600);
        assertNotNull(cat.vehicle);
        tick(cat, 1);
        assertNull(cat.vehicle);
    }

    @Test
    void villagerHoldingCodNearFeedsTheCatAfterOneHundredTwentyTicks() throws Throwable {
        class_1451 cat = cat();
        // Health 5 makes the feeding's gain visible: 5 becomes 7.
        cat.health = 5;
        class_1646 villager = babyVillager(1);
        // Three cod in the inventory and one more in mainHand; only the inventory count drops, 3
        // to 2, and the hand is set to the field_8037 instance, checked by identity.
        villager.inventory.method_5491(new class_1799(class_1802.field_8429, 3));
        villager.mainHand = new class_1799(class_1802.field_8429);
        tick(cat, 119);
        assertEquals(3, cod(villager));
        // Only the 120th tick, when the feeding happens, is captured.
        String log = console(() -> tick(cat, 1));
        assertEquals(2, cod(villager));
        assertEquals(7, cat.health);
        assertSame(class_1799.field_8037, villager.mainHand);
        assertTrue(world.events.containsAll(List.of("particle happy villager at (0.0, 1.0, 0.0)", cat + " plays eat",
                villager + " plays villager")), world.events::toString);
        assertTrue(log.contains("Baby villager fed fish to cat: " + cat.method_5845()), log);
    }

    @Test
    void villagerIsHandedCodAgainAfterEachFeedingAndTheCatBegsForIt() {
        class_1451 cat = cat();
        // At 1.5 blocks the villager is beyond feeding reach, which the begging check below
        // depends on.
        class_1646 villager = babyVillager(1.5);
        // Stops on the tick the villager is first handed cod, with a cap of 2000 ticks so a
        // failure cannot loop forever.
        for (int tick = 0; tick < 2000 && cod(villager) == 0; tick++) {
            tick(cat, 1);
        }
        assertEquals(1, cod(villager));
        assertEquals(class_1802.field_8429, villager.mainHand.item);
        assertEquals(villager.pos, cat.navigation.target);
        assertEquals(1.0, cat.navigation.speed);
        world.events.clear();
        tick(cat, 240);
        assertEquals(List.of(cat + " plays beg", cat + " plays beg"), world.events, "beyond reach: no feeding");

        // At half a block the villager is in reach: 120 ticks later the cod is eaten and the count
        // is 0, then the loop waits for the next handing.
        villager.pos = new class_243(0.5, 0, 0);
        tick(cat, 120);
        assertEquals(0, cod(villager));
        for (int tick = 0; tick < 2000 && cod(villager) == 0; tick++) {
            tick(cat, 1);
        }
        assertEquals(1, cod(villager));
    }
}
