// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.lwjgl.glfw.GLFW;

// The client side of the one JVM: no window, no rendering. The host keeps it in step with the integrated server.
public class Minecraft {
    private static Minecraft instance;

    public static synchronized Minecraft m_91087_() {
        // Unlike the game, the first call creates the instance.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public LocalPlayer f_91074_;                 // player
    public ClientLevel f_91073_;                 // level
    public Screen f_91080_;                      // screen
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer(new BlockEntityWithoutLevelRenderer(blockEntityRenderDispatcher, entityModels));
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ForgeGui gui = new ForgeGui(this);

    public MinecraftServer hostServer;           // the integrated server of the last sync
    public GuiGraphics hostLastHud = new GuiGraphics();    // what the HUD overlays drew on the last client tick
    public GuiGraphics hostLastScreen = new GuiGraphics(); // what the last hostRenderScreen drew

    public Window m_91268_() { return window; }
    public SoundManager m_91106_() { return soundManager; }
    public EntityModelSet m_167973_() { return entityModels; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }
    public ItemRenderer m_91291_() { return itemRenderer; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public void execute(Runnable task) { task.run(); } // one thread here: run now

    // setScreen: the old screen is removed, the new one initialised at the GUI size.
    public void m_91152_(Screen screen) {
        // Unlike the game, no ScreenEvent.Opening or Closing is posted, and null never falls back
        // to the title or death screen.
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    // --- host steps ---

    public ServerPlayer hostServerPlayer() {
        if (hostServer == null || f_91074_ == null) return null;
        return hostServer.m_6846_().m_11259_(f_91074_.m_20148_());
    }

    // Makes the client view of this server player: a ClientLevel over its level and a LocalPlayer with the same UUID
    // (made anew when the ServerPlayer object or its level changes), then copies the vanilla-synced state.
    public void hostSetPlayer(ServerPlayer sp) {
        hostServer = sp.m_20194_();
        if (f_91073_ == null || f_91073_.hostServerLevel != sp.m_9236_()) f_91073_ = new ClientLevel(sp.m_9236_());
        if (f_91074_ == null || f_91074_.hostSource != sp || f_91074_.m_9236_() != f_91073_) f_91074_ = new LocalPlayer(f_91073_, sp);
        f_91074_.hostCopyFrom(sp);
    }

    // After each server tick: sync the first player of the server, ClientTickEvent START/END, then the HUD.
    public void hostAfterServerTick(MinecraftServer server) {
        hostServer = server;
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) { f_91074_ = null; f_91073_ = null; }
        else hostSetPlayer(players.get(0));
        if (f_91073_ != null) f_91073_.hostParticles.clear();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        hostDrawHud();
    }

    // Every gui overlay in order, each between RenderGuiOverlayEvent.Pre (cancel skips it) and Post, into a fresh hostLastHud.
    public GuiGraphics hostDrawHud() {
        GuiGraphics g = new GuiGraphics();
        hostLastHud = g;
        if (f_91074_ == null || f_91066_.f_92062_) return g;
        for (NamedGuiOverlay o : new ArrayList<>(RegisterGuiOverlaysEvent.hostOverlays)) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, g, 0f, o))) continue;
            o.overlay().render(gui, g, 0f, window.m_85445_(), window.m_85446_());
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, g, 0f, o));
        }
        return g;
    }

    // Renders the open screen between ScreenEvent.Render.Pre (cancel skips the screen) and Post, into hostLastScreen.
    public GuiGraphics hostRenderScreen(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics();
        hostLastScreen = g;
        if (f_91080_ == null) return g;
        Screen s = f_91080_;
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(s, g, mouseX, mouseY, 0f))) s.m_88315_(g, mouseX, mouseY, 0f);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(s, g, mouseX, mouseY, 0f));
        return g;
    }

    // A mouse click on the open screen: ScreenEvent.MouseButtonPressed.Pre (cancel consumes it), then the screen.
    public boolean hostClick(double mouseX, double mouseY, int button) {
        if (f_91080_ == null) return false;
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(f_91080_, mouseX, mouseY, button))) return true;
        return f_91080_.m_6375_(mouseX, mouseY, button);
    }

    // A key press (GLFW key, GLFW_MOD_* bits): InputEvent.Key, then a click on the key mappings bound to it
    // (those whose modifier is held win over plain ones; IN_GAME ones only without a screen), then the screen's keyPressed.
    public void hostPressKey(int key, int modifiers) {
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW.GLFW_PRESS, modifiers));
        KeyModifier held = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0 ? KeyModifier.SHIFT
                : (modifiers & GLFW.GLFW_MOD_CONTROL) != 0 ? KeyModifier.CONTROL
                : (modifiers & GLFW.GLFW_MOD_ALT) != 0 ? KeyModifier.ALT : KeyModifier.NONE;
        List<KeyMapping> plain = new ArrayList<>(), withModifier = new ArrayList<>();
        for (KeyMapping k : f_91066_.f_92059_) {
            if (k.getKey().m_84873_() != key || (f_91080_ != null && k.getKeyConflictContext() == KeyConflictContext.IN_GAME)) continue;
            if (k.getKeyModifier() == KeyModifier.NONE) plain.add(k);
            else if (k.getKeyModifier() == held) withModifier.add(k);
        }
        (withModifier.isEmpty() ? plain : withModifier).forEach(KeyMapping::click);
        if (f_91080_ != null) f_91080_.m_7933_(key, 0, modifiers);
    }

    // Closing a container screen (the inventory too): the close packet reaches the server (doCloseContainer),
    // the local player goes back to its inventory menu.
    public void hostCloseContainer() {
        ServerPlayer sp = hostServerPlayer();
        if (sp != null) sp.hostDoCloseContainer();
        if (f_91074_ != null) f_91074_.f_36096_ = f_91074_.f_36095_;
    }

    // The server closed the menu (its close packet): back to the inventory menu, and the screen closes.
    public void hostServerClosedContainer() {
        if (f_91074_ != null) f_91074_.f_36096_ = f_91074_.f_36095_;
        m_91152_(null);
    }
}
