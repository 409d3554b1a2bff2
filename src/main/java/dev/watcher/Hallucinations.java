/*
 * Runs short illusions for single players: fake sounds, a figure or a mob placed beside them, or a
 * pet made to stare at empty air. Spawned entities are kept per player UUID in PHANTOMS and pet
 * stares in PET_STARES. tick must run for each player every game tick to age these, keep them
 * facing the player, and release them through WatcherManager once they expire, are stared at, or
 * are approached. clear drops one player's state and reset drops everyone's; both maps are
 * unsynchronized static HashMaps.
 */
package dev.watcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_2244;
import net.minecraft.class_2281;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5819;

public final class Hallucinations {
   /**
    * Heights tried for a standing spot, nearest first.
    */
   private static final int[] FEET_OFFSETS = new int[]{0, -1, 1, -2, 2};
   /**
    * A phantom is dismissed once it stays within 20 degrees of the look for 3 ticks in a row, or
    * once the player comes within 4 blocks.
    */
   private static final double GAZE_DEGREES = 20.0;
   private static final int GAZE_HOLD_TICKS = 3;
   private static final double VANISH_DISTANCE = 4.0;
   private static final Map<UUID, List<Phantom>> PHANTOMS = new HashMap<>();
   private static final Map<UUID, PetStare> PET_STARES = new HashMap<>();

    private Hallucinations() {
    }

    public static void triggerRandom(class_3222 player, class_5819 random, int phase) {
        // Below phase 2 only sounds happen. From phase 2 up there is a 15% chance to try a pet
        // stare. If that roll misses or no pet qualifies, a fresh roll picks the kind: at phase 3
        // or above with sanity at or below critical it is 50% sound, 30% figure, 20% mob, and
        // otherwise 65% sound, 35% figure. A kind that fails falls back to a sound.
        if (phase < 2) {
            trigger(player, Kind.SOUND);
        } else {
            float roll = random.method_43057();
            if (!(roll < 0.15F) || !trigger(player, Kind.PET)) {
                roll = random.method_43057();
                Kind kind;
                if (phase >= 3 && Sanity.get(player) <= SanityRules.CRITICAL) {
                    kind = roll < 0.5F ? Kind.SOUND : (roll < 0.8F ? Kind.FIGURE : Kind.MOB);
                } else {
                    kind = roll < 0.65F ? Kind.SOUND : Kind.FIGURE;
                }

                if (!trigger(player, kind)) {
                    trigger(player, Kind.SOUND);
                }
            }
        }
    }

    /**
     * Returns whether anything happened; SOUND always succeeds. Any kind not matched earlier falls
     * into the mob branch.
     */
    public static boolean trigger(class_3222 player, Kind kind) {
        class_3218 level = player.method_51469();
        class_5819 random = level.method_8409();
        switch(kind) {
            case SOUND:
                sound(player, random);
                return true;
            case FIGURE:
                Optional<class_243> spot = sideSpot(level, player, random);
                if (spot.isEmpty()) {
                    return false;
                }

                class_1309 figure = WatcherManager.createFigure(level, player, spot.get(), false);
                if (figure == null) {
                    return false;
                }

                // Figures live 15 to 40 ticks, both ends included.
                track(player, figure, class_3532.method_15395(random, 15, 40));
                return true;
            case PET:
                return petStare(player, random);
            case MOB:
            default:
                Optional<class_243> mobSpot = sideSpot(level, player, random);
                return mobSpot.isPresent() && mob(level, player, mobSpot.get(), random);
        }
    }

