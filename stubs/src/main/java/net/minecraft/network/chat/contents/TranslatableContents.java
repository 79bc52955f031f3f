// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.network.chat.contents;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A translation key with arguments. Text: the en_us translation from assets/{useful_enchant,minecraft}/lang/en_us.json
 * when on the classpath (%s and %1$s filled with the arguments); otherwise the key, followed by " [arg1, arg2]" when
 * there are arguments.
 */
public class TranslatableContents implements ComponentContents {
    private static Map<String, String> lang;

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) { this.key = key; this.args = args; }

    /** getKey() / getArgs() */
    public String m_237508_() { return key; }
    public Object[] m_237523_() { return args; }

    @Override public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && java.util.Arrays.equals(t.args, args);
    }
    @Override public int hashCode() { return key.hashCode() * 31 + java.util.Arrays.hashCode(args); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + java.util.Arrays.toString(args) + "}"; }

    /** the en_us translation of a key, or null */
    public static synchronized String hostLookup(String key) {
        // The table is loaded only once and kept; Minecraft reloads its language table whenever
        // resources are reloaded.
        if (lang == null) {
            lang = new HashMap<>();
            for (String ns : new String[]{"minecraft", "useful_enchant"}) {
                try {
                    Enumeration<URL> urls = TranslatableContents.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (InputStream in = urls.nextElement().openStream()) {
                            JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                            for (Map.Entry<String, JsonElement> e : o.entrySet()) lang.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (Exception ignored) {
                    // no or unreadable lang file: keys stay untranslated
                }
            }
        }
        return lang.get(key);
    }

    private static String argText(Object a) { return a instanceof Component c ? c.getString() : String.valueOf(a); }

    @Override public String hostText() {
        String pattern = hostLookup(key);
        if (pattern == null) {
            // A missing key with arguments gives the key plus the bracketed argument list here. In
            // Minecraft the key itself becomes the pattern, so the arguments are not shown.
            if (args.length == 0) return key;
            List<String> parts = new ArrayList<>();
            for (Object a : args) parts.add(argText(a));
            return key + " " + parts;
        }
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { sb.append(c); continue; }
            char d = pattern.charAt(i + 1);
            if (d == '%') { sb.append('%'); i++; continue; }
            if (d == 's') { sb.append(next < args.length ? argText(args[next]) : ""); next++; i++; continue; }
            int j = i + 1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            if (j > i + 1 && pattern.startsWith("$s", j)) {
                int idx = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                sb.append(idx >= 0 && idx < args.length ? argText(args[idx]) : "");
                i = j + 1;
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
