/*
 * Checks what fills the curse gauge kept in the player's PlayerCurses, and what the gauge does
 * when it fills. Villager kills, shearing a snow golem, opening an unlooted loot container, idle
 * time and curses carried in the magic book are each tested. Helpers spawn entities at one spot,
 * add a Crate block entity that carries only a loot table, and post right-click events straight to
 * the Forge bus. The value is read back through gauge() after each step.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.items.IItemHandlerModifiable;
import org.junit.jupiter.api.Test;

class CurseGaugeTest extends ModTestBase {
    private int gauge() { return CurseHelper.get(player).getGauge(); }

    /**
     * Spawns each entity at (2, 0, 2), next to the test player, so the events see a nearby entity.
     */
    private <T extends LivingEntity> T spawn(EntityType<T> type) {
        T e = type.m_20615_(level);
        e.m_6034_(2, 0, 2);
        level.m_7967_(e);
        return e;
    }

    @Test
    void villagerKillsFillTheGaugeAndEveryThirtyDrawACurse() {
        for (int i = 0; i < 3; i++) {
            // Each villager dies from one hit of 1000 that the player deals, so the kill counts
            // for the player.
            spawn(EntityType.f_20492_).m_6469_(player.m_269291_().m_269075_(player), 1000f);
            // The gauge gains 10 per kill: 10, 20, then 30, which wraps to 0 as a curse is drawn.
            assertEquals((i + 1) * 10 % 30, gauge());
        }
        // Exactly one curse was drawn across the three kills.
        assertEquals(1, CurseHelper.getActiveCurses(player).size());
    }

    @Test
    void shearsOnAPumpkinSnowGolemAddElevenOnlyWithThePumpkin() {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42574_));
        SnowGolem golem = spawn(EntityType.f_20528_);
        // Without the pumpkin, the interaction adds nothing.
        golem.m_29936_(false);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, golem));
        assertEquals(0, gauge());
        golem.m_29936_(true);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, golem));
        // With the pumpkin, the same interaction adds 11.
        assertEquals(11, gauge());
    }

    /** A loot container as the game has them (chest, barrel): only the loot table matters here. */
    static class Crate extends RandomizableContainerBlockEntity {
        /**
         * Every container method reports an empty crate and ignores writes, so the gauge can only
         * react to the loot table set by open.
         */
        Crate(BlockPos pos) { super(null, pos, Blocks.f_50087_.m_49966_()); }
        public int m_6643_() { return 0; }
        public boolean m_7983_() { return true; }
        public ItemStack m_8020_(int s) { return ItemStack.f_41583_; }
        public ItemStack m_7407_(int s, int c) { return ItemStack.f_41583_; }
        public ItemStack m_8016_(int s) { return ItemStack.f_41583_; }
        public void m_6836_(int s, ItemStack st) {}
        public boolean m_6542_(Player p) { return true; }
        public void m_6211_() {}
        public Component m_5446_() { return Component.m_237113_("crate"); }
        public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) { return null; }
    }

    /**
     * Builds a crate at pos, gives it lootTable and the value 1L when lootTable is not null, adds
     * it to the level and right-clicks it.
     */
    private void open(BlockPos pos, String lootTable) {
        Crate crate = new Crate(pos);
        if (lootTable != null) crate.m_59626_(new ResourceLocation(lootTable), 1L);
        level.m_151523_(crate);
        click(pos);
    }

    private void click(BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos,
                new BlockHitResult(Vec3.m_82512_(pos), net.minecraft.core.Direction.UP, pos, false)));
    }

    @Test
    void unlootedPyramidChestAddsThreeAndSpawnerChestOne() {
        // An unlooted desert pyramid chest adds 3.
        open(new BlockPos(5, 0, 5), "minecraft:chests/desert_pyramid");
        assertEquals(3, gauge());
        // A simple_dungeon chest with nothing near it adds nothing.
        open(new BlockPos(20, 0, 20), "minecraft:chests/simple_dungeon");
        assertEquals(3, gauge());
        // Once a block is placed at (40, 2, 40), the same loot table three blocks away adds 1.
        level.m_7731_(new BlockPos(40, 2, 40), Blocks.f_50085_.m_49966_(), 3);
        open(new BlockPos(43, 0, 40), "minecraft:chests/simple_dungeon");
        assertEquals(4, gauge());
        // A crate without a loot table adds nothing, even next to that block.
        open(new BlockPos(41, 0, 40), null);
        assertEquals(4, gauge());
    }

    @Test
    void clickingTheSameUnlootedChestAgainAddsNothing() {
        BlockPos pos = new BlockPos(5, 0, 5);
        open(pos, "minecraft:chests/desert_pyramid");
        // Clicks on a chest already counted add nothing; the gauge stays at 3.
        click(pos);
        click(pos);
        assertEquals(3, gauge());
    }

    @Test
    void twentyIdleMinutesAddTen() {
        // The first ticks run before the idle tag is written over.
        tick(20);
        // UEIdleLastActive is set 20 minutes and 1 second back (1,201,000 ms), just past the
        // 20-minute mark.
        player.getPersistentData().m_128356_("UEIdleLastActive", System.currentTimeMillis() - 20 * 60 * 1000L - 1000L);
        tick(20);
        // One idle period adds 10.
        assertEquals(10, gauge());
    }

    @Test
    void modCursesInTheMagicBookMoveToThePlayer() {
        ItemStack book = new ItemStack(ModItems.MAGIC_BOOK.get());
        MagicBookItem.addEnchantment(book, ModEnchantments.THIRST_CURSE.get(), 1);
        MagicBookItem.addEnchantment(book, ModEnchantments.STEALTH.get(), 1);
        ((IItemHandlerModifiable) MagicBookSlot.getHandler(player)).setStackInSlot(0, book);
        // After the ticks, the curse has left the book for the player, and only the non-curse
        // enchantment stays stored.
        tick(20);
        assertTrue(CurseHelper.has(player, ModEnchantments.THIRST_CURSE));
        assertEquals(java.util.Set.of(ModEnchantments.STEALTH.get()),
                MagicBookItem.getStoredEnchantments(MagicBookSlot.getStack(player)).keySet());
    }
}