    public static void tick(class_3222 player) {
        PetStare stare = PET_STARES.get(player.method_5667());
        if (stare != null) {
            // ticksLeft drops before the test, so a stare of N ticks looks at the point for N-1
            // ticks. Navigation is stopped each tick so the pet stays put while staring.
            if (!stare.pet.method_31481() && --stare.ticksLeft > 0) {
                stare.pet.method_5942().method_6340();
                stare.pet.method_5988().method_6230(stare.point.field_1352, stare.point.field_1351, stare.point.field_1350, 30.0F, 30.0F);
            } else {
                PET_STARES.remove(player.method_5667());
            }
        }

        List<Phantom> phantoms = PHANTOMS.get(player.method_5667());
        if (phantoms != null) {
            class_243 eye = player.method_33571();
            class_243 look = player.method_5720();
            Iterator<Phantom> it = phantoms.iterator();

            while(it.hasNext()) {
                Phantom phantom = it.next();
                class_1309 entity = phantom.entity;
                // Dead or removed entities, a change of level, or a dead player end a phantom
                // before any aging.
                boolean dismiss = entity.method_31481() || entity.method_73183() != player.method_51469() || !player.method_5805();
                if (!dismiss) {
                    phantom.age++;
                    WatcherManager.face(entity, player);
                    class_243 to = entity.method_33571().method_1020(eye);
                    boolean watching = PeekMath.angleDegrees(look.field_1352, look.field_1351, look.field_1350, to.field_1352, to.field_1351, to.field_1350) < GAZE_DEGREES;
                    // Any tick spent looking away resets the count, so the gaze must be unbroken.
                    phantom.gazeTicks = watching ? phantom.gazeTicks + 1 : 0;
                    // Fixed phantoms end only by age; the others also end when stared at or
                    // approached.
                    dismiss = phantom.age >= phantom.lifetime
                        || !phantom.fixed && (phantom.gazeTicks >= GAZE_HOLD_TICKS || entity.method_5739(player) < VANISH_DISTANCE);
                }

                if (dismiss) {
                    WatcherManager.release(entity);
                    // Removed through the iterator because the list is being walked.
                    it.remove();
                }
            }
        }
    }

    private static boolean petStare(class_3222 player, class_5819 random) {
        List<class_1321> pets = player.method_51469()
            .method_8390(
                class_1321.class, player.method_5829().method_1014(16.0), candidate -> candidate.method_6171(player) && !candidate.method_24345()
            );
        if (pets.isEmpty()) {
            return false;
        } else {
            class_1321 pet = pets.get(random.method_43048(pets.size()));
            double angle = random.method_43058() * Math.PI * 2;
            double distance = 3.0 + random.method_43058() * 2.0;
            // The stare point is 3 to 5 blocks from the pet in a random horizontal direction, at
            // the pet's eye height. It lasts 200 to 400 ticks, and a new stare replaces any
            // earlier one for this player.
            class_243 point = pet.method_33571().method_1031(Math.cos(angle) * distance, 0.0, Math.sin(angle) * distance);
            PET_STARES.put(player.method_5667(), new PetStare(pet, point, class_3532.method_15395(random, 200, 400)));
            return true;
        }
    }

    public static void clear(class_3222 player) {
        PET_STARES.remove(player.method_5667());
        List<Phantom> phantoms = PHANTOMS.remove(player.method_5667());
        if (phantoms != null) {
            phantoms.forEach(phantom -> WatcherManager.release(phantom.entity));
        }
    }

    public static void reset() {
        PHANTOMS.values().forEach(phantoms -> phantoms.forEach(phantom -> WatcherManager.release(phantom.entity)));
        PHANTOMS.clear();
        PET_STARES.clear();
    }

