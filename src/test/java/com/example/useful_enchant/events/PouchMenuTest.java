/*
 * Tests opening pouch menus by sneak-using animals while the matching pouch enchantment is in the
 * book slot. spawnNear places a mob one block from the player. sneakUse slots the given pouch
 * book, sets sneaking and posts the entity interaction event. Pig pouch contents are stored in the
 * pig's persistent data under PigPouchMenu.NBT_KEY, so two open menus on one pig must not
 * overwrite each other. A wrong pouch or no sneaking leaves the player's own menu open.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.client.PigPouchScreen;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.menus.CatPouchMenu;
import com.example.useful_enchant.menus.DogPouchMenu;
import com.example.useful_enchant.menus.PigPouchMenu;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

class PouchMenuTest extends ModTestBase {

    private Entity spawnNear(EntityType<?> type) {
        Entity e = type.m_20615_(level);
        e.m_6034_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
        level.m_7967_(e);
        return e;
    }

    private void sneakUse(Entity target, Enchantment pouch) {
        // Each call replaces what is in the slot, so a later call changes which pouch the player
        // has.
        bookSlot(player, Map.of(pouch, 1));
        player.m_20260_(true);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
    }

    @Test
    void sneakUsingAPigWithPigPouchOpensItsPouchAndKeepsItemsOnThePig() {
        Entity pig = spawnNear(EntityType.f_20510_);
        sneakUse(pig, ModEnchantments.PIG_POUCH.get());

        // The server-side menu and the client-side screen both open, and putting one item into
        // slot 0 writes a non-empty list of compound tags to the pig.
        PigPouchMenu menu = assertInstanceOf(PigPouchMenu.class, player.f_36096_);
        assertInstanceOf(PigPouchScreen.class, Minecraft.m_91087_().f_91080_);
        menu.m_38853_(0).m_5852_(new ItemStack(Items.f_42410_));
        assertTrue(pig.getPersistentData().m_128437_(PigPouchMenu.NBT_KEY, 10).size() > 0);
    }

    @Test
    void twoPlayersOnOnePigShareItsPouchAndLoseNothing() {
        Entity pig = spawnNear(EntityType.f_20510_);
        // The other player opens the pouch first, then this one; each puts a different item into a
        // different slot.
        ServerPlayer other = Host.join(server, "Other");
        bookSlot(other, Map.of(ModEnchantments.PIG_POUCH.get(), 1));
        other.m_20260_(true);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(other, InteractionHand.MAIN_HAND, pig));
        sneakUse(pig, ModEnchantments.PIG_POUCH.get());

        ((PigPouchMenu) player.f_36096_).m_38853_(0).m_5852_(new ItemStack(Items.f_42415_));
        ((PigPouchMenu) other.f_36096_).m_38853_(1).m_5852_(new ItemStack(Items.f_42410_));
        // Loading from the pig into a fresh container shows both items kept, so the later write
        // did not drop the earlier one.
        SimpleContainer saved = new SimpleContainer(PigPouchMenu.POUCH_SIZE);
        PigPouchMenu.loadFromPig((Pig) pig, saved);
        assertTrue(saved.m_8020_(0).m_150930_(Items.f_42415_));
        assertTrue(saved.m_8020_(1).m_150930_(Items.f_42410_));
    }

    @Test
    void catAndDogPouchOpenTheirMenus() {
        sneakUse(spawnNear(EntityType.f_20553_), ModEnchantments.CAT_POUCH.get());
        assertInstanceOf(CatPouchMenu.class, player.f_36096_);
        // The dog pouch replaces the cat pouch in the slot and opens its own menu in place of the
        // cat menu.
        sneakUse(spawnNear(EntityType.f_20499_), ModEnchantments.DOG_POUCH.get());
        assertInstanceOf(DogPouchMenu.class, player.f_36096_);
    }

    @Test
    void noPouchWithoutTheEnchantmentOrWithoutSneaking() {
        Entity pig = spawnNear(EntityType.f_20510_);
        // A cat pouch used on a pig opens nothing, so the open container is still the player's own
        // base menu.
        sneakUse(pig, ModEnchantments.CAT_POUCH.get());
        assertSame(player.f_36095_, player.f_36096_);
        bookSlot(player, Map.of(ModEnchantments.PIG_POUCH.get(), 1));
        player.m_20260_(false);
        // With the right pouch but not sneaking, still nothing opens.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, pig));
        assertSame(player.f_36095_, player.f_36096_);
    }
}
