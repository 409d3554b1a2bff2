// Stand-in for Minecraft's Commands (class_2170): Brigadier node builders and the permission check.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import java.util.function.Predicate;

public final class class_2170 {
    /** LEVEL_GAMEMASTERS */
    public static final int field_31839 = 2;

    /** Which kind of server the commands are registered for. */
    public enum Selection { ALL, DEDICATED, INTEGRATED }

    private class_2170() {}

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Sources with at least that permission level pass. */
    public static Predicate<class_2168> method_71774(int level) { return source -> source.hasPermission(level); }
}