    private static void sound(class_3222 player, class_5819 random) {
        class_3218 level = player.method_51469();
        float pitch = 0.9F + random.method_43057() * 0.2F;
        // 25% of the time it first tries a door or chest sound, and it falls through to a
        // positional sound if none is found.
        if (!(random.method_43057() < 0.25F) || !furniture(level, player, random, pitch)) {
            // Yaw plus 180 with up to 70 degrees either way gives a 140-degree arc behind the
            // player; the sound sits 3 to 8 blocks out and half a block up.
            double angle = (player.method_36454() + 180.0 + (random.method_43058() - 0.5) * 140.0) * 0.01745329238474369;
            double distance = 3.0 + random.method_43058() * 5.0;
            class_243 pos = player.method_73189().method_1031(-Math.sin(angle) * distance, 0.5, Math.cos(angle) * distance);
            class_2498 ground = level.method_8320(player.method_24515().method_10074()).method_26231();
            boolean sky = level.method_8311(player.method_24515());
            // Without open sky it counts as night.
            boolean night = !sky || level.method_23886();
            boolean critical = Sanity.get(player) <= SanityRules.CRITICAL;
            List<class_3414> pool = new ArrayList<>();

            // Weighted pool: four copies of the ground's step sound, two of its other sound under
            // cover, three night sounds, and one or two more at critical sanity. Under cover at
            // critical sanity the pool holds 11 entries, so a step plays 4 times in 11.
            for(int index = 0; index < 4; ++index) {
                pool.add(ground.method_10594());
            }

            if (!sky) {
                pool.add(ground.method_10596());
                pool.add(ground.method_10596());
            }

            if (night) {
                pool.add(class_3417.field_15174);
                pool.add(class_3417.field_15200);
                pool.add(class_3417.field_15170);
            }

            if (critical) {
                pool.add(class_3417.field_14726);
                if (night) {
                    pool.add(class_3417.field_15057);
                }
            }

            class_3414 sound = pool.get(random.method_43048(pool.size()));
            // Ground sounds play in one category, and everything else in another.
            boolean local = sound == ground.method_10594() || sound == ground.method_10596();
            Effects.playTo(player, sound, local ? class_3419.field_15245 : class_3419.field_15251, pos, 1.0F, pitch);
        }
    }

    private static boolean furniture(class_3218 level, class_3222 player, class_5819 random, float pitch) {
        class_2338 around = player.method_24515();
        class_243 eye = player.method_33571();
        class_243 look = player.method_5720();
        List<class_2338> doors = new ArrayList<>();
        List<class_2338> chests = new ArrayList<>();

        // 25x9x25 box; only doors and chest-type blocks more than 70 degrees from the look are
        // kept.
        for(class_2338 pos : class_2338.method_10097(around.method_10069(-12, -4, -12), around.method_10069(12, 4, 12))) {
            if (level.method_8477(pos)) {
                class_2680 state = level.method_8320(pos);
                boolean door = class_2323.method_24796(state);
                if (door || state.method_26204() instanceof class_2281) {
                    class_243 to = class_243.method_24953(pos).method_1020(eye);
                    if (PeekMath.angleDegrees(look.field_1352, look.field_1351, look.field_1350, to.field_1352, to.field_1351, to.field_1350) > 70.0) {
                        (door ? doors : chests).add(pos.method_10062());
                    }
                }
            }
        }

        if (doors.isEmpty() && chests.isEmpty()) {
            return false;
        } else {
            // A door is chosen when there are no chests; when both kinds exist a coin flip
            // decides.
            boolean door = chests.isEmpty() || !doors.isEmpty() && random.method_43056();
            List<class_2338> from = door ? doors : chests;
            class_243 pos = class_243.method_24953(from.get(random.method_43048(from.size())));
            Effects.playTo(player, door ? class_3417.field_14664 : class_3417.field_14982, class_3419.field_15245, pos, 1.0F, pitch);
            return true;
        }
    }

