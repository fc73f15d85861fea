// Stand-in for Minecraft's item registry (class_1802): the item the mod hands out.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8429 = new class_1792("cod");
}
