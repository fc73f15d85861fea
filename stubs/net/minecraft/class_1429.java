// Stand-in for Minecraft's animal entity (class_1429).
package net.minecraft;

public class class_1429 extends class_1296 {
    public class_1429(class_1937 world, String kind, class_243 pos) {
        super(world, kind, pos);
    }
}
