// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import org.lwjgl.glfw.GLFW;

public class Options {
    public boolean f_92062_;                 // hideGui
    private final OptionInstance<Double> gamma = new OptionInstance<>("options.gamma", 0.5, v -> v >= 0.0 && v <= 1.0); // gamma: 0..1
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public final KeyMapping f_92089_ = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");       // keyJump
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");     // keyInventory
    public final KeyMapping f_92093_ = new KeyMapping("key.swapOffhand", GLFW.GLFW_KEY_F, "key.categories.inventory");   // keySwapOffhand
    public final KeyMapping[] f_92056_ = new KeyMapping[9];                                                            // keyHotbarSlots
    public KeyMapping[] f_92059_;                                                                                        // keyMappings (RegisterKeyMappingsEvent appends)

    public Options() {
        for (int i = 0; i < 9; i++) f_92056_[i] = new KeyMapping("key.hotbar." + (i + 1), GLFW.GLFW_KEY_1 + i, "key.categories.inventory");
        List<KeyMapping> all = new ArrayList<>(List.of(f_92089_, f_92092_, f_92093_));
        all.addAll(List.of(f_92056_));
        // Holds only twelve mappings (jump, inventory, swap offhand and the nine hotbar keys),
        // unlike the game, whose list has every vanilla key.
        f_92059_ = all.toArray(new KeyMapping[0]);
    }

    public OptionInstance<Double> m_232018_() { return gamma; }
    public CameraType m_92176_() { return cameraType; }
    public void m_92157_(CameraType type) { this.cameraType = type; }
}
