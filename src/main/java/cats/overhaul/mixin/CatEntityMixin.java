package cats.overhaul.mixin;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import net.minecraft.class_243;
import net.minecraft.class_5132;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_1451.class)
public abstract class CatEntityMixin {

    @Shadow
    private float field_16286;

    @Shadow
    private float field_16291;

    @Shadow
    public static class_5132.class_5133 method_26881() { return null; }

    @Shadow
    public abstract void method_5773();

    @Shadow
    public abstract boolean method_6474(net.minecraft.class_1429 other);

    private static final Logger LOGGER = LogManager.getLogger("CatEntityMixin"); // Logger for debugging

    private int tickCounter = 0;
    int playtick = 0;
    int numberofthrows = 0;
    int pettick = 0;
    int villagerhappy = 0;
    int catchangepettinpose = 0;
    int tiredofplaying = 200;
    private boolean ownernearby = false; // Tracker to check if the player is nearby
    private boolean sitforowner = false; // Set while the sit order is one this Mixin gave, not the player
    private Queue<class_243> ownerPositions = new LinkedList<>(); // Queue to store owner's positions
    class_243 zerospeed = new class_243(0,0,0);
    class_243 itemspeed = new class_243(0.6,0,0.3);
    class_243 _itemspeed = new class_243(0.3, 0.5, -0.6);
    class_243 itemspeed2 = new class_243(-0.8, 0.2, 0.4);
    class_243 itemspeed3 = new class_243(0,0,0.5);
    double tamedspeed = 0.1; // Speed threshold for tamed cats
    boolean notinmoodtoplay = false; // Flag to indicate if the cat is not in the mood to play
    boolean gotpickedup = false; // Flag to indicate if the cat got picked up
    boolean gothurt = false; // Flag to indicate if the cat got hurt
    int hurttick = 0;
    boolean endplaytime = false;
    boolean gettingpetted = false;
    boolean isloaf = false;
    int codtick = 0;
    boolean likedvillager = false;
    boolean hascod = false;
    int begforfood = 0;
    int coddelay = 0;

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo info) {
        net.minecraft.class_1451 cat = (net.minecraft.class_1451) (Object) this;

        // Only the block inside this lock is serialized on the cat; the pose correction, owner
        // tracking and item handling below run outside it.
        synchronized (cat) { // Synchronize access to the cat entity
            BabyvillagerAnnoysCat(cat); // Call the method to handle baby villager interaction

            // Handle tamed cats when owner is disconnected
            if (cat.method_6181()) {
                handleOwnerDisconnected(cat);
            }

            // Increment the tick counter
            tickCounter++;

            // Check if the cat should be set to sleeping pose (every 500 ticks)
            if (tickCounter == 500) {
                tickCounter = 0;

                // Untamed cat behavior
                if (!cat.method_6181()) {
                    handleUntamedCatBehavior(cat);
                } else {
                    handleTamedCatBehavior(cat);
                }
            }

            // Correct untamed cats that are sitting or sleeping
            if ((cat.method_6172() || cat.method_16086()) && !cat.method_6181()) {
                correctCatState(cat);
                notinmoodtoplay = true;
            }

            // Keep a tamed cat in sitting pose sitting unless it sleeps
            if (cat.method_24345() && cat.method_6181() && !cat.method_16086()) {
                cat.method_6179(true);
            }

            // Reset the hurt status when fully healed
            if (cat.method_6032() == cat.method_6063()) {
                gothurt = false;
            }
        }

        if ((cat.method_6172() || cat.method_16086()) && cat.method_6181()) {
            CorrectTamedCat(cat);
            notinmoodtoplay = true;
        }

        if (endplaytime) {
            cat.method_5848();
            endplaytime = false;
        }

        // This overwrites any earlier value every tick, so gothurt holds only while the cat is
        // below full health and is also marked as picked up; the full-health reset above is then
        // always superseded.
        gothurt = cat.method_6063() > cat.method_6032() && gotpickedup;


        // Track owner's position every tick
        if (cat.method_6181()) {
            Trackownerpos((net.minecraft.class_1657) cat.method_35057());
        }

        // The condition is true unless the cat both sits and sleeps at once, so item chasing runs
        // for almost every pose; resetting notinmoodtoplay here means the flags set earlier in
        // this tick last only until this point.
        if (!cat.method_16086() || !cat.method_6172()) {
            // Detect and move towards items
            detectAndMoveToItems(cat);
            notinmoodtoplay = false;
        }
    }

    // Handle untamed cat behavior
    private void handleUntamedCatBehavior(net.minecraft.class_1451 cat) {
        if (!cat.method_5942().method_23966() && (!cat.method_6172() || !cat.method_16086())) {
            if (Math.random() < 0.5) { // 50% chance to set sitting pose
                cat.method_16088(false); // Set sleeping pose to false
                cat.method_6179(true);  // Set sitting pose to true
                notinmoodtoplay = true;
                LOGGER.info("Untamed cat set to sitting pose: " + cat.method_5845());

                // 10% chance to set sleeping pose
                if (Math.random() < 0.1 && (cat.method_6172() || cat.method_16086())) {
                    cat.method_6179(false); // Set sitting pose to false
                    cat.method_16088(true); // Set sleeping pose to true
                    notinmoodtoplay = true;
                    LOGGER.info("Untamed cat set to sleeping pose: " + cat.method_5845());
                }
            }
        }
    }

    // Handle tamed cat behavior

    private void handleTamedCatBehavior(net.minecraft.class_1451 cat) {
        if (cat.method_6172() && Math.random() < 0.5) {
            cat.method_6179(false); // Set sitting pose to false
            cat.method_16088(true); // Set sleeping pose to true
            notinmoodtoplay = true;
            LOGGER.info("Tamed cat set to sleeping pose: " + cat.method_5845());
        } else if (Math.random() < 0.2 && cat.method_16086()) {
            cat.method_16088(false); // Wake up the cat
            cat.method_6179(true); // Set sitting pose to true
            notinmoodtoplay = true;
            LOGGER.info("Tamed cat woke up: " + cat.method_5845());
        }
        Catidle(cat);
    }

    // Make the cat stand again once it is moving
        @Unique
        private void correctCatState(net.minecraft.class_1451 cat) {
            if (!cat.method_18798().equals(zerospeed)) {
                cat.method_6179(false); // Set sitting pose to false
                cat.method_16088(false); // Set sleeping pose to false
                LOGGER.info("Cat corrected to standing pose: " + cat.method_5845());
                notinmoodtoplay = false;
        }
    }

    // Correct tamed cat behavior once it moves faster than the threshold
    private void CorrectTamedCat(net.minecraft.class_1451 cat) {
        // Squared speed is compared with the squared threshold to avoid a square root, e.g. 0.1 *
        // 0.1 = 0.01.
        if (cat.method_18798().method_1027() > (tamedspeed * tamedspeed)) {
            cat.method_6179(false); // Set sitting pose to false
            cat.method_24346(false); // Set standing pose
            cat.method_16088(false); // Set sleeping pose to false
            LOGGER.info("Cat corrected to standing pose: " + cat.method_5845());
            notinmoodtoplay = false;
        }
    }

    // Handle tamed cats when owner is disconnected
    private void handleOwnerDisconnected(net.minecraft.class_1451 cat) {
        net.minecraft.class_1657 owner = (net.minecraft.class_1657) cat.method_35057();
        // A missing owner counts the same as a distant one, so a tamed cat whose owner is offline
        // is forced into the sitting and sleeping pose every tick.
        boolean wasnearby = ownernearby;
        ownernearby = owner != null && owner.method_24516(cat, 40.0); // Check if the owner is within 40 block

        if (!ownernearby) {
            // Put the cat into sitting and sleeping pose
            sitforowner |= !cat.method_24345();
            cat.method_6179(false);
            cat.method_24346(true);
            cat.method_16088(true);
            notinmoodtoplay = true;
        } else if (!wasnearby && sitforowner) {
            // The owner is back: lift the sit order given while it was away
            cat.method_24346(false);
            sitforowner = false;
        }
    }

    // Method to track owner's position every tick
    private void Trackownerpos(net.minecraft.class_1657 owner) {
        if (owner == null) return;

        // Get the owner's current position
        class_243 currentPosition = owner.method_19538();

        // Store the position in the queue
        if (ownerPositions.size() >= 500) {
            ownerPositions.poll(); // Remove the oldest position if queue is full
        }
        ownerPositions.add(currentPosition); // Add the current position
    }

    // Check if the owner is idle based on the stored positions
    private boolean isPlayerIdle(net.minecraft.class_1657 owner) {
        // Until 500 positions are stored the owner is never treated as idle, so a freshly loaded
        // cat needs 500 ticks of tracking before Catidle can seat it.
        if (ownerPositions.size() < 500) {
            return false; // Not enough data to determine idleness
        }

        // Compare the oldest stored position with the current position
        class_243 oldPosition = ownerPositions.peek(); // Get the oldest position
        class_243 currentPosition = owner.method_19538();

        // Check if the positions are the same
        return oldPosition.equals(currentPosition); // Check if the positions are the same
    }

    // Method to handle cat behavior when idle
    private void Catidle(net.minecraft.class_1451 cat) {
        net.minecraft.class_1657 owner = (net.minecraft.class_1657) cat.method_35057();
        if (owner != null && isPlayerIdle(owner)) {
            sitforowner |= !cat.method_24345();
            cat.method_24346(true); // Set sitting pose to true
            cat.method_6179(true); // Set sitting pose to true
            notinmoodtoplay = true;
        } else if (sitforowner && ownernearby) {
            // The owner moves again: lift the sit order given while it was idle
            cat.method_24346(false);
            sitforowner = false;
        }
    }

    // Detect items within a 5-block radius
    private void detectAndMoveToItems(net.minecraft.class_1451 cat) {
        net.minecraft.class_238 box = new net.minecraft.class_238(
            cat.method_19538().method_1031(-5, -5, -5),
            cat.method_19538().method_1031(5, 5, 5)
        );

        // Get all item entities within the box
        List<net.minecraft.class_1542> items = cat.method_37908().method_8390(
            net.minecraft.class_1542.class,
            box,
            entity -> true
        );

        // Check if there are any items and move towards the closest one
        if (!items.isEmpty() && !notinmoodtoplay) {
            // Linear scan for the nearest item by squared distance; on ties the earlier entry in
            // the list wins.
            net.minecraft.class_1542 closestItem = items.get(0);
            for (net.minecraft.class_1542 item : items) {
                if (item.method_5858(cat) < closestItem.method_5858(cat)) {
                    closestItem = item;
                }
            }

            // Move towards the closest item
            cat.method_5942().method_6335(closestItem, 1.3);

            cat.method_16088(false); // Set sleeping pose to false
            
            // Play a sound and bat the item around every 30 ticks
            
            playtick++;
            // The distance checks below use squared distance, so < 2 means within about 1.41
            // blocks. The branch rolls are nested, so the second throw needs the first roll to
            // fail, e.g. 0.1 * 0.5 = 5% chance.
            if (playtick >= 30 && !notinmoodtoplay) {
                playtick = 0;
                cat.method_5783(net.minecraft.class_3417.field_14741, 1.0F, 1.0F);
                cat.method_5702(net.minecraft.class_2183.class_2184.field_9851, closestItem.method_19538());
                if (Math.random() < 0.9 && cat.method_5858(closestItem) < 2) {
                    closestItem.method_45319(itemspeed); // Apply velocity to the item
                    numberofthrows = 1;
                } else if (Math.random() < 0.5 && cat.method_5858(closestItem) < 2) {
                    closestItem.method_45319(_itemspeed); // Apply velocity to the item
                    numberofthrows = 2;
                } else if (Math.random() < 0.3 && cat.method_5858(closestItem) < 2) {
                    closestItem.method_45319(itemspeed2); // Apply velocity to the item
                    numberofthrows = 3;
                    
                } else if (Math.random() < 0.2 && cat.method_5858(closestItem) < 2) {
                    closestItem.method_45319(itemspeed3); // Apply velocity to the item
                    numberofthrows = 0;
                }
            }

        }
    }

    private void BabyvillagerAnnoysCat(net.minecraft.class_1451 cat) {
        // Both counters grow by one every tick, even with no villager nearby, and tiredofplaying
        // is only reset on a tick with no baby villager in range.
        tiredofplaying++;
        villagerhappy++;
        net.minecraft.class_238 box = new net.minecraft.class_238(
            cat.method_19538().method_1031(-10, -10, -10),
            cat.method_19538().method_1031(10, 10, 10)
        );

        List<net.minecraft.class_1646> villagers = cat.method_37908().method_8390(
            net.minecraft.class_1646.class,
            box,
            net.minecraft.class_1296::method_6109
        );

        // Feeding runs before the fish handout, so a cod given to a villager this tick can be
        // eaten at the earliest on a later tick.
        feedfishtocat(cat, villagers);
        getfish(cat, villagers);

        if (!villagers.isEmpty()) {
            for (net.minecraft.class_1646 villager : villagers) {
                // Handle hurt behavior
                if (gothurt) {
                    class_243 awayDirection = cat.method_19538().method_1020(villager.method_19538())
                            .method_1029()
                            .method_1021(10); // Get the direction away from the villager and scale it
                    class_243 targetPos = cat.method_19538().method_1019(awayDirection); // Target position away from villager
                
                    // Move to the target position
                    cat.method_5942().method_6337(targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, 1.4);
                    cat.method_5848();

                    hurttick++;
                    if (hurttick == 60) {
                        cat.method_5783(net.minecraft.class_3417.field_14938, 1.0F, 1.0F);
                        hurttick = 0;
                    }

                }

                // Move to and pet the villager
                if ((tiredofplaying < 800 && !hascod) || gotpickedup) { // Not tired of playing, or still carried
                    villager.method_5942().method_6335(cat, 0.5);
                    villager.method_5951(cat, 0, 0);
                    cat.method_5951(villager, 0, 0);

                    pettick++;
                    // Petting comes on the first tick at or past 80 on which the villager is within
                    // the squared distance of 5.
                    if (pettick >= 80 && cat.method_5858(villager) < 5) {
                        pettick = 0;
                        cat.method_37908().method_8406(
                            net.minecraft.class_2398.field_11211,
                            cat.method_23317(),
                            cat.method_23318() + 0.5,
                            cat.method_23321(),
                            0, 0, 0
                        );
                        cat.method_5783(net.minecraft.class_3417.field_14741, 1.0F, 1.0F);
                        villager.method_5783(net.minecraft.class_3417.field_19152, 1.0F, 1.5F);
                        if (Math.random() < 0.2) {
                            cat.method_5783(net.minecraft.class_3417.field_14589, 1.0F, 1.0F);
                        }
                    }

                    // Let the villager pick up the cat after being petted long enough
                    if (villagerhappy >= 200 && !gotpickedup && cat.method_5858(villager) < 5 && !cat.method_6181() && !notinmoodtoplay && likedvillager) {
                        cat.method_5873(villager, false);
                        villager.method_37908().method_8406(
                            net.minecraft.class_2398.field_11201,
                            villager.method_23317(),
                            villager.method_23318() + 0.5,
                            villager.method_23321(),
                            0, 0, 0
                        );
                        gotpickedup = true;
                    }

                    // The release needs gotpickedup, so villagerhappy goes on counting past 450
                    // until a pickup happens; it is reset only here.
                    if (villagerhappy >= 450 && !cat.method_6181() && gotpickedup) {
                        endplaytime = true;
                        cat.method_5848();
                        gotpickedup = false;
                        // Packets are sent only on a server world (flag not set), to the server
                        // players in its player list.
                        if (!cat.method_37908().field_9236) { // Server-side check
                            for (net.minecraft.class_1657 player : cat.method_37908().method_18456()) {
                                if (player instanceof net.minecraft.class_3222) { // Server-side player
                                    ((net.minecraft.class_3222) player).field_13987.method_14364(new net.minecraft.class_2752(cat));
                                }
                            }
                        }
                        villager.method_5783(net.minecraft.class_3417.field_19152, 1.0F, 1.5F);
                        villagerhappy = 0;
                    }
                }
            }

        } else if (tiredofplaying > 800) {
            endplaytime = true;
            cat.method_5848();
            tiredofplaying = 0;
        }
    }

    private void getfish(net.minecraft.class_1451 cat, List<net.minecraft.class_1646> villagerEntities) {
        // Give the villager fish
        for (net.minecraft.class_1646 villager : villagerEntities) {
            if (Math.random() < 0.4 && !hascod) {
                // coddelay is shared by all villagers and advances at most once per villager per
                // tick on a 40% roll; it restarts when a cod is handed out.
                coddelay++;
                if (coddelay == 120) { // Give the villager a cod to hold
                    villager.method_35199().method_5491(new net.minecraft.class_1799(net.minecraft.class_1802.field_8429, 1));
                    villager.method_6122(net.minecraft.class_1268.field_5808, new net.minecraft.class_1799(net.minecraft.class_1802.field_8429));
                    hascod = true;
                    coddelay = 0;
                }

            }

            // Squared distance over 1 makes the cat walk to and face the villager; under 1 it
            // stops. Both branches pace the beg sound with the same counter.
            if (cat.method_5858(villager) > 1 && !gotpickedup && !gothurt && hascod && !cat.method_6181()) {
                cat.method_5942().method_6335(villager, 1.0);
                cat.method_5951(villager, 0, 0);
                begforfood++;
                if (begforfood == 120) {
                    cat.method_5783(net.minecraft.class_3417.field_16438, 1.0F, 1.0F);
                    begforfood = 0;
                }
            } else if (cat.method_5858(villager) < 1 && !gotpickedup && !gothurt && hascod && !cat.method_6181()) {
                cat.method_5942().method_6340();
                begforfood++;
                if (begforfood == 120) {
                    cat.method_5783(net.minecraft.class_3417.field_16438, 1.0F, 1.0F);
                    begforfood = 0;
                }
            }
        }
    }

    private void feedfishtocat(net.minecraft.class_1451 cat, List<net.minecraft.class_1646> villagerEntities) {
        for (net.minecraft.class_1646 villager : villagerEntities) {
            // Check if the villager has cod
            if (villager.method_35199().method_18861(net.minecraft.class_1802.field_8429) > 0) {
                // Squared distance to the cat
                double distance = villager.method_5858(cat);
                // Squared distance below 2.0 means within about 1.41 blocks; codtick is shared
                // across all villagers and reset only after a feeding.
                if (distance < 2.0 && !gotpickedup) {
                    codtick++;

                    if (codtick == 120) {
                        // Give cod to the cat
                        villager.method_35199().method_20631(net.minecraft.class_1802.field_8429, 1); // Remove one cod from the villager
    
                        cat.method_6025(2.0f); // Heal the cat by 2 health points
                        cat.method_37908().method_8406(
                            net.minecraft.class_2398.field_11201, // Particle type (happy villager)
                            cat.method_23317(), // X position
                            cat.method_23318() + 1.0, // Y position
                            cat.method_23321(), // Z position
                            0.0, 0.0, 0.0 // Particle velocity (0 = no movement)
                        );
                        cat.method_5783(net.minecraft.class_3417.field_16439, 1.0F, 1.0F);
                        villager.method_5783(net.minecraft.class_3417.field_19152, 1.0F, 1.5F);
                        // The hand is emptied, but hascod is cleared for this cat even if another
                        // villager held the cod.
                        villager.method_6122(net.minecraft.class_1268.field_5808, net.minecraft.class_1799.field_8037);
    
                        // Log the feeding event
                        LOGGER.info("Baby villager fed fish to cat: " + cat.method_5845());
                        codtick = 0;
                        hascod = false;
                        if (!cat.method_6181()) {
                            // Only untamed cats gain likedvillager, which the villager pickup
                            // requires.
                            likedvillager = true;
                        }
                    }
                }
            }
        }
    }
}
