// Stand-in for Minecraft's simple inventory (class_1277): a list of stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1277 {
    public final List<class_1799> stacks = new ArrayList<>();

    /**
     * This stub always appends and returns empty. Minecraft's simple inventory fills matching
     * stacks first and returns what did not fit.
     */
    public class_1799 method_5491(class_1799 stack) {
        stacks.add(stack);
        return class_1799.field_8037;
    }

    /** How many of the item it holds. */
    public int method_18861(class_1792 item) {
        return stacks.stream().filter(s -> s.item == item).mapToInt(s -> s.count).sum();
    }

    /** Takes up to count of the item out. */
    public class_1799 method_20631(class_1792 item, int count) {
        int taken = 0;
        for (class_1799 stack : stacks) {
            int n = stack.item == item ? Math.min(stack.count, count - taken) : 0;
            stack.count -= n;
            taken += n;
        }
        stacks.removeIf(s -> s.count == 0);
        return new class_1799(item, taken);
    }
}
