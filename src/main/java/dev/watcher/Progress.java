package dev.watcher;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_9135;

/**
 * Per-player progress through the game. Time played and sightings are stored (persistent,
 * copied on death); the phase follows from them under {@link Phases#of} and is synced to the
 * player through its own attachment, so the client reads it without recomputing it.
 */
public final class Progress {

    private static final AttachmentType<Integer> PLAY_TICKS = AttachmentRegistry.create(
            id("play_ticks"),
            builder -> builder.initializer(() -> 0)
                    .persistent(Codec.INT)
                    .copyOnDeath());

    private static final AttachmentType<Integer> SIGHTINGS = AttachmentRegistry.create(
            id("sightings"),
            builder -> builder.initializer(() -> 0)
                    .persistent(Codec.INT)
                    .copyOnDeath());

    /**
     * The phase is not persistent; after a relog it starts at 1 until sync() writes it again.
     */
    private static final AttachmentType<Integer> PHASE = AttachmentRegistry.create(
            id("phase"),
            builder -> builder.initializer(() -> 1)
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly()));

    /** Name-tag poke count, synced to the player. */
    private static final AttachmentType<Integer> NAME_TAG_POKE = AttachmentRegistry.create(
            id("name_tag_poke"),
            builder -> builder.initializer(() -> 0)
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly()));

    /** Letter poke count, synced to the player. */
    private static final AttachmentType<Integer> LETTER_POKE = AttachmentRegistry.create(
            id("letter_poke"),
            builder -> builder.initializer(() -> 0)
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly()));

    private Progress() {}

    /** Loads the class so the attachment types register. Call once from the mod initializer. */
    public static void init() {}

    /** The phase as last synced to this player. */
    public static int phase(class_1657 player) {
        return player.getAttachedOrElse(PHASE, 1);
    }

    /** The name-tag poke count as synced to this player. */
    public static int nameTagPoke(class_1657 player) {
        return player.getAttachedOrElse(NAME_TAG_POKE, 0);
    }

    /** The server-authoritative phase: 0 while at peace in the dream, otherwise time/sightings. */
    public static int serverPhase(class_3222 player) {
        if (Dream.atPeace(player)) return 0;
        // The tag pins phase 4 over time and sightings; setPhase clears it below 4.
        if (player.method_5752().contains(WatcherConfig.ENCOUNTERED_TAG))
            return 4; // already met the Watcher
        return Phases.of(player.getAttachedOrElse(PLAY_TICKS, 0), player.getAttachedOrElse(SIGHTINGS, 0));
    }

    public static void addPlayTicks(class_3222 player, int ticks) {
        player.setAttached(PLAY_TICKS, player.getAttachedOrElse(PLAY_TICKS, 0) + ticks);
    }

    public static void addSighting(class_3222 player) {
        player.setAttached(SIGHTINGS, player.getAttachedOrElse(SIGHTINGS, 0) + 1);
    }

    /** Stores the server phase in the synced attachment when it has changed. */
    public static void sync(class_3222 player) {
        int phase = serverPhase(player);
        // Comparing first avoids rewriting the attachment and resending the sync when the phase is
        // unchanged.
        if (phase != phase(player)) {
            player.setAttached(PHASE, phase);
        }
    }

    /**
     * Sets the phase directly: play time moves to the phase's entry ticks, sightings reset, and
     * below phase 4 the encounter tag is removed.
     */
    public static void setPhase(class_3222 player, int phase) {
        // Entry ticks alone reach the phase exactly, because sightings are reset to 0.
        player.setAttached(PLAY_TICKS, Phases.ticksFor(phase));
        player.setAttached(SIGHTINGS, 0);
        if (phase < 4) player.method_5738(WatcherConfig.ENCOUNTERED_TAG);
        sync(player);
    }

    /** The letter poke count as synced to this player. */
    public static int letterPoke(class_1657 player) {
        return player.getAttachedOrElse(LETTER_POKE, 0);
    }

    public static void pokeLetter(class_3222 player) {
        player.setAttached(LETTER_POKE, letterPoke(player) + 1);
    }

    public static void pokeNameTag(class_3222 player) {
        player.setAttached(NAME_TAG_POKE, nameTagPoke(player) + 1);
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("watcher", path);
    }
}
