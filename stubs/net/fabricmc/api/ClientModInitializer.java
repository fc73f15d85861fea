// Stand-in for the Fabric API's client entry point type; the loader calls it on the client only.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
