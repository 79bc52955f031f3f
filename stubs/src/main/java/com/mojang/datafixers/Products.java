// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package com.mojang.datafixers;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

/** Groups of record codec fields; apply(instance, constructor) builds the record. */
public final class Products {
    private Products() {}

    public static final class P1<F, T1> {
        private final RecordCodecBuilder<?, T1> t1;
        public P1(RecordCodecBuilder<?, T1> t1) { this.t1 = t1; }
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function<T1, R> fn) {
            return new RecordCodecBuilder<>(json -> fn.apply(t1.decode(json)));
        }
    }

    public static final class P2<F, T1, T2> {
        private final RecordCodecBuilder<?, T1> t1;
        private final RecordCodecBuilder<?, T2> t2;
        public P2(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2) { this.t1 = t1; this.t2 = t2; }
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, BiFunction<T1, T2, R> fn) {
            return new RecordCodecBuilder<>(json -> fn.apply(t1.decode(json), t2.decode(json)));
        }
    }
}
