package com.example.useful_enchant.util;

import com.example.useful_enchant.UsefulEnchantMod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * Reflexión tolerante a entornos dev (nombres Mojang) y producción
 * (nombres SRG). Prueba primero el nombre Mojang legible;
 * si falla, prueba el nombre SRG. Si ambos fallan, devuelve null
 * y lo registra en el log.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {}

    /** Busca un campo por nombre Mojang y, si falla, por nombre SRG. */
    public static Field findField(Class<?> owner, String mojangName, String srgName) {
        // Searches only fields declared on owner itself, not inherited ones. The Mojang name is
        // tried first, then the SRG name; if neither exists it returns null after logging, so
        // callers must null-check.
        Field f = null;
        try {
            f = owner.getDeclaredField(mojangName);
        } catch (NoSuchFieldException ignored) {
            try {
                f = owner.getDeclaredField(srgName);
            } catch (NoSuchFieldException ignored2) {}
        }
        if (f != null) {
            // Required to reach private members.
            f.setAccessible(true);
        } else {
            UsefulEnchantMod.LOGGER.warn("ReflectionUtil: failed to find field {}.{} (also tried SRG {})",
                    owner.getSimpleName(), mojangName, srgName);
        }
        return f;
    }

    /**
     * Variante que, si no encuentra ninguno de los dos nombres, examina todos
     * los campos declarados y devuelve el primero que cumpla el predicado.
     */
    public static Field findField(Class<?> owner, String mojangName, String srgName,
                                  Predicate<Field> typeFilter) {
        Field f = null;
        try {
            f = owner.getDeclaredField(mojangName);
        } catch (NoSuchFieldException ignored) {
            try {
                f = owner.getDeclaredField(srgName);
            } catch (NoSuchFieldException ignored2) {
                // Used only when both names miss. The first declared field that passes typeFilter
                // wins, and declared-field order is unspecified, so the filter should match
                // exactly one field.
                for (Field cand : owner.getDeclaredFields()) {
                    if (typeFilter.test(cand)) {
                        f = cand;
                        break;
                    }
                }
            }
        }
        if (f != null) {
            f.setAccessible(true);
        } else {
            UsefulEnchantMod.LOGGER.warn("ReflectionUtil: failed to find field {}.{} (also tried SRG {} + type scan)",
                    owner.getSimpleName(), mojangName, srgName);
        }
        return f;
    }

    /** Busca un método por nombre Mojang y, si falla, por nombre SRG. */
    public static Method findMethod(Class<?> owner, String mojangName, String srgName,
                                    Class<?>... params) {
        Method m = null;
        try {
            // params must equal the declared parameter types exactly; an empty params finds the
            // no-argument overload.
            m = owner.getDeclaredMethod(mojangName, params);
        } catch (NoSuchMethodException ignored) {
            try {
                m = owner.getDeclaredMethod(srgName, params);
            } catch (NoSuchMethodException ignored2) {}
        }
        if (m != null) {
            m.setAccessible(true);
        } else {
            // Logged on every failed call, since nothing is cached.
            UsefulEnchantMod.LOGGER.warn("ReflectionUtil: failed to find method {}#{} (also tried SRG {})",
                    owner.getSimpleName(), mojangName, srgName);
        }
        return m;
    }
}
