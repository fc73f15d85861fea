// Stand-in for Minecraft's villager (class_1646): its inventory.
package net.minecraft;

public class class_1646 extends class_1296 {
    public final class_1277 inventory = new class_1277();

    public class_1646(class_1937 world, class_243 pos) {
        super(world, "villager", pos);
    }

    public class_1277 method_35199() {
        return inventory;
    }
}
