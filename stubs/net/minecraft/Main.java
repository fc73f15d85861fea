// Stand-in for the game, launched with the loader's agent: has the entry points called, builds a
// small world and ticks it, printing what is played in it and, at the end, each cat's state.
// Its argument is the number of ticks (default 1200, a minute of game time).
package net.minecraft;

import net.fabricmc.loader.Loader;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Loader.start();
        class_1937 world = new class_1937();
        world.field_9236 = Loader.side().equals("CLIENT");
        class_1451 cat = new class_1451(world, new class_243(0, 64, 0));
        new class_1542(world, new class_243(0.5, 64, -0.5));
        class_1646 villager = new class_1646(world, new class_243(1, 64, 0.5));
        villager.baby = true;
        class_1451 tamedCat = new class_1451(world, new class_243(40, 64, 0));
        class_3222 owner = new class_3222(world, new class_243(42, 64, 0));
        tamedCat.tamed = true;
        tamedCat.owner = owner;
        class_1451 thirdCat = new class_1451(world, new class_243(0, 64, 40));
        new class_1542(world, new class_243(7, 64, 40));
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 1200;
        // Only the cats tick here. The game ticks every entity, villagers and items included.
        for (int tick = 1; tick <= ticks; tick++) {
            cat.method_5773();
            tamedCat.method_5773();
            thirdCat.method_5773();
            for (String event : world.events) {
                System.out.println("tick " + tick + ": " + event);
            }
            world.events.clear();
        }
        for (class_1451 each : new class_1451[] {cat, tamedCat, thirdCat}) {
            System.out.println(each + (each.tamed ? " (tamed)" : "") + ": sitting pose " + each.inSittingPose
                    + ", sleeping pose " + each.inSleepingPose + ", riding " + each.vehicle + ", health " + each.health
                    + ", heading for " + each.navigation.target + " at speed " + each.navigation.speed);
        }
    }
}
