// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package standin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

// The loader's part of Host: finds the mod's classes, constructs the mod, registers subscribers, fires the lifecycle.
final class ModLoader {
    /**
     * Forge finds mod classes by scanning each mod file it loads for annotations; this stub scans
     * only this one fixed package on the classpath.
     */
    static final String MOD_PACKAGE = "com.example.useful_enchant";
    // Client events owned by the client stand-in, posted on the mod bus when they have a no-arg constructor.
    private static final String[] CLIENT_EVENTS = {
        "net.minecraftforge.client.event.EntityRenderersEvent$RegisterLayerDefinitions",
        "net.minecraftforge.client.event.EntityRenderersEvent$RegisterRenderers",
        "net.minecraftforge.client.event.RegisterKeyMappingsEvent",
        "net.minecraftforge.client.event.RegisterGuiOverlaysEvent",
        "net.minecraftforge.client.event.RegisterColorHandlersEvent$Item",
    };

    static final List<Object> MOD_INSTANCES = new ArrayList<>();
    static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    static final List<String> SKIPPED = new ArrayList<>();

    private ModLoader() {}

    static void load() {
        ClassLoader loader = Host.class.getClassLoader();
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : scan(loader, MOD_PACKAGE)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
                if (c.isAnnotationPresent(Mod.class)) mods.add(c);
                if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
            } catch (Throwable t) {
                skip(name, t);
            }
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> c : mods) MOD_INSTANCES.add(construct(c));
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Forge also checks the annotation's side and modid before registering a subscriber;
            // this stub ignores both, so a client-only subscriber is registered on the server too.
            IEventBus bus = s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
            try {
                bus.register(c);
                SUBSCRIBERS.add(c);
            } catch (Throwable t) {
                skip(c.getName(), t);
            }
        }
        // Registration: blocks, then items, then every other registry in creation order.
        List<ForgeRegistry<?>> order = new ArrayList<>();
        order.add(ForgeRegistries.BLOCKS);
        order.add(ForgeRegistries.ITEMS);
        for (ForgeRegistry<?> r : new ArrayList<>(ForgeRegistry.ALL)) if (!order.contains(r)) order.add(r);
        for (ForgeRegistry<?> r : order) modBus.post(new RegisterEvent(r));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        // Forge runs common setup in parallel on worker threads and client setup only on a client;
        // here both are posted one after the other, on the calling thread, in one process.
        modBus.post(new FMLCommonSetupEvent());
        // Forge's VillagerTradingManager: the wandering trader listings go through WandererTradesEvent once.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.village.WandererTradesEvent(
                net.minecraft.world.entity.npc.VillagerTrades.hostWandererGeneric, net.minecraft.world.entity.npc.VillagerTrades.hostWandererRare));
        modBus.post(new FMLClientSetupEvent());
        for (String name : CLIENT_EVENTS) {
            // Forge always posts these client registration events; this stub skips any event it
            // cannot build with a no-arg constructor, so its listeners never run.
            Event e = newEvent(loader, name);
            if (e != null) modBus.post(e);
        }
        System.out.println("[Host] loaded " + mods.size() + " mod class(es), " + SUBSCRIBERS.size()
                + " subscriber class(es), " + SKIPPED.size() + " skipped");
    }

    private static void skip(String name, Throwable t) {
        SKIPPED.add(name);
        System.out.println("[Host] skipped " + name + ": " + t);
    }

    private static Object construct(Class<?> c) {
        try {
            for (Constructor<?> k : c.getDeclaredConstructors()) {
                if (k.getParameterCount() == 1 && k.getParameterTypes()[0] == FMLJavaModLoadingContext.class) {
                    k.setAccessible(true);
                    return k.newInstance(FMLJavaModLoadingContext.get());
                }
            }
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException("Constructing " + c.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot construct " + c.getName(), e);
        }
    }

    private static Event newEvent(ClassLoader loader, String name) {
        try {
            Constructor<?> k = Class.forName(name, true, loader).getDeclaredConstructor();
            k.setAccessible(true);
            return (Event) k.newInstance();
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            System.out.println("[Host] not posted (no no-arg constructor): " + name);
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + name, e);
        }
    }

    // Class names under the package, from directories and jars on the classpath.
    static List<String> scan(ClassLoader loader, String pkg) {
        String path = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path root = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).toPath();
                    try (Stream<Path> files = Files.walk(root)) {
                        files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                            String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                            names.add(pkg + "." + rel.substring(0, rel.length() - 6).replace('/', '.'));
                        });
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                            String n = en.nextElement().getName();
                            if (n.startsWith(path + "/") && n.endsWith(".class"))
                                names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot scan the classpath for " + pkg, e);
        }
        names.removeIf(n -> n.endsWith("package-info") || n.endsWith("module-info"));
        return new ArrayList<>(names);
    }
}
