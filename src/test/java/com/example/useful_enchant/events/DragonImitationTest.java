package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import org.junit.jupiter.api.Test;

class DragonImitationTest extends ModTestBase {

    @Test
    void overriddenCrystalThatJoinsUnclaimedIsReleased() {
        EndCrystal crystal = EntityType.f_20564_.m_20615_(level);
        crystal.m_6034_(200, 64, 200);
        crystal.m_31052_(new BlockPos(0, 64, 0));
        crystal.getPersistentData().m_128379_("UEDragonImitationOverride", true);
        level.m_7967_(crystal);
        tick(20);
        assertNull(crystal.m_31064_());
        assertFalse(crystal.getPersistentData().m_128441_("UEDragonImitationOverride"));
    }
}
