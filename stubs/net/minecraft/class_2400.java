// Stand-in for Minecraft's particle type (class_2400).
package net.minecraft;

public record class_2400(String id) {
    @Override
    public String toString() {
        return id;
    }
}
