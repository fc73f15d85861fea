// Stand-in for Minecraft's item stack (class_1799).
package net.minecraft;

/**
 * Item and count, printed as count, then item.
 */
public class class_1799 {
    /** The empty stack. */
    public static final class_1799 field_8037 = new class_1799(null, 0);
    public final class_1792 item;
    public int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
