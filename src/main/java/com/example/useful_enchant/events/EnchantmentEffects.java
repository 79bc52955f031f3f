/*
 * Adds combat, mining, drop and repair effects for enchantment levels a player has beyond what the
 * item itself carries, as reported by EffectiveEnchant. Each handler reads the item's own level
 * with EnchantmentHelper.m_44843_ and compares it with EffectiveEnchant.getLevel, or asks
 * extraLevelOver directly, then applies only the part above the item's level. The handlers are
 * independent Forge event subscribers and share no state except one Random used for drop rolls.
 */
package com.example.useful_enchant.events;

import java.util.Random;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class EnchantmentEffects {

    /**
     * Shared, unseeded generator used only for the per-drop duplication rolls in onLivingDrops.
     */
    private static final Random RNG = new Random();

    // ── Helpers ───────────────────────────────────────────────────────────

    /** Conversion table for Sharpness, Smite, Bane_of_Arthropods. */
    private static float damageBonusFor(Enchantment ench, int level, MobType mobType) {
        // Levels of zero or below give nothing, so subtracting the bonus for an item that lacks
        // the enchantment subtracts zero.
        if (level <= 0) return 0.0f;
        if (ench == Enchantments.f_44977_) {
            // Applies against every mob type: 1.0 at level 1 plus 0.5 per further level, so level
            // 3 gives 1 + 2 * 0.5 = 2.0.
            return 1.0f + Math.max(0, level - 1) * 0.5f;
        }
        // The other two enchantments count only against their matching MobType, at 2.5 per level,
        // so level 2 gives 5.0 and any other mob type gives 0.
        if (ench == Enchantments.f_44978_ && mobType == MobType.f_21641_) {
            return level * 2.5f;
        }
        if (ench == Enchantments.f_44979_ && mobType == MobType.f_21642_) {
            return level * 2.5f;
        }
        return 0.0f;
    }

    // ── Damage / on-hit effects ───────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource src = event.getSource();
        LivingEntity  victim = event.getEntity();

        if (src.m_7639_() instanceof Player attacker) {
            ItemStack weapon = attacker.m_21205_();
            MobType mobType = victim.m_6336_();

            float bonus = 0.0f;

            // Damage-bonus enchants — add per-enchant delta only
            for (Enchantment offensive : new Enchantment[]{
                    Enchantments.f_44977_,
                    Enchantments.f_44978_,
                    Enchantments.f_44979_}) {
                // itemLvl is the level stored on the weapon; effective is the total
                // EffectiveEnchant reports for this attacker and weapon.
                int itemLvl = EnchantmentHelper.m_44843_(offensive, weapon);
                int effective = EffectiveEnchant.getLevel(attacker, weapon, offensive);
                // Only the gap is added: for f_44977_ at item level 2 and effective level 4 the
                // bonus is (1 + 3 * 0.5) - (1 + 0.5) = 1.0 extra damage.
                if (effective > itemLvl) {
                    bonus += damageBonusFor(offensive, effective, mobType)
                            - damageBonusFor(offensive, itemLvl, mobType);
                }
            }
            if (bonus > 0) event.setAmount(event.getAmount() + bonus);

            // Fire_Aspect — accessory levels only
            int fireExtra = EffectiveEnchant.extraLevelOver(attacker,
                    weapon, Enchantments.f_44981_);
            // Victims for which m_5825_ is true are skipped; otherwise m_20254_ gets 4 per extra
            // level, so 2 extra levels pass 8.
            if (fireExtra > 0 && !victim.m_5825_()) {
                victim.m_20254_(fireExtra * 4);
            }
        }

        // Protection enchants on armor — extra reduction, capped at 80%
        if (victim instanceof Player playerVictim) {
            // Every matching enchantment adds a fraction of the hit amount, and the sum is applied
            // once at the end.
            float extraReduction = 0.0f;

            // f_44965_ counts for every source outside the DamageTypeTags.f_268738_ tag, at 0.04
            // per extra level summed across the four armor slots.
            if (!src.m_269533_(DamageTypeTags.f_268738_)) {
                int genericExtra = sumExtraOverArmor(playerVictim, Enchantments.f_44965_);
                extraReduction += genericExtra * 0.04f;
            }

            // The specific protections count only when the source matches one of the damage types
            // listed for them, at 0.08 per extra level (0.12 for f_44967_).
            if (src.m_276093_(DamageTypes.f_268631_)
                    || src.m_276093_(DamageTypes.f_268468_)
                    || src.m_276093_(DamageTypes.f_268546_)
                    || src.m_276093_(DamageTypes.f_268684_)) {
                extraReduction += sumExtraOverArmor(playerVictim, Enchantments.f_44966_) * 0.08f;
            }
            if (src.m_276093_(DamageTypes.f_268565_) || src.m_276093_(DamageTypes.f_268448_)) {
                extraReduction += sumExtraOverArmor(playerVictim, Enchantments.f_44968_) * 0.08f;
            }
            if (src.m_276093_(DamageTypes.f_268739_) || src.m_276093_(DamageTypes.f_268714_) || src.m_276093_(DamageTypes.f_268534_)) {
                extraReduction += sumExtraOverArmor(playerVictim, Enchantments.f_44969_) * 0.08f;
            }
            if (src.m_276093_(DamageTypes.f_268671_)) {
                extraReduction += sumExtraOverArmor(playerVictim, Enchantments.f_44967_) * 0.12f;
            }

            if (extraReduction > 0.0f) {
                // The total is capped at 0.80: 10 extra generic levels (0.40) plus 6 of f_44966_
                // (0.48) make 0.88, capped so the hit keeps 20% of its amount, which already
                // includes any attack bonus set above.
                float capped = Math.min(0.80f, extraReduction);
                event.setAmount(event.getAmount() * (1.0f - capped));
            }
        }
    }

    /** Sum accessory levels of an armor-bound protection enchant across all four armor pieces. */
    private static int sumExtraOverArmor(Player player, Enchantment ench) {
        int sum = 0;
        for (EquipmentSlot s : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            // Slots whose stack reports m_41619_ are skipped; each other piece adds its own extra
            // level, so two pieces with 2 extra each give 4.
            ItemStack armor = player.m_6844_(s);
            if (!armor.m_41619_()) {
                sum += EffectiveEnchant.extraLevelOver(player, armor, ench);
            }
        }
        return sum;
    }

    // ── Knockback on hit ──────────────────────────────────────────────────

    @SubscribeEvent
    public static void onKnockback(net.minecraftforge.event.entity.living.LivingKnockBackEvent event) {
        // Runs only when the level's f_46443_ flag is false.
        if (event.getEntity().m_9236_().f_46443_) return;

        LivingEntity victim = event.getEntity();
        // The attacker comes from the victim's m_21188_, not from the event, so knockback with no
        // Player there is left unchanged.
        LivingEntity attacker = victim.m_21188_();
        if (!(attacker instanceof Player p)) return;

        ItemStack weapon = p.m_21205_();
        int extra = EffectiveEnchant.extraLevelOver(p, weapon, Enchantments.f_44980_);
        if (extra > 0) {
            // Each extra level adds 0.5 to the knockback strength.
            event.setStrength(event.getStrength() + extra * 0.5f);
        }
    }

    // ── Efficiency ────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player       player = event.getEntity();
        ItemStack    tool   = player.m_21205_();

        int extra = EffectiveEnchant.extraLevelOver(player, tool, Enchantments.f_44984_);
        if (extra > 0) {
            int itemLvl = EnchantmentHelper.m_44843_(Enchantments.f_44984_, tool);
            int total = itemLvl + extra;
            // The bonus is the growth in squared level, plus 1 when the item has none: item 2 with
            // 1 extra gives 9 - 4 = 5; item 0 with 2 extra gives 4 - 0 + 1 = 5.
            float bonus = (float) (total * total - itemLvl * itemLvl) + (itemLvl > 0 ? 0.0f : 1.0f);
            event.setNewSpeed(event.getNewSpeed() + bonus);
        }
    }

    // ── Looting ───────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingDrops(net.minecraftforge.event.entity.living.LivingDropsEvent event) {
        DamageSource src = event.getSource();
        if (!(src.m_7639_() instanceof Player p)) return;

        ItemStack weapon = p.m_21205_();
        int extra = EffectiveEnchant.extraLevelOver(p, weapon, Enchantments.f_44982_);
        if (extra <= 0) return;

        // 5% per extra level, reaching the 40% cap at 8 extra levels.
        float chance = Math.min(0.40f, extra * 0.05f);
        for (net.minecraft.world.entity.item.ItemEntity entityItem :
                new java.util.ArrayList<>(event.getDrops())) {
            if (RNG.nextFloat() < chance) {
                // Each original drop rolls on its own and may gain one new entity at its position
                // holding an m_41777_ copy of its stack.
                event.getDrops().add(new net.minecraft.world.entity.item.ItemEntity(
                        event.getEntity().m_9236_(),
                        entityItem.m_20185_(), entityItem.m_20186_(), entityItem.m_20189_(),
                        entityItem.m_32055_().m_41777_()));
            }
        }
    }

    // ── Mending ───────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPickupXp(PlayerXpEvent.PickupXp event) {
        Player         player = event.getEntity();
        ExperienceOrb  orb   = event.getOrb();

        // Scan main-hand + off-hand + armor for damaged items with effective Mending
        ItemStack mainHand = player.m_21205_();
        ItemStack[] candidates = new ItemStack[] {
                mainHand,
                player.m_21206_(),
                player.m_6844_(EquipmentSlot.HEAD),
                player.m_6844_(EquipmentSlot.CHEST),
                player.m_6844_(EquipmentSlot.LEGS),
                player.m_6844_(EquipmentSlot.FEET),
        };
        for (ItemStack stack : candidates) {
            // Stacks that report m_41619_ or fail m_41768_ are skipped.
            if (stack.m_41619_() || !stack.m_41768_()) continue;
            int itemLvl = EnchantmentHelper.m_44843_(Enchantments.f_44962_, stack);
            int effective = EffectiveEnchant.getLevel(player, stack, Enchantments.f_44962_);
            // Only handle Mending that the item itself lacks
            if (effective > 0 && itemLvl <= 0) {
                // Each experience point repairs 2 damage and at most half the damage (rounded
                // down) is taken, so damage never goes below zero: damage 7 with orb value 10
                // consumes 3, repairs 6, leaves damage 1 and orb 7; damage 1 consumes nothing.
                int xpToConsume = Math.min(orb.f_20770_, stack.m_41773_() / 2);
                if (xpToConsume > 0) {
                    int repair = xpToConsume * 2;
                    stack.m_41721_(stack.m_41773_() - repair);
                    orb.f_20770_ -= xpToConsume;
                    // Stops scanning once the orb's value is used up, leaving later candidates
                    // untouched.
                    if (orb.f_20770_ <= 0) break;
                }
            }
        }

        // A fully spent orb cancels the event and is removed with m_146870_; otherwise the event
        // continues with the reduced f_20770_.
        if (orb.f_20770_ <= 0) {
            event.setCanceled(true);
            orb.m_146870_();
        }
    }

}
