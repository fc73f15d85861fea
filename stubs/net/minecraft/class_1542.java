// Stand-in for Minecraft's dropped item entity (class_1542): its pickup delay.
package net.minecraft;

public class class_1542 extends class_1297 {
    public int pickupDelay;

    public class_1542(class_1937 world, class_243 pos) {
        super(world, "item", pos);
    }

    /** Whether the item cannot be picked up yet. */
    public boolean method_6977() {
        return pickupDelay > 0;
    }
}
