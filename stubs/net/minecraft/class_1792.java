// Stand-in for Minecraft's item (class_1792).
package net.minecraft;

public record class_1792(String id) {
    @Override
    public String toString() {
        return id;
    }
}
