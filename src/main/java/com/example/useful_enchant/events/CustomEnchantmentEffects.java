/*
 * Forge event handlers that scale damage by two per-thread bonuses and open pet pouch menus, plus
 * a helper that applies the Slaves' Curse through CurseHelper. onLivingHurt changes only damage
 * tagged with DamageTypeTags.f_268415_, and only while one of the bonuses is non-zero on the
 * current thread. onEntityInteract opens the cat, dog or pig pouch for a sneaking server player
 * when that pouch is enabled in EnchantConfig and the player's book level for it is above zero,
 * and then cancels the normal interaction.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.menus.CatPouchMenu;
import com.example.useful_enchant.menus.DogPouchMenu;
import com.example.useful_enchant.menus.PigPouchMenu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.RegistryObject;

/**
 * Explosion damage bonuses set by mines, depth charges and torpedoes around their
 * explosions, the cat / dog / pig pouch menus opened by sneak-using the animal, and the
 * Slaves' Curse trigger used by the command.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class CustomEnchantmentEffects {

    /** Relative bonus (0.2 per Increased Charge / enhancement level) while an explosion runs. */
    public static final ThreadLocal<Float> MINE_DAMAGE_BONUS = ThreadLocal.withInitial(() -> 0f);
    /** Flat damage added while a torpedo explosion runs. */
    public static final ThreadLocal<Float> TORPEDO_FLAT_BONUS = ThreadLocal.withInitial(() -> 0f);

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Other damage types are never scaled, even while a bonus is set.
        if (!event.getSource().m_269533_(DamageTypeTags.f_268415_)) return;
        float bonus = MINE_DAMAGE_BONUS.get();
        float flat = TORPEDO_FLAT_BONUS.get();
        // With both bonuses at zero the amount is left exactly as it was.
        if (bonus == 0f && flat == 0f) return;
        // The multiplier applies before the flat part: 10 damage with a 0.4 bonus and 3 flat gives
        // 10 × 1.4 + 3 = 17.
        event.setAmount(event.getAmount() * (1f + bonus) + flat);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only sneaking server players go on; client-side events pass through untouched.
        if (!(event.getEntity() instanceof ServerPlayer sp) || !sp.m_6144_()) return;
        Entity target = event.getTarget();
        SimpleMenuProvider provider = null;
        // The checks run cat, then wolf, then pig; a target matching none, or whose pouch is
        // missing, leaves provider null.
        if (target instanceof Cat cat && hasPouch(sp, ModEnchantments.CAT_POUCH)) {
            provider = new SimpleMenuProvider((id, inv, p) -> new CatPouchMenu(id, inv, cat), cat.m_5446_());
        } else if (target instanceof Wolf wolf && hasPouch(sp, ModEnchantments.DOG_POUCH)) {
            provider = new SimpleMenuProvider((id, inv, p) -> new DogPouchMenu(id, inv, wolf), wolf.m_5446_());
        } else if (target instanceof Pig pig && hasPouch(sp, ModEnchantments.PIG_POUCH)) {
            provider = new SimpleMenuProvider((id, inv, p) -> new PigPouchMenu(id, inv, pig), pig.m_5446_());
        }
        if (provider == null) return;
        // The target's entity id is the only extra data sent with the open request.
        NetworkHooks.openScreen(sp, provider, buf -> buf.writeInt(target.m_19879_()));
        // SUCCESS is reported and the event cancelled, so the animal's normal interaction does not
        // also run.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    private static boolean hasPouch(ServerPlayer sp, RegistryObject<Enchantment> pouch) {
        // Both conditions must hold: a disabled pouch opens nothing even with the book.
        return EnchantConfig.isEnabled(pouch) && EffectiveEnchant.getBookLevel(sp, pouch.get()) > 0;
    }

    public static void applySlavesCurse(ServerPlayer player) {
        CurseHelper.addCurse(player, ModEnchantments.SLAVES_CURSE.get());
    }
}
