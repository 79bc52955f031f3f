package com.example.useful_enchant.items;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.NetherFishingHook;
import com.example.useful_enchant.events.EffectiveEnchant;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/**
 * Fishing rod that casts onto lava only. Right-clicking while looking at lava
 * within reach spawns a {@link NetherFishingHook} on the lava surface;
 * right-clicking with a hook out reels it in and damages the rod.
 */
public class NetherFishingRodItem extends Item {

    /** Maximum lava cast distance from the player's eyes. */
    private static final double REACH = 6.0D;

    public NetherFishingRodItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // A nether hook is already out: reel it in and apply the returned durability damage.
        if (player.f_36083_ instanceof NetherFishingHook hook) {
            if (!level.f_46443_) {
                // The hook decides the damage. Zero or less leaves the rod untouched, and all of
                // this runs only on the server.
                int dmg = hook.m_37156_(stack);
                if (dmg > 0) stack.m_41622_(dmg, player, e -> e.m_21190_(hand));
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        // Some other hook is out: don't cast.
        if (player.f_36083_ != null) {
            // A hook of another kind is left alone and nothing is cast, so this rod never reels in
            // or replaces a bobber it did not create.
            return InteractionResultHolder.m_19098_(stack);
        }

        // No hook out: only lava can be cast onto.
        BlockHitResult hit = lavaRaycast(level, player);
        if (hit == null) return InteractionResultHolder.m_19098_(stack);   // PASS — no lava in view

        // The hook is spawned on the server only.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            // Nether Lure level counts only while the enchantment is enabled in the config.
            int lureLevel = EnchantConfig.isEnabled(ModEnchantments.NETHER_LURE)
                    ? EffectiveEnchant.getBookLevel(player, ModEnchantments.NETHER_LURE.get())
                    : 0;
            NetherFishingHook newHook = NetherFishingHook.spawn(
                    serverLevel, player, hit.m_82450_(), lureLevel);
            // Register the new hook as the player's active fishing hook.
            player.f_36083_ = newHook;
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11941_, SoundSource.NEUTRAL, 1.0f,
                    0.7f + level.f_46441_.m_188501_() * 0.3f);
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            player.m_146850_(GameEvent.f_223698_);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * Cast a single ray of {@link #REACH} from the player's eyes, stopping at
     * block outlines and any fluid, and return the hit only if that block is
     * lava.
     */
    private static BlockHitResult lavaRaycast(Level level, LivingEntity player) {
        Vec3 eyePos = player.m_146892_();
        Vec3 look   = player.m_20252_(1.0F);
        // With a look vector pointing straight down and eyes at y 65.6, the ray ends at y 59.6.
        Vec3 endPos = eyePos.m_82520_(look.f_82479_ * REACH,
                                      look.f_82480_ * REACH,
                                      look.f_82481_ * REACH);
        // Fluid.ANY makes the ray stop at the first fluid surface. With Fluid.NONE it would pass
        // through lava to the block beneath. Water in front also stops the ray, so water between
        // the player and the lava prevents the cast.
        ClipContext ctx = new ClipContext(eyePos, endPos,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, player);
        BlockHitResult result = level.m_45547_(ctx);
        // A miss means no cast.
        if (result.m_6662_() != HitResult.Type.BLOCK) return null;
        BlockPos pos = result.m_82425_();
        // The fluid at the hit position is tested rather than the block, so a solid block in front
        // returns null even with lava behind it.
        FluidState fluid = level.m_6425_(pos);
        if (!fluid.m_205070_(FluidTags.f_13132_)) return null;
        return result;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return stack.m_41793_();
    }

    /** Reports the fishing-rod cast tool action, like a vanilla fishing rod. */
    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        if (toolAction == ToolActions.FISHING_ROD_CAST) return true;
        return super.canPerformAction(stack, toolAction);
    }
}
