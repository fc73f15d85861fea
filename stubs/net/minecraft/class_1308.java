// Stand-in for Minecraft's mob (class_1308): a navigation and turning to look at another entity.
package net.minecraft;

public class class_1308 extends class_1309 {
    public final class_1408 navigation = new class_1408();

    public class_1308(class_1937 world, String kind, class_243 pos) {
        super(world, kind, pos);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    /**
     * The turn limits are ignored here; Minecraft's mob turns toward the target by at most them.
     */
    public void method_5951(class_1297 target, float maxYaw, float maxPitch) {
        lookTarget = target.pos;
    }
}
