// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client;

import com.mojang.logging.LogUtils;
import java.util.function.Predicate;
import org.slf4j.Logger;

// set checks the option's value range as the game does: a value outside it is refused ("Illegal option value ...")
// and the option takes its initial value.
public class OptionInstance<T> {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final String caption;
    private final T initialValue;
    private final Predicate<T> valid;
    /** value */
    T f_231481_;

    public OptionInstance(String caption, T initial, Predicate<T> valid) {
        this.caption = caption;
        this.initialValue = initial;
        this.valid = valid;
        this.f_231481_ = initial;
    }

    public T m_231551_() { return f_231481_; }           // get
    /**
     * Unlike the game, no value-change callback runs after a set.
     */
    public void m_231514_(T value) {                      // set
        if (valid.test(value)) { this.f_231481_ = value; return; }
        LOGGER.error("Illegal option value " + value + " for " + caption);
        this.f_231481_ = initialValue;
    }
    @Override public String toString() { return caption; }
}
