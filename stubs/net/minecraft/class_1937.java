// Stand-in for Minecraft's world (class_1937): holds its entities, answers queries by class, box
// and predicate, and records the sounds and particles played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
    /** Whether this is a client world. */
    public boolean field_9236;
    public final List<class_1297> entities = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    public void record(String event) {
        events.add(event);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            // Tests the position, not the bounding box as Minecraft does.
            if (type.isInstance(entity) && box.contains(entity.pos) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player) {
                players.add(player);
            }
        }
        return players;
    }

    public void method_8406(class_2400 particle, double x, double y, double z, double vx, double vy, double vz) {
        record("particle " + particle + " at " + new class_243(x, y, z));
    }
}
