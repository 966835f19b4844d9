// Stand-in for Fabric Loader: the environment type, and the start that calls the entrypoints fabric.mod.json names.
package net.fabricmc.loader.api;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private EnvType env = EnvType.CLIENT;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public EnvType getEnvironmentType() {
        return env;
    }

    public static JsonObject modJson() {
        return new JsonParser().parse(new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the mod: its main entrypoints, then its client ones (the JVM always holds a client). */
    public static void launch(EnvType env) {
        INSTANCE.env = env;
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        for (JsonElement e : entrypoints.getAsJsonArray("main"))
            ((ModInitializer) create(e)).onInitialize();
        for (JsonElement e : entrypoints.getAsJsonArray("client"))
            ((ClientModInitializer) create(e)).onInitializeClient();
    }

    private static Object create(JsonElement name) {
        try {
            return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
