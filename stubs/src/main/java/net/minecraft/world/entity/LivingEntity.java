// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

/**
 * Health, absorption, effects, equipment, item use, damage, death drops, knockback and ticking are
 * kept as plain fields and maps, with the matching Forge living events posted along the way.
 */
public abstract class LivingEntity extends Entity {
    private AttributeMap attributes;
    private float health;
    private float absorption;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    protected boolean f_20899_; // jumping (looked up by reflection)
    public int f_20916_; // hurtTime
    public int f_20919_; // deathTime
    public float f_20883_; // yBodyRot
    public float f_20885_; // yHeadRot
    public float f_20900_, f_20902_; // xxa zza (strafe / forward input; a seat-0 player steers ArmoredBoat with them)
    protected boolean f_20890_; // dead
    private LivingEntity lastHurtByMob;
    private DamageSource lastDamageSource;
    private float lastHurt;
    private int noActionTime;
    private boolean fallFlying;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        // Only two attributes are registered here, unlike the game, which also adds armor, armor
        // toughness, knockback resistance and Forge's extra attributes.
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_);
    }

    // --- attributes and health ---
    public AttributeMap m_21204_() { if (attributes == null) attributes = new AttributeMap(null); return attributes; }
    public AttributeInstance m_21051_(Attribute a) { return m_21204_().m_22146_(a); }
    public double m_21133_(Attribute a) { return m_21204_().m_22181_(a); }
    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0F, Math.min(h, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public float m_6103_() { return absorption; }
    public void m_7911_(float a) { absorption = Math.max(0F, a); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0F; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0F; }
    @Override public boolean m_6087_() { return !m_213877_(); }
    @Override public boolean m_6094_() { return m_6084_(); }

    // --- effects ---
    public boolean m_7292_(MobEffectInstance inst) { return m_147207_(inst, null); }
    public boolean m_147207_(MobEffectInstance inst, Entity source) {
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) {
            activeEffects.put(inst.m_19544_(), inst);
            // No Forge effect-applicable or effect-added event is posted, and immunity to the
            // effect is not checked, unlike the game.
            inst.m_19544_().m_6386_(this, m_21204_(), inst.m_19564_());
            return true;
        }
        if (old.m_19558_(inst)) {
            old.m_19544_().m_6385_(this, m_21204_(), old.m_19564_());
            old.m_19544_().m_6386_(this, m_21204_(), old.m_19564_());
            return true;
        }
        return false;
    }
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance inst = activeEffects.remove(effect);
        if (inst == null) return false;
        effect.m_6385_(this, m_21204_(), inst.m_19564_());
        return true;
    }
    public boolean m_21219_() { boolean any = !activeEffects.isEmpty(); for (MobEffect e : new ArrayList<>(activeEffects.keySet())) m_21195_(e); return any; }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public Map<MobEffect, MobEffectInstance> m_21221_() { return activeEffects; }
    protected void hostTickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (!inst.m_19552_(this, () -> {})) m_21195_(inst.m_19544_());
        }
        if (health > m_21233_()) health = m_21233_();
    }

    // --- damage and death ---
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Armor, protection enchantments and shields never reduce damage here, and only
        // LivingHurtEvent is posted, unlike Forge, which also posts LivingAttackEvent and
        // LivingDamageEvent.
        if (m_6673_(source) || m_9236_() == null || m_9236_().f_46443_ || m_21224_()) return false;
        if (m_5825_() && source.m_269533_(DamageTypeTags.f_268745_)) return false;
        noActionTime = 0;
        // hurt cooldown: while more than 10 of the 20 invulnerable ticks remain, only the excess over the last hurt counts
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            float excess = amount - lastHurt;
            lastHurt = amount;
            amount = excess;
        } else { lastHurt = amount; f_19802_ = 20; }
        LivingHurtEvent evt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(evt)) return false;
        amount = evt.getAmount();
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res != null && !source.hostBypassesInvulnerability()) amount = Math.max(0F, amount * (1F - (res.m_19564_() + 1) * 0.2F));
        if (amount <= 0F) return false;
        float afterAbsorption = Math.max(amount - absorption, 0F);
        m_7911_(absorption - (amount - afterAbsorption));
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        lastDamageSource = source;
        if (afterAbsorption > 0F) m_21153_(health - afterAbsorption);
        f_20916_ = 10;
        if (m_21224_()) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        if (m_9236_() != null && !m_9236_().f_46443_) m_6668_(source);
        m_20124_(Pose.DYING);
        // Non-players are removed at once here, while the game lets the death animation run before
        // removal.
        if (!(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }

    // dropAllDeathLoot: drops are collected, offered to LivingDropsEvent, then added unless canceled
    protected void m_6668_(DamageSource source) {
        boolean recentlyHit = source.m_7639_() instanceof Player;
        // Looting is always 0 here, and no loot table is rolled, unlike the game.
        int looting = 0;
        captureDrops(new ArrayList<>());
        m_7472_(source, looting, recentlyHit);
        m_5907_();
        Collection<ItemEntity> drops = captureDrops(null);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, looting, recentlyHit)))
            for (ItemEntity ie : drops) m_9236_().m_7967_(ie);
        int xp = m_213860_();
        if (xp > 0 && m_9236_() instanceof ServerLevel sl) {
            LivingExperienceDropEvent xe = new LivingExperienceDropEvent(this, source.m_7639_() instanceof Player p ? p : null, xp);
            if (!MinecraftForge.EVENT_BUS.post(xe) && xe.getDroppedExperience() > 0) ExperienceOrb.m_147082_(sl, m_20182_(), xe.getDroppedExperience());
        }
    }
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}
    protected void m_5907_() {}
    public int m_213860_() { return 0; }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6703_(LivingEntity e) { lastHurtByMob = e; }
    public DamageSource m_21225_() { return lastDamageSource; }
    public int m_21216_() { return noActionTime; }
    public void m_21310_(int t) { noActionTime = t; }

    public void m_147240_(double strength, double x, double z) { // knockback
        // Knockback resistance never scales the strength here, unlike the game.
        LivingKnockBackEvent evt = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(evt)) return;
        strength = evt.getStrength();
        if (strength <= 0) return;
        Vec3 d = new Vec3(evt.getRatioX(), 0, evt.getRatioZ()).m_82541_().m_82490_(strength);
        Vec3 m = m_20184_();
        m_20334_(m.f_82479_ / 2 - d.f_82479_, m_20096_() ? Math.min(0.4, m.f_82480_ / 2 + strength) : m.f_82480_, m.f_82481_ / 2 - d.f_82481_);
        f_19812_ = true;
    }

    // --- equipment (Player overrides to map onto its Inventory) ---
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack); }
    public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    /** isHolding(item): in the main or the off hand */
    public boolean m_21055_(net.minecraft.world.item.Item item) { return m_21205_().m_150930_(item) || m_21206_().m_150930_(item); }
    public void m_21190_(InteractionHand hand) {}
    public void m_7938_(Entity picked, int count) {}

    // --- using items (eat/drink): Start, countdown, finish -> Finish event ---
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        int duration = stack.m_41720_().m_8105_(stack);
        LivingEntityUseItemEvent.Start evt = new LivingEntityUseItemEvent.Start(this, stack, duration);
        if (MinecraftForge.EVENT_BUS.post(evt) || evt.getDuration() <= 0) return;
        useItem = stack; usedHand = hand; useItemRemaining = evt.getDuration();
    }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public ItemStack m_21211_() { return useItem; }
    public int m_21212_() { return useItemRemaining; }
    public InteractionHand m_7655_() { return usedHand; }
    public void m_5810_() { m_5584_(); } // releaseUsingItem
    public void m_5584_() { useItem = ItemStack.f_41583_; useItemRemaining = 0; } // stopUsingItem
    protected void hostTickUsingItem() {
        if (useItem.m_41619_()) return;
        if (useItem != m_21120_(usedHand)) { m_5584_(); return; }
        useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        if (--useItemRemaining <= 0) {
            ItemStack used = useItem.m_41777_();
            ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
            LivingEntityUseItemEvent.Finish fin = new LivingEntityUseItemEvent.Finish(this, used, 0, result);
            MinecraftForge.EVENT_BUS.post(fin);
            if (fin.getResultStack() != useItem) m_21008_(usedHand, fin.getResultStack());
            m_5584_();
        }
    }

    // --- flags and sounds ---
    public void m_6862_(boolean b) { f_20899_ = b; }
    public boolean m_21255_() { return fallFlying; }
    public void hostSetFallFlying(boolean b) { fallFlying = b; }
    public MobType m_6336_() { return MobType.f_21640_; }
    public boolean m_6126_() { return false; }
    protected float m_6121_() { return 1F; }
    protected float m_6431_(Pose pose, EntityDimensions dims) { return dims.f_20378_ * 0.85F; }
    @Override public float m_20192_() { return m_6431_(m_20089_(), m_6972_(m_20089_())); }
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }
    public boolean m_5803_() { return m_20089_() == Pose.SLEEPING; } // isSleeping
    protected void m_6135_() { // jumpFromGround
        Vec3 m = m_20184_();
        // The jump speed is fixed at 0.42, and the Jump Boost effect and block jump factor are
        // ignored, unlike the game.
        m_20334_(m.f_82479_, 0.42, m.f_82481_);
        f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    // --- ticking: LivingTickEvent (cancel skips), base tick (effects), aiStep (plain move by motion) ---
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (m_9236_() != null && !m_9236_().f_46443_) hostTickUsingItem();
        m_8107_();
    }
    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_20916_ > 0) f_20916_--;
        if (m_21224_()) f_20919_++;
        if (m_9236_() != null && !m_9236_().f_46443_) hostTickEffects();
    }
    public void m_8107_() {
        // No gravity, friction or player input is applied here; the entity only moves by its
        // current motion, unlike the game's movement step.
        if (f_20899_ && m_20096_()) m_6135_();
        Vec3 m = m_20184_();
        if (m.f_82479_ != 0 || m.f_82480_ != 0 || m.f_82481_ != 0) m_6478_(MoverType.SELF, m);
    }
}
