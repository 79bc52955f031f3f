// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Recipes read on first use from every data/<ns>/recipes/**.json on the classpath (directories and jars):
 * the JSON "type" names a registered RecipeSerializer, whose fromJson(id, json) makes the recipe.
 * Unknown types are skipped (and said so). Lookups go in id order.
 */
public class RecipeManager {
    private static final Pattern PATH = Pattern.compile("data/([^/]+)/recipes/(.+)\\.json");
    private final Map<ResourceLocation, Recipe<?>> recipes = new TreeMap<>();
    private boolean loaded;

    /**
     * The game fills its recipes on data reload; this stub instead reads the classpath files on
     * the first lookup.
     */
    private synchronized Map<ResourceLocation, Recipe<?>> all() {
        if (!loaded) {
            loaded = true;
            hostReload();
        }
        return recipes;
    }

    /** Host: (re)reads the recipe files. */
    public synchronized void hostReload() {
        loaded = true;
        recipes.clear();
        if (RecipeSerializer.f_44091_ == null) return; // makes sure minecraft:smelting is registered
        try {
            Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                        for (Path p : (Iterable<Path>) files::iterator) {
                            String rel = root.relativize(p).toString().replace('\\', '/');
                            Matcher m = PATH.matcher(rel);
                            if (m.matches()) try (Reader r = Files.newBufferedReader(p)) { read(m, r); }
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry e : java.util.Collections.list(jar.entries())) {
                        Matcher m = PATH.matcher(e.getName());
                        if (m.matches()) try (Reader r = new InputStreamReader(jar.getInputStream(e), StandardCharsets.UTF_8)) { read(m, r); }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            System.out.println("[recipes] reading failed: " + e);
        }
    }

    private void read(Matcher m, Reader r) {
        ResourceLocation id = new ResourceLocation(m.group(1), m.group(2));
        try {
            // Forge "conditions" are not checked here, while the game drops recipes whose
            // conditions fail.
            JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
            ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
            RecipeSerializer<?> s = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
            if (s == null) {
                System.out.println("[recipes] " + id + " skipped: no serializer " + type);
                return;
            }
            recipes.put(id, s.m_6729_(id, json));
        } catch (RuntimeException e) {
            System.out.println("[recipes] " + id + " skipped: " + e);
        }
    }

    /** Host: adds a recipe as if it had been read. */
    public synchronized void hostAdd(Recipe<?> recipe) { all().put(recipe.m_6423_(), recipe); }

    /** getRecipeFor: the first recipe of the type that matches */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (T r : m_44013_(type)) if (r.m_5818_(container, level)) return Optional.of(r);
        return Optional.empty();
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public synchronized <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> r : all().values()) if (r.m_6671_() == type) out.add((T) r);
        return out;
    }

    /** getRemainingItemsFor: the recipe's remaining items, else the grid as it is */
    public <C extends Container, T extends Recipe<C>> NonNullList<ItemStack> m_44069_(RecipeType<T> type, C container, Level level) {
        Optional<T> r = m_44015_(type, container, level);
        if (r.isPresent()) return r.get().m_7457_(container);
        NonNullList<ItemStack> out = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < out.size(); i++) out.set(i, container.m_8020_(i));
        return out;
    }

    /** byKey / getRecipes */
    public synchronized Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(all().get(id)); }
    public synchronized Collection<Recipe<?>> m_44051_() { return new ArrayList<>(all().values()); }
}
