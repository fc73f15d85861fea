// Stand-in for the Fabric API's side type.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
