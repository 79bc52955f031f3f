// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraftforge.registries.ForgeRegistries;

public class MenuType<T extends AbstractContainerMenu> {
    /** vanilla menus the host opens (readable names: the mod does not name them) */
    public static final MenuType<CraftingMenu> CRAFTING = register("crafting", CraftingMenu::new);
    public static final MenuType<AnvilMenu> ANVIL = register("anvil", AnvilMenu::new);

    private final MenuSupplier<T> constructor;

    /**
     * The flags are dropped here, unlike vanilla, which keeps them as the menu's required
     * features.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet flags) {
        this.constructor = constructor;
    }

    /** create(id, inventory) */
    public T m_39985_(int id, Inventory inv) { return constructor.create(id, inv); }

    /** Forge: create(id, inventory, extra data) - the client-side menu made from the opening packet's buffer */
    public T create(int id, Inventory inv, FriendlyByteBuf buf) { return constructor.create(id, inv, buf); }

    private static <T extends AbstractContainerMenu> MenuType<T> register(String id, MenuSupplier<T> f) {
        return ForgeRegistries.MENU_TYPES.register(new ResourceLocation("minecraft", id), new MenuType<>(f, FeatureFlags.f_244377_));
    }

    /**
     * The menu factory. Forge's IContainerFactory extends this, makes the 3-argument create abstract
     * and answers the 2-argument one with a null buffer.
     */
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inv);

        default T create(int id, Inventory inv, FriendlyByteBuf buf) { return create(id, inv); }
    }
}
