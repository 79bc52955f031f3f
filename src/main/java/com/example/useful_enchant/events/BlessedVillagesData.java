/*
 * Persists the blessed village centers per level, mapping each center to the game time at which
 * its blessing ends. Data is loaded or created once through the level's data storage and written
 * out as a list of position-and-expiry pairs. Each change calls setDirty so the data gets saved.
 * Expired entries are ignored by lookups even before pruneExpired removes them.
 */
package com.example.useful_enchant.events;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class BlessedVillagesData extends SavedData {
    public static final String NAME = "useful_enchant_blessed_villages";

    /**
     * Blessed area radius in blocks, checked as a squared distance (4,096) from each center.
     */
    public static final int VILLAGE_RADIUS = 64;
    private static final int VILLAGE_RADIUS_SQ = VILLAGE_RADIUS * VILLAGE_RADIUS;

    /**
     * Keys are immutable positions; values are absolute expiry game times.
     */
    private final Map<BlockPos, Long> centers = new HashMap<>();

    /**
     * Returns the level's shared instance, loading it from disk or creating an empty one on first
     * use.
     */
    public static BlessedVillagesData get(ServerLevel sl) {
        return sl.m_8895_()
                .m_164861_(BlessedVillagesData::load, BlessedVillagesData::new, NAME);
    }

    public static BlessedVillagesData load(CompoundTag tag) {
        BlessedVillagesData d = new BlessedVillagesData();
        // Type 10 is the NBT compound tag id, so non-compound list elements are not read.
        ListTag list = tag.m_128437_("Centers", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            // Entries missing either key are skipped rather than failing the load.
            if (c.m_128441_("Pos") && c.m_128441_("Expiry")) {
                d.centers.put(BlockPos.m_122022_(c.m_128454_("Pos")), c.m_128454_("Expiry"));
            }
        }
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<BlockPos, Long> e : centers.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.m_128356_("Pos", e.getKey().m_121878_());
            c.m_128356_("Expiry", e.getValue());
            list.add(c);
        }
        tag.m_128365_("Centers", list);
        return tag;
    }

    /**
     * A second blessing on the same center keeps whichever expiry is later. An earlier or equal
     * one leaves the entry unchanged and does not mark the data dirty.
     */
    public void addCenter(BlockPos pos, long expiryGameTime) {
        BlockPos key = pos.m_7949_();
        Long existing = centers.get(key);
        if (existing != null && existing >= expiryGameTime) return;
        centers.put(key, expiryGameTime);
        m_77762_();
    }

    public Map<BlockPos, Long> getCenters() {
        return centers;
    }

    /**
     * An expiry equal to the current time counts as expired, matching isInBlessedVillage.
     */
    public void pruneExpired(long currentGameTime) {
        boolean changed = false;
        Iterator<Map.Entry<BlockPos, Long>> it = centers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BlockPos, Long> e = it.next();
            if (e.getValue() <= currentGameTime) {
                it.remove();
                changed = true;
            }
        }
        if (changed) m_77762_();
    }

    /**
     * The distance check uses squared 3D distance, inclusive of the radius. A position exactly 64
     * blocks away still counts as inside.
     */
    public boolean isInBlessedVillage(BlockPos pos, long currentGameTime) {
        for (Map.Entry<BlockPos, Long> e : centers.entrySet()) {
            if (e.getValue() <= currentGameTime) continue;
            if (e.getKey().m_123331_(pos) <= VILLAGE_RADIUS_SQ) return true;
        }
        return false;
    }
}
