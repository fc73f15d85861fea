// Stand-in for Minecraft's entity navigation (class_1408): keeps the target and speed it was
// given until stopped. No path finding: the mob does not move.
package net.minecraft;

public class class_1408 {
    public class_243 target;
    public double speed;

    public boolean method_6335(class_1297 entity, double speed) {
        return method_6337(entity.pos.field_1352, entity.pos.field_1351, entity.pos.field_1350, speed);
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        this.speed = speed;
        // Always succeeds here; Minecraft returns false when no path is found.
        return true;
    }

    public void method_6340() {
        target = null;
    }

    /** Whether a path is being followed. */
    public boolean method_23966() {
        return target != null;
    }
}
