// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** BY_BLOCK: filled by BlockItem; Block.asItem reads it. */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    /** the first Item made registers the vanilla items first (as the game has them before any mod's) */
    private static final Object VANILLA = Items.f_41852_;

    private final int maxStackSize;
    private final int maxDamage;
    private final FoodProperties food;
    /**
     * getRarity returns this unchanged; the game raises it for enchanted stacks (common or
     * uncommon to rare, rare to epic).
     */
    private final Rarity rarity;
    private final boolean fireResistant;

    public Item(Properties p) {
        // Durability forces a stack size of 1 here even if stacksTo comes later; the game's
        // stacksTo throws when durability is already set.
        this.maxStackSize = p.maxDamage > 0 ? 1 : p.maxStackSize;
        this.maxDamage = p.maxDamage;
        this.food = p.food;
        this.rarity = p.rarity;
        this.fireResistant = p.fireResistant;
    }

    public Item m_5456_() { return this; }

    /** getDefaultInstance */
    public ItemStack m_7968_() { return new ItemStack(this); }

    /** getMaxStackSize */
    public int m_41459_() { return maxStackSize; }
    /** getMaxDamage */
    public int m_41462_() { return maxDamage; }
    /** canBeDepleted */
    public boolean m_41465_() { return maxDamage > 0; }
    /** isEdible */
    public boolean m_41472_() { return food != null; }
    /** getFoodProperties */
    public FoodProperties m_41473_() { return food; }
    /** Forge: getFoodProperties(stack, entity) */
    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) { return food; }
    /** getRarity (from the properties) */
    public Rarity m_41460_(ItemStack stack) { return rarity; }
    /** isFireResistant */
    public boolean m_41475_() { return fireResistant; }

    /** getDescriptionId: item.<ns>.<path> */
    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }
    /** getDescriptionId(stack) */
    public String m_5671_(ItemStack stack) { return m_5524_(); }
    /** getName(stack) */
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }

    // ---- overridable behaviour, neutral by default ----

    /** use */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_41472_()) {
            if (player.m_36391_(food.m_38747_())) {
                player.m_6672_(hand);
                return InteractionResultHolder.m_19096_(stack);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /** useOn */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    /** finishUsingItem: food feeds a player and is consumed (not in creative). */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Only nutrition and saturation are given here; the game's eating also applies food
        // effects, sounds and stats.
        if (m_41472_()) {
            if (entity instanceof Player p) {
                p.m_36324_().m_38707_(food.m_38744_(), food.m_38745_());
                if (!p.m_150110_().f_35937_) stack.m_41774_(1);
            } else {
                stack.m_41774_(1);
            }
        }
        return stack;
    }

    /** onUseTick */
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {}

    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; }
    /** getUseDuration */
    public int m_8105_(ItemStack stack) { return m_41472_() ? (food.m_38748_() ? 16 : 32) : 0; }
    /** getDrinkingSound / getEatingSound */
    public SoundEvent m_6023_() { return null; }
    /**
     * Both sound getters give null here; the game's Item gives the generic drink and eat sounds.
     */
    public SoundEvent m_6061_() { return null; }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}
    /** isFoil */
    public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }

    /** mineBlock */
    public boolean m_6813_(ItemStack stack, Level level, net.minecraft.world.level.block.state.BlockState state,
                           net.minecraft.core.BlockPos pos, LivingEntity miner) { return false; }

    /** Forge IForgeItem */
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) { return false; }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    /** getPlayerPOVHitResult: clip 5 blocks along the player's look. */
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        Vec3 end = eye.m_82520_(look.f_82479_ * 5.0, look.f_82480_ * 5.0, look.f_82481_ * 5.0);
        return level.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluid, player));
    }

    public String toString() {
        // The game's Item.toString gives only the path; this gives the full namespaced id.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "unregistered_item" : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties food;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        /** stacksTo */
        public Properties m_41487_(int n) { maxStackSize = n; return this; }
        /** durability */
        public Properties m_41503_(int d) { maxDamage = d; maxStackSize = 1; return this; }
        /** defaultDurability */
        public Properties m_41499_(int d) { return maxDamage == 0 ? m_41503_(d) : this; }
        /** food */
        public Properties m_41489_(FoodProperties f) { food = f; return this; }
        /** rarity */
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
        /** fireResistant */
        public Properties m_41486_() { fireResistant = true; return this; }
    }
}
