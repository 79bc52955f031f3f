/*
 * Adds extra behaviour for wandering traders and their llamas through three independent Forge
 * event listeners that share only the constants below and keep no state between calls. The drops
 * listener builds item entities and appends them to the event's drop list. The death listener, on
 * the server only, rolls the trader's own random source and may trigger a vanilla explosion
 * followed by a separate damage pass over nearby living entities. The hurt listener rewrites the
 * damage of spit whose owner is a trader llama.
 */
package com.example.useful_enchant.events;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Three smaller features grouped in one handler:
 * <ol>
 *   <li>Wandering Trader drops 1-4 emeralds plus 0-3 random items from a small pool,
 *       added via {@link LivingDropsEvent}.</li>
 *   <li>Wandering Trader explodes when killed by non-zombie sources (5% chance per death).
 *       Radius 5 blocks, plus 100 extra explosion damage to living entities nearby.</li>
 *   <li>TraderLlama spit damage set to 8.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class WanderingTraderTweaksHandler {

    /**
     * Compared against a roll from the trader's random source; any roll at or above this value
     * skips the explosion.
     */
    private static final float EXPLOSION_CHANCE = 0.05f;
    private static final float EXPLOSION_RADIUS = 5.0f;
    private static final float EXPLOSION_EXTRA_DAMAGE = 100.0f;

    private static final float TRADER_LLAMA_SPIT_DAMAGE = 8.0f;

    // -----------------------------------------------------------------
    // 1) Extra drops on death
    // -----------------------------------------------------------------
    @SubscribeEvent
    public static void onTraderDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof WanderingTrader trader)) return;

        // Using the trader's own random source keeps every roll in this handler tied to that
        // entity.
        RandomSource rng = trader.m_217043_();

        // Always: drop 1-4 emeralds.
        addDrop(event, trader, new ItemStack(Items.f_42616_, 1 + rng.m_188503_(4)));

        // 0-3 random items from the pool.
        int extra = rng.m_188503_(4); // 0..3
        // When extra is 0 the loop body never runs, so only the emerald stack is added.
        for (int i = 0; i < extra; i++) {
            ItemStack stack = pickRandomDrop(rng);
            // Guards against the empty stack from the switch default; adding an empty stack would
            // create a pointless item entity.
            if (stack.m_41619_()) continue;
            addDrop(event, trader, stack);
        }
    }

    /**
     * Picks one of five stacks by index; case 3 builds a potion item carrying a fixed potion type
     * instead of a plain item.
     */
    private static ItemStack pickRandomDrop(RandomSource rng) {
        int roll = rng.m_188503_(5);
        return switch (roll) {
            case 0 -> new ItemStack(Items.f_42406_);
            case 1 -> new ItemStack(Items.f_42590_);
            case 2 -> new ItemStack(Items.f_42677_);
            case 3 -> PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43605_);
            case 4 -> new ItemStack(Items.f_42787_);
            default -> ItemStack.f_41583_;
        };
    }

    /**
     * The entity is placed half a block above the given entity's position and added to the event's
     * list rather than spawned, so later listeners see it and cancelling the event discards it
     * too.
     */
    private static void addDrop(LivingDropsEvent event, Entity at, ItemStack stack) {
        ItemEntity itemEntity = new ItemEntity(at.m_9236_(),
                at.m_20185_(), at.m_20186_() + 0.5D, at.m_20189_(), stack);
        itemEntity.m_32060_();
        event.getDrops().add(itemEntity);
    }

    // -----------------------------------------------------------------
    // 2) Death -> sometimes explodes
    // -----------------------------------------------------------------
    @SubscribeEvent
    public static void onTraderExplosiveDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof WanderingTrader trader)) return;
        // Ends on the client, where the level is not a ServerLevel, so the explosion and damage
        // run once on the server.
        if (!(trader.m_9236_() instanceof ServerLevel level)) return;

        // Don't fire on zombie-originated deaths.
        Entity killer = event.getSource().m_7639_();
        // A null killer (environmental death) fails both instanceof checks, so such deaths can
        // still explode.
        if (killer instanceof Zombie || killer instanceof ZombifiedPiglin) return;

        if (trader.m_217043_().m_188501_() >= EXPLOSION_CHANCE) return;

        double x = trader.m_20185_();
        double y = trader.m_20186_();
        double z = trader.m_20189_();

        // Base explosion, no fire, block interaction.
        level.m_255391_(trader, x, y, z, EXPLOSION_RADIUS, false,
                Level.ExplosionInteraction.BLOCK);

        // Extra explosion damage to living entities within the radius.
        double radiusSq = (double) (EXPLOSION_RADIUS * EXPLOSION_RADIUS);
        // The box is a cube with side 2 × radius; the squared-distance check below trims it to a
        // sphere, e.g. an entity offset (4, 4, 0) lies in the box but has distSq 32 > 25 and is
        // skipped.
        AABB box = new AABB(x - EXPLOSION_RADIUS, y - EXPLOSION_RADIUS, z - EXPLOSION_RADIUS,
                            x + EXPLOSION_RADIUS, y + EXPLOSION_RADIUS, z + EXPLOSION_RADIUS);
        // The damage source is built with the trader as the direct entity and the killer as the
        // cause, so damage events credit the killer.
        DamageSource src = trader.m_269291_()
                .m_269036_(trader, killer);
        for (LivingEntity le : level.m_45976_(LivingEntity.class, box)) {
            // The trader is skipped because it is already dying.
            if (le == trader) continue;
            double distSq = le.m_20275_(x, y, z);
            if (distSq > radiusSq) continue;
            le.m_6469_(src, EXPLOSION_EXTRA_DAMAGE);
        }
    }

    // -----------------------------------------------------------------
    // 3) TraderLlama spit damage -> 8
    // -----------------------------------------------------------------
    @SubscribeEvent
    public static void onLlamaSpitDamage(LivingHurtEvent event) {
        Entity direct = event.getSource().m_7640_();
        if (!(direct instanceof LlamaSpit spit)) return;
        Entity owner = spit.m_19749_();
        if (!(owner instanceof Llama)) return;
        // Only patch TraderLlama spit; vanilla llamas keep stock damage.
        if (!(owner instanceof TraderLlama)) return;
        // Overwrites the incoming amount instead of adding to it, so the hit is always 8 whatever
        // the base spit damage was.
        event.setAmount(TRADER_LLAMA_SPIT_DAMAGE);
    }
}
