/*
 * Tests player-side handlers. The discount cake recipe is unlocked on join. Crawling is undone
 * when the crawling enchantment leaves the book slot. Item protection extends a death drop's
 * lifespan once.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.ToggleCrawlPacket;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.items.IItemHandlerModifiable;
import org.junit.jupiter.api.Test;

class PlayerJobsTest extends ModTestBase {

    @Test
    void joiningUnlocksTheDiscountCakeRecipe() {
        assertTrue(player.hostKnownRecipes.contains(new ResourceLocation("useful_enchant", "discount_cake")));
    }

    @Test
    void losingTheCrawlingEnchantmentStandsThePlayerUp() {
        bookSlot(player, Map.of(ModEnchantments.CRAWLING.get(), 1));
        // Movement speed is recorded before crawling so it can be compared exactly after standing
        // up.
        double speed = player.m_21133_(Attributes.f_22279_);
        // The toggle packet starts crawling, which shows on the next tick as the forced swimming
        // pose.
        ModNetwork.CHANNEL.sendToServer(new ToggleCrawlPacket());
        tick(1);
        assertEquals(Pose.SWIMMING, player.getForcedPose());
        ((IItemHandlerModifiable) MagicBookSlot.getHandler(player)).setStackInSlot(0, ItemStack.f_41583_);
        tick(1);
        assertNull(player.getForcedPose());
        // Removing the book must clear the pose, the UECrawling flag and any speed change.
        assertFalse(player.getPersistentData().m_128471_("UECrawling"));
        assertEquals(speed, player.m_21133_(Attributes.f_22279_), 1e-9);
    }

    @Test
    void itemProtectionLetsDeathDropsOutliveTheirLifespanOnce() {
        bookSlot(player, Map.of(ModEnchantments.ITEM_PROTECTION.get(), 1));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42416_, 5));
        // The 1000 damage kills the player; the iron drops are then searched for within 4 blocks
        // of the death position.
        player.m_6469_(level.m_269111_().m_287172_(), 1000f);
        List<ItemEntity> drops = level.m_6443_(ItemEntity.class, new AABB(player.m_20183_()).m_82400_(4),
                e -> e.m_32055_().m_150930_(Items.f_42416_));
        ItemEntity ingot = drops.get(0);
        // Lifespan is set one tick past the current age, so the drop would expire within the next
        // two ticks. The first time, protection saves it and resets lifespan to its age at that
        // point plus 2400.
        ingot.lifespan = ingot.hostAge() + 1;
        tick(2);
        assertFalse(ingot.m_213877_());
        assertEquals(ingot.hostAge() - 1 + 2400, ingot.lifespan);
        // Repeating the setup removes the drop, because the protection applies only once.
        ingot.lifespan = ingot.hostAge() + 1;
        tick(2);
        assertTrue(ingot.m_213877_());
    }
}
