// Stand-in for Minecraft's player (class_1657).
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(class_1937 world, class_243 pos) {
        super(world, "player", pos);
    }
}
