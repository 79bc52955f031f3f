// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    private final Type type;
    private final List<ResourceKey<CreativeModeTab>> tabsBefore;

    private CreativeModeTab(Builder b) {
        title = b.title;
        icon = b.icon;
        generator = b.generator;
        type = b.type;
        tabsBefore = b.tabsBefore;
    }

    /** Forge: builder() */
    public static Builder builder() { return new Builder(); }

    /** getDisplayName / getIconItem / getType */
    public Component m_40786_() { return title; }
    /**
     * The supplier runs on every call here; the game's CreativeModeTab calls it once and keeps the
     * stack.
     */
    public ItemStack m_40787_() { return icon.get(); }
    public Type m_257962_() { return type; }
    public List<ResourceKey<CreativeModeTab>> hostTabsBefore() { return tabsBefore; }

    /** Host: runs the display-items generator and answers the stacks in the order it added them. */
    public List<ItemStack> hostDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        Output o = new Output() {
            public void m_246342_(ItemStack stack) { out.add(stack); }
        };
        // The generator gets default flags and no permissions, and duplicate stacks are kept,
        // whereas the game's display builder throws on adding the same stack twice.
        generator.m_257865_(new ItemDisplayParameters(FeatureFlags.f_244377_, false), o);
        return out;
    }

    public enum Type { CATEGORY, INVENTORY, HOTBAR, SEARCH }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions) {}

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** accept */
        void m_257865_(ItemDisplayParameters params, Output output);
    }

    public interface Output {
        /** accept(stack) */
        void m_246342_(ItemStack stack);

        /** accept(item) */
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }

    public static class Builder {
        private Component title = Component.m_237113_("");
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (p, o) -> {};
        private Type type = Type.CATEGORY;
        private final List<ResourceKey<CreativeModeTab>> tabsBefore = new ArrayList<>();

        /** Forge: withTabsBefore */
        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... keys) { tabsBefore.addAll(List.of(keys)); return this; }
        /** title */
        public Builder m_257941_(Component c) { title = c; return this; }
        /** icon */
        public Builder m_257737_(Supplier<ItemStack> s) { icon = s; return this; }
        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        /** build */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
