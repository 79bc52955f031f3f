// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Config values live in memory: they start at their defaults and keep what is set.
public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    // Values by dotted path, e.g. "enchantments.night_vision".
    public Map<String, ConfigValue<?>> hostValues() { return values; }

    public ConfigValue<?> hostValue(String dottedPath) { return values.get(dottedPath); }

    // registerConfig: every value back to its default.
    public void hostLoadDefaults() {
        for (ConfigValue<?> v : values.values()) v.reset();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * Comments, translation keys and the world-restart flag are dropped, unlike Forge, which
         * keeps them with the value.
         */
        public Builder comment(String... comment) { return this; }
        public Builder translation(String key) { return this; }
        public Builder worldRestart() { return this; }

        public Builder push(String name) {
            path.addAll(Arrays.asList(name.split("\\.")));
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            for (int i = 0; i < count; i++) path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(String name, V v) {
            List<String> p = new ArrayList<>(path);
            p.addAll(Arrays.asList(name.split("\\.")));
            v.path = p;
            values.put(String.join(".", p), v);
            return v;
        }

        public BooleanValue define(String name, boolean defaultValue) { return add(name, new BooleanValue(defaultValue)); }
        public <T> ConfigValue<T> define(String name, T defaultValue) { return add(name, new ConfigValue<>(defaultValue)); }
        /**
         * min and max are ignored, so values are never range-checked, unlike Forge, which corrects
         * out-of-range values on load.
         */
        public IntValue defineInRange(String name, int def, int min, int max) { return add(name, new IntValue(def)); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(name, new DoubleValue(def)); }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        private final T defaultValue;
        private T value;
        List<String> path = List.of();

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() { return path; }
        /**
         * Works before any load, unlike Forge, which throws when the config is not loaded yet.
         */
        @Override public T get() { return value; }
        public T getDefault() { return defaultValue; }
        public void set(T v) { value = v; }
        public void save() {}
        void reset() { value = defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean d) { super(d); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int d) { super(d); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double d) { super(d); }
    }
}
