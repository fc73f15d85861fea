// Stand-in for the Fabric API's main entry point type; the loader calls it on both sides.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
