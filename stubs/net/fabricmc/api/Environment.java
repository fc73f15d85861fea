// Stand-in for the Fabric API's side marker; the stand-in loader reads sides from its config, not this.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
