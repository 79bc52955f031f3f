/*
 * Registers the mod's block entity types in a deferred register under the useful_enchant
 * namespace. Each type is built from a supplier that names its constructor and the blocks allowed
 * to host it. MINE is shared by both MINE and DISGUISED_MINE, which lets MineBlock's ticker match
 * a single type for both blocks.
 */
package com.example.useful_enchant.blocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister
            .create(ForgeRegistries.BLOCK_ENTITY_TYPES, "useful_enchant");

    /**
     * The suppliers run only when registration happens, so the ModBlocks entries are resolved then
     * rather than when this class loads.
     */
    public static final RegistryObject<BlockEntityType<SpecialEnchantingTableBlockEntity>> SPECIAL_ENCHANTING_TABLE = BLOCK_ENTITIES
            .register("special_enchanting_table", () -> BlockEntityType.Builder
                    .m_155273_(SpecialEnchantingTableBlockEntity::new, ModBlocks.SPECIAL_ENCHANTING_TABLE.get())
                    .m_58966_(null));

    public static final RegistryObject<BlockEntityType<MineBlockEntity>> MINE = BLOCK_ENTITIES
            .register("mine", () -> BlockEntityType.Builder
                    .m_155273_(MineBlockEntity::new, ModBlocks.MINE.get(), ModBlocks.DISGUISED_MINE.get())
                    .m_58966_(null));

    public static final RegistryObject<BlockEntityType<RocketBundleBlockEntity>> ROCKET_BUNDLE = BLOCK_ENTITIES
            .register("rocket_bundle", () -> BlockEntityType.Builder
                    .m_155273_(RocketBundleBlockEntity::new, ModBlocks.ROCKET_BUNDLE.get())
                    .m_58966_(null));

    public static final RegistryObject<BlockEntityType<BigPotBombBlockEntity>> BIG_POT_BOMB = BLOCK_ENTITIES
            .register("big_pot_bomb", () -> BlockEntityType.Builder
                    .m_155273_(BigPotBombBlockEntity::new, ModBlocks.BIG_POT_BOMB.get())
                    .m_58966_(null));
}
