package dev.watcher;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2389;
import net.minecraft.class_2415;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_4050;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * The dream dimension. Builds a copy of the area around the player's bed there, moves the player
 * into it, and places {@link WatcherManager}'s figure. Wakes them in their own bed when the figure
 * is reached, when the walk home is finished, or when the time runs out.
 */
public final class Dream {
    public static final class_5321<class_1937> LEVEL = class_5321.method_29179(class_7924.field_41223, id("dream"));

    /** Blocks of the area copied below and above the bed. */
    private static final int DOWN = 8;
    private static final int UP = 24;
    /** Flags for dream block placement: send to clients, skip neighbour shape updates. */
    private static final int QUIET = 18;
    /** Reaching the figure means coming closer than this. */
    private static final double CLOSE = 2.5;

    /** What the player had before the dream, restored on waking. */
    public record Saved(List<class_1799> items, class_2338 bed, int gameMode) {
        static final Codec<Saved> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                class_1799.field_49266.listOf().fieldOf("items").forGetter(Saved::items),
                class_2338.field_25064.fieldOf("bed").forGetter(Saved::bed),
                Codec.INT.fieldOf("game_mode").forGetter(Saved::gameMode)
        ).apply(instance, Saved::new));
    }

    private static final AttachmentType<Saved> SAVED = AttachmentRegistry.create(id("dream_saved"),
            builder -> builder.persistent(Saved.CODEC).copyOnDeath());
    private static final AttachmentType<Integer> COMPLETED = AttachmentRegistry.create(id("dreams_completed"),
            builder -> builder.initializer(() -> 0).persistent(Codec.INT).copyOnDeath());
    private static final AttachmentType<Boolean> AT_PEACE = AttachmentRegistry.create(id("at_peace"),
            builder -> builder.initializer(() -> false).persistent(Codec.BOOL).copyOnDeath());

    /**
     * Only one dream runs at a time across the whole server; start refuses while this is set.
     */
    private static Active active;
    /** Set while {@link #start} wakes the player from real sleep. */
    private static UUID starting;

    private static final class Active {
        UUID player;
        int stage;
        class_2338 bed;
        class_1309 figure;
        Homecoming homecoming;
        int radius;
        int age;
        boolean counts;
    }

    private Dream() {}

    public static void init() {
        // Loading the class registers the attachments.
    }

    public static boolean atPeace(class_3222 player) {
        return player.getAttachedOrElse(AT_PEACE, false);
    }

    public static int completed(class_3222 player) {
        return player.getAttachedOrElse(COMPLETED, 0);
    }

    public static boolean isDreaming(class_3222 player) {
        return active != null && active.player.equals(player.method_5667());
    }

    /** True while the player is being woken from real sleep to enter a dream. */
    public static boolean isStarting(class_3222 player) {
        return player.method_5667().equals(starting);
    }

    /** Clears peace and sets the completion count back to zero. */
    public static void resetPeace(class_3222 player) {
        player.setAttached(AT_PEACE, false);
        player.setAttached(COMPLETED, 0);
    }

    /**
     * Attempts to put {@code player} into a dream of {@code stage} at {@code bed}. Returns whether
     * a dream actually started.
     */
    public static boolean start(class_3222 player, class_2338 bed, int stage, boolean counts) {
        MinecraftServer server = player.method_51469().method_8503();
        class_3218 dream = server.method_3847(LEVEL);
        // A player still holding saved state has not been restored from an earlier dream, so a new
        // one would overwrite it.
        if (active != null || player.hasAttached(SAVED) || dream == null) {
            if (dream == null) {
                WatcherMod.LOGGER.warn("Dream dimension is missing; is the mod's data loaded?");
            }
            return false;
        }

        class_3218 real = player.method_51469();
        if (player.method_6113()) {
            // Marks the wake-up so listeners reacting to leaving a bed can tell it apart from a
            // normal wake; cleared right after.
            starting = player.method_5667();
            player.method_7358(true, false);
            starting = null;
        }
        boolean mirrored = DreamRules.mirrored(stage);
        int radius = DreamRules.radius(stage);
        build(real, dream, bed, stage, mirrored, radius);

        // The final stage walks home; earlier stages end on reaching the figure.
        Homecoming homecoming = null;
        if (!DreamRules.endsOnApproach(stage)) {
            homecoming = Homecoming.begin(real, dream, player, bed, WatcherManager.homeTrail(player), radius);
            if (homecoming == null) {
                // Homecoming failed after the area was built, so the copy is removed before giving
                // up.
                clear(dream, bed, radius);
                return false;
            }
        }

        // Everything above is the point of no return for validation.
        class_1661 inventory = player.method_31548();
        List<class_1799> items = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) {
            // Copies each stack so later clearing of the inventory does not alter the saved items.
            items.add(inventory.method_5438(i).method_7972());
        }
        // The saved state is attached before anything is taken, so a crash or disconnect after
        // this point can still be recovered.
        player.setAttached(SAVED, new Saved(List.copyOf(items), bed, player.field_13974.method_14257().method_8379()));

        inventory.method_5448();
        player.method_7336(class_1934.field_9216);
        player.method_5684(true);
        if (homecoming != null) {
            class_243 origin = homecoming.start();
            player.method_48105(dream, origin.field_1352, origin.field_1351, origin.field_1350, Set.of(), homecoming.yawToHouse(origin), 0.0f, false);
        } else {
            class_243 held = player.method_73189();
            // Mirrors x about the plane between bed column and its east neighbour: bed x 10, held
            // x 12.3 gives 8.7, matching the block mirror of x -> 2*bedX - x.
            double heldX = mirrored ? 2 * bed.method_10263() + 1 - held.field_1352 : held.field_1352;
            player.method_48105(dream, heldX, held.field_1351, held.field_1350, Set.of(), player.method_36454(), player.method_36455(), false);
            // Duration -1 makes the effect last until removed; restore removes it.
            player.method_6092(new class_1293(class_1294.field_38092, -1, 0, false, false));
        }

        Active next = new Active();
        next.player = player.method_5667();
        next.stage = stage;
        next.bed = bed;
        next.counts = counts;
        next.radius = radius;
        next.homecoming = homecoming;
        // The final stage's figure belongs to the homecoming; earlier stages place one near the
        // bed.
        next.figure = homecoming != null ? homecoming.figure() : placeFigure(real, dream, player, bed, mirrored);
        active = next;

        WatcherMod.LOGGER.info("Dream stage {} started for {}", stage, player.method_7334().name());
        return true;
    }

    public static void tick(MinecraftServer server) {
        Active current = active;
        if (current == null) {
            return;
        }
        // Looked up by UUID each tick because the player object can change after respawn or
        // reconnect.
        class_3222 player = server.method_3760().method_14602(current.player);
        if (player == null) {
            // The player is gone; clean up the dream and keep the saved state.
            abandon(server);
            return;
        }
        if (player.method_51469().method_27983() != LEVEL) {
            // Left the dream by some other route.
            abandon(server);
            // Abandon first so isDreaming is false; recover does nothing while the dream is still
            // active.
            recover(player);
            return;
        }

        current.age++;
        // Runs on ticks 1, 21, 41 and so on, once per second.
        if (current.age % 20 == 1) {
            Effects.silence(player);
        }

        if (current.homecoming != null) {
            // Final stage: the dream ends once the player gets home.
            if (current.homecoming.tick(player) == Homecoming.Result.HOME) {
                wake(player, true, true);
                return;
            }
        } else {
            // With no figure the gap never closes, so only the lifetime can end the dream.
            double gap = current.figure == null ? Double.MAX_VALUE : current.figure.method_5739(player);
            // Close enough: the figure turns to face the player.
            if (gap < 3.5) {
                WatcherManager.face(current.figure, player);
            }
            if (gap < CLOSE) {
                wake(player, true, false);
                return;
            }
        }
        // Checked after the approach test, so reaching the figure on the final tick still counts
        // as reached.
        if (current.age >= DreamRules.lifetimeTicks(current.stage)) {
            wake(player, false, false);
        }
    }

    /** Wakes the player now, without progression. */
    public static boolean forceWake(class_3222 player) {
        if (!isDreaming(player)) {
            return false;
        }
        wake(player, false, false);
        return true;
    }

    /** Restores a player whose dream was interrupted. */
    public static void recover(class_3222 player) {
        Saved saved = player.getAttached(SAVED);
        if (saved != null && !isDreaming(player)) {
            WatcherMod.LOGGER.info("Returning {} from an interrupted dream", player.method_7334().name());
            restore(player, saved);
        }
    }

    /** Disconnect mid-dream: clean up the dream and keep the saved state. */
    public static void onDisconnect(class_3222 player) {
        if (isDreaming(player)) {
            abandon(player.method_51469().method_8503());
        }
    }

    /** Drops the active dream's figure and dream-dimension structure; the saved state is kept. */
    public static void abandon(MinecraftServer server) {
        if (active == null) {
            return;
        }
        if (active.figure != null) {
            WatcherManager.release(active.figure);
        }
        class_3218 dream = server.method_3847(LEVEL);
        if (dream != null) {
            clear(dream, active.bed, active.radius);
        }
        active = null;
    }

    private static void wake(class_3222 player, boolean reachedIt, boolean ending) {
        MinecraftServer server = player.method_51469().method_8503();
        Saved saved = player.getAttached(SAVED);
        // Read before abandon clears the active dream.
        boolean counts = active.counts;

        WatcherMod.LOGGER.info("Dream stage {} ended for {} after {} ticks (reached it: {}, ending: {})",
                active.stage, player.method_7334().name(), active.age, reachedIt, ending);

        abandon(server);
        if (saved != null) {
            restore(player, saved);
        }

        // Wake at the start of the next day.
        class_3218 real = server.method_30002();
        // Rounds up to the next multiple of 24000: time 30500 becomes 48000. At an exact multiple
        // it still skips a full day.
        real.method_29199((real.method_8532() / 24000L + 1L) * 24000L);
        Sanity.set(player, SanityRules.MAX);

        // Only reaching the figure completes a dream.
        if (reachedIt && counts) {
            player.setAttached(COMPLETED, completed(player) + 1);
        }
        // Peace and the second bed need the saved bed position, so they are skipped if no saved
        // state exists.
        if (ending && saved != null) {
            player.setAttached(AT_PEACE, true);
            Progress.pokeLetter(player);
            placeSecondBed(real, saved.bed());
            Haunting.settleWorldName(player);
        }
        WatcherManager.onDreamEnd(player);
    }

    private static void restore(class_3222 player, Saved saved) {
        class_3218 real = player.method_51469().method_8503().method_30002();
        class_2338 bed = saved.bed();
        // Restored to the bed block with a 0.6 lift so the player lands on top of it rather than
        // inside.
        player.method_48105(real, bed.method_10263() + 0.5, bed.method_10264() + 0.6, bed.method_10260() + 0.5,
                Set.of(), player.method_36454(), 0.0f, false);

        class_1661 inventory = player.method_31548();
        inventory.method_5448();
        // Only as many slots as both the inventory and the saved list hold are refilled; extras on
        // either side stay empty.
        for (int i = 0; i < Math.min(inventory.method_5439(), saved.items().size()); i++) {
            inventory.method_5447(i, saved.items().get(i).method_7972());
        }
        player.method_7336(class_1934.method_8384(saved.gameMode()));
        player.method_5684(false);
        player.method_6016(class_1294.field_38092);
        player.method_6016(class_1294.field_5919);
        // Removed last; while present, recover treats the player as still owed a restore.
        player.removeAttached(SAVED);
    }

    /** Copies the area around the bed into the dream dimension, applying the stage's neglect and mirror. */
    private static void build(class_3218 real, class_3218 dream, class_2338 bed, int stage, boolean mirrored, int radius) {
        // Kept one block inside the world's limits so the shell floor at lowest - 1 stays in
        // range.
        int lowest = Math.max(real.method_31607() + 1, bed.method_10264() - DOWN);
        int highest = Math.min(real.method_31600() - 1, bed.method_10264() + UP);
        boolean neglected = DreamRules.neglected(stage);
        class_2338.class_2339 source = new class_2338.class_2339();
        class_2338.class_2339 target = new class_2338.class_2339();
        class_2680 air = class_2246.field_10124.method_9564();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = lowest; y <= highest; y++) {
                    source.method_10103(bed.method_10263() + x, y, bed.method_10260() + z);
                    // Unloaded real chunks copy as air rather than forcing a load.
                    class_2680 state = real.method_8477(source) ? real.method_8320(source) : air;
                    // Neglected stages lose every light-blocking block and the tagged ones.
                    if (neglected && (state.method_26213() > 0 || state.method_26164(class_3481.field_20341))) {
                        state = air;
                    }
                    // Stages without windows lose their glass.
                    if (DreamRules.windowsGone(stage) && isGlass(state)) {
                        state = air;
                    }
                    target.method_10103(bed.method_10263() + (mirrored ? -x : x), y, bed.method_10260() + z);
                    // Block states are mirrored too, so stairs, doors and beds face the right way
                    // in the flipped copy.
                    dream.method_8652(target, mirrored ? state.method_26185(class_2415.field_11301) : state, QUIET);
                }
            }
        }
        // The shell is built after the copy so it encloses the whole area; clear removes it with
        // air.
        shell(dream, bed, lowest, highest, class_2246.field_10499.method_9564(), radius);
    }

    private static void clear(class_3218 dream, class_2338 bed, int radius) {
        // Uses the same bounds as build so it removes exactly what build placed, provided both
        // worlds share height limits.
        int lowest = Math.max(dream.method_31607() + 1, bed.method_10264() - DOWN);
        int highest = Math.min(dream.method_31600() - 1, bed.method_10264() + UP);
        class_2680 air = class_2246.field_10124.method_9564();
        for (class_2338 pos : class_2338.method_10094(bed.method_10263() - radius, lowest, bed.method_10260() - radius,
                bed.method_10263() + radius, highest, bed.method_10260() + radius)) {
            // Skipping air avoids a block update for every empty position.
            if (!dream.method_8320(pos).method_26215()) {
                dream.method_8652(pos, air, QUIET);
            }
        }
        shell(dream, bed, lowest, highest, air, radius);
    }

    /**
     * Sets a one-block floor and four walls around the copied area to {@code state}; building
     * passes a solid block, clearing passes air.
     */
    private static void shell(class_3218 dream, class_2338 bed, int lowest, int highest, class_2680 state, int radius) {
        // The shell sits one block outside the copied radius on each side.
        int edge = radius + 1;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = -edge; x <= edge; x++) {
            for (int z = -edge; z <= edge; z++) {
                dream.method_8652(pos.method_10103(bed.method_10263() + x, lowest - 1, bed.method_10260() + z), state, QUIET);
            }
            // Inside the x loop, x also serves as the z offset for the two x-facing walls,
            // covering both wall pairs.
            for (int y = lowest; y <= highest; y++) {
                dream.method_8652(pos.method_10103(bed.method_10263() + x, y, bed.method_10260() - edge), state, QUIET);
                dream.method_8652(pos.method_10103(bed.method_10263() + x, y, bed.method_10260() + edge), state, QUIET);
                dream.method_8652(pos.method_10103(bed.method_10263() - edge, y, bed.method_10260() + x), state, QUIET);
                dream.method_8652(pos.method_10103(bed.method_10263() + edge, y, bed.method_10260() + x), state, QUIET);
            }
        }
    }

    private static boolean isGlass(class_2680 state) {
        // Tagged glass, or a pane block other than iron bars.
        return state.method_26164(class_3481.field_15490)
                || (state.method_26204() instanceof class_2389 && !state.method_27852(class_2246.field_10576));
    }

    /**
     * Picks a standable spot three to ten blocks from the bed, preferring spots that are indoors
     * in the real world and then corners, and places the figure there crouching.
     */
    private static class_1309 placeFigure(class_3218 real, class_3218 dream, class_3222 player, class_2338 bed, boolean mirrored) {
        class_2338 best = null;
        float bestYaw = 0.0f;
        double bestScore = -1.0;
        // Searches a 21 by 3 by 21 box centred on the bed.
        for (class_2338 pos : class_2338.method_10097(bed.method_10069(-10, -1, -10), bed.method_10069(10, 1, 10))) {
            double distance = Math.sqrt(pos.method_10262(bed));
            if (distance < 3.0 || distance > 10.0 || !TreeFinder.canStandAt(dream, pos)) {
                continue;
            }
            // Shelter is judged in the real world, so the mirror is undone first.
            class_2338 realPos = mirrored ? new class_2338(2 * bed.method_10263() - pos.method_10263(), pos.method_10264(), pos.method_10260()) : pos;
            // A spot that cannot see the sky in the real world counts as indoors.
            boolean indoors = !real.method_8311(realPos);
            // Sum the directions of solid neighbours; walls on both axes make a corner.
            int alongX = 0;
            int alongZ = 0;
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                class_2338 side = pos.method_10093(direction);
                if (dream.method_8320(side).method_26234(dream, side)) {
                    alongX += direction.method_10148();
                    alongZ += direction.method_10165();
                }
            }
            boolean corner = alongX != 0 && alongZ != 0;
            // Indoors outweighs corners, which outweigh distance: indoors alone scores at least
            // 103, a corner outdoors at most 60.
            double score = distance + (indoors ? 100 : 0) + (corner ? 50 : 0);
            if (score > bestScore) {
                bestScore = score;
                best = pos.method_10062();
                // Face into the walls beside it.
                bestYaw = (alongX == 0 && alongZ == 0) ? 0.0f : (float) (Math.toDegrees(Math.atan2(alongZ, alongX)) - 90.0);
            }
        }
        if (best == null) {
            // Fallback three blocks east of the bed, used without checking it is standable.
            best = bed.method_10079(class_2350.field_11034, 3);
        }

        class_1309 figure = WatcherManager.createFigure(dream, player, class_243.method_24955(best), false);
        if (figure != null) {
            figure.method_18380(class_4050.field_18081);
            figure.method_36456(bestYaw);
            figure.method_5636(bestYaw);
            figure.method_5847(bestYaw);
            figure.method_36457(35.0f);
        }
        return figure;
    }

    /** Places a second bed of the same kind beside the real one, on the first side with room. */
    private static void placeSecondBed(class_3218 level, class_2338 bed) {
        class_2680 state = level.method_8320(bed);
        if (!(state.method_26204() instanceof class_2244)) {
            return;
        }
        class_2350 facing = state.method_11654(class_2244.field_11177);
        // Finds the head half whichever half was recorded as the bed.
        class_2338 head = state.method_11654(class_2244.field_9967) == class_2742.field_12560 ? bed : bed.method_10093(facing);
        class_2338 foot = head.method_10093(facing.method_10153());
        // Tries the two sides at right angles to the facing; the first with both halves free over
        // solid tops wins.
        for (class_2350 side : new class_2350[]{facing.method_10170(), facing.method_10160()}) {
            class_2338 newHead = head.method_10093(side);
            class_2338 newFoot = foot.method_10093(side);
            if (level.method_22347(newHead) && level.method_22347(newFoot)
                    && level.method_8320(newHead.method_10074()).method_26206(level, newHead.method_10074(), class_2350.field_11036)
                    && level.method_8320(newFoot.method_10074()).method_26206(level, newFoot.method_10074(), class_2350.field_11036)) {
                class_2680 base = state.method_26204().method_9564().method_11657(class_2244.field_11177, facing);
                // Foot is set before head so both halves exist together.
                level.method_8652(newFoot, base.method_11657(class_2244.field_9967, class_2742.field_12557), QUIET);
                level.method_8652(newHead, base.method_11657(class_2244.field_9967, class_2742.field_12560), QUIET);
                return;
            }
        }
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("watcher", path);
    }
}
