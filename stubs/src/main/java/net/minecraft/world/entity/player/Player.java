// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;

/**
 * A player: inventory (main hand = selected hotbar slot, offhand, armour), abilities, food, experience level,
 * the open menu (the inventory menu when none) and the messages shown to it (hostMessages, also printed).
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData f_36097_ = new FoodData();
    private final GameProfile gameProfile;
    /** inventoryMenu / containerMenu */
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    /** experienceLevel / totalExperience / experienceProgress */
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    /** fishing */
    public FishingHook f_36083_;
    /** Host: every message displayed to this player, in order. */
    public final List<Component> hostMessages = new ArrayList<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
    }

    /** getGameProfile / getName */
    public GameProfile m_36316_() { return gameProfile; }

    @Override
    public Component m_7755_() { return Component.m_237113_(gameProfile == null ? "Player" : gameProfile.getName()); }

    /** getInventory / getAbilities / getFoodData */
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return f_36097_; }

    /** isCreative / isSpectator: neutral here; ServerPlayer answers from its game mode */
    public boolean m_7500_() { return false; }
    @Override
    public boolean m_5833_() { return false; }

    // ---- equipment lives in the inventory ----

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (inventory == null) return ItemStack.f_41583_;
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            case FEET -> inventory.f_35975_.get(0);
            case LEGS -> inventory.f_35975_.get(1);
            case CHEST -> inventory.f_35975_.get(2);
            case HEAD -> inventory.f_35975_.get(3);
            default -> ItemStack.f_41583_;
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        // No equip sound or equipment-change handling here, unlike vanilla, which calls
        // onEquipItem.
        if (inventory == null) return;
        ItemStack s = stack == null ? ItemStack.f_41583_ : stack;
        switch (slot) {
            case MAINHAND -> inventory.m_6836_(inventory.f_35977_, s);
            case OFFHAND -> inventory.f_35976_.set(0, s);
            case FEET -> inventory.f_35975_.set(0, s);
            case LEGS -> inventory.f_35975_.set(1, s);
            case CHEST -> inventory.f_35975_.set(2, s);
            case HEAD -> inventory.f_35975_.set(3, s);
            default -> { }
        }
    }

    // ---- food and experience ----

    /** causeFoodExhaustion (server side, not when invulnerable) */
    public void m_36399_(float amount) {
        if (!abilities.f_35934_ && !m_9236_().f_46443_) f_36097_.m_38703_(amount);
    }

    /** canEat */
    public boolean m_36391_(boolean alwaysEat) { return abilities.f_35934_ || alwaysEat || f_36097_.m_38721_(); }

    /** giveExperiencePoints (ExperienceOrb pickup; added by entities): progress over the level's need (vanilla table) */
    public void m_6756_(int points) {
        // Negative points leave progress below 0 here and the total unclamped; vanilla takes
        // levels off and clamps the total at 0.
        f_36079_ += points;
        f_36080_ += (float) points / hostXpNeeded();
        while (f_36080_ >= 1.0F) { f_36080_ = (f_36080_ - 1.0F) * hostXpNeeded(); f_36078_++; f_36080_ /= hostXpNeeded(); }
    }
    private int hostXpNeeded() { return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2; }

    /** giveExperienceLevels: never below 0 */
    public void m_6749_(int levels) {
        f_36078_ += levels;
        if (f_36078_ < 0) {
            f_36078_ = 0;
            f_36080_ = 0.0F;
            f_36079_ = 0;
        }
    }

    /** awardStat: the host keeps no statistics */
    public void m_36246_(Stat<?> stat) {}

    /** stopFallFlying */
    public void m_36321_() { hostSetFallFlying(false); }

    // ---- dropping ----

    /** drop(stack, includeThrower): Forge's toss: the item is made, ItemTossEvent (cancel keeps it out), then it joins the level */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        captureDrops(new ArrayList<>());
        ItemEntity e = m_7197_(stack, false, includeThrower);
        captureDrops(null);
        if (e == null) return null;
        ItemTossEvent evt = new ItemTossEvent(e, this);
        if (MinecraftForge.EVENT_BUS.post(evt)) return null;
        if (!m_9236_().f_46443_) m_9236_().m_7967_(evt.getEntity());
        return evt.getEntity();
    }

    /** drop(stack, dropAround, includeThrower): makes the ItemEntity at eye height (ServerPlayer adds it to the level) */
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        e.m_32010_(40);
        if (dropAround) {
            float power = m_217043_().m_188501_() * 0.5F;
            float angle = m_217043_().m_188501_() * (float) (Math.PI * 2);
            e.m_20334_(-Math.sin(angle) * power, 0.2, Math.cos(angle) * power);
        } else {
            Vec3 look = m_20252_(1.0F);
            e.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        }
        return e;
    }

    /** dropEquipment (at death): the inventory is dropped unless keepInventory */
    @Override
    protected void m_5907_() {
        // Items with curse of vanishing are dropped here; vanilla destroys them first.
        if (!m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) inventory.m_36071_();
    }

    // ---- save: the inventory (Slot 0-35, armour 100-103, offhand 150) and the selected slot ----

    /** addAdditionalSaveData */
    @Override
    protected void m_7380_(CompoundTag tag) {
        // Vanilla also saves experience, food and abilities; here they reset on load.
        super.m_7380_(tag);
        ListTag items = new ListTag();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            CompoundTag t = new CompoundTag();
            t.m_128344_("Slot", (byte) (i < 36 ? i : i < 40 ? i + 64 : 150));
            if (!inventory.m_8020_(i).m_41619_()) items.add(inventory.m_8020_(i).m_41739_(t));
        }
        tag.m_128365_("Inventory", items);
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
    }

    /** readAdditionalSaveData */
    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ListTag items = tag.m_128437_("Inventory", 10);
        inventory.m_6211_();
        for (int i = 0; i < items.size(); i++) {
            int slot = items.m_128728_(i).m_128445_("Slot") & 255;
            inventory.m_6836_(slot < 36 ? slot : slot >= 100 && slot < 104 ? slot - 64 : slot == 150 ? 40 : -1, ItemStack.m_41712_(items.m_128728_(i)));
        }
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
    }

    // ---- menus and messages ----

    /** openMenu: a plain player opens nothing (ServerPlayer does) */
    public OptionalInt m_5893_(MenuProvider provider) { return OptionalInt.empty(); }

    @Override public void m_6135_() { super.m_6135_(); } // jumpFromGround is public on players

    /** closeContainer */
    public void m_6915_() { f_36096_ = f_36095_; }

    /** displayClientMessage: recorded and printed (action bar marked) */
    public void m_5661_(Component message, boolean actionBar) {
        hostMessages.add(message);
        System.out.println("[" + (actionBar ? "actionbar" : "chat") + " to " + m_7755_().getString() + "] " + message.getString());
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) { m_5661_(message, false); }

    // ---- tick: PlayerTickEvent START / END around the living tick ----

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            f_36097_.m_38710_(this);
            if (f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) m_6915_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
