package cats.overhaul.mixin.client;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1451;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1451.class)
public abstract class CatEntityMixinClient {
    @Unique
    private static final Logger LOGGER = LogManager.getLogger("CatEntityMixin");
    @Unique
    private int tickCounter = 0;
    @Unique
    private boolean ownernearby = false;
    /** Set while the sit order is one this Mixin gave, not the player. */
    @Unique
    private boolean sitforowner = false;
    /**
     * Holds one owner position per tick while tamed, capped at 500, so the head is the sample from
     * about 500 ticks ago.
     */
    @Unique
    private Queue<class_243> ownerPositions = new LinkedList<>();

    /**
     * Called every tick to adjust cat poses based on various conditions.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo info) {
        class_1451 cat = (class_1451)(Object)this;
        // Holds the cat's monitor for the whole tick, so no other code locked on the same cat
        // interleaves with these pose changes.
        synchronized (cat) {

            PlayWithDroppedItems(cat);
            if (cat.method_6181()) {
                handleOwnerDisconnected(cat);
            }

            // Run the periodic pose behavior every 500 ticks
            if (++tickCounter == 500) {
                // The counter restarts at 0 after each periodic run, so it only ever holds values
                // 0 to 499.
                tickCounter = 0;

                if (!cat.method_6181()) {
                    handleUntamedCatBehavior(cat);
                } else {
                    handleTamedCatBehavior(cat);
                }
            }

            // Reset a resting cat that is following a path
            if ((cat.method_6172() || cat.method_16086()) && cat.method_5942().method_23966() && tickCounter >= 40) {
                // Because of the tickCounter >= 40 check, this reset never runs in the first 40
                // ticks after a periodic run, so a pose set there lasts at least that long.
                correctCatState(cat);
            }

            if (cat.method_6181()) {
                // Sampling happens after the periodic behaviour, so the idle check in that
                // behaviour sees the window from before this tick's sample.
                Trackownerpos((class_1657)cat.method_35057());
            }
        }
    }

    /**
     * Handles behavior for untamed cats.
     * @param cat The CatEntity instance.
     */
    @Unique
    private void handleUntamedCatBehavior(class_1451 cat) {
        // Randomly set untamed cats to be sitting
        if (!cat.method_5942().method_23966() && (cat.method_6172() || !cat.method_16086())) {
            // Each 500-tick run gives a 50% chance to sit. The nested 10% check then gives a 5%
            // chance overall of ending up in the sleeping pose instead.
            if (Math.random() < 0.5) {
                cat.method_16088(false);
                cat.method_6179(true);
                LOGGER.info("Untamed cat set to sitting pose: " + cat.method_5845());

                // Set the cat to be sleeping sometimes
                if (Math.random() < 0.1 && (cat.method_6172() || cat.method_16086())) {

                    cat.method_6179(false);
                    cat.method_16088(true);
                    LOGGER.info("Untamed cat set to sleeping pose: " + cat.method_5845());
                }
            }
        }
    }

    /**
     * Handles behavior for tamed cats.
     * @param cat The CatEntity instance.
     */
    @Unique
    private void handleTamedCatBehavior(class_1451 cat) {

        // Check if the cat is in the sitting pose
        if (cat.method_6172()) {
            // Force the cat into the sleeping pose
            cat.method_6179(false);
            cat.method_16088(true);
            LOGGER.info("Tamed cat set to sleeping pose: " + cat.method_5845());
        } else if (Math.random() < 0.2) {
            // Randomly wake up tamed cats
            if (cat.method_16086()) {
                cat.method_16088(false);
                cat.method_6179(true);
                LOGGER.info("Tamed cat woke up: " + cat.method_5845());
            }
        }

        // Let the cat rest if the owner is idle
        Catidle(cat);
    }

    /**
     * Corrects the cat state to prevent weird behavior.
     * @param cat The CatEntity instance.
     */
    @Unique
    private void correctCatState(class_1451 cat) {
        if (cat.method_6172() || cat.method_16086()) {
            cat.method_6179(false);
            cat.method_16088(false);
            LOGGER.info("Cat corrected to standing pose: " + cat.method_5845());
        }
    }

