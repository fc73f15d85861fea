// Stand-in for Minecraft's sound events (class_3417): those the mod plays, named by their use.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14741 = new class_3414("cat");
    public static final class_3414 field_14938 = new class_3414("hiss");
    public static final class_3414 field_14589 = new class_3414("purr");
    public static final class_3414 field_16438 = new class_3414("beg");
    public static final class_3414 field_16439 = new class_3414("eat");
    public static final class_3414 field_19152 = new class_3414("villager");
}
