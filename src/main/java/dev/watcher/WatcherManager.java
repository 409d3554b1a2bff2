package dev.watcher;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_11891;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * The Watcher: a mannequin wearing a player skin that appears out of sight, faces the player and
 * vanishes when stared at, approached or after a while. Also drives the related per-player events:
 * echoes, hauntings around home, sleep events and the sanity tick.
 *
 * <p>The {@link Variant} decides where and how a figure appears; {@link #spawn(class_3222, Variant, boolean)}
 * is the shared entry for natural spawns and commands.
 */
public final class WatcherManager {
    /** Scoreboard tag marking our spawned mannequins. */
    public static final String TAG = "watcher";

    /** Sideways offset from the head centre used for the line-of-sight checks in the gaze test. */
    private static final double HEAD_EDGE = 0.3;
    /** Vertical offsets tried for a standing spot: same height, one block below, one above. */
    private static final int[] FEET_OFFSETS = {0, -1, 1};

    /**
     * Which kind of presence to stage. DARK uses a dark spot, WAKE a tree spot, ENCOUNTER stands right
     * behind the player, DEATH at the last death point, ECHO on an older spot of the player's trail.
     * NORMAL, WHITE_EYES and STUBBORN use the default search; STUBBORN must be stared at longer.
     */
    public enum Variant { NORMAL, DARK, WAKE, WHITE_EYES, STUBBORN, ENCOUNTER, DEATH, ECHO }

    private enum Reason { GAZE, NEAR, TIMEOUT }

    private static final class State {
        int cooldown;
        int chatCooldown;
        int sightings;
        int sanityPoints;
        /** Ticks left of the hush after an event: nothing new is staged meanwhile. */
        int quiet;
        /** Set while the player is near home; arms the away event for when they are far from it. */
        boolean awayArmed;
        /** The player was woken because the night could not be skipped; the next wake is ignored. */
        boolean restless;
        /** A bedside hallucination is due during this sleep. */
        boolean sleepWatch;
        /** A dream is due during this sleep. */
        boolean dreamDue;
        /** The next block action triggers an echo without the chance roll. */
        boolean echoForced;
        /** Ticks until the recorded sound is played behind the player. */
        int echoDelay;
        net.minecraft.class_3414 echoSound;
        /** Death point already used for a death presence, so it reacts once per death. */
        net.minecraft.class_4208 deathUsed;
        /** The player's recent positions on the ground, one every 100 ticks, for echo spots. */
        final ArrayDeque<class_243> trail = new ArrayDeque<>();
        /**
         * The player's positions near home, one every other tick, at most 900.
         * Stored as arrays (x, y, z, yaw, pitch).
         */
        final ArrayDeque<double[]> homeTrail = new ArrayDeque<>();
        /** The player's last chat lines, used by the hauntings. */
        final List<String> chatLines = new ArrayList<>();
        /** Game time of the last gaze sighting, for {@link Escalation} decay. */
        long lastSightingTime;
        class_11891 entity;
        int age;
        int gazeTicks;
        boolean everGazed;
        boolean stubborn;
        boolean encounter;
        boolean test;
        class_243 playerPosAtSpawn = class_243.field_1353;
    }

    private static final Map<UUID, State> STATES = new HashMap<>();
    /** Mannequin ids we spawned ourselves, so the load handler never removes them. */
    private static final Set<UUID> OWNED = new HashSet<>();
    /** Tagged mannequins loaded without being ours: removed on the next tick. */
    private static final List<class_1297> STALE = new ArrayList<>();

    private WatcherManager() {
    }

    /**
     * Spawns a NORMAL Watcher for that player in test mode.
     * @return the standing spot, or empty if there is no suitable spot or the mannequin could not be created
     */
    public static Optional<class_243> spawnFor(class_3222 player) {
        return spawn(player, Variant.NORMAL, true);
    }

    /**
     * Stages a presence of the given kind, replacing an earlier one. With {@code test}, phase 3 is
     * assumed and an encounter leaves no lasting mark.
     * @return the standing spot, or empty if there is none or the mannequin could not be created
     */
    public static Optional<class_243> spawn(class_3222 player, Variant variant, boolean test) {
        State s = stateOf(player);
        // Any earlier presence is removed first, so a player never has two figures at once.
        remove(s);
        class_3218 level = player.method_51469();
        class_5819 random = level.method_8409();

        // Sightings are decayed before the band is chosen, so a long absence lowers how close the
        // next figure may come.
        s.sightings = Escalation.decayed(s.sightings, s.lastSightingTime, level.method_75260());
        int phase = test ? 3 : Progress.serverPhase(player);
        Escalation.Band band = Escalation.band(Phases.cappedSightings(phase, s.sightings));
        Optional<class_243> spot = findSpot(level, player, random, variant, band);
        if (spot.isEmpty()) return Optional.empty();

        // A NORMAL figure early in the game or close by wears the player's own skin
        boolean closeEncounter = spot.get().method_1022(player.method_73189()) < WatcherConfig.WRONG_SKIN_MIN_DISTANCE;
        // NORMAL is shown with the ENCOUNTER profile, which is the player's own skin, below phase
        // 2 or within 16 blocks; the behaviour stays NORMAL because s.encounter follows the
        // requested variant.
        Variant presentation = variant == Variant.NORMAL
                && (phase < 2 || closeEncounter)
                ? Variant.ENCOUNTER : variant;
        class_11891 mannequin = createMannequin(level, player, spot.get(), profileTag(level, player, random, presentation));
        if (mannequin == null) return Optional.empty();

        s.entity = mannequin;
        // Only a requested ENCOUNTER uses the encounter look rules; a NORMAL figure merely shown
        // with that skin still vanishes by gaze, distance or time.
        s.encounter = variant == Variant.ENCOUNTER;
        // Stubbornness is read from the requested variant: always for STUBBORN, and a 10% roll for
        // NORMAL from phase 2 on.
        s.stubborn = variant == Variant.STUBBORN
                || (variant == Variant.NORMAL && phase >= 2
                && random.method_43057() < WatcherConfig.STUBBORN_CHANCE);
        s.test = test;
        // Kept for the sign aftermath when the figure vanishes.
        s.playerPosAtSpawn = player.method_73189();
        return spot;
    }

    /** Removes the presence directly, without any aftermath. @return whether something stood */
    public static boolean clearFor(class_3222 player) {
        State s = STATES.get(player.method_5667());
        if (s == null || s.entity == null) return false;
        boolean wasThere = !s.entity.method_31481();
        remove(s);
        return wasThere;
    }

    /** How many times this player has seen the presence. */
    public static int sightings(class_3222 player) {
        return stateOf(player).sightings;
    }

    /** Sets the sighting counter. Also anchors the decay clock now. */
    public static void setSightings(class_3222 player, int sightings) {
        State s = stateOf(player);
        s.sightings = sightings;
        s.lastSightingTime = player.method_51469().method_75260();
    }

    /** Keeps the player's last six chat lines, each cut to 200 characters, for the hauntings. */
    public static void recordChat(class_3222 player, String text) {
        List<String> lines = stateOf(player).chatLines;
        lines.add(text.length() > 200 ? text.substring(0, 200) : text);
        if (lines.size() > WatcherConfig.CHAT_LINES_KEPT) lines.remove(0);
    }

    /**
     * Test entry for the hauntings: runs the single effect {@code what} right now.
     * All effects except "rename" and "worldname" need a home.
     * @return a note of what changed, or empty with unknown {@code what} or no effect
     */
    public static Optional<String> testHaunt(class_3222 player, String what) {
        class_3218 level = player.method_51469();
        class_5819 random = level.method_8409();
        if (what.equals("rename")) {
            return Haunting.renameItem(player, random, true)
                    ? Optional.of("Renamed something you are carrying.") : Optional.empty();
        }
        if (what.equals("worldname")) {
            return Haunting.unsettleWorldName(player).map(name -> "This world is now called \"" + name + "\".");
        }
        Optional<class_2338> home = Haunting.home(player);
        if (home.isEmpty()) return Optional.empty();
        boolean done = switch (what) {
            case "bed" -> Haunting.moveBed(level, home.get(), random);
            case "chest" -> Haunting.shuffleChest(level, home.get(), random);
            case "wall" -> Haunting.removeWallBlock(level, home.get(), random);
            case "footprints" -> Haunting.footprints(level, home.get(), random);
            case "book" -> Haunting.leaveBook(player, home.get(), stateOf(player).chatLines, random);
            default -> false;
        };
        return done ? Optional.of("Done: " + what + ".") : Optional.empty();
    }

    /** Whether the player may skip the night: not from phase 3 on with sanity of 6 or less. */
    public static boolean allowNightSkip(class_3222 player) {
        return Sanity.get(player) > SanityRules.LOW
                || Progress.serverPhase(player) < 3;
    }

    /** Someone falls asleep: rolls the dream (phase 4 and up) and the bedside watch (phase 2 and up). */
    public static void onStartSleeping(class_3222 player) {
        if (Progress.serverPhase(player) >= 4
                && player.method_51469().method_8409().method_43057() < WatcherConfig.DREAM_CHANCE) {
            stateOf(player).dreamDue = true;
        }
        if (Progress.serverPhase(player) >= 2
                && player.method_51469().method_8409().method_43057() < WatcherConfig.SLEEP_WATCH_CHANCE) {
            stateOf(player).sleepWatch = true;
        }
    }

    /** A copy of the positions (x, y, z, yaw, pitch) recorded near home. */
    public static List<double[]> homeTrail(class_3222 player) {
        // A new list is returned, so callers cannot change the stored trail.
        return new ArrayList<>(stateOf(player).homeTrail);
    }

    /**
     * Records the player's position while within 10 blocks (horizontally) of home and not asleep,
     * keeping at most 900 entries.
     */
    private static void recordHome(class_3222 player, State s) {
        Optional<class_2338> home = Haunting.home(player);
        if (home.isEmpty() || player.method_6113()) return;
        double dx = player.method_23317() - home.get().method_10263();
        double dz = player.method_23321() - home.get().method_10260();
        // Only positions within 10 blocks horizontally are kept, with height ignored.
        if (dx * dx + dz * dz > WatcherConfig.HOME_TRAIL_RADIUS * WatcherConfig.HOME_TRAIL_RADIUS) return;
        s.homeTrail.addLast(new double[]{player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_36454(), player.method_36455()});
        // One entry every other tick with a cap of 900 keeps about 1800 ticks of movement near
        // home.
        if (s.homeTrail.size() > WatcherConfig.HOME_TRAIL_LENGTH) s.homeTrail.removeFirst();
    }

    /** A dream has ended: removes the presence and starts a hush. */
    public static void onDreamEnd(class_3222 player) {
        State s = stateOf(player);
        remove(s);
        hush(s, player.method_51469().method_8409());
    }

    /** Dev: schedules the bedside watch for the current sleep, without waiting for the roll. */
    public static void forceSleepWatch(class_3222 player) {
        stateOf(player).sleepWatch = true;
    }

    /** Dev: makes the next block action trigger an echo, without waiting for the roll. */
    public static void forceReflection(class_3222 player) {
        stateOf(player).echoForced = true;
    }

    /**
     * A block action made a sound at the player: it may be echoed behind them a little later.
     * Nothing happens while an echo is pending, or while dreaming or at peace.
     */
    public static void onBlockAction(class_3222 player, net.minecraft.class_3414 sound) {
        State s = stateOf(player);
        // A pending echo is never replaced by a new sound; the delay has to run out first.
        if (s.echoDelay > 0 || Dream.atPeace(player) || Dream.isDreaming(player)) return;
        class_5819 random = player.method_51469().method_8409();
        // The 4% chance applies only outside a hush, with no presence and outside creative mode;
        // a forced echo skips all three conditions.
        boolean rollHit = s.quiet <= 0 && s.entity == null
                && !player.method_68878()
                && random.method_43057() < WatcherConfig.REFLECTION_CHANCE;
        if (s.echoForced || rollHit) {
            s.echoForced = false;
            s.echoSound = sound;
            // The sound plays 40 to 100 ticks after the block action.
            s.echoDelay = class_3532.method_15395(random,
                    40, 100);
        }
    }

    /**
     * The player woke up: clears the sleep events, restores some sanity and may stage a WAKE presence.
     * A restless sleeper gains nothing.
     */
    public static void onWake(class_3222 player) {
        State s = stateOf(player);
        // A wake caused by starting a dream or by peace does not count as waking, and any pending
        // sleep events stay set.
        if (Dream.isStarting(player) || Dream.atPeace(player)) return;
        s.sleepWatch = false;
        s.dreamDue = false;
        // A player woken because the night skip was refused gets no sanity and no WAKE presence,
        // and the flag is used once.
        if (s.restless) {
            s.restless = false;
            return;
        }
        Sanity.add(player, SanityRules.SLEEP_GAIN);
        if (s.entity != null || player.method_7325()) return;
        if (Progress.serverPhase(player) < 2
                || player.method_51469().method_8409().method_43057() >= WatcherConfig.WAKE_CHANCE) {
            return;
        }
        spawn(player, Variant.WAKE, false);
    }

    public static void tick(MinecraftServer server) {
        // Tagged mannequins loaded last tick that are not ours are removed now
        for (class_1297 stale : STALE) {
            // A tagged mannequin is removed only if it is not already gone and its id is not in
            // the owned set, so a figure adopted after it was queued survives the sweep.
            if (!stale.method_31481() && !OWNED.contains(stale.method_5667())) stale.method_31472();
        }
        // The list is emptied every tick, so a stale entity is looked at exactly once.
        STALE.clear();

        Dream.tick(server);

        for (class_3222 player : server.method_3760().method_14571()) {
            State s = stateOf(player);
            // Runs before the dreaming check so recovery also happens on ticks that are skipped
            // further down.
            Dream.recover(player);
            // Dreaming or at peace: no presence, no hallucinations; at peace also restores full sanity
            if (Dream.isDreaming(player) || Dream.atPeace(player)) {
                remove(s);
                Hallucinations.clear(player);
                Watched.set(player, false);
                if (Dream.atPeace(player)) {
                    Sanity.set(player, SanityRules.MAX);
                }
                Progress.sync(player);
                continue;
            }
            if (player.method_7325()) {
                remove(s);
                Hallucinations.clear(player);
                Watched.set(player, false);
                continue;
            }
            class_5819 random = player.method_51469().method_8409();

            // Hush and fake join countdowns, per tick each
            if (s.quiet > 0) s.quiet--;
            // The fake join countdown falls every tick even during a hush; when it is blocked, the
            // next try comes 200 ticks after the hush ends.
            if (--s.chatCooldown <= 0) {
                if (s.quiet <= 0 && s.entity == null
                        && Progress.serverPhase(player) >= 3) {
                    s.chatCooldown = class_3532.method_15395(random,
                            WatcherConfig.MIN_CHAT_TICKS, WatcherConfig.MAX_CHAT_TICKS);
                    Effects.fakeJoin(player);
                    hush(s, random);
                } else {
                    s.chatCooldown = s.quiet + 200;
                }
            }

            // Pending echo: replay the recorded sound behind the player
            if (s.echoDelay > 0 && --s.echoDelay == 0) {
                Effects.playBehind(player, s.echoSound);
                hush(s, random);
            }
            if (server.method_3780() % 2 == 0) recordHome(player, s);

            // A due dream starts once the sleep timer reaches 95
            if (s.dreamDue && player.method_6113()
                    && player.method_7297() >= 95) {
                s.dreamDue = false;
                Optional<class_2338> bed = player.method_18398();
                if (bed.isPresent()) {
                    // A dream that starts ends this player's tick, so the bedside watch, night
                    // skip and presence logic do not run while it begins.
                    if (Dream.start(player, bed.get(), DreamRules.stage(Dream.completed(player)), true)) continue;
                }
            }
            // The bedside watch shows at sleep timer 85
            if (s.sleepWatch && player.method_6113()
                    && player.method_7297() >= 85) {
                s.sleepWatch = false;
                Hallucinations.bedside(player);
            }
            // Night skip refused: the player is woken just before the night would pass
            if (player.method_6113()
                    && player.method_7297() >= 100
                    && !allowNightSkip(player)) {
                s.restless = true;
                player.method_7358(false, true);
                player.method_7353(class_2561.method_43470(
                        "You cannot rest. Something is watching.")
                        .method_27692(net.minecraft.class_124.field_1079), true);
            }

            if (server.method_3780() % 20 == 0) {
                everySecond(server, player, s, random);
                Progress.sync(player);
                if (!player.method_68878()) {
                    Progress.addPlayTicks(player, 20);
                    tickSanity(player, s, random);
                }
            }

            if (s.entity != null) {
                tickWatcher(player, s);
            } else if (--s.cooldown <= 0) {
                // The cooldown depends on sanity and is tripled from phase 4 on. It is reset
                // before spawnNaturally, so a search that finds no spot still waits a full
                // cooldown.
                s.cooldown = SanityRules.scaleCooldown(randomCooldown(random), Sanity.get(player))
                        * (Progress.serverPhase(player) >= 4 ? WatcherConfig.LATE_COOLDOWN_FACTOR : 1);
                spawnNaturally(player, s, random);
            }

            Hallucinations.tick(player);

            // Watched once the current presence has stood for 300 ticks
            Watched.set(player, s.entity != null && s.age >= WatcherConfig.VIGNETTE_DELAY_TICKS);
        }
    }

    public static void onDisconnect(class_3222 player) {
        Dream.onDisconnect(player);
        Hallucinations.clear(player);
        // The state is removed from the map first and then its figure is cleared, so a later
        // rejoin builds new state with fresh cooldowns.
        State s = STATES.remove(player.method_5667());
        if (s != null) remove(s);
    }

    public static void reset() {
        // Each figure is discarded before the map and sets are cleared; otherwise they would stay
        // in the world with nothing tracking them.
        for (State s : STATES.values()) remove(s);
        Hallucinations.reset();
        STATES.clear();
        OWNED.clear();
        STALE.clear();
    }

    /** A mannequin with the watcher tag loaded without being ours: removed on the next tick. */
    public static void onEntityLoad(class_1297 entity) {
        if (entity instanceof class_11891 && entity.method_5752().contains(TAG) && !OWNED.contains(entity.method_5667())) {
            STALE.add(entity);
        }
    }

    private static void everySecond(MinecraftServer server, class_3222 player, State s, class_5819 random) {
        // Record the player's position on the ground every 100 ticks, keeping the last 24
        if (server.method_3780() % 100 == 0 && player.method_24828()) {
            s.trail.addLast(player.method_73189());
            if (s.trail.size() > WatcherConfig.TRAIL_LENGTH) s.trail.removeFirst();
        }
        // Death and away events only without a presence, from phase 2 on
        if (s.entity != null || Progress.serverPhase(player) < 2) return;

        // A new death point in this dimension, 16 to 40 blocks away, gets one presence
        Optional<net.minecraft.class_4208> death = player.method_43122();
        // Each death point gets one presence; deathUsed is set only when the distance is in range,
        // so a death too near or too far can still trigger once the player moves to 16 to 40
        // blocks away.
        if (death.isPresent() && !death.get().equals(s.deathUsed)
                && death.get().comp_2207().equals(player.method_51469().method_27983())) {
            double dist = Math.sqrt(death.get().comp_2208().method_10262(player.method_24515()));
            if (dist >= WatcherConfig.DEATH_MIN_DISTANCE && dist <= WatcherConfig.DEATH_MAX_DISTANCE) {
                s.deathUsed = death.get();
                spawn(player, Variant.DEATH, false);
                return;
            }
        }

        // Away event: armed near home, may fire once the player is far away and home is out of view
        Optional<class_2338> home = Haunting.home(player);
        if (home.isEmpty()) return;
        double dist = Math.sqrt(home.get().method_10262(player.method_24515()));
        // Within 16 blocks the event is armed; it fires at most once per arming, and the 30% roll
        // uses up the arming even when it misses.
        if (dist < WatcherConfig.HOME_NEAR) {
            s.awayArmed = true;
            return;
        }
        if (dist > WatcherConfig.HOME_FAR && s.awayArmed
                && Progress.serverPhase(player) < 4
                && isOutOfView(player, home.get().method_46558())) {
            s.awayArmed = false;
            if (s.quiet <= 0 && random.method_43057() < WatcherConfig.AWAY_CHANCE
                    && Haunting.awayEvent(player, home.get(), s.chatLines, random)) {
                hush(s, random);
            }
        }
    }

    /** Whether the target lies more than 70 degrees off the player's look direction. */
    private static boolean isOutOfView(class_3222 player, class_243 target) {
        class_243 toTarget = target.method_1020(player.method_33571());
        class_243 look = player.method_5720();
        return PeekMath.angleDegrees(look.field_1352, look.field_1351, look.field_1350,
                toTarget.field_1352, toTarget.field_1351, toTarget.field_1350) > WatcherConfig.TRACE_VIEW_DEGREES;
    }

    /** A standing spot at the player's last death point, if it is in this level. */
    private static Optional<class_243> deathSpot(class_3218 level, class_3222 player) {
        Optional<net.minecraft.class_4208> death = player.method_43122();
        if (death.isEmpty() || !death.get().comp_2207().equals(level.method_27983())) return Optional.empty();
        for (int dy : FEET_OFFSETS) {
            class_2338 feet = death.get().comp_2208().method_10086(dy);
            if (TreeFinder.canStandAt(level, feet))
                return Optional.of(class_243.method_24955(feet));
        }
        return Optional.empty();
    }

    /**
     * An older spot of the player's trail, 16 to 48 blocks away, where one can stand and which is
     * out of view.
     */
    private static Optional<class_243> echoSpot(class_3218 level, class_3222 player, State s) {
        List<class_243> steps = new ArrayList<>(s.trail);
        // Skip the twelve most recent steps
        for (int i = steps.size() - 1 - WatcherConfig.TRAIL_MIN_AGE; i >= 0; i--) {
            class_243 spot = steps.get(i);
            double dist = spot.method_1022(player.method_73189());
            if (dist < 16.0 || dist > 48.0) continue;
            if (!TreeFinder.canStandAt(level, class_2338.method_49638(spot))) continue;
            // 1.6 lifts the spot to about head height before the view check.
            if (isOutOfView(player, spot.method_1031(0, 1.6, 0))) return Optional.of(spot);
        }
        return Optional.empty();
    }

    /** Accumulates sanity points from presence and light and applies them in whole steps; may roll effects. */
    private static void tickSanity(class_3222 player, State s, class_5819 random) {
        int light = player.method_51469().method_22339(player.method_24515());
        s.sanityPoints += SanityRules.pointsPerSecond(s.entity != null, light);
        // Points carry over between seconds and only whole hundreds reach sanity; integer division
        // rounds toward zero, so 250 adds 2 and leaves 50, and -150 adds -1 and leaves -50.
        int whole = s.sanityPoints / SanityRules.POINTS_PER_SANITY;
        if (whole != 0) {
            s.sanityPoints -= whole * SanityRules.POINTS_PER_SANITY;
            Sanity.add(player, whole);
        }
        int sanity = Sanity.get(player);

        // No effects during a hush or while a presence stands
        if (s.quiet > 0 || s.entity != null) return;

        if (sanity <= SanityRules.CRITICAL
                && random.method_43057() < 0.01F) {
            Effects.heartbeat(player);
        }
        // From phase 4 on hallucinations are rarer
        float phaseFactor = Progress.serverPhase(player) >= 4
                ? WatcherConfig.LATE_HALLUCINATION_FACTOR : 1.0f;
        if (random.method_43057() < SanityRules.hallucinationChancePerSecond(sanity)
                * phaseFactor) {
            Hallucinations.triggerRandom(player, random, Progress.serverPhase(player));
            hush(s, random);
        }
    }

    /** Starts a hush and pushes the spawn cooldown to at least its length. */
    private static void hush(State s, class_5819 random) {
        s.quiet = class_3532.method_15395(random, WatcherConfig.MIN_QUIET_TICKS, WatcherConfig.MAX_QUIET_TICKS);
        // Spawning stays blocked for at least the whole hush; a longer cooldown is kept as it is.
        s.cooldown = Math.max(s.cooldown, s.quiet);
    }

    /** Natural mix: a possible one-time encounter, then an echo chance, otherwise NORMAL. */
    private static void spawnNaturally(class_3222 player, State s, class_5819 random) {
        int phase = Progress.serverPhase(player);
        boolean encounterDue = phase >= 3
                && s.sightings >= WatcherConfig.ENCOUNTER_SIGHTINGS
                && !player.method_5752().contains(WatcherConfig.ENCOUNTERED_TAG)
                && random.method_43057() < WatcherConfig.ENCOUNTER_CHANCE;
        // If the encounter finds no spot it falls through to the echo roll and then to NORMAL, so
        // one call stages at most one figure.
        if (encounterDue && spawn(player, Variant.ENCOUNTER, false).isPresent()) return;
        // Echoes from phase 2 on
        if (phase >= 2 && random.method_43057() < WatcherConfig.ECHO_CHANCE
                && spawn(player, Variant.ECHO, false).isPresent()) return;
        spawn(player, Variant.NORMAL, false);
    }

    /** Finds a standing spot by kind; the default search prefers dark spots at night or without sky. */
    private static Optional<class_243> findSpot(class_3218 level, class_3222 player,
                                                class_5819 random, Variant variant, Escalation.Band band) {
        return switch (variant) {
            case DARK -> DarkSpotFinder.find(level, player, random, band);
            case WAKE -> TreeFinder.find(level, player, random, WatcherConfig.WAKE_BAND);
            case ENCOUNTER -> behind(level, player);
            case DEATH -> deathSpot(level, player);
            case ECHO -> echoSpot(level, player, stateOf(player));
            case NORMAL, WHITE_EYES, STUBBORN -> {
                // Dark spots are preferred at night, or where the player's block cannot see the
                // sky.
                boolean preferDark = level.method_23886() || !level.method_8311(player.method_24515());
                Optional<class_243> found = Optional.empty();
                if (preferDark && random.method_43057() < WatcherConfig.DARK_SPOT_CHANCE) {
                    found = DarkSpotFinder.find(level, player, random, band);
                }
                if (found.isEmpty()) found = TreeFinder.find(level, player, random, band);
                // No tree spot: fall back to a dark spot
                if (found.isEmpty() && preferDark) {
                    found = DarkSpotFinder.find(level, player, random, band);
                }
                yield found;
            }
        };
    }

    /** Standing spot two blocks behind the player, at feet level or one block below or above. */
    private static Optional<class_243> behind(class_3218 level, class_3222 player) {
        // The yaw is cast to float radians; sin and cos with this sign convention put the point 2
        // blocks opposite the look direction.
        double yaw = player.method_36454() * (float) (Math.PI / 180.0);
        double x = player.method_23317() + Math.sin(yaw) * WatcherConfig.ENCOUNTER_DISTANCE;
        double z = player.method_23321() - Math.cos(yaw) * WatcherConfig.ENCOUNTER_DISTANCE;
        for (int dy : FEET_OFFSETS) {
            class_2338 feet = class_2338.method_49637(x, player.method_23318() + dy, z);
            if (TreeFinder.canStandAt(level, feet))
                return Optional.of(new class_243(x, feet.method_10264(), z));
        }
        return Optional.empty();
    }

    private static void tickWatcher(class_3222 player, State s) {
        class_11891 mannequin = s.entity;
        // A figure that is gone, whose player is dead, or that is in another level is cleared
        // without any aftermath.
        if (mannequin.method_31481() || !player.method_5805() || mannequin.method_73183() != player.method_51469()) {
            remove(s);
            return;
        }
        s.age++;
        face(mannequin, player);
        if (s.age % 20 == 1) Effects.silence(player);
        if (s.age % 2 == 0) Effects.animalsStare(player, mannequin);

        // The encounter has its own look rules
        if (s.encounter) {
            tickEncounter(player, s, mannequin);
            return;
        }

        if (isGazedAt(player, mannequin)) {
            s.gazeTicks++;
            s.everGazed = true;
        } else {
            s.gazeTicks = 0;
        }

        // Gaze has to last 10 ticks in a row, or 60 for a stubborn figure; looking away resets the
        // count.
        int needed = s.stubborn
                ? WatcherConfig.STUBBORN_HOLD_TICKS
                : WatcherConfig.GAZE_HOLD_TICKS;
        if (s.gazeTicks >= needed) {
            vanish(player, s, Reason.GAZE);
        } else if (mannequin.method_5739(player) < WatcherConfig.VANISH_DISTANCE) {
            vanish(player, s, Reason.NEAR);
        } else if (s.age >= WatcherConfig.LIFETIME_TICKS) {
            vanish(player, s, Reason.TIMEOUT);
        }
    }

    private static void tickEncounter(class_3222 player, State s, class_11891 mannequin) {
        // The encounter's looking cone is 50 degrees with no line of sight check, wider than the 8
        // degrees and ray test of the normal gaze.
        class_243 toMannequin = mannequin.method_33571().method_1020(player.method_33571());
        class_243 look = player.method_5720();
        boolean looking = PeekMath.angleDegrees(look.field_1352, look.field_1351, look.field_1350,
                toMannequin.field_1352, toMannequin.field_1351, toMannequin.field_1350) < WatcherConfig.ENCOUNTER_VIEW_DEGREES;
        s.gazeTicks = looking ? s.gazeTicks + 1 : 0;
        if (s.gazeTicks >= WatcherConfig.ENCOUNTER_HOLD_TICKS) {
            Sanity.add(player, -SanityRules.ENCOUNTER_COST);
            hush(s, player.method_51469().method_8409());
            // In test mode the encounter changes sanity and starts a hush, but leaves no tag and
            // keeps the world name, so it can be repeated.
            if (!s.test) {
                player.method_5780(WatcherConfig.ENCOUNTERED_TAG);
                Haunting.unsettleWorldName(player);
            }
            remove(s);
        } else if (s.age >= WatcherConfig.ENCOUNTER_LIFETIME_TICKS) {
            remove(s);
        }
    }

    private static void vanish(class_3222 player, State s, Reason reason) {
        // Position, gaze flag and spawn position are read first because remove clears the entity
        // and the gaze fields.
        class_243 stood = s.entity.method_73189();
        boolean everGazed = s.everGazed;
        class_243 playerPosAtSpawn = s.playerPosAtSpawn;
        remove(s);
        hush(s, player.method_51469().method_8409());

        if (reason == Reason.GAZE) {
            s.sightings++;
            s.lastSightingTime = player.method_51469().method_75260();
            Sanity.add(player, -SanityRules.SPOTTED_COST);
            Progress.addSighting(player);
        }
        if (reason == Reason.TIMEOUT && !everGazed) {
            Sanity.add(player, -SanityRules.UNSEEN_COST);
            Effects.footstep(player, stood);
        }

        // Aftermath events, rolled from phase 2 on
        class_5819 random = player.method_51469().method_8409();
        int phase = Progress.serverPhase(player);
        // The item rename rolls separately, from phase 3 and two sightings on
        if (phase >= 3 && s.sightings >= 2 && random.method_43057() < WatcherConfig.RENAME_CHANCE) {
            Haunting.renameItem(player, random, false);
        }
        // Below phase 2 the roll is 1.0, which matches no band; the bands give a sign at 4%, a
        // torch at 10% and a door at 12%.
        float event = phase >= 2 ? random.method_43057() : 1.0f;
        if (event < WatcherConfig.SIGN_CHANCE) {
            Effects.placeSign(player, stood, playerPosAtSpawn);
        } else if (event < WatcherConfig.SIGN_CHANCE + WatcherConfig.TORCH_CHANCE) {
            Effects.removeTorch(player, stood, false);
        } else if (event < WatcherConfig.SIGN_CHANCE + WatcherConfig.TORCH_CHANCE + WatcherConfig.DOOR_CHANCE) {
            Effects.openDoor(player, false);
        }
    }

    /**
     * Gaze check: the mannequin's head lies within 8 degrees of the look direction and one side
     * of the head is in clear line of sight.
     */
    private static boolean isGazedAt(class_3222 player, class_11891 mannequin) {
        class_243 eye = player.method_33571();
        class_243 head = mannequin.method_33571();
        class_243 toHead = head.method_1020(eye);

        class_243 look = player.method_5720();
        if (PeekMath.angleDegrees(look.field_1352, look.field_1351, look.field_1350,
                toHead.field_1352, toHead.field_1351, toHead.field_1350) >= WatcherConfig.GAZE_DEGREES) return false;

        // Horizontal side vector perpendicular to the line of sight at head level
        double horizontal = Math.hypot(toHead.field_1352, toHead.field_1350);
        // Straight above or below there is no horizontal side, so the angle test alone decides.
        if (horizontal < 1.0E-6) return true; // directly above or below
        class_243 side = new class_243(
                -toHead.field_1350 / horizontal * HEAD_EDGE, 0, toHead.field_1352 / horizontal * HEAD_EDGE);
        // Seeing either edge of the head is enough, so a single block covering the centre does not
        // stop a sighting.
        return isClear(player, eye, head.method_1019(side)) || isClear(player, eye, head.method_1020(side));
    }

    private static boolean isClear(class_3222 player, class_243 from, class_243 to) {
        return player.method_51469().method_17742(new class_3959(from, to,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player)
        ).method_17783() == class_239.class_240.field_1333;
    }

    /**
     * Creates a figure for other callers: white-eyed or wearing the player's own skin, spawned and
     * marked as owned.
     * @return the mannequin, or null if it could not be created
     */
    static net.minecraft.class_1309 createFigure(class_3218 level, class_3222 player,
                                                 class_243 pos, boolean whiteEyes) {
        Variant kind = whiteEyes ? Variant.WHITE_EYES : Variant.ENCOUNTER;
        return createMannequin(level, player, pos, profileTag(level, player, level.method_8409(), kind));
    }

    /** Spawns an entity and marks it as owned, so the stale sweep leaves it alone. */
    static boolean adopt(class_3218 level, class_1297 entity) {
        // As in createMannequin, ownership comes first so the load handler sees the id during the
        // add; it is undone if the add fails.
        OWNED.add(entity.method_5667());
        if (level.method_8649(entity)) return true;
        OWNED.remove(entity.method_5667());
        return false;
    }

    /** Removes an owned entity from the owned set and discards it. */
    static void release(class_1297 entity) {
        OWNED.remove(entity.method_5667());
        if (!entity.method_31481()) entity.method_31472();
    }

    /** Turns a figure towards the player's eyes: yaw, pitch, body and head. */
    static void face(net.minecraft.class_1309 mannequin, class_3222 player) {
        class_243 delta = player.method_33571().method_1020(mannequin.method_33571());
        // The factor converts radians to degrees, and the 90 degree offset turns the atan2 angle
        // into the figure's yaw; the body and head take the same yaw.
        float yaw = (float) (class_3532.method_15349(delta.field_1350, delta.field_1352) * 57.2957763671875) - 90.0f;
        float pitch = (float) -(class_3532.method_15349(delta.field_1351, Math.hypot(delta.field_1352, delta.field_1350)) * 57.2957763671875);
        mannequin.method_36456(yaw);
        mannequin.method_36457(pitch);
        mannequin.method_5636(yaw);
        mannequin.method_5847(yaw);
    }

    /**
     * The mannequin's profile: usually the player's own skin; otherwise (always for WHITE_EYES) either
     * another online player's skin or the white-eyed texture.
     */
    private static class_2520 profileTag(class_3218 level, class_3222 player,
                                         class_5819 random, Variant variant) {
        net.minecraft.class_6903<class_2520> ops = level.method_30349().method_57093(net.minecraft.class_2509.field_11560);
        boolean whiteEyes = variant == Variant.WHITE_EYES;
        // ENCOUNTER always uses the player's own skin. Otherwise 15% of figures, and every
        // WHITE_EYES, enter this branch; half of those without white eyes take another online
        // player's skin when one exists.
        if (whiteEyes || (variant != Variant.ENCOUNTER && random.method_43057() < WatcherConfig.WRONG_SKIN_CHANCE)) {
            // Sometimes another online player's skin
            List<class_3222> maskWearers = new ArrayList<>(
                    level.method_8503().method_3760().method_14571());
            maskWearers.remove(player);
            if (!whiteEyes && !maskWearers.isEmpty() && random.method_43056()) {
                class_3222 source = maskWearers.get(random.method_43048(maskWearers.size()));
                return net.minecraft.class_9296.field_49359
                        .encodeStart(ops, net.minecraft.class_9296.method_73307(source.method_7334())).getOrThrow();
            }
            // Otherwise the fixed white-eyed texture
            net.minecraft.class_8685.class_11892 eyes = net.minecraft.class_8685.class_11892.method_74885(
                    Optional.of(new net.minecraft.class_12079.class_10726(
                            net.minecraft.class_2960.method_60655("watcher", "entity/white_eyes"))),
                    Optional.empty(), Optional.empty(),
                    Optional.of(net.minecraft.class_7920.field_41123));
            return net.minecraft.class_8685.class_11892.field_62523.codec()
                    .encodeStart(ops, eyes).getOrThrow();
        }
        // Default: the player's own name and skin
        return net.minecraft.class_9296.field_49359
                .encodeStart(ops, net.minecraft.class_9296.method_73307(player.method_7334())).getOrThrow();
    }

    private static class_11891 createMannequin(class_3218 level, class_3222 player, class_243 pos,
                                               class_2520 profile) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", "minecraft:mannequin");
        nbt.method_10566("profile", profile);                // name and skin
        nbt.method_10556("hide_description", true);
        nbt.method_10556("immovable", true);

        Optional<class_1297> created = net.minecraft.class_1299.method_5892(
                net.minecraft.class_11352.method_71417(
                        net.minecraft.class_8942.field_60348, level.method_30349(), nbt),
                level,
                net.minecraft.class_3730.field_16462);

        if (created.isEmpty() || !(created.get() instanceof class_11891 mannequin)) {
            WatcherMod.LOGGER.warn("Could not create watcher mannequin");
            return null;
        }

        // Tag, place and turn towards the player, then add to the world as an owned entity
        mannequin.method_5684(true);
        mannequin.method_5875(true);
        mannequin.method_5803(true);
        mannequin.method_5780(TAG);
        mannequin.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0, 0);
        face(mannequin, player);
        // The id is added before the mannequin is added to the world, because loading may call the
        // load handler at once, and an id missing from the set would queue our own figure for
        // removal.
        OWNED.add(mannequin.method_5667());
        if (!level.method_8649(mannequin)) {
            // A failed add takes the id back out, so the owned set holds only entities that
            // reached the world.
            OWNED.remove(mannequin.method_5667());
            return null;
        }
        return mannequin;
    }

    /**
     * Clears the presence and every per-presence field, so the next spawn starts at age 0 with no
     * gaze history; counters such as sightings, quiet and cooldown are kept.
     */
    private static void remove(State s) {
        if (s.entity != null) {
            // The id leaves the owned set before discarding, so a later load of the same id is
            // treated as stale.
            OWNED.remove(s.entity.method_5667());
            if (!s.entity.method_31481()) s.entity.method_31472();
            s.entity = null;
        }
        s.age = 0;
        s.gazeTicks = 0;
        s.everGazed = false;
        s.stubborn = false;
        s.encounter = false;
        s.test = false;
    }

    private static State stateOf(class_3222 player) {
        // New state starts with a spawn cooldown of 6000 to 16800 ticks and a fake join cooldown
        // of 48000 to 108000, so nothing is staged right after joining.
        return STATES.computeIfAbsent(player.method_5667(), uuid -> {
            class_5819 random = player.method_51469().method_8409();
            State state = new State();
            state.cooldown = randomCooldown(random);
            state.chatCooldown = class_3532.method_15395(random,
                    WatcherConfig.MIN_CHAT_TICKS, WatcherConfig.MAX_CHAT_TICKS);
            return state;
        });
    }

    private static int randomCooldown(class_5819 random) {
        return class_3532.method_15395(random, WatcherConfig.MIN_SPAWN_TICKS, WatcherConfig.MAX_SPAWN_TICKS);
    }
}