    private static boolean mob(class_3218 level, class_3222 player, class_243 pos, class_5819 random) {
        boolean creeper = random.method_43056();
        class_1299<? extends class_1308> type = creeper ? class_1299.field_6046 : class_1299.field_6091;
        class_1308 mob = type.method_5883(level, class_3730.field_16462);
        if (mob == null) {
            return false;
        } else {
            // These flags and the tag are set before the mob joins the level through adopt. If
            // adopt refuses, nothing is played or tracked.
            mob.method_5977(true);
            mob.method_5803(true);
            mob.method_5684(true);
            mob.method_5780(WatcherManager.TAG);
            mob.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0.0F, 0.0F);
            WatcherManager.face(mob, player);
            if (!WatcherManager.adopt(level, mob)) {
                return false;
            } else {
                Effects.playTo(player, creeper ? class_3417.field_15057 : class_3417.field_14967, class_3419.field_15251, pos, 1.0F, 1.0F);
                // Mobs live 40 to 100 ticks.
                track(player, mob, class_3532.method_15395(random, 40, 100));
                return true;
            }
        }
    }

    private static Optional<class_243> sideSpot(class_3218 level, class_3222 player, class_5819 random) {
        // Up to 8 tries, each 50 to 85 degrees to the left or right of the yaw and 6 to 12 blocks
        // out. For yaw 0 and 60 degrees: x moves by about -0.87 times the distance and z by 0.5
        // times it. The first standing height found wins, with x and z kept unrounded and y set to
        // the block.
        for(int attempt = 0; attempt < 8; ++attempt) {
            double side = random.method_43056() ? 1.0 : -1.0;
            double angle = (player.method_36454() + side * (50.0 + random.method_43058() * 35.0)) * 0.01745329238474369;
            double distance = 6.0 + random.method_43058() * 6.0;
            double x = player.method_23317() - Math.sin(angle) * distance;
            double z = player.method_23321() + Math.cos(angle) * distance;

            for(int offset : FEET_OFFSETS) {
                class_2338 feet = class_2338.method_49637(x, player.method_23318() + offset, z);
                if (TreeFinder.canStandAt(level, feet)) {
                    return Optional.of(new class_243(x, feet.method_10264(), z));
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Looks for a spot past the foot of the player's spawn bed, or beside it; the foot direction
     * is the opposite of the bed's facing. The figure is fixed for 14 ticks, so the player cannot
     * stare it away.
     */
    public static boolean bedside(class_3222 player) {
        class_3218 level = player.method_51469();
        Optional<class_2338> bed = player.method_18398();
        if (!bed.isEmpty() && level.method_8320(bed.get()).method_26204() instanceof class_2244) {
            // The opposite of the stored bed block's facing.
            class_2350 toFoot = level.method_8320(bed.get()).method_11654(class_2244.field_11177).method_10153();
            class_2338 foot = bed.get().method_10093(toFoot);
            // One and two blocks past the foot, then either side of the foot, each tried at
            // heights 0, -1 and +1.
            List<class_2338> candidates = List.of(foot.method_10093(toFoot), foot.method_10079(toFoot, 2), foot.method_10093(toFoot.method_10170()), foot.method_10093(toFoot.method_10160()));

            for(class_2338 candidate : candidates) {
                for(int spread : new int[]{0, -1, 1}) {
                    class_2338 feet = candidate.method_10086(spread);
                    if (TreeFinder.canStandAt(level, feet)) {
                        class_1309 figure = WatcherManager.createFigure(level, player, class_243.method_24955(feet), false);
                        // A failed spawn returns false at once without trying the remaining spots.
                        if (figure == null) {
                            return false;
                        }

                        // Added directly rather than through track, which only makes unfixed
                        // phantoms.
                        PHANTOMS.computeIfAbsent(player.method_5667(), uuid -> new ArrayList<>()).add(new Phantom(figure, 14, true));
                        return true;
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Registers an unfixed phantom, which gaze or proximity can dismiss early.
     */
    private static void track(class_3222 player, class_1309 entity, int lifetime) {
        PHANTOMS.computeIfAbsent(player.method_5667(), uuid -> new ArrayList<>()).add(new Phantom(entity, lifetime, false));
    }

    public enum Kind {
        SOUND,
        FIGURE,
        MOB,
        PET;
    }

    /**
     * age and gazeTicks are advanced only by tick; fixed phantoms ignore gaze and distance.
     */
    private static final class Phantom {
        final class_1309 entity;
        final int lifetime;
        final boolean fixed;
        int age;
        int gazeTicks;

        Phantom(class_1309 entity, int lifetime, boolean fixed) {
            this.entity = entity;
            this.lifetime = lifetime;
            this.fixed = fixed;
        }
    }

    /**
     * ticksLeft counts down in tick until the stare ends.
     */
    private static final class PetStare {
        final class_1321 pet;
        final class_243 point;
        int ticksLeft;

        PetStare(class_1321 pet, class_243 point, int ticksLeft) {
            this.pet = pet;
            this.point = point;
            this.ticksLeft = ticksLeft;
        }
    }
}
