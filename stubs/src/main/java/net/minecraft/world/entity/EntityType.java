// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T m_20721_(EntityType<T> type, Level level); }

    // Vanilla types the mod names, plus the ones the stand-in's own entities need (ids from their names).
    public static final EntityType<net.minecraft.world.entity.monster.Ghast> f_20453_ = vanilla("ghast", net.minecraft.world.entity.monster.Ghast::new, MobCategory.MONSTER, 4F, 4F, true);
    public static final EntityType<net.minecraft.world.entity.monster.Illusioner> f_20459_ = vanilla("illusioner", net.minecraft.world.entity.monster.Illusioner::new, MobCategory.MONSTER, 0.6F, 1.95F, false);
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0F, 0F, false);
    public static final EntityType<net.minecraft.world.entity.monster.Vex> f_20491_ = vanilla("vex", net.minecraft.world.entity.monster.Vex::new, MobCategory.MONSTER, 0.4F, 0.8F, true);
    public static final EntityType<net.minecraft.world.entity.monster.Witch> f_20495_ = vanilla("witch", net.minecraft.world.entity.monster.Witch::new, MobCategory.MONSTER, 0.6F, 1.95F, false);
    public static final EntityType<net.minecraft.world.entity.monster.Phantom> f_20509_ = vanilla("phantom", net.minecraft.world.entity.monster.Phantom::new, MobCategory.MONSTER, 0.9F, 0.5F, false);
    public static final EntityType<net.minecraft.world.entity.monster.Pillager> f_20513_ = vanilla("pillager", net.minecraft.world.entity.monster.Pillager::new, MobCategory.MONSTER, 0.6F, 1.95F, false);
    public static final EntityType<net.minecraft.world.entity.item.PrimedTnt> f_20515_ = vanilla("tnt", net.minecraft.world.entity.item.PrimedTnt::new, MobCategory.MISC, 0.98F, 0.98F, true);
    public static final EntityType<net.minecraft.world.entity.monster.Ravager> f_20518_ = vanilla("ravager", net.minecraft.world.entity.monster.Ravager::new, MobCategory.MONSTER, 1.95F, 2.2F, false);
    public static final EntityType<net.minecraft.world.entity.animal.Bee> f_20550_ = vanilla("bee", net.minecraft.world.entity.animal.Bee::new, MobCategory.CREATURE, 0.7F, 0.6F, false);
    public static final EntityType<net.minecraft.world.entity.vehicle.Boat> f_20552_ = vanilla("boat", net.minecraft.world.entity.vehicle.Boat::new, MobCategory.MISC, 1.375F, 0.5625F, false);
    public static final EntityType<net.minecraft.world.entity.boss.enderdragon.EnderDragon> f_20565_ = vanilla("ender_dragon", net.minecraft.world.entity.boss.enderdragon.EnderDragon::new, MobCategory.MONSTER, 16F, 8F, true);
    public static final EntityType<net.minecraft.world.entity.monster.Evoker> f_20568_ = vanilla("evoker", net.minecraft.world.entity.monster.Evoker::new, MobCategory.MONSTER, 0.6F, 1.95F, false);
    public static final EntityType<net.minecraft.world.entity.monster.warden.Warden> f_217015_ = vanilla("warden", net.minecraft.world.entity.monster.warden.Warden::new, MobCategory.MONSTER, 0.9F, 2.9F, true);
    public static final EntityType<net.minecraft.world.entity.vehicle.Boat> f_217016_ = vanilla("chest_boat", net.minecraft.world.entity.vehicle.Boat::new, MobCategory.MISC, 1.375F, 0.5625F, false);
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> f_20461_ = vanilla("item", net.minecraft.world.entity.item.ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F, false);
    public static final EntityType<ExperienceOrb> f_20570_ = vanilla("experience_orb", ExperienceOrb::new, MobCategory.MISC, 0.5F, 0.5F, false);
    public static final EntityType<net.minecraft.world.entity.item.FallingBlockEntity> f_20450_ = vanilla("falling_block", net.minecraft.world.entity.item.FallingBlockEntity::new, MobCategory.MISC, 0.98F, 0.98F, false);
    public static final EntityType<net.minecraft.world.entity.projectile.FireworkRocketEntity> f_20451_ = vanilla("firework_rocket", net.minecraft.world.entity.projectile.FireworkRocketEntity::new, MobCategory.MISC, 0.25F, 0.25F, false);
    public static final EntityType<net.minecraft.world.entity.projectile.Arrow> f_20548_ = vanilla("arrow", net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC, 0.5F, 0.5F, false);
    public static final EntityType<net.minecraft.world.entity.projectile.LargeFireball> f_20463_ = vanilla("fireball", net.minecraft.world.entity.projectile.LargeFireball::new, MobCategory.MISC, 1F, 1F, false);
    public static final EntityType<net.minecraft.world.entity.projectile.Snowball> f_20477_ = vanilla("snowball", net.minecraft.world.entity.projectile.Snowball::new, MobCategory.MISC, 0.25F, 0.25F, false);
    public static final EntityType<net.minecraft.world.entity.projectile.ThrownPotion> f_20486_ = vanilla("potion", net.minecraft.world.entity.projectile.ThrownPotion::new, MobCategory.MISC, 0.25F, 0.25F, false);
    public static final EntityType<net.minecraft.world.entity.projectile.ThrownTrident> f_20470_ = vanilla("trident", net.minecraft.world.entity.projectile.ThrownTrident::new, MobCategory.MISC, 0.5F, 0.5F, false);
    public static final EntityType<net.minecraft.world.entity.projectile.LlamaSpit> f_20467_ = vanilla("llama_spit", net.minecraft.world.entity.projectile.LlamaSpit::new, MobCategory.MISC, 0.25F, 0.25F, false);
    public static final EntityType<net.minecraft.world.entity.projectile.FishingHook> f_20533_ = vanilla("fishing_bobber", net.minecraft.world.entity.projectile.FishingHook::new, MobCategory.MISC, 0.25F, 0.25F, false);
    public static final EntityType<net.minecraft.world.entity.boss.enderdragon.EndCrystal> f_20564_ = vanilla("end_crystal", net.minecraft.world.entity.boss.enderdragon.EndCrystal::new, MobCategory.MISC, 2F, 2F, false);
    public static final EntityType<net.minecraft.world.entity.animal.Pig> f_20510_ = vanilla("pig", net.minecraft.world.entity.animal.Pig::new, MobCategory.CREATURE, 0.9F, 0.9F, false);
    public static final EntityType<net.minecraft.world.entity.animal.SnowGolem> f_20528_ = vanilla("snow_golem", net.minecraft.world.entity.animal.SnowGolem::new, MobCategory.MISC, 0.7F, 1.9F, false);
    public static final EntityType<net.minecraft.world.entity.npc.Villager> f_20492_ = vanilla("villager", net.minecraft.world.entity.npc.Villager::new, MobCategory.MISC, 0.6F, 1.95F, false);
    public static final EntityType<net.minecraft.world.entity.npc.WanderingTrader> f_20494_ = vanilla("wandering_trader", net.minecraft.world.entity.npc.WanderingTrader::new, MobCategory.CREATURE, 0.6F, 1.95F, false);
    public static final EntityType<net.minecraft.world.entity.animal.Cat> f_20553_ = vanilla("cat", net.minecraft.world.entity.animal.Cat::new, MobCategory.CREATURE, 0.6F, 0.7F, false);
    public static final EntityType<net.minecraft.world.entity.animal.Wolf> f_20499_ = vanilla("wolf", net.minecraft.world.entity.animal.Wolf::new, MobCategory.CREATURE, 0.6F, 0.85F, false);
    public static final EntityType<net.minecraft.world.entity.animal.Rabbit> f_20517_ = vanilla("rabbit", net.minecraft.world.entity.animal.Rabbit::new, MobCategory.CREATURE, 0.4F, 0.5F, false);
    public static final EntityType<net.minecraft.world.entity.monster.Creeper> f_20558_ = vanilla("creeper", net.minecraft.world.entity.monster.Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F, false);
    public static final EntityType<net.minecraft.world.entity.animal.IronGolem> f_20460_ = vanilla("iron_golem", net.minecraft.world.entity.animal.IronGolem::new, MobCategory.MISC, 1.4F, 2.7F, false);
    public static final EntityType<net.minecraft.world.entity.monster.Spider> f_20479_ = vanilla("spider", net.minecraft.world.entity.monster.Spider::new, MobCategory.MONSTER, 1.4F, 0.9F, false);
    public static final EntityType<net.minecraft.world.entity.monster.Zombie> f_20501_ = vanilla("zombie", net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F, false);
    /**
     * This type keeps the default canSummon of true, so m_20654_ reports the player as summonable.
     * Minecraft builds its player type with noSummon, so there it reports false.
     */
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>(null, MobCategory.MISC, EntityDimensions.m_20395_(0.6F, 1.8F), false, "entity.minecraft.player", "player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final String descriptionId;
    private boolean canSummon = true;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune, String descriptionId, String path) {
        this.factory = factory; this.category = category; this.dimensions = dimensions; this.fireImmune = fireImmune;
        this.descriptionId = descriptionId;
        // Types register themselves in this constructor here. Minecraft's constructor only stores
        // fields, and registration happens in a separate helper.
        if (path != null && !path.contains(":")) ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", path), this);
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> f, MobCategory cat, float w, float h, boolean fireImmune) {
        return new EntityType<>(f, cat, EntityDimensions.m_20395_(w, h), fireImmune, "entity.minecraft." + name, name);
    }

    public static ResourceLocation m_20613_(EntityType<?> type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); }

    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }

    // create: make, place at the block's centre, finalize (Mob), hand to the consumer; not added to the level
    public T m_262451_(ServerLevel level, net.minecraft.nbt.CompoundTag tag, java.util.function.Consumer<T> consumer, BlockPos pos, MobSpawnType reason, boolean offsetY, boolean offsetYMore) {
        T e = m_20615_(level);
        if (e == null) return null;
        // Here offsetY just adds one block and offsetYMore is ignored. Minecraft lifts the entity
        // by the collision shape it stands on, using offsetYMore, and also copies the yaw into a
        // mob's head and body rotation.
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + (offsetY ? 1 : 0), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360F, 0F);
        if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(pos), reason, null, tag);
        if (consumer != null) consumer.accept(e);
        return e;
    }

    public EntityDimensions m_20680_() { return dimensions; }
    public float m_20678_() { return dimensions.f_20377_; }
    public float m_20679_() { return dimensions.f_20378_; }
    public boolean m_20672_() { return fireImmune; }
    public boolean m_20654_() { return canSummon; }
    public MobCategory m_20674_() { return category; }
    public String m_20675_() {
        if (descriptionId != null) return descriptionId;
        ResourceLocation id = m_20613_(this);
        return id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_();
    }
    @Override public String toString() { return m_20675_(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune, noSummon;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float w, float h) { dimensions = EntityDimensions.m_20395_(w, h); return this; }
        public Builder<T> m_20702_(int range) { return this; } // client tracking range: no effect
        public Builder<T> m_20717_(int interval) { return this; } // update interval: no effect
        public Builder<T> m_20698_() { return this; } // noSave: nothing is saved to disk here
        public Builder<T> m_20716_() { noSummon = true; return this; }
        public Builder<T> m_20719_() { fireImmune = true; return this; }
        // build: the DeferredRegister registers the result under its own id
        public EntityType<T> m_20712_(String name) {
            EntityType<T> t = new EntityType<>(factory, category, dimensions, fireImmune, null, null);
            t.canSummon = !noSummon;
            return t;
        }
    }
}
