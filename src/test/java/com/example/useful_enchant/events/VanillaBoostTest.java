/*
 * Checks how vanilla enchantments stored in the book act on the player. Melee bonuses, fire,
 * knockback, protection, break speed, looting and mending are each added by the mod's event
 * handlers. meleeDamage and hurtPlayer call hurt directly and measure the health lost, so only
 * what the handlers add or remove shows in the result. Where a held item has its own level, the
 * book and item levels are combined rather than added.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class VanillaBoostTest extends ModTestBase {

    private LivingEntity spawn(EntityType<? extends LivingEntity> type) {
        LivingEntity e = type.m_20615_(level);
        e.m_6034_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
        level.m_7967_(e);
        return e;
    }

    /**
     * Hurts the victim with a player attack source straight through hurt, skipping the vanilla
     * attack path, and returns the health lost.
     */
    private float meleeDamage(LivingEntity victim, float amount) {
        float before = victim.m_21223_();
        victim.m_6469_(level.m_269111_().m_269075_(player), amount);
        return before - victim.m_21223_();
    }

    @Test
    void bookSharpnessAddsItsDamageBonusToAPlayersHit() {
        bookSlot(player, Map.of(Enchantments.f_44977_, 3));
        // A Sharpness III bonus is 0.5 × 3 + 0.5 = 2.0, so a 2-point hit becomes 4.
        assertEquals(4f, meleeDamage(spawn(EntityType.f_20510_), 2f), 0.001f);
    }

    @Test
    void aHeldSharpnessSwordCountsItsOwnLevelOnceAndCombinesWithTheBook() {
        ItemStack sword = new ItemStack(Items.f_42388_);
        sword.m_41663_(Enchantments.f_44977_, 2);
        player.m_21008_(InteractionHand.MAIN_HAND, sword);
        // Without the book the sword's own Sharpness II is not added on this direct hurt call, so
        // 5 stays 5.
        assertEquals(5f, meleeDamage(spawn(EntityType.f_20501_), 5f), 0.001f);
        bookSlot(player, Map.of(Enchantments.f_44977_, 3));
        // combine(2, 3): 5, so 3.0 over the sword's own 1.5
        assertEquals(6.5f, meleeDamage(spawn(EntityType.f_20501_), 5f), 0.001f);
    }

    @Test
    void smiteAndBaneCountOnlyAgainstTheirMobType() {
        bookSlot(player, Map.of(Enchantments.f_44978_, 2, Enchantments.f_44979_, 1));
        // Smite II adds 2.5 × 2 = 5 against the zombie: 1 + 5 = 6.
        assertEquals(6f, meleeDamage(spawn(EntityType.f_20501_), 1f), 0.001f);
        assertEquals(3.5f, meleeDamage(spawn(EntityType.f_20479_), 1f), 0.001f);
        // Neither enchantment applies to the pig, so the hit stays at 1.
        assertEquals(1f, meleeDamage(spawn(EntityType.f_20510_), 1f), 0.001f);
    }

    @Test
    void bookFireAspectSetsTheVictimBurningFourSecondsALevel() {
        bookSlot(player, Map.of(Enchantments.f_44981_, 2));
        LivingEntity pig = spawn(EntityType.f_20510_);
        meleeDamage(pig, 1f);
        // Two levels at four seconds a level is eight seconds, or 160 ticks of fire.
        assertEquals(160, pig.m_20094_());
    }

    /**
     * Refills health to 20 before each hit, so the return value is exactly the damage taken from a
     * 10-point hit.
     */
    private float hurtPlayer(net.minecraft.world.damagesource.DamageSource src) {
        tick(10); // past the hurt cooldown
        player.m_21153_(20f);
        player.m_6469_(src, 10f);
        return 20f - player.m_21223_();
    }

    @Test
    void bookProtectionReducesDamageThroughEachArmourPieceUpToEightyPercentButNotArmourBypassingDamage() {
        bookSlot(player, Map.of(Enchantments.f_44965_, 4, Enchantments.f_44966_, 4));
        LivingEntity zombie = spawn(EntityType.f_20501_);
        // With no armour the book protection has nothing to act through, so the full 10 lands.
        assertEquals(10f, hurtPlayer(level.m_269111_().m_269333_(zombie)), 0.001f);
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42472_));
        // One armour piece brings the 10-point hit down to 8.4.
        assertEquals(8.4f, hurtPlayer(level.m_269111_().m_269333_(zombie)), 0.001f);
        // The armour-bypassing source ignores the protection and deals the full 10.
        assertEquals(10f, hurtPlayer(level.m_269111_().m_269264_()), 0.001f);
        for (EquipmentSlot s : List.of(EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET))
            player.m_8061_(s, new ItemStack(Items.f_42472_));
        // With all four pieces the reduction is capped at 80%: 10 → 2.
        assertEquals(2f, hurtPlayer(level.m_269111_().m_269233_()), 0.001f);
    }

    @Test
    void bookKnockbackStrengthensTheKnockbackOfThePlayersVictim() {
        bookSlot(player, Map.of(Enchantments.f_44980_, 2));
        LivingEntity pig = spawn(EntityType.f_20510_);
        meleeDamage(pig, 1f);
        pig.m_147240_(0.4, 1, 0);
        // A 0.4 knockback on the pig ends as a movement length of 1.4 with the book's level 2.
        assertEquals(1.4, pig.m_20184_().m_165924_(), 0.001);
    }

    @Test
    void bookEfficiencyRaisesBreakSpeedByExtraSquaredPlusOne() {
        bookSlot(player, Map.of(Enchantments.f_44984_, 3));
        PlayerEvent.BreakSpeed evt = new PlayerEvent.BreakSpeed(player, Blocks.f_50069_.m_49966_(), 1f, BlockPos.f_121853_);
        MinecraftForge.EVENT_BUS.post(evt);
        // Efficiency III adds 3 × 3 + 1 = 10 to the base speed of 1, giving 11.
        assertEquals(11f, evt.getNewSpeed(), 0.001f);
    }

    @Test
    void bookEfficiencyOnAnEfficiencyPickaxeGivesTheCombinedLevelsBonus() {
        ItemStack pick = new ItemStack(Items.f_42390_);
        pick.m_41663_(Enchantments.f_44984_, 1);
        player.m_21008_(InteractionHand.MAIN_HAND, pick);
        bookSlot(player, Map.of(Enchantments.f_44984_, 3));
        // speed 4 with vanilla's Efficiency I bonus (1*1+1); combine(1, 3) = 4 gives 4*4+1 in all
        PlayerEvent.BreakSpeed evt = new PlayerEvent.BreakSpeed(player, Blocks.f_50069_.m_49966_(), 6f, BlockPos.f_121853_);
        MinecraftForge.EVENT_BUS.post(evt);
        assertEquals(21f, evt.getNewSpeed(), 0.001f);
    }

    @Test
    void bookLootingDuplicatesDropsAtMostFortyPercentOfTheTime() {
        // Level 20 is far past any normal level, so the result shows the 40% ceiling rather than a
        // per-level rate.
        bookSlot(player, Map.of(Enchantments.f_44982_, 20));
        LivingEntity pig = spawn(EntityType.f_20510_);
        List<ItemEntity> drops = new ArrayList<>();
        for (int i = 0; i < 1000; i++) drops.add(new ItemEntity(level, 0, 64, 0, new ItemStack(Items.f_42416_)));
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(pig, level.m_269111_().m_269075_(player), drops, 0, true));
        // At a 40% rate about 400 of the 1000 drops are duplicated; the 1300–1500 window leaves
        // room for random variation.
        assertTrue(drops.size() > 1300 && drops.size() < 1500, "drops " + drops.size());
    }

    @Test
    void bookMendingRepairsTwoDurabilityPerXpAndPassesTheRest() {
        bookSlot(player, Map.of(Enchantments.f_44962_, 1));
        ItemStack pick = new ItemStack(Items.f_42390_);
        pick.m_41721_(10);
        player.m_21008_(InteractionHand.MAIN_HAND, pick);
        // The 20-xp orb meets a pickaxe with 10 damage; at two durability per xp, repair uses 5 xp
        // and 15 pass on to the player.
        ExperienceOrb orb = new ExperienceOrb(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), 20);
        level.m_7967_(orb);
        orb.m_6123_(player);
        assertEquals(0, pick.m_41773_());
        assertEquals(15, player.f_36079_);
    }
}
