/*
 * Spawns an ArmoredBoat owned by the using player on a water block the player is aiming at. The
 * use handler traces a ray that includes fluids and needs a block hit whose fluid has the water
 * tag. All entity work then happens only on a ServerLevel: it creates the boat from the registered
 * type, sets owner, position and yaw, adds it, plays a sound and shrinks the stack unless the
 * player's f_35937_ ability flag is set. Client-side calls return early with the same sided result
 * holder as the success path.
 */
package com.example.useful_enchant.items;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Right-click water to spawn an {@link ArmoredBoat}. The item is not consumed in creative.
 */
public class ArmoredBoatSpawnItem extends Item {

    public ArmoredBoatSpawnItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.ANY);
        // Anything other than a block hit returns at once, before the fluid is looked at or the
        // world is touched.
        if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(stack);

        BlockPos pos = hit.m_82425_();
        FluidState fluid = level.m_6425_(pos);
        if (!fluid.m_205070_(FluidTags.f_13131_)) return InteractionResultHolder.m_19100_(stack);

        // Entity creation is server-only; the client returns the same sided result as a real spawn
        // so both sides report the use the same way.
        if (level.f_46443_ || !(level instanceof ServerLevel sl)) {
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        // Centres the boat on the block's X and Z and lifts it one block, e.g. block (10, 62, -3)
        // spawns at (10.5, 63.0, -2.5).
        Vec3 spawnPos = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
        ArmoredBoat boat = ModEntities.ARMORED_BOAT.get().m_20615_(sl);
        // The type's factory may return null; the stack is then left whole and the use fails.
        if (boat == null) return InteractionResultHolder.m_19100_(stack);

        boat.setOwnerUuid(player.m_20148_());
        boat.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        // Turn the boat around so it faces the player.
        boat.m_146922_(player.m_146908_() + 180f);
        sl.m_7967_(boat);
        sl.m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                SoundEvents.f_11707_, SoundSource.NEUTRAL, 1.2f, 0.8f);

        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
