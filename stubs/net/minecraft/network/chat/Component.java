// Stand-in for the game: a translatable text with a style, shown through the language file.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

/**
 * getString looks the key up only in the en_us file of the namespace named by its second dot part,
 * else returns the key.
 */
public final class Component {
    public final String key;
    public ChatFormatting style;

    private Component(String key) { this.key = key; }
    public static Component translatable(String key) { return new Component(key); }
    public Component withStyle(ChatFormatting style) { this.style = style; return this; }

    public String getString() {
        String[] parts = key.split("\\.");
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + (parts.length > 1 ? parts[1] : "minecraft") + "/lang/en_us.json")) {
            if (in == null) return key;
            JsonObject lang = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return lang.has(key) ? lang.get(key).getAsString() : key;
        } catch (java.io.IOException e) { return key; }
    }
    @Override public String toString() { return getString(); }
}
