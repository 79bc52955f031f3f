/*
 * A RocketBoat subtype built with the LONG_ROCKET_BOAT type, whose m_38369_ maps each wood variant
 * to its matching long rocket boat item. The position constructor writes x, y and z both through
 * m_6034_ and into f_19854_, f_19855_ and f_19856_, so those fields start equal to the spawn
 * position.
 */
package com.example.useful_enchant.entities;

import com.example.useful_enchant.items.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class LongRocketBoat extends RocketBoat {
    public static final float HULL_HITBOX_GROWTH = 1.0f;

    public LongRocketBoat(EntityType<? extends LongRocketBoat> type, Level level) {
        super(type, level);
    }

    public LongRocketBoat(Level level, double x, double y, double z) {
        this(ModEntities.LONG_ROCKET_BOAT.get(), level);
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    @Override
    public Item m_38369_() {
        // A switch expression over an enum with no default compiles only if these nine cases cover
        // every constant of the m_28554_ type.
        return switch (this.m_28554_()) {
            case OAK -> ModItems.OAK_LONG_ROCKET_BOAT.get();
            case SPRUCE -> ModItems.SPRUCE_LONG_ROCKET_BOAT.get();
            case BIRCH -> ModItems.BIRCH_LONG_ROCKET_BOAT.get();
            case JUNGLE -> ModItems.JUNGLE_LONG_ROCKET_BOAT.get();
            case ACACIA -> ModItems.ACACIA_LONG_ROCKET_BOAT.get();
            case DARK_OAK -> ModItems.DARK_OAK_LONG_ROCKET_BOAT.get();
            case MANGROVE -> ModItems.MANGROVE_LONG_ROCKET_BOAT.get();
            case CHERRY -> ModItems.CHERRY_LONG_ROCKET_BOAT.get();
            case BAMBOO -> ModItems.BAMBOO_LONG_ROCKET_BOAT.get();
        };
    }
}
