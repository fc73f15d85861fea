// Stand-in for Minecraft's entity (class_1297): plain position, velocity, look target and riding
// state, with its sounds recorded in its world. No physics.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int count;
    public final String name;
    public final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    public class_243 pos;
    public class_243 velocity = new class_243(0, 0, 0);
    public class_243 lookTarget;
    public class_1297 vehicle;

    public class_1297(class_1937 world, String kind, class_243 pos) {
        this.world = world;
        this.name = kind + "#" + ++count;
        this.pos = pos;
        world.entities.add(this);
    }

    /** The entity's tick. */
    public void method_5773() {
    }

    public class_1937 method_37908() {
        return world;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_45319(class_243 added) {
        velocity = velocity.method_1019(added);
    }

    public void method_5762(double x, double y, double z) {
        method_45319(new class_243(x, y, z));
    }

    public double method_5858(class_1297 other) {
        return pos.method_1020(other.pos).method_1027();
    }

    public boolean method_24516(class_1297 other, double radius) {
        return method_5858(other) < radius * radius;
    }

    public void method_5702(class_2183.class_2184 anchor, class_243 target) {
        lookTarget = target;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.record(name + " plays " + sound);
    }

    /**
     * Riding here always succeeds, ignores force and does not link the passenger into the vehicle,
     * whereas Minecraft's startRiding can refuse with false and links both sides.
     */
    public boolean method_5873(class_1297 vehicle, boolean force) {
        this.vehicle = vehicle;
        return true;
    }

    public void method_5848() {
        vehicle = null;
    }

    @Override
    public String toString() {
        return name;
    }
}
