/*
 * Registers the /watcher command tree used to trigger and inspect the mod's behaviour by hand.
 * Every handler resolves the executing player from the command source and delegates to
 * WatcherManager, Sanity, Dream, Progress, Hallucinations, Haunting or Effects. It then reports
 * through ok, which sends feedback and returns 1, or through fail, which sends an error and
 * returns 0. Read-only subcommands show state, and each setter writes a value and then reuses its
 * show handler, so its output always reflects the stored result. The test subtree holds one
 * literal per effect, many of which share a handler keyed by a variant, kind or string.
 */
package dev.watcher;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Optional;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/** Testing and tuning commands. Everything lives under {@code /watcher}. */
public final class WatcherCommand {
    private WatcherCommand() {
    }

    /**
     * Integer arguments are range-checked by Brigadier before any handler runs, e.g. sightings
     * outside 0 to 100, phase outside 1 to 4 or sanity above SanityRules.MAX are rejected as
     * syntax errors and never reach setStage, setPhase or setSanity.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires predicate sits on the root literal, so every subcommand, the test subtree
        // included, inherits the same permission check.
        var root = class_2170.method_9247("watcher")
                .requires(class_2170.method_71774(class_2170.field_31839))
                .then(class_2170.method_9247("spawn").executes(context ->
                        spawn(context, WatcherManager.Variant.NORMAL)))
                .then(class_2170.method_9247("clear").executes(WatcherCommand::clear))
                .then(class_2170.method_9247("stage")
                        .executes(WatcherCommand::showStage)
                        .then(class_2170.method_9244("sightings", IntegerArgumentType.integer(0, 100))
                                .executes(WatcherCommand::setStage)))
                .then(class_2170.method_9247("phase")
                        .executes(WatcherCommand::showPhase)
                        .then(class_2170.method_9244("phase", IntegerArgumentType.integer(1, 4))
                                .executes(WatcherCommand::setPhase)))
                .then(class_2170.method_9247("peace")
                        .executes(WatcherCommand::showPeace)
                        .then(class_2170.method_9247("reset").executes(WatcherCommand::resetPeace)))
                .then(class_2170.method_9247("sanity")
                        .executes(WatcherCommand::showSanity)
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(0, SanityRules.MAX))
                                .executes(WatcherCommand::setSanity)));

        // The spawn, hallucinate, haunt and arm literals pass a fixed variant, kind or string into
        // a shared handler; "dream" without an argument passes 0, which dream treats as "derive
        // the stage".
        var test = class_2170.method_9247("test")
                        .then(class_2170.method_9247("dark").executes(context -> spawn(context, WatcherManager.Variant.DARK)))
                        .then(class_2170.method_9247("wake").executes(context -> spawn(context, WatcherManager.Variant.WAKE)))
                        .then(class_2170.method_9247("whiteeyes").executes(context -> spawn(context, WatcherManager.Variant.WHITE_EYES)))
                        .then(class_2170.method_9247("stubborn").executes(context -> spawn(context, WatcherManager.Variant.STUBBORN)))
                        .then(class_2170.method_9247("encounter").executes(context -> spawn(context, WatcherManager.Variant.ENCOUNTER)))
                        .then(class_2170.method_9247("hear").executes(context -> hallucinate(context, Hallucinations.Kind.SOUND)))
                        .then(class_2170.method_9247("glimpse").executes(context -> hallucinate(context, Hallucinations.Kind.FIGURE)))
                        .then(class_2170.method_9247("mob").executes(context -> hallucinate(context, Hallucinations.Kind.MOB)))
                        .then(class_2170.method_9247("pet").executes(context -> hallucinate(context, Hallucinations.Kind.PET)))
                        .then(class_2170.method_9247("death").executes(context -> spawn(context, WatcherManager.Variant.DEATH)))
                        .then(class_2170.method_9247("echo").executes(context -> spawn(context, WatcherManager.Variant.ECHO)))
                        .then(class_2170.method_9247("bed").executes(context -> haunt(context, "bed")))
                        .then(class_2170.method_9247("chest").executes(context -> haunt(context, "chest")))
                        .then(class_2170.method_9247("wall").executes(context -> haunt(context, "wall")))
                        .then(class_2170.method_9247("footprints").executes(context -> haunt(context, "footprints")))
                        .then(class_2170.method_9247("book").executes(context -> haunt(context, "book")))
                        .then(class_2170.method_9247("rename").executes(context -> haunt(context, "rename")))
                        .then(class_2170.method_9247("worldname").executes(context -> haunt(context, "worldname")))
                        .then(class_2170.method_9247("sleep").executes(context -> arm(context, "sleep")))
                        .then(class_2170.method_9247("reflect").executes(context -> arm(context, "reflect")))
                        .then(class_2170.method_9247("nametag").executes(context -> arm(context, "nametag")))
                        .then(class_2170.method_9247("letter").executes(context -> arm(context, "letter")))
                        .then(class_2170.method_9247("dream").executes(context -> dream(context, 0))
                                .then(class_2170.method_9244("stage", IntegerArgumentType.integer(1, DreamRules.LAST_STAGE))
                                        .executes(context -> dream(context,
                                                IntegerArgumentType.getInteger(context, "stage")))))
                        .then(class_2170.method_9247("dreamend").executes(WatcherCommand::dreamEnd))
                        .then(class_2170.method_9247("sound").executes(WatcherCommand::testSound))
                        .then(class_2170.method_9247("chat").executes(WatcherCommand::testChat))
                        .then(class_2170.method_9247("sign").executes(WatcherCommand::testSign))
                        .then(class_2170.method_9247("torch").executes(WatcherCommand::testTorch))
                        .then(class_2170.method_9247("door").executes(WatcherCommand::testDoor));

        // The test subtree is attached only here, so its commands are reached as /watcher test
        // <name>.
        dispatcher.register(root
                .then(test));
    }

    // helpers

    private static int spawn(CommandContext<class_2168> context, WatcherManager.Variant variant)
            throws CommandSyntaxException {
        // method_9207 throws CommandSyntaxException when the source is not a player, so every
        // handler fails with the standard error if run from a non-player source.
        class_3222 player = context.getSource().method_9207();
        Optional<class_243> where = WatcherManager.spawn(player, variant, true);
        if (where.isEmpty()) {
            // Every variant without its own case, e.g. NORMAL, WAKE, WHITE_EYES and STUBBORN, gets
            // the default tree message.
            String reason = switch (variant) {
                case DARK -> "No dark spot in sight.";
                case ENCOUNTER -> "No room behind you.";
                case DEATH -> "No death location in this dimension.";
                case ECHO -> "Nowhere you stood over a minute ago is 16-48 blocks behind you.";
                default -> "No suitable tree nearby.";
            };
            return fail(context, reason);
        }
        class_243 pos = where.get();
        // Coordinates are floored to block numbers, so -3.2 is shown as -4, while the distance to
        // player.method_73189() is rounded to the nearest whole block.
        return ok(context, String.format("Watcher spawned at %d, %d, %d (%d blocks away).",
                class_3532.method_15357(pos.field_1352), class_3532.method_15357(pos.field_1351),
                class_3532.method_15357(pos.field_1350), Math.round(pos.method_1022(player.method_73189()))));
    }

    private static int clear(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        // clearFor reports false when nothing was removed, and that case is turned into a failure
        // result of 0.
        if (!WatcherManager.clearFor(player)) {
            return fail(context, "No watcher to remove.");
        }
        return ok(context, "Watcher removed.");
    }

    private static int showStage(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        int sightings = WatcherManager.sightings(player);
        // The band shown is the one derived from the current sighting count, the same
        // Escalation.Band type that TreeFinder.find samples distances from.
        Escalation.Band band = Escalation.band(sightings);
        return ok(context, String.format("Sightings: %d. Next watcher appears %d-%d blocks away.",
                sightings, band.min(), band.max()));
    }

    private static int setStage(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        WatcherManager.setSightings(player, IntegerArgumentType.getInteger(context, "sightings"));
        // Reporting through showStage means the reply shows the band that follows from the new
        // count.
        return showStage(context);
    }

    private static int showSanity(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        return ok(context, String.format("Sanity: %d/%d.", Sanity.get(player), SanityRules.MAX));
    }

    private static int setSanity(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        Sanity.set(player, IntegerArgumentType.getInteger(context, "value"));
        // Echoes the value read back from Sanity after the write.
        return showSanity(context);
    }

    private static int hallucinate(CommandContext<class_2168> context, Hallucinations.Kind kind)
            throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        if (!Hallucinations.trigger(player, kind)) {
            // Only PET has its own failure text; every other kind shares the free-spot message.
            return fail(context, kind == Hallucinations.Kind.PET
                    ? "No standing pet of yours nearby."
                    : "No free spot beside you.");
        }
        // FIGURE and MOB both fall to the default message.
        return ok(context, switch (kind) {
            case SOUND -> "Played a sound near you.";
            case PET -> "Your pet has noticed something.";
            default -> "Something is at the edge of your view.";
        });
    }

    private static int haunt(CommandContext<class_2168> context, String what)
            throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        // An empty result means the effect could not run here; otherwise the returned text is
        // relayed to the player unchanged.
        Optional<String> result = WatcherManager.testHaunt(player, what);
        if (result.isEmpty()) {
            return fail(context, "Not possible here. Home effects need your bed nearby and something to act on.");
        }
        return ok(context, result.get());
    }

    private static int showPhase(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        // A player at peace gets this message instead of the phase report.
        if (Dream.atPeace(player)) {
            return ok(context, "It is over for you. Use /watcher peace reset to start again.");
        }
        return ok(context, String.format("Phase %d of 4. Dreams completed: %d of 4.",
                Progress.serverPhase(player), Math.min(Dream.completed(player), 4)));
    }

    private static int setPhase(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        Progress.setPhase(player, IntegerArgumentType.getInteger(context, "phase"));
        return showPhase(context);
    }

    private static int arm(CommandContext<class_2168> context, String what)
            throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        // The default branch serves "nametag" and would also catch any other string passed in.
        switch (what) {
            case "sleep" -> {
                WatcherManager.forceSleepWatch(player);
                return ok(context, "Sleep in a bed and watch the foot of it as the screen fades.");
            }
            case "reflect" -> {
                WatcherManager.forceReflection(player);
                return ok(context, "Break or place a block, then listen for a few seconds.");
            }
            case "letter" -> {
                Progress.pokeLetter(player);
                return ok(context, "The letter arrives in a few seconds.");
            }
            default -> {
                Progress.pokeNameTag(player);
                return ok(context, "Switch to third person (F5) and look at your name tag.");
            }
        }
    }

    private static int dream(CommandContext<class_2168> context, int stage)
            throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        // A stage of 0 means none was given, so the stage is computed from the completed-dream
        // count; an explicit value of 1 to DreamRules.LAST_STAGE is used as given.
        int actual = stage > 0 ? stage : DreamRules.stage(Dream.completed(player));
        // Uses the position from Haunting.home when present, and otherwise player.method_24515().
        class_2338 bed = Haunting.home(player).orElse(player.method_24515());
        if (!Dream.start(player, bed, actual, false)) {
            return fail(context, "Could not start a dream. Someone may already be dreaming.");
        }
        // Success returns 1 without a feedback message.
        return 1;
    }

    private static int dreamEnd(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        // forceWake returns false when the player is not dreaming, which becomes a failure.
        if (!Dream.forceWake(player)) {
            return fail(context, "You are not dreaming.");
        }
        return ok(context, "You wake up.");
    }

    private static int showPeace(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        return ok(context, Dream.atPeace(player)
                ? "It is over for you."
                : "It is not over.");
    }

    private static int resetPeace(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        Dream.resetPeace(player);
        return ok(context, "Ending undone and dream progress cleared.");
    }

    private static int testSound(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        // The view vector is scaled by 6 on x and z and its y is zeroed, so the point lies 6 *
        // cos(pitch) blocks behind horizontally, e.g. 6 blocks when looking level and close to the
        // player's own position when looking straight down.
        class_243 behind = player.method_73189()
                .method_1020(player.method_5720().method_18805(6.0, 0.0, 6.0));
        Effects.footstep(player, behind);
        return ok(context, "Played a footstep behind you.");
    }

    private static int testChat(CommandContext<class_2168> context) throws CommandSyntaxException {
        Effects.fakeJoin(context.getSource().method_9207());
        // Reports success with no feedback message.
        return 1;
    }

    private static int testSign(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        // Same scaling as testSound but added, so the target is up to 3 blocks ahead at the
        // player's height.
        class_243 ahead = player.method_73189()
                .method_1019(player.method_5720().method_18805(3.0, 0.0, 3.0));
        // Tries the player's own level first, then one block lower, then one higher, and stops at
        // the first height where placeSign succeeds.
        for (int dy : new int[]{0, -1, 1}) {
            // The target is snapped to a block position and converted back to a vector before
            // placeSign is called.
            class_243 at = class_243.method_24955(
                    class_2338.method_49637(ahead.field_1352, player.method_23318() + dy, ahead.field_1350));
            if (Effects.placeSign(player, at, player.method_73189())) {
                return ok(context, "Sign placed in front of you.");
            }
        }
        return fail(context, "No free ground in front of you for a sign.");
    }

    private static int testTorch(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        if (!Effects.removeTorch(player, player.method_73189(), true)) {
            return fail(context, "No torch within 12 blocks.");
        }
        return ok(context, "Removed a torch.");
    }

    private static int testDoor(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        if (!Effects.openDoor(player, true)) {
            return fail(context, "No closed wooden door within 16 blocks.");
        }
        return ok(context, "Opened a door.");
    }

    private static int ok(CommandContext<class_2168> context, String message) {
        // The false flag keeps the message from being broadcast to other operators; returning 1
        // counts the command as successful.
        context.getSource().method_9226(() -> class_2561.method_43470(message), false);
        return 1;
    }

    private static int fail(CommandContext<class_2168> context, String message) {
        // Sent as an error message, and the return of 0 marks the command as having had no effect.
        context.getSource().method_9213(class_2561.method_43470(message));
        return 0;
    }
}
