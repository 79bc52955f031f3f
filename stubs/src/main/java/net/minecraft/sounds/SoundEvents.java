// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Registered into ForgeRegistries.SOUND_EVENTS; ids from the mod's context, else neutral (minecraft:f_...). */
public class SoundEvents {
    public static final SoundEvent f_11668_ = register("block.anvil.use");
    /**
     * The id is the field name, so it differs from this sound's id in the game.
     */
    public static final SoundEvent f_11707_ = register("f_11707_");
    public static final SoundEvent f_11891_ = register("f_11891_");
    public static final SoundEvent f_11912_ = register("entity.generic.eat");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11936_ = register("f_11936_");
    public static final SoundEvent f_11939_ = register("entity.fishing_bobber.retrieve");
    public static final SoundEvent f_11940_ = register("entity.fishing_bobber.splash");
    public static final SoundEvent f_11941_ = register("entity.fishing_bobber.throw");
    public static final SoundEvent f_12088_ = register("f_12088_");
    public static final SoundEvent f_12227_ = register("f_12227_");
    public static final SoundEvent f_12346_ = register("item.shield.block");
    public static final SoundEvent f_12479_ = register("entity.snow_golem.shoot");
    /** UI_BUTTON_CLICK (a holder, as in 1.20) */
    public static final Holder.Reference<SoundEvent> f_12490_ = holder("ui.button.click");
    public static final SoundEvent f_12512_ = register("entity.tnt.primed");
    public static final SoundEvent f_12554_ = register("f_12554_");
    public static final SoundEvent f_12616_ = register("f_12616_");
    public static final SoundEvent f_12630_ = register("f_12630_");
    public static final SoundEvent f_144243_ = register("f_144243_");
    public static final SoundEvent f_215781_ = register("f_215781_");
    public static final SoundEvent f_271175_ = register("f_271175_");

    private static Holder.Reference<SoundEvent> holder(String id) {
        SoundEvent e = register(id);
        return new Holder.Reference<>(ResourceKey.m_135785_(ForgeRegistries.SOUND_EVENTS.getRegistryKey(), e.m_11660_()), e);
    }

    private static SoundEvent register(String id) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        return ForgeRegistries.SOUND_EVENTS.register(rl, SoundEvent.m_262824_(rl));
    }
}