    /**
     * Puts the cat to sleep if the owner isn't nearby.
     * @param cat The CatEntity instance.
     */
    @Unique
    private void handleOwnerDisconnected(class_1451 cat) {
        class_1657 owner = (class_1657)cat.method_35057();
        boolean wasnearby = ownernearby;
        // Check if the owner is near the cat
        ownernearby = owner != null && owner.method_24516(cat, 40.0);
        if (!ownernearby) {
            sitforowner |= !cat.method_24345();
            cat.method_6179(false);
            // These flags are set every tick while the owner is absent or far, which overrides any
            // pose chosen by the periodic behaviour.
            cat.method_24346(true);
            cat.method_16088(true);
        } else if (!wasnearby && sitforowner) {
            // The owner is back: lift the sit order given while it was away
            cat.method_24346(false);
            sitforowner = false;
        }
    }
    @Unique
    private void Trackownerpos(class_1657 owner) {
        if (owner == null) {
            return;
        }
        class_243 currentPosition = owner.method_19538();

        // The oldest sample is dropped before the new one is added, so the queue never grows past
        // 500 entries.
        if (ownerPositions.size() >= 500) {
            ownerPositions.poll();
        }
        ownerPositions.add(currentPosition);
    }

    @Unique
    private boolean isPlayerIdle(class_1657 owner) {
        // The idle check needs a full window. It stays false for the first 500 samples and after a
        // new instance is created.
        if (ownerPositions.size() < 500) {
            return false;
        }

        class_243 oldPosition = ownerPositions.peek();
        class_243 currentPosition = owner.method_19538();

        // The positions must match exactly, so any movement at all between the oldest and current
        // sample counts as not idle.
        return oldPosition.equals(currentPosition);
    }

    @Unique
    private void Catidle(class_1451 cat) {
        class_1657 owner = (class_1657)cat.method_35057();
        if (owner != null && isPlayerIdle(owner)) {
            sitforowner |= !cat.method_24345();
            cat.method_24346(true);
            cat.method_6179(true);
        } else if (sitforowner && ownernearby) {
            // The owner moves again: lift the sit order given while it was idle
            cat.method_24346(false);
            sitforowner = false;
        }
    }

    private void PlayWithDroppedItems(class_1451 cat) {
    // Check if the cat is in sitting or sleeping pose, and exit early if true
    if (cat.method_6172() || cat.method_16086()) {
        return;
    }

    // The box spans range on each side, so it is a 20×20×20 cube centred on the cat.
    double range = 10.0; // 10 blocks range
    class_238 searchbox = new class_238(
            cat.method_19538().method_1031(-range, -range, -range),
            cat.method_19538().method_1031(range, range, range)
    );

    // Get all item entities within the search box that can be picked up
    List<class_1542> items = cat.method_37908().method_8390(
            class_1542.class, searchbox, itemEntity -> !itemEntity.method_6977());

    if (!items.isEmpty()) {
        // Find the closest item
        class_1542 closestItem = items.get(0);
        // Starts from the first entry so the loop always has a candidate. A list with one item
        // picks it without comparing.
        double closestDistance = cat.method_5858(closestItem);
        for (class_1542 item : items) {
            double distance = cat.method_5858(item);
            if (distance < closestDistance) {
                closestItem = item;
                closestDistance = distance;
            }
        }

        // Set the cat to follow the closest item
        cat.method_5942().method_6335(closestItem, 1.0);

        // Check if the cat is close enough to the item
        if (closestDistance < 1.5) { // Close enough to "play" with the item
            // Calculate a random direction to kick the item
            // The x and z components fall in [-0.1, 0.1) and y in [0, 0.2), so the kick never
            // pushes the item downward.
            class_243 kickDirection = new class_243(
                    (Math.random() - 0.5) * 0.2, // Random x-axis velocity
                    Math.random() * 0.2,         // Slight upward y-axis velocity
                    (Math.random() - 0.5) * 0.2  // Random z-axis velocity
            );

            // Apply the kick to the item entity
            closestItem.method_5762(kickDirection.field_1352, kickDirection.field_1351, kickDirection.field_1350);
        }
    }
}
}
