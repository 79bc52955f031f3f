/*
 * Tests the dragon enchantments and the golden dragon. It covers end crystals serving an imitator,
 * reviving an ender dragon or hatching a golden one from an egg with splash potions and lightning,
 * and the golden dragon's arrows, death rewards, village blessing and head-hit curses. egg places
 * an egg on stone with the player 40 blocks away, splash drops a potion straight onto it, and
 * lightning adds a bolt at it. Each test uses its own x range so its entities stay out of the
 * others' counts.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.GoldenEnderDragon;
import com.example.useful_enchant.entities.ModEntities;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class DragonJobsTest extends ModTestBase {
    /**
     * A box 8000 blocks wide in x and z over the full build height; entity counts look only inside
     * it.
     */
    private static final AABB WORLD = new AABB(-4000, -64, -4000, 4000, 320, 4000);

    /**
     * Only entities that pass the alive check are kept, so entities already dead or removed don't
     * count.
     */
    private <T extends Entity> List<T> all(Class<T> c) { return level.m_6443_(c, WORLD, e -> e.m_6084_()); }

    private void splash(BlockPos egg, Potion potion) {
        ThrownPotion p = new ThrownPotion(level, player);
        // The potion starts 1.5 blocks above the egg's centre and falls at one block per tick, so
        // it lands within the two ticks that follow.
        p.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), potion));
        p.m_6034_(egg.m_123341_() + 0.5, egg.m_123342_() + 1.5, egg.m_123343_() + 0.5);
        p.m_20334_(0, -1, 0);
        level.m_7967_(p);
        tick(2);
    }

    private void lightning(BlockPos at) {
        // The bolt is only added, with no tick; the asserts right after a call check the egg at
        // once, so the handlers must react when the bolt joins.
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        bolt.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
        level.m_7967_(bolt);
    }

    private BlockPos egg(Block block, int x) {
        BlockPos egg = new BlockPos(x, 64, 0);
        // The stone below gives the egg support before the egg is placed on it.
        level.m_7731_(egg.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(egg, block.m_49966_(), 3);
        // Moves the player 40 blocks east of the egg at the same height.
        player.m_6034_(x + 40, 64, 0);
        return egg;
    }

    @Test
    void endCrystalsNearADragonImitatorGiveRegenerationAndBeamAtHim() {
        bookSlot(player, Map.of(ModEnchantments.DRAGON_IMITATION.get(), 1));
        for (int i = 0; i < 2; i++) {
            EndCrystal c = EntityType.f_20564_.m_20615_(level);
            c.m_6034_(player.m_20185_() + 5 + i, player.m_20186_(), player.m_20189_());
            level.m_7967_(c);
        }
        tick(10);
        // With two crystals in range, the regeneration amplifier is expected to be 2.
        assertEquals(2, player.m_21124_(MobEffects.f_19605_).m_19564_());
        assertTrue(all(EndCrystal.class).stream().allMatch(c -> player.m_20183_().equals(c.m_31064_())));
    }

    @Test
    void healingSplashAndLightningReviveTheDragonWhoseDeathReturnsTheEgg() {
        bookSlot(player, Map.of(ModEnchantments.DRAGON_REVIVAL.get(), 1));
        BlockPos egg = egg(Blocks.f_50260_, 300);
        // This block marks where the dragon's death returns the egg: the final assert looks one
        // block above it, at y 71.
        level.m_7731_(new BlockPos(310, 70, 10), Blocks.f_50259_.m_49966_(), 3);
        splash(egg, Potions.f_43623_);
        lightning(egg);
        assertTrue(level.m_8055_(egg).m_60795_());
        // After 601 ticks the revived dragon exists, 100 blocks above the egg at y 164.
        tick(601);
        EnderDragon dragon = all(EnderDragon.class).get(0);
        assertEquals(164, (int) dragon.m_20186_());
        // One hit of 1e6 kills the dragon; 201 ticks then cover its death before the egg is
        // checked.
        dragon.m_6469_(level.m_269111_().m_269075_(player), 1e6f);
        tick(201);
        assertTrue(level.m_8055_(new BlockPos(310, 71, 10)).m_60713_(Blocks.f_50260_));
    }

    @Test
    void goldenEggPrimedByRegenerationAndStrengthSplashesHatchesAGoldenDragonAfterLightning() {
        bookSlot(player, Map.of(ModEnchantments.GOLDEN_DRAGON_SUMMONING.get(), 1));
        player.m_143403_(ServerPlayerGameMode.GameType.CREATIVE);
        BlockPos egg = egg(ModBlocks.GOLDEN_DRAGON_EGG.get(), 600);
        // One potion plus lightning leaves the egg in place; only after the second potion does the
        // next bolt consume it.
        splash(egg, Potions.f_43587_);
        lightning(egg);
        assertFalse(level.m_8055_(egg).m_60795_());
        splash(egg, Potions.f_43590_);
        lightning(egg);
        assertTrue(level.m_8055_(egg).m_60795_());
        // The golden dragon must not exist after 199 ticks but must exist after 201, which pins
        // the hatch delay to about 200 ticks.
        tick(199);
        assertTrue(all(GoldenEnderDragon.class).isEmpty());
        tick(2);
        assertEquals(1, all(GoldenEnderDragon.class).size());
    }

    @Test
    void aGoldenDragonArrowStrikingAStoneRoofCallsLightning() {
        // A stone roof at y 64 over the player at y 60, with the dragon firing from 30 blocks
        // above; each of the 16 ticks is checked for a bolt, because a bolt may be gone by the
        // end.
        level.m_7731_(new BlockPos(900, 64, 0), Blocks.f_50069_.m_49966_(), 3);
        player.m_6034_(900.5, 60, 0.5);
        GoldenEnderDragon d = ModEntities.GOLDEN_ENDER_DRAGON.get().m_20615_(level);
        d.m_6034_(900.5, 90, 0.5);
        GoldenDragonAttacks.fireArrowVolley(level, d, player, 1);
        boolean struck = false;
        for (int i = 0; i < 16; i++) {
            tick(1);
            struck |= !all(LightningBolt.class).isEmpty();
        }
        assertTrue(struck);
    }

    @Test
    void aGoldenDragonStillPendingWhenTheServerStopsHatchesInNoOtherWorld() {
        bookSlot(player, Map.of(ModEnchantments.GOLDEN_DRAGON_SUMMONING.get(), 1));
        player.m_143403_(ServerPlayerGameMode.GameType.CREATIVE);
        BlockPos egg = egg(ModBlocks.GOLDEN_DRAGON_EGG.get(), 700);
        splash(egg, Potions.f_43587_);
        splash(egg, Potions.f_43590_);
        lightning(egg);
        assertTrue(level.m_8055_(egg).m_60795_());
        // Replaces the server and level; after 220 ticks, more than the hatch delay, the hatch
        // still pending from the old server must not appear here.
        server = standin.Host.startServer();
        level = server.m_129783_();
        tick(220);
        assertTrue(all(GoldenEnderDragon.class).isEmpty());
    }

    private GoldenEnderDragon killGoldenDragonAt(int x) {
        GoldenEnderDragon d = ModEntities.GOLDEN_ENDER_DRAGON.get().m_20615_(level);
        d.m_6034_(x, 130, 0);
        level.m_7967_(d);
        // With 2 health, the 10-point hit kills the dragon at once.
        d.m_21153_(2f);
        d.m_6469_(level.m_269111_().m_269075_(player), 10f);
        return d;
    }

    /**
     * Total experience carried by every orb in the world.
     */
    private int xp() { return all(ExperienceOrb.class).stream().mapToInt(o -> o.f_20770_).sum(); }

    @Test
    void goldenDragonDeathRainsRewardsAndSeventyTwoThousandXp() {
        player.m_6034_(-1000, 64, 0);
        killGoldenDragonAt(-1060);
        // Counts orbs before any ticks pass, so the 72000 asserted below covers only what arrives
        // over the following 90 ticks.
        int ownXp = xp();
        tick(90);
        long rewards = all(ItemEntity.class).stream().filter(e -> e.m_32055_().m_150930_(Items.f_42686_)).count();
        assertEquals(2, rewards);
        // After 90 ticks there are 282 item entities in all, 2 of them the reward item.
        assertEquals(282, all(ItemEntity.class).size());
        assertEquals(72000, xp() - ownXp);
    }

    @Test
    void goldenDragonDeathBlessesNearbyVillagesWithCheaperTradesAndHero() {
        // Three points of interest are registered near the kill at x 2060; the chat message
        // expects two blessed villages from them.
        level.m_8904_().hostAdd(PoiTypes.f_218061_, new BlockPos(2000, 64, 0));
        level.m_8904_().hostAdd(PoiTypes.f_218061_, new BlockPos(2010, 64, 0));
        level.m_8904_().hostAdd(PoiTypes.f_218061_, new BlockPos(2100, 64, 0));
        player.m_6034_(2000, 64, 10);
        killGoldenDragonAt(2060);
        assertTrue(chat(player).contains("2 villages are blessed for 60 minutes"), chat(player));
        Villager villager = EntityType.f_20492_.m_20615_(level);
        villager.m_6034_(2005, 64, 5);
        level.m_7967_(villager);
        // Adds an offer that costs 10 of one item, so the blessing's effect can be read from its
        // price.
        villager.m_6616_().add(new MerchantOffer(new ItemStack(Items.f_42616_, 10), new ItemStack(Items.f_42416_), 12, 1, 0.05f));
        // Three interactions in a row leave the adjustment at -5 and the cost at 5 each time, so
        // the discount does not stack.
        for (int i = 0; i < 3; i++) {
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, villager));
            assertEquals(-5, villager.m_6616_().get(0).m_45377_());
            assertEquals(5, villager.m_6616_().get(0).m_45358_().m_41613_());
        }
        tick(90);
        assertTrue(player.m_21023_(MobEffects.f_19595_));
    }

    @Test
    void aPlayersHitOnTheGoldenDragonsHeadBelowTwoThirdsCursesNearbyPlayers() {
        GoldenEnderDragon d = ModEntities.GOLDEN_ENDER_DRAGON.get().m_20615_(level);
        d.m_6034_(player.m_20185_() + 10, player.m_20186_(), player.m_20189_());
        level.m_7967_(d);
        // Health is set one point above two thirds of max, so a hit of 20 takes it below two
        // thirds. The assert also checks that the head hit lands in full, not scaled.
        float health = d.m_21233_() * 2 / 3 + 1;
        d.m_21153_(health);
        d.m_31156_()[0].m_6469_(level.m_269111_().m_269075_(player), 20f);
        assertEquals(health - 20, d.m_21223_(), 0.01f);
        assertEquals(2, CurseHelper.getActiveCurses(player).size());
    }
}
