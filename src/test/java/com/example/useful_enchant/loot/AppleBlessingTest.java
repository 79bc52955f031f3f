/*
 * Checks the AppleBlessing global loot modifier end to end. loadAppleBlessing reads the first
 * entry of Forge's global modifier list, loads the JSON that entry points to, and decodes it with
 * the serializer its "type" names. goldenFrom runs that modifier over a fixed two-stack drop for a
 * given loot table id and tool, and counts the f_42436_ items that come out. The test compares
 * that count without the enchantment, with it at level 10, on three leaf tables, and with a tool
 * enchanted with f_44985_.
 */
package com.example.useful_enchant.loot;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.InputStreamReader;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

class AppleBlessingTest extends ModTestBase {

    /**
     * Reads a test-classpath resource into a JSON object and closes the stream once parsing ends.
     */
    private static JsonObject json(String path) throws Exception {
        try (var in = AppleBlessingTest.class.getClassLoader().getResourceAsStream(path)) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }

    /** The modifier as Forge loads it: listed in forge's global list, decoded by the codec its "type" names. */
    private static IGlobalLootModifier loadAppleBlessing() throws Exception {
        // Only entry 0 is read, so this modifier must stay first in Forge's list or the test
        // decodes a different one.
        String entry = json("data/forge/loot_modifiers/global_loot_modifiers.json").getAsJsonArray("entries").get(0).getAsString();
        ResourceLocation id = new ResourceLocation(entry);
        JsonObject body = json("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
        // The serializer is picked by the body's "type" string, so that string must name a
        // registered global loot modifier serializer.
        Codec<? extends IGlobalLootModifier> codec = ForgeRegistry.forKey(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)
                .getValue(new ResourceLocation(body.get("type").getAsString()));
        return codec.decode(body);
    }

    private int goldenFrom(String table, ItemStack tool) throws Exception {
        // Only the player and the tool are supplied as context params; the modifier learns which
        // table it runs for from the LootContext built below.
        LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81455_, player)
                .m_287286_(LootContextParams.f_81463_, tool).m_287235_(null);
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        // A fixed drop of 64 + 2 = 66 items stands in for a table roll, which never happens here:
        // only this list is passed to the modifier.
        loot.add(new ItemStack(Items.f_42410_, 64));
        loot.add(new ItemStack(Items.f_42398_, 2));
        ObjectArrayList<ItemStack> out = loadAppleBlessing().apply(loot, new LootContext(params, level.f_46441_, new ResourceLocation(table)));
        // The total must stay 66, so the modifier may replace items but not add or drop any.
        assertEquals(66, out.stream().mapToInt(ItemStack::m_41613_).sum());
        // The result is only the number of f_42436_ items, counted over all stacks.
        return out.stream().filter(s -> s.m_150930_(Items.f_42436_)).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void applesFromOakLeavesTurnGoldenWithAppleBlessingButNotWithSilkTouchOrOtherLeaves() throws Exception {
        ItemStack hand = ItemStack.f_41583_;
        // With no enchantment given through bookSlot yet, nothing is converted.
        assertEquals(0, goldenFrom("minecraft:blocks/oak_leaves", hand));
        bookSlot(player, Map.of(ModEnchantments.APPLE_BLESSING.get(), 10));
        int golden = goldenFrom("minecraft:blocks/oak_leaves", hand);
        // At level 10 more than 32 but fewer than 64 convert; the open bounds leave room for the
        // context's random source, level.f_46441_.
        assertTrue(golden > 32 && golden < 64, "golden " + golden);
        assertTrue(goldenFrom("minecraft:blocks/dark_oak_leaves", hand) > 0);
        // The birch table gives none even while the enchantment is held, so the modifier checks
        // the table id.
        assertEquals(0, goldenFrom("minecraft:blocks/birch_leaves", hand));
        ItemStack silk = new ItemStack(Items.f_42574_);
        silk.m_41663_(Enchantments.f_44985_, 1);
        // The tool enchanted with f_44985_ stops all conversion on oak, even with the level 10
        // enchantment still in place.
        assertEquals(0, goldenFrom("minecraft:blocks/oak_leaves", silk));
    }
}
