/*
 * Sells a bottle through a delayed throw. A player holding at least the cost in Items.f_42616_
 * uses the block, and the server takes the payment, plays a money sound and schedules a block tick
 * DISPENSE_DELAY_TICKS ahead. When that tick runs, the block plays a dispense sound, spawns a
 * POPI_BOTTLE item entity in the cell it faces with a small forward push, and records a cooldown
 * end in a static map keyed by dimension and position. A click is refused without charging while a
 * tick is still queued for this block or while that cooldown has not run out.
 */
package com.example.useful_enchant.blocks;

import com.example.useful_enchant.items.ModItems;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** 薄荷波比自动机：投入6绿宝石后，等待4秒在方块正前方一格，向前轻轻投掷一瓶薄荷波比 */
@SuppressWarnings({"null", "deprecation"})
public class ColdPopiMachineBlock extends HorizontalDirectionalBlock {

    private static final int DISPENSE_DELAY_TICKS = 80; // 4 秒
    private static final int EMERALD_COST = 6;

    public ColdPopiMachineBlock(BlockBehaviour.Properties props) {
        super(props);
        // New blocks start facing NORTH until placement picks a direction, and the facing is the
        // only state property, declared in m_7926_.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // The facing is the placement context's direction reversed (m_8125_, then m_122424_), and
        // m_213897_ later throws along this facing.
        return this.m_49966_().m_61124_(f_54117_, ctx.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        if (!held.m_150930_(Items.f_42616_)) {
            return InteractionResult.PASS;
        }
        int cost = EMERALD_COST;
        if (com.example.useful_enchant.config.EnchantConfig.isEnabled(com.example.useful_enchant.enchantments.ModEnchantments.REGULAR_CUSTOMER)) {
            int discount = com.example.useful_enchant.events.EffectiveEnchant.getBookLevel(player,
                    com.example.useful_enchant.enchantments.ModEnchantments.REGULAR_CUSTOMER.get());
            // The discount is the REGULAR_CUSTOMER book level, but the floor of 5 caps it at one
            // item: level 0 costs 6, level 1 costs 5, and level 3 gives max(5, 3) = 5.
            cost = Math.max(5, EMERALD_COST - discount);
        }
        // Players with the f_35937_ ability flag skip this count check and, further down, are not
        // charged.
        if (!player.m_150110_().f_35937_ && held.m_41613_() < cost) {
            return InteractionResult.PASS;
        }
        // level.m_5776_() == true 表示客户端，提前返回成功只播放手摆动动画，不给其他客户端逻辑
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // ---- 只有服务端才执行下面的逻辑 ----
        if (level.m_183326_().m_183582_(pos, this)) {
            // A tick for this block at pos is still queued, which means an earlier payment is
            // still waiting to be dispensed, so the click is refused and nothing is charged.
            return InteractionResult.CONSUME;
        }

        // Keying by dimension as well as position stops machines at the same coordinates in
        // different dimensions from sharing a cooldown.
        GlobalPos gp = GlobalPos.m_122643_(level.m_46472_(), pos);
        Long cdEnd = POST_DISPENSE_COOLDOWN_END.get(gp);
        if (cdEnd != null) {
            // An end further off than one cooldown was left by another world: ignore it.
            if (level.m_46467_() < cdEnd && cdEnd - level.m_46467_() <= POST_DISPENSE_COOLDOWN_TICKS) {
                // Example: at game time 1000 with a stored end of 1005, 5 ticks remain, which is
                // within POST_DISPENSE_COOLDOWN_TICKS (10), so the click is refused.
                return InteractionResult.CONSUME;
            }
            // Entries that have expired or are out of range are dropped here, and the click goes
            // on to pay.
            POST_DISPENSE_COOLDOWN_END.remove(gp);
        }

        if (!player.m_150110_().f_35937_) {
            // Payment comes only after every refusal check, so a refused click costs nothing.
            held.m_41774_(cost);
        }

        // 在服务端播放有声音的音效
        level.m_5594_(null, pos, com.example.useful_enchant.sounds.ModSounds.POPI_MONEY.get(), 
                net.minecraft.sounds.SoundSource.BLOCKS, 1.0f, 1.0f);

        // 四秒后在纯服务端触发投掷
        level.m_186460_(pos, this, DISPENSE_DELAY_TICKS);
        return InteractionResult.CONSUME;
    }

    /** 计划刻到达时，在方块正前方投出一瓶薄荷波比 */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.m_5594_(null, pos, com.example.useful_enchant.sounds.ModSounds.POPI_DISPENSE.get(), 
                net.minecraft.sounds.SoundSource.BLOCKS, 1.0f, 1.0f);
        Direction facing = state.m_61143_(f_54117_);
        // Vec3.m_82512_ of the neighbour one step along the facing gives the spawn point in the
        // cell in front; the bottle is then lowered by 0.2.
        Vec3 dropPos = Vec3.m_82512_(pos.m_121945_(facing));
        
        // 直接把药水瓶抛出去
        ItemEntity bottle = new ItemEntity(
                level,
                dropPos.f_82479_,
                dropPos.f_82480_ - 0.2,
                dropPos.f_82481_,
                new ItemStack(ModItems.POPI_BOTTLE.get())
        );
        
        // Direction steps are -1, 0 or 1 on x and z, so facing east (x step 1) gives a velocity of
        // (0.05, 0.05, 0): a short lob forward and slightly up.
        double dx = facing.m_122429_() * 0.05;
        double dz = facing.m_122431_() * 0.05;
        bottle.m_20334_(dx, 0.05, dz);
        // 设置不可拾取时间（约 10 游戏刻 / 0.5 秒）
        bottle.m_32010_(10);
        level.m_7967_(bottle);

        GlobalPos gp = GlobalPos.m_122643_(level.m_46472_(), pos);
        // The stored end is the current game time plus 10 ticks, and m_6227_ checks it to refuse
        // clicks right after a throw.
        POST_DISPENSE_COOLDOWN_END.put(gp, level.m_46467_() + POST_DISPENSE_COOLDOWN_TICKS);
    }

    /** 投掷完成后的冷却期（游戏刻） */
    private static final int POST_DISPENSE_COOLDOWN_TICKS = 10;
    /** 按方块位置缓存冷却结束的游戏刻 */
    private static final Map<GlobalPos, Long> POST_DISPENSE_COOLDOWN_END = new ConcurrentHashMap<>();
}
