// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

// Points of interest the level (or a test) registered: position -> type.
public class PoiManager {
    public enum Occupancy { HAS_SPACE, IS_OCCUPIED, ANY }
    private final Map<BlockPos, Holder<PoiType>> points = new LinkedHashMap<>();

    public void hostAdd(ResourceKey<PoiType> type, BlockPos pos) { points.put(pos.m_7949_(), new Holder.Reference<>(type, null)); }
    public void hostRemove(BlockPos pos) { points.remove(pos); }

    // findAllClosestFirstWithType
    public Stream<Pair<Holder<PoiType>, BlockPos>> m_217994_(Predicate<Holder<PoiType>> type, Predicate<BlockPos> pos, BlockPos origin, int radius, Occupancy occ) {
        double r2 = (double) radius * radius;
        List<Pair<Holder<PoiType>, BlockPos>> out = new ArrayList<>();
        // The occupancy argument is ignored, so every point counts, unlike Minecraft, which
        // filters by free or taken tickets.
        for (Map.Entry<BlockPos, Holder<PoiType>> e : points.entrySet())
            if (type.test(e.getValue()) && pos.test(e.getKey()) && e.getKey().m_123331_(origin) <= r2) out.add(Pair.of(e.getValue(), e.getKey()));
        out.sort(Comparator.comparingDouble(p -> p.getSecond().m_123331_(origin)));
        return out.stream();
    }
}
