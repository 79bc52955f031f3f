// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemExpireEvent;

// Holds a stack; age counts up to lifespan (ItemExpireEvent may extend it), pickup delay counts down.
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(level, x, y, z, stack, 0, 0, 0); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
        m_32045_(stack);
    }

    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { item = stack; }
    public void m_32010_(int delay) { pickupDelay = delay; }
    public void m_32060_() { pickupDelay = 10; }
    public void m_32061_() { pickupDelay = 0; }
    public boolean m_32063_() { return pickupDelay > 0; }
    public int hostAge() { return age; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (item.m_41619_()) { m_146870_(); return; }
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (age != -32768) age++;
        if (!m_9236_().f_46443_ && age >= lifespan) {
            // The event starts with zero extra life, where Forge starts it at the default lifespan
            // minus age, so a cancelled event that sets nothing adds no time.
            ItemExpireEvent evt = new ItemExpireEvent(this, 0);
            if (MinecraftForge.EVENT_BUS.post(evt)) lifespan += evt.getExtraLife();
            else m_146870_();
        }
    }

    // a player touching the item picks up what fits in the inventory
    @Override
    public void m_6123_(Player player) {
        // Unlike Minecraft, pickup fires no Forge pickup event and never limits who may take the
        // item.
        if (m_9236_().f_46443_ || pickupDelay > 0 || m_213877_()) return;
        int before = item.m_41613_();
        if (player.m_150109_().m_36054_(item)) {
            player.m_7938_(this, before);
            if (item.m_41619_()) m_146870_();
        }
    }

    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age); tag.m_128405_("PickupDelay", pickupDelay); tag.m_128405_("Lifespan", lifespan);
        tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }
    @Override protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age"); pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128441_("Lifespan")) lifespan = tag.m_128451_("Lifespan");
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}
