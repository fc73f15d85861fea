// Stand-in for Minecraft's sound event (class_3414).
package net.minecraft;

public record class_3414(String id) {
    @Override
    public String toString() {
        return id;
    }
}
