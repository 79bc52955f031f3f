/*
 * Drives the compass angle and clock time model properties, spinning the needle whenever the
 * holding player has the magnetic curse in effect and the config enables it. register() attaches
 * the two computeX functions, and the game calls them with stack, level, holder and seed. Uncursed
 * compasses point at a stored lodestone position or at the level's default target, and uncursed
 * clocks show level time. Every result goes through positiveModulo so it lands in [0, 1).
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

/** 磁力の呪い: コンパス/時計の針を回し続けて狂わせる。 */
public final class MagneticCurseClient {

    private MagneticCurseClient() {}

    /** コンパスの angle と時計の time のモデルプロパティを登録する。 */
    public static void register() {
        ItemProperties.register(
                Items.f_42522_, new ResourceLocation("angle"), (ClampedItemPropertyFunction) MagneticCurseClient::computeCompassAngle);
        ItemProperties.register(
                Items.f_42524_, new ResourceLocation("time"), (ClampedItemPropertyFunction) MagneticCurseClient::computeClockTime);
    }

    /** 設定で有効かつ所持者が呪い保持なら true。 */
    private static boolean isCursed(LivingEntity entity) {
        // Only players can be cursed, and the config is checked before the per-player level
        // lookup.
        if (!(entity instanceof Player player)) return false;
        if (!EnchantConfig.isEnabled(ModEnchantments.MAGNETIC_CURSE)) return false;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.MAGNETIC_CURSE.get()) > 0;
    }

    private static float computeCompassAngle(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        if (entity == null) return 0.0F;
        // The cursed branch returns before any level lookup, so it spins even when no level is
        // available; the seed term offsets each instance slightly.
        if (isCursed(entity)) {
            // 0.07 回転/tick (約 1.4 周/秒) で回し続ける。ローダストーンにも従わない。
            float v = entity.f_19797_ * 0.07F + seed * 0.001F;
            return positiveModulo(v);
        }
        // level が渡されなければ所持者のクライアントワールドを使う。
        if (level == null && entity.m_9236_() instanceof ClientLevel cl) level = cl;
        if (level == null) return 0.0F;

        BlockPos target = null;
        boolean isLodestone = CompassItem.m_40736_(stack);
        long gameTime = level.m_46467_();
        if (isLodestone) {
            CompoundTag tag = stack.m_41783_();
            // NBT type id 8 means the dimension must be stored as a string, otherwise no target is
            // found.
            if (tag != null && tag.m_128441_("LodestonePos") && tag.m_128425_("LodestoneDimension", 8)) {
                ResourceLocation dimLoc = ResourceLocation.m_135820_(tag.m_128461_("LodestoneDimension"));
                if (dimLoc != null) {
                    ResourceKey<Level> targetKey = ResourceKey.m_135785_(Registries.f_256858_, dimLoc);
                    // A target is taken only when the stored dimension equals the current level's;
                    // otherwise target stays null and the hash fallback below is used.
                    if (targetKey.equals(level.m_46472_())) target = NbtUtils.m_129239_(tag.m_128469_("LodestonePos"));
                }
            }
            if (target == null) {
                long h = stack.hashCode();
                // The hash can be negative, so the remainder can be too; for example h=-5,
                // gameTime=100 gives -55, then -0.55, and positiveModulo maps that to 0.45.
                return positiveModulo(((h * 31L + gameTime) % 100L) / 100.0F);
            }
        } else {
            target = level.m_220360_();
        }

        double dx = target.m_123341_() + 0.5 - entity.m_20185_();
        double dz = target.m_123343_() + 0.5 - entity.m_20189_();
        double angleToTarget = Math.atan2(dz, dx);
        // Yaw is interpolated halfway between the previous and current values.
        double bodyYaw = Math.toRadians(Mth.m_14179_(0.5F, entity.f_19859_, entity.m_146908_()));
        // 1 回転を 1.0 とする割合に正規化する。
        double rotation = angleToTarget - bodyYaw - Math.PI / 2.0D;
        // Example: a target along +x (atan2 = 0) with yaw 0 gives -π/2 / 2π = -0.25, which
        // positiveModulo turns into 0.75.
        rotation = rotation / (Math.PI * 2.0D);
        return positiveModulo((float) rotation);
    }

    private static float computeClockTime(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        if (level == null && entity != null && entity.m_9236_() instanceof ClientLevel cl) level = cl;
        if (level == null) return 0.0F;
        // The clock needs a level before the curse check, so a cursed clock with no level still
        // returns 0.
        if (entity != null && isCursed(entity)) {
            // 0.013 回転/tick (約 0.26 周/秒) で回し続ける。
            float v = entity.f_19797_ * 0.013F + seed * 0.0017F;
            return positiveModulo(v);
        }
        // 自然ディメンションなら実際の時刻、そうでなければ毎回ランダムな値。
        if (level.m_6042_().f_63858_()) return level.m_46942_(1.0F);
        // A fresh Math.random value on each call makes the hand jump every frame.
        return positiveModulo((float) Math.random());
    }

    private static float positiveModulo(float v) {
        // Java's % keeps the sign of v, so adding 1 and taking % again folds negatives into [0,
        // 1); for example, -0.25 becomes 0.75 and 1.3 becomes 0.3.
        return ((v % 1.0F) + 1.0F) % 1.0F;
    }
}
