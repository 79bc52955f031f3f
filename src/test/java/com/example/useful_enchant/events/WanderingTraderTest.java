/*
 * Checks the mod's wandering trader changes: a rare egg trade, one to four extra emeralds dropped
 * on death, an explosion on an unlucky death unless a zombie made the kill, and stronger spit from
 * trader llamas. rollLow seeds the trader's random source so the explosion roll is forced, which
 * makes the blast test repeatable. Each test spawns its entities at y 64 and at its own x.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import org.junit.jupiter.api.Test;

class WanderingTraderTest extends ModTestBase {

    private <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level);
        e.m_6034_(x, 64, z);
        level.m_7967_(e);
        return e;
    }

    /** Seeds the trader so its death roll falls under the 5% explosion chance. */
    private static void rollLow(WanderingTrader t) {
        long seed = 0;
        while (RandomSource.m_216335_(seed).m_188501_() >= 0.05f) seed++;
        t.m_217043_().m_188584_(seed);
    }

    @Test
    void traderOffersTheRareRabbitEggTradeFor68Emeralds() {
        WanderingTrader trader = spawn(EntityType.f_20494_, 10, 0);
        MerchantOffer egg = trader.m_6616_().stream()
            .filter(o -> o.m_45368_().m_150930_(Items.f_42636_)).findFirst().orElseThrow();
        assertTrue(egg.m_45352_().m_150930_(Items.f_42616_));
        // The egg trade's first cost is 68 emeralds.
        assertEquals(68, egg.m_45352_().m_41613_());
    }

    @Test
    void deadTraderDropsOneToFourExtraEmeralds() {
        WanderingTrader trader = spawn(EntityType.f_20494_, -30, 0);
        trader.m_6469_(player.m_269291_().m_269075_(player), 1000f);
        // Sums every emerald in item entities within 3 blocks of the dead trader's box.
        int emeralds = level.m_45976_(ItemEntity.class, trader.m_20191_().m_82400_(3)).stream()
            .filter(i -> i.m_32055_().m_150930_(Items.f_42616_)).mapToInt(i -> i.m_32055_().m_41613_()).sum();
        assertTrue(emeralds >= 1 && emeralds <= 4, "emeralds " + emeralds);
    }

    @Test
    void aTraderExplodesOnAnUnluckyDeathButNotWhenAZombieKillsIt() {
        WanderingTrader byZombie = spawn(EntityType.f_20494_, 60, 0);
        LivingEntity pigA = spawn(EntityType.f_20510_, 62, 0);
        rollLow(byZombie);
        // Killed by a zombie-sourced hit even after the low roll, there is no blast, so the pig 2
        // blocks away survives.
        byZombie.m_6469_(level.m_269111_().m_269333_(EntityType.f_20501_.m_20615_(level)), 1000f);
        assertTrue(pigA.m_6084_());
        WanderingTrader trader = spawn(EntityType.f_20494_, 90, 0);
        LivingEntity pigB = spawn(EntityType.f_20510_, 93, 0), far = spawn(EntityType.f_20510_, 100, 0);
        rollLow(trader);
        trader.m_6469_(player.m_269291_().m_269075_(player), 1000f);
        // A player kill after the low roll explodes: the pig 3 blocks away dies and the one 10
        // blocks away lives.
        assertFalse(pigB.m_6084_());
        assertTrue(far.m_6084_());
    }

    @Test
    void traderLlamaSpitHitsForEightPlainLlamaSpitDoesNot() {
        // Each builder creates a new entity type from the given constructor, so one helper can
        // spawn either llama class.
        assertEquals(8f, spitDamage(EntityType.Builder.<TraderLlama>m_20704_(TraderLlama::new, MobCategory.CREATURE)), 1e-4);
        assertEquals(1f, spitDamage(EntityType.Builder.<Llama>m_20704_(Llama::new, MobCategory.CREATURE)), 1e-4);
    }

    private float spitDamage(EntityType.Builder<? extends Llama> llamaType) {
        Llama llama = spawn(llamaType.m_20712_("llama"), 5, 5);
        LlamaSpit spit = EntityType.f_20467_.m_20615_(level);
        spit.m_5602_(llama);
        float before = player.m_21223_();
        // The spit projectile is the direct source and the llama its owner, so the damage handler
        // can tell trader llamas from plain ones by the owner.
        player.m_6469_(player.m_269291_().m_269299_(spit, llama), 1f);
        float dealt = before - player.m_21223_();
        // Restores full health and zeroes f_19802_, so the second call starts from the same state
        // as the first.
        player.m_21153_(20f);
        player.f_19802_ = 0;
        return dealt;
    }
}
