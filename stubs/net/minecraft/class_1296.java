// Stand-in for Minecraft's passive entity (class_1296): the baby flag.
package net.minecraft;

public class class_1296 extends class_1308 {
    public boolean baby;

    public class_1296(class_1937 world, String kind, class_243 pos) {
        super(world, kind, pos);
    }

    /**
     * Minecraft derives this from breeding age. In this stub it is a plain flag.
     */
    public boolean method_6109() {
        return baby;
    }
}
