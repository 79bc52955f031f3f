package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 음료 탐식(DRINK_BREAK):
 * Rationcraft 음료 (covfefe*, hot_chocolate*, hot_tea*, iced_tea*, citrus_drink*)를
 * 마시면 10분(12000틱) 동안 음식을 먹을 때마다 추가 허기 회복 버프 부여.
 * 레벨당 +1.5 (반올림, 레벨 4 → 6).
 *
 * 구조:
 *  - 해당 음료를 마시면 플레이어 영속 데이터에 만료 틱 기록.
 *  - 만료 전에 플레이어가 음식을 먹으면(LivingEntityUseItemEvent.Finish, UseAnim.EAT)
 *    FoodData.eat(int, float) 를 호출하여 허기 bonus 증가.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class DrinkBreakHandler {

    /**
     * Holds an absolute game tick inside the "PlayerPersisted" compound of the player's persistent
     * data.
     */
    private static final String EXPIRE_KEY = "UEDrinkBreakExpireTick";
    // 10분 = 12000틱. 음료 마신 시점부터 이 시간 동안 매 식사에 보너스 적용.
    private static final int BUFF_DURATION_TICKS = 12000;
    // 레벨당 허기 보너스 (레벨 1에서 1.5, 레벨 4에서 6)
    private static final float BONUS_PER_LEVEL = 1.5f;

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        // Guards the .get() calls below against an unset registry entry.
        if (ModEnchantments.DRINK_BREAK == null) return;

        var stack = event.getItem();

        // 1) 음료 마시기 경로: 버프 만료 틱 기록
        if (isRationcraftDrink(stack)) {
            // If the enchantment is disabled or absent, drinking leaves any earlier expiry in
            // place.
            if (!EnchantConfig.isEnabled(ModEnchantments.DRINK_BREAK)) return;
            if (EffectiveEnchant.getBookLevel(player, ModEnchantments.DRINK_BREAK.get()) <= 0) return;
            // Drinking again resets the expiry to now + 12000 rather than adding to what is left.
            long expire = player.m_9236_().m_46467_() + BUFF_DURATION_TICKS;
            getOrCreatePersistedTag(player).m_128356_(EXPIRE_KEY, expire);
            return;
        }

        // 2) 음식 섭취 경로 — 만료 전이면 +1.5 * level 허기 boost
        if (stack.m_41780_() != UseAnim.EAT) return;
        // Both checks must pass: eating animation and food properties.
        if (stack.getFoodProperties(player) == null) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.DRINK_BREAK)) return;
        int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.DRINK_BREAK.get());
        if (level <= 0) return;
        long expire = readPersistedLong(player, EXPIRE_KEY, -1L);
        // -1 means no drink was ever recorded.
        if (expire < 0 || player.m_9236_().m_46467_() >= expire) return;
        // Math.round rounds halves up: level 1 gives 2 (1.5), level 3 gives 5 (4.5), level 4 gives
        // 6.
        int bonus = Math.round(BONUS_PER_LEVEL * level);
        // The float argument is 0, so only the integer bonus is passed.
        player.m_36324_().m_38707_(bonus, 0.0f);
    }

    /** Rationcraft covfefe*, hot_chocolate*, hot_tea*, iced_tea*, citrus_drink* 판정. */
    private static boolean isRationcraftDrink(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return false;
        // The namespace must match exactly; the path is tested by prefix, so any item whose path
        // starts with one of these names also counts.
        if (!"rationcraft".equals(id.m_135827_())) return false;
        String path = id.m_135815_();
        return path.startsWith("covfefe")
                || path.startsWith("hot_chocolate")
                || path.startsWith("hot_tea")
                || path.startsWith("iced_tea")
                || path.startsWith("citrus_drink");
    }

    // --- 플레이어 영속 데이터 헬퍼 ---

    private static CompoundTag getOrCreatePersistedTag(Player player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        // When root lacks the key, the compound read above is attached so writes to it are kept.
        if (!root.m_128441_("PlayerPersisted")) root.m_128365_("PlayerPersisted", persisted);
        return persisted;
    }

    private static long readPersistedLong(Player player, String key, long defaultValue) {
        CompoundTag root = player.getPersistentData();
        // Reading never creates the compound.
        if (!root.m_128441_("PlayerPersisted")) return defaultValue;
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        if (!persisted.m_128441_(key)) return defaultValue;
        return persisted.m_128454_(key);
    }
}
