// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

// Mod bus. Overlays are kept in drawing order in hostOverlays (vanilla ones first); new ids are <active mod>:id.
public class RegisterGuiOverlaysEvent extends Event {
    public static final List<NamedGuiOverlay> hostOverlays = new ArrayList<>();
    static { for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) hostOverlays.add(v.type()); }

    private final String namespace;

    public RegisterGuiOverlaysEvent() { this.namespace = ModLoadingContext.get().getActiveNamespace(); }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < hostOverlays.size(); i++) if (hostOverlays.get(i).id().equals(id)) return i;
        throw new IllegalArgumentException("unknown overlay " + id);
    }

    /**
     * There is no duplicate check here, so registering an id twice adds a second entry, while
     * Forge throws for an overlay id that is already registered.
     */
    private void add(int index, String id, IGuiOverlay overlay) {
        hostOverlays.add(index, new NamedGuiOverlay(new ResourceLocation(namespace, id), overlay));
    }

    public void registerBelowAll(String id, IGuiOverlay overlay) { add(0, id, overlay); }
    public void registerAboveAll(String id, IGuiOverlay overlay) { add(hostOverlays.size(), id, overlay); }
    public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) { add(indexOf(other), id, overlay); }
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) { add(indexOf(other) + 1, id, overlay); }
}
