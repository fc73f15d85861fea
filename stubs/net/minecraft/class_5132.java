// Stand-in for Minecraft's attribute container (class_5132) and its builder, which the cat's
// attribute factory returns.
package net.minecraft;

public class class_5132 {
    public static class class_5133 {
    }
}
