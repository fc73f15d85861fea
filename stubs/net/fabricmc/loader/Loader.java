// Stand-in for the Fabric loader. As a java agent (its argument is the side, CLIENT or SERVER) it
// applies the Mixin configs that the mods' fabric.mod.json files list, for real through
// sponge-mixin, to the game's classes as they load; start() then calls the mods' entry points:
// "main" on both sides, "client" on the client only.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

public final class Loader {
    private static final Logger LOGGER = LogManager.getLogger("Loader");
    static String side = "SERVER";
    static IMixinTransformerFactory transformerFactory;

    private Loader() {
    }

    public static void premain(String agentArgs, Instrumentation instrumentation) throws Exception {
        if (agentArgs != null && !agentArgs.isEmpty()) {
            side = agentArgs;
        }
        LOGGER.info("Loading on the {} side", side);
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ pass through Mixin here, whereas Fabric's
                // loader runs Mixin over every class its own class loader defines, mod classes
                // included.
                if (!name.startsWith("net/minecraft/")) {
                    return null;
                }
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable error) {
                    // The JVM ignores what a transformer throws and would load the class unmixed.
                    error.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    public static String side() {
        return side;
    }

    /** Calls the mods' entry points for the side. */
    public static void start() throws ReflectiveOperationException, IOException {
        for (Object entrypoint : entrypoints("main")) {
            LOGGER.info("Calling main entry point {}", entrypoint.getClass().getName());
            ((ModInitializer) entrypoint).onInitialize();
        }
        if (side.equals("CLIENT")) {
            for (Object entrypoint : entrypoints("client")) {
                LOGGER.info("Calling client entry point {}", entrypoint.getClass().getName());
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }

    private static List<Object> entrypoints(String key) throws ReflectiveOperationException, IOException {
        List<Object> found = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonElement names = mod.getAsJsonObject("entrypoints").get(key);
            // Each listed name must be a class with a public static INSTANCE field, else getField
            // throws; Fabric's default language adapter instead builds a plain class through its
            // no-argument constructor.
            for (JsonElement name : names == null ? List.<JsonElement>of() : names.getAsJsonArray()) {
                // A Kotlin object is reached through its INSTANCE field.
                found.add(Class.forName(name.getAsString()).getField("INSTANCE").get(null));
            }
        }
        return found;
    }

    private static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(new Gson().fromJson(reader, JsonObject.class));
            }
        }
        return mods;
    }
}
