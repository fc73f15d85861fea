// Stand-in for Minecraft's entity passengers packet (class_2752).
package net.minecraft;

public class class_2752 {
    public final class_1297 entity;

    public class_2752(class_1297 entity) {
        this.entity = entity;
    }
}
