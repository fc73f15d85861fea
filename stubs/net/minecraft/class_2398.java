// Stand-in for Minecraft's particle types (class_2398): those the mod shows.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11211 = new class_2400("heart");
    public static final class_2400 field_11201 = new class_2400("happy villager");
}
