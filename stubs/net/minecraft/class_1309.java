// Stand-in for Minecraft's living entity (class_1309): health and the main-hand stack.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float health = 10;
    public float maxHealth = 10;
    public class_1799 mainHand = class_1799.field_8037;

    public class_1309(class_1937 world, String kind, class_243 pos) {
        super(world, kind, pos);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    /** Heals, up to the maximum health. */
    public void method_6025(float amount) {
        health = Math.min(maxHealth, health + amount);
    }

    /**
     * The hand is ignored here; Minecraft sets the off hand when given it.
     */
    public void method_6122(class_1268 hand, class_1799 stack) {
        mainHand = stack;
    }
}
