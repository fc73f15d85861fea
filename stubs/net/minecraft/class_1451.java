// Stand-in for Minecraft's cat (class_1451), the target of the mod's Mixins: taming, owner and the
// sitting and sleeping poses, with the members the Mixins shadow.
package net.minecraft;

/**
 * Keeps taming, owner and poses as fields; its breeding check always returns false, unlike
 * Minecraft, where tamed cats in love can breed.
 */
public class class_1451 extends class_1429 {
    private float field_16286;
    private float field_16291;
    public boolean tamed;
    public boolean sitting;
    public boolean inSittingPose;
    public boolean inSleepingPose;
    public class_1309 owner;

    public class_1451(class_1937 world, class_243 pos) {
        super(world, "cat", pos);
    }

    public static class_5132.class_5133 method_26881() {
        return new class_5132.class_5133();
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    public boolean method_6474(class_1429 other) {
        return false;
    }

    public boolean method_6181() {
        return tamed;
    }

    public class_1309 method_35057() {
        return owner;
    }

    public boolean method_24345() {
        return sitting;
    }

    public void method_24346(boolean sitting) {
        this.sitting = sitting;
    }

    public boolean method_6172() {
        return inSittingPose;
    }

    public void method_6179(boolean inSittingPose) {
        this.inSittingPose = inSittingPose;
    }

    public boolean method_16086() {
        return inSleepingPose;
    }

    public void method_16088(boolean inSleepingPose) {
        this.inSleepingPose = inSleepingPose;
    }
}
