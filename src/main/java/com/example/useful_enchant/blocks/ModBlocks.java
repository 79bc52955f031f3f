/*
 * Declares the mod's blocks and their block items through Forge deferred registers under the
 * "useful_enchant" namespace. Each block goes into BLOCKS, and nine of the twelve also get an item
 * in ModItems.ITEMS under the same path name. Every entry is a supplier, so no block or item
 * object is built until the registers fire. The item suppliers look up their block with get(),
 * which relies on Forge filling the block registry before the item registry. Per-block properties
 * set strength, light level, sound, map colour and how pistons treat the block.
 */
package com.example.useful_enchant.blocks;

import com.example.useful_enchant.items.BigPotBombItem;
import com.example.useful_enchant.items.ModItems;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static registry handles; nothing here is instantiated.
 */
public class ModBlocks {
    /**
     * Must stay above every register call: static fields initialise in source order, so a register
     * call placed earlier would run against a null BLOCKS. The namespace turns each path into an
     * id such as useful_enchant:mine.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "useful_enchant");

    /** 特殊附魔台 */
    public static final RegistryObject<Block> SPECIAL_ENCHANTING_TABLE = BLOCKS.register("special_enchanting_table",
            () -> new SpecialEnchantingTableBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283757_)
                            .m_60913_(5.0F, 1200.0F)
                            .m_60953_(state -> 7)
                            .m_60999_()
                            .m_60955_()
            )
    );
    /**
     * The item reuses the block's path; blocks and items live in separate registries, so the ids
     * don't clash. The get() sits inside the supplier so the block is resolved at item
     * registration, not at class load, when the RegistryObject is still empty. The table above
     * takes 5.0 hardness and 1200.0 blast resistance, glows at light level 7 and drops only with
     * the right tool.
     */
    public static final RegistryObject<Item> SPECIAL_ENCHANTING_TABLE_ITEM = ModItems.ITEMS.register("special_enchanting_table",
            () -> new BlockItem(SPECIAL_ENCHANTING_TABLE.get(), new Item.Properties())
    );

    /** 炸弹床（白色） */
    public static final RegistryObject<Block> BOMB_BED_WHITE = BLOCKS.register("bomb_bed_white",
            () -> new BombBedBlock(DyeColor.WHITE, BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283930_)
                    .m_60918_(SoundType.f_56736_)
                    .m_60978_(0.2F)
                    .m_60955_()
                    .m_278183_()
                    .m_278166_(PushReaction.DESTROY))
    );

    /** 炸弹床（橙色） */
    public static final RegistryObject<Block> BOMB_BED_ORANGE = BLOCKS.register("bomb_bed_orange",
            () -> new BombBedBlock(DyeColor.ORANGE, BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283750_)
                    .m_60918_(SoundType.f_56736_)
                    .m_60978_(0.2F)
                    .m_60955_()
                    .m_278183_()
                    .m_278166_(PushReaction.DESTROY))
    );

    /** 地雷 */
    public static final RegistryObject<Block> MINE = BLOCKS.register("mine",
            () -> new MineBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283784_)
                    .m_60918_(SoundType.f_56746_)
                    .m_60978_(0.5F)
                    .m_60955_())
    );
    /**
     * Plain item properties keep the library defaults: stacks of 64, common rarity. The two bomb
     * beds above get no item in this class; they differ only in colour and map colour, can be set
     * alight by lava, and are destroyed rather than moved when pushed.
     */
    public static final RegistryObject<Item> MINE_ITEM = ModItems.ITEMS.register("mine",
            () -> new BlockItem(MINE.get(), new Item.Properties())
    );

    /** 隐匿地雷 */
    public static final RegistryObject<Block> DISGUISED_MINE = BLOCKS.register("disguised_mine",
            () -> new DisguisedMineBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283915_)
                    .m_60918_(SoundType.f_56740_)
                    .m_60978_(0.0F)
                    .m_60955_()
                    .m_60910_()
                    .m_222979_(net.minecraft.world.level.block.state.BlockBehaviour.OffsetType.XZ))
    );
    /**
     * The disguised mine above breaks instantly (strength 0.0), has no collision box, and uses XZ
     * offset, so its model is shifted sideways by an amount tied to its position.
     */
    public static final RegistryObject<Item> DISGUISED_MINE_ITEM = ModItems.ITEMS.register("disguised_mine",
            () -> new BlockItem(DISGUISED_MINE.get(), new Item.Properties())
    );

    /** 诅咒解除台 */
    public static final RegistryObject<Block> CURSE_NEUTRALIZATION_TABLE = BLOCKS.register("curse_neutralization_table",
            () -> new CurseNeutralizationTableBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283889_)
                            .m_60918_(SoundType.f_56742_)
                            .m_60913_(5.0F, 1200.0F)
                            .m_60953_(state -> 5)
                            .m_60999_()
                            .m_60955_()
            )
    );
    /**
     * Same strength pair and tool rule as the special enchanting table, but with light level 5
     * instead of 7.
     */
    public static final RegistryObject<Item> CURSE_NEUTRALIZATION_TABLE_ITEM = ModItems.ITEMS.register("curse_neutralization_table",
            () -> new BlockItem(CURSE_NEUTRALIZATION_TABLE.get(), new Item.Properties())
    );

    /** 大师工作台 */
    public static final RegistryObject<Block> EXPERT_CRAFTING_TABLE = BLOCKS.register("expert_crafting_table",
            () -> new ExpertCraftingTableBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60918_(SoundType.f_56736_)
                    .m_60978_(2.5F))
    );

    /** 冷波匹机器 */
    public static final RegistryObject<Block> COLD_POPI_MACHINE = BLOCKS.register("cold_popi_machine",
            () -> new ColdPopiMachineBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(2.5F, 6.0F)
                    .m_60953_(state -> 6)
                    .m_60955_())
    );
    /**
     * The expert crafting table above, at strength 2.5, gets no item here. The machine uses 2.5
     * hardness with 6.0 blast resistance and light level 6.
     */
    public static final RegistryObject<Item> COLD_POPI_MACHINE_ITEM = ModItems.ITEMS.register("cold_popi_machine",
            () -> new BlockItem(COLD_POPI_MACHINE.get(), new Item.Properties())
    );

    /** 金龙蛋 */
    public static final RegistryObject<Block> GOLDEN_DRAGON_EGG = BLOCKS.register("golden_dragon_egg",
            () -> new GoldenDragonEggBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(3.0F, 9.0F)
                    .m_60953_(state -> 1)
                    .m_60955_()
                    .m_278166_(PushReaction.DESTROY))
    );
    /**
     * EPIC rarity only changes how the item is shown. The egg block glows at level 1 and is
     * destroyed when pushed.
     */
    public static final RegistryObject<Item> GOLDEN_DRAGON_EGG_ITEM = ModItems.ITEMS.register("golden_dragon_egg",
            () -> new BlockItem(GOLDEN_DRAGON_EGG.get(), new Item.Properties().m_41497_(Rarity.EPIC))
    );

    /** 火箭包 */
    public static final RegistryObject<Block> ROCKET_BUNDLE = BLOCKS.register("rocket_bundle",
            () -> new RocketBundleBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283750_)
                    .m_60918_(SoundType.f_56740_)
                    .m_60978_(0.5F)
                    .m_60955_())
    );
    /**
     * The bundle's behaviour (ignition, rockets, explosion) lives in RocketBundleBlock and its
     * block entity; here it only gets strength 0.5 and a non-occluding shape.
     */
    public static final RegistryObject<Item> ROCKET_BUNDLE_ITEM = ModItems.ITEMS.register("rocket_bundle",
            () -> new BlockItem(ROCKET_BUNDLE.get(), new Item.Properties())
    );

    /** 陷阱蛋糕 */
    public static final RegistryObject<Block> TRAP_CAKE = BLOCKS.register("trap_cake",
            () -> new TrapCakeBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283811_)
                    .m_60913_(3.0F, 6.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()
                    .m_278166_(PushReaction.DESTROY))
    );
    /**
     * Stacks to one. The cake block needs the correct tool to drop and is destroyed when pushed.
     */
    public static final RegistryObject<Item> TRAP_CAKE_ITEM = ModItems.ITEMS.register("trap_cake",
            () -> new BlockItem(TRAP_CAKE.get(), new Item.Properties().m_41487_(1))
    );

    /** 大陶罐炸弹 */
    public static final RegistryObject<Block> BIG_POT_BOMB = BLOCKS.register("big_pot_bomb",
            () -> new BigPotBombBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283919_)
                    .m_60978_(0.0F)
                    .m_60918_(SoundType.f_271215_)
                    .m_60955_()
                    .m_278166_(PushReaction.DESTROY))
    );
    /**
     * Uses the mod's BigPotBombItem instead of a plain BlockItem, also limited to stacks of one;
     * the block breaks instantly.
     */
    public static final RegistryObject<Item> BIG_POT_BOMB_ITEM = ModItems.ITEMS.register("big_pot_bomb",
            () -> new BigPotBombItem(BIG_POT_BOMB.get(), new Item.Properties().m_41487_(1))
    );

}
