package dev.watcher;

import dev.watcher.mixin.PrimaryLevelDataAccessor;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import lombok.experimental.UtilityClass;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1940;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2488;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2742;
import net.minecraft.class_31;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3719;
import net.minecraft.class_5819;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * The changes the Watcher makes to the world around the player and their bed.
 */
@UtilityClass
public final class Haunting {
	/** Player tag set once the written book has been left. */
	public static final String BOOK_TAG = "watcher_book";

	/** Player tag set once an item has been renamed. */
	public static final String NAMED_TAG = "watcher_named";

	/**
	 * The search radius in blocks around the bed, on both horizontal axes.
	 */
	private static final int HOME_RADIUS = 8;

	/**
	 * The maximum number of columns a trail can cover.
	 */
	private static final int FOOTPRINTS = 6;

	/** Updates clients only: no neighbour or shape updates. */
	private static final int UPDATE_QUIETLY = 18;

	private record Wall(class_2338 pos, class_2350 outward) {}

	/**
	 * The player's respawn bed, if it lies in the player's current dimension, is in a loaded
	 * chunk, and is still a bed.
	 */
	public static Optional<class_2338> home(class_3222 player) {
		var respawn = player.method_67564();
		if (respawn == null) return Optional.empty();

		var point = respawn.comp_4913().comp_4915();
		var level = player.method_51469();
		if (!point.comp_2207().equals(level.method_27983())) return Optional.empty();
		if (!level.method_8477(point.comp_2208())) return Optional.empty();
		if (!level.method_8320(point.comp_2208()).method_26164(class_3481.field_16443)) return Optional.empty();
		return Optional.of(point.comp_2208());
	}

	/** Tries each event in a random order until one actually changes the world. */
	public static boolean awayEvent(class_3222 player, class_2338 bed, List<String> chatLines, class_5819 random) {
		// Each value is one entry of the ordered try list, so listing 1 and 3 twice makes them
		// more likely to come early. The value 4 falls to the default branch.
		var choices = new ArrayList<>(List.of(0, 1, 1, 2, 3, 3, 4)); // chests and footprints are weighted double
		// A seed taken from the game's random source keeps the order reproducible under the same
		// seed.
		Collections.shuffle(choices, new Random(random.method_43055()));

		var level = player.method_51469();
		for (int choice : choices) {
			boolean done = switch (choice) {
				case 0 -> moveBed(level, bed, random);
				case 1 -> shuffleChest(level, bed, random);
				case 2 -> removeWallBlock(level, bed, random);
				case 3 -> footprints(level, bed, random);
				default -> leaveBook(player, bed, chatLines, random);
			};
			if (done) return true;
		}
		return false;
	}

	/**
	 * Turns an unoccupied bed about the pivot block, so that its other half lands on an empty
	 * neighbouring cell with sturdy ground below.
	 */
	public static boolean moveBed(class_3218 level, class_2338 pivot, class_5819 random) {
		var state = level.method_8320(pivot);
		if (!(state.method_26204() instanceof class_2244) || state.method_11654(class_2244.field_9968)) return false;

		var facing = state.method_11654(class_2244.field_11177);
		boolean pivotIsHead = state.method_11654(class_2244.field_9967) == class_2742.field_12560;
		var otherPart = pivotIsHead ? pivot.method_10093(facing.method_10153()) : pivot.method_10093(facing);
		// If the other half is missing or is another block, moving the pivot alone would leave a
		// broken bed.
		if (!level.method_8320(otherPart).method_27852(state.method_26204())) return false; // a bed we cannot move whole

		var slots = new ArrayList<class_2350>();
		for (var direction : class_2350.class_2353.field_11062) {
			var base = pivot.method_10093(direction);
			// The cell the other half leaves counts as occupied, so the bed always turns to a new
			// position instead of staying where it was.
			if (base.equals(otherPart) || !level.method_22347(base)) continue;
			if (level.method_8320(base.method_10074()).method_26206(level, base.method_10074(), class_2350.field_11036)) slots.add(direction);
		}
		if (slots.isEmpty()) return false;

		var direction = slots.get(random.method_43048(slots.size()));
		// The foot's facing points toward the head. When the pivot is the head, the new foot lies
		// in the chosen direction, so the facing must point back at the pivot.
		var newFacing = pivotIsHead ? direction.method_10153() : direction;
		var otherState = state.method_26204().method_9564()
				.method_11657(class_2244.field_11177, newFacing)
				.method_11657(class_2244.field_9967, pivotIsHead ? class_2742.field_12557 : class_2742.field_12560);

		// The old other half is cleared first, so the pivot's new neighbour is never a stale bed
		// part. The flags skip neighbour updates, which keeps the bed from breaking itself while
		// it is half moved.
		level.method_8652(otherPart, class_2246.field_10124.method_9564(), UPDATE_QUIETLY);
		level.method_8652(pivot, state.method_11657(class_2244.field_11177, newFacing), UPDATE_QUIETLY);
		level.method_8652(pivot.method_10093(direction), otherState, UPDATE_QUIETLY);
		return true;
	}

	/** Moves one stack from a nearby container into an empty slot of another. */
	public static boolean shuffleChest(class_3218 level, class_2338 around, class_5819 random) {
		var containers = containers(level, around);
		if (containers.size() < 2) return false;
		Collections.shuffle(containers, new Random(random.method_43055()));

		for (var from : containers) {
			var filled = slots(from, false);
			if (filled.isEmpty()) continue;

			for (var to : containers) {
				// A container never receives from itself, so at least two containers are needed.
				var empty = to == from ? List.<Integer>of() : slots(to, true);
				if (empty.isEmpty()) continue;

				// The source slot is picked only after an empty target is found. If no target has
				// room, nothing is removed.
				int source = filled.get(random.method_43048(filled.size()));
				var stack = from.method_5438(source);
				// The slot is emptied before the stack is placed elsewhere, so the same stack is
				// never held in two slots at once.
				from.method_5447(source, class_1799.field_8037);
				to.method_5447(empty.get(random.method_43048(empty.size())), stack);
				from.method_5431();
				to.method_5431();
				return true;
			}
		}
		return false;
	}

	/** Takes one block out of a wall near the bed, so open air reaches inside. */
	public static boolean removeWallBlock(class_3218 level, class_2338 around, class_5819 random) {
		var wall = findWall(level, around, random, false);
		if (wall.isEmpty()) return false;

		var pos = wall.get().pos();
		var dropped = new class_1799(level.method_8320(pos).method_26204());
		level.method_8652(pos, class_2246.field_10124.method_9564(), 3);

		// The block's item drops on the inner side of the wall.
		if (!dropped.method_7960()) {
			// The drop lands in the inside cell, which findWall guarantees is empty air.
			class_2248.method_9577(level, pos.method_10093(wall.get().outward().method_10153()), dropped);
		}
		return true;
	}

	/**
	 * Lays a short trail of prints leading outward from a wall near the bed: snow cover on the
	 * ground is flattened or cleared, and bare soil is trampled.
	 */
	public static boolean footprints(class_3218 level, class_2338 around, class_5819 random) {
		var wall = findWall(level, around, random, true);
		if (wall.isEmpty()) return false;

		var outward = wall.get().outward();
		var start = wall.get().pos().method_10093(outward); // first cell outside the wall
		int made = 0;

		for (int step = 0; step < FOOTPRINTS; step++) {
			var column = start.method_10079(outward, step);
			if (!level.method_8477(column)) break;

			// Find the first sturdy surface from one above down to four below.
			for (int drop = 1; drop >= -4; drop--) {
				var floor = column.method_10086(drop);
				var floorState = level.method_8320(floor);
				if (!floorState.method_26206(level, floor, class_2350.field_11036)) continue;

				var cell = floor.method_10084();
				var cellState = level.method_8320(cell);

				if (cellState.method_27852(class_2246.field_10477)) {
					int layers = cellState.method_11654(class_2488.field_11518);
					// Deep snow is flattened to a single layer. A single layer is removed, which
					// leaves bare ground.
					if (layers > 1) {
						level.method_8652(cell, cellState.method_11657(class_2488.field_11518, 1), 3);
					} else {
						level.method_8652(cell, class_2246.field_10124.method_9564(), 3);
					}
					made++;
				} else if (floorState.method_27852(class_2246.field_10219) || floorState.method_27852(class_2246.field_10566) || floorState.method_27852(class_2246.field_10520)) {
					level.method_8652(floor, class_2246.field_10253.method_9564(), 3);
					made++;
				}
				break;
			}
		}
		return made > 0;
	}

	/**
	 * Leaves a written book in an empty slot of a nearby container, signed with the player's
	 * name. Its pages are lines the player said, followed by one more.
	 */
	public static boolean leaveBook(class_3222 player, class_2338 around, List<String> chatLines, class_5819 random) {
		// A page is only made from chat lines, so fewer than three lines would give a book that is
		// mostly the closing line.
		if (chatLines.size() < 3) return false; // needs at least three lines
		if (player.method_5752().contains(BOOK_TAG)) return false;

		for (var container : containers(player.method_51469(), around)) {
			var empty = slots(container, true);
			if (empty.isEmpty()) continue;

			var pages = new ArrayList<class_9262<class_2561>>();
			for (var line : chatLines) {
				pages.add(class_9262.method_57137(class_2561.method_43470(line)));
			}
			pages.add(class_9262.method_57137(class_2561.method_43470("I listen.")));

			var author = player.method_7334().name();
			var book = new class_1799(class_1802.field_8360);
			book.method_57379(class_9334.field_49606,
					new class_9302(class_9262.method_57137("Things you said"), author, 0, pages, true));

			container.method_5447(empty.get(random.method_43048(empty.size())), book);
			container.method_5431();
			// The tag marks that the book has been left, which stops any second book.
			player.method_5780(BOOK_TAG);
			return true;
		}
		return false;
	}

	/**
	 * Gives one unnamed, unstackable inventory item other than the selected one a custom name:
	 * either the player's own name or today's date.
	 */
	public static boolean renameItem(class_3222 player, class_5819 random, boolean force) {
		if (!force && player.method_5752().contains(NAMED_TAG)) return false;

		var inventory = player.method_31548();
		var candidates = new ArrayList<class_1799>();
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			var stack = inventory.method_5438(slot);
			// The selected hotbar slot is skipped before its stack is checked.
			if (slot == inventory.method_67532()) continue; // never what they're holding
			// Only stacks with a maximum size of one and no custom name are eligible, so a stack
			// is never renamed twice.
			if (stack.method_7960() || stack.method_7914() != 1 || stack.method_57826(class_9334.field_49631)) continue;
			candidates.add(stack);
		}
		if (candidates.isEmpty()) return false;

		// Uses the server's local date in ISO form, for example "2024-01-31".
		String name = random.method_43056() ? player.method_7334().name() : LocalDate.now().toString();
		candidates.get(random.method_43048(candidates.size())).method_57379(class_9334.field_49631, class_2561.method_43470(name));
		inventory.method_5431();
		player.method_5780(NAMED_TAG);
		return true;
	}

	/**
	 * Appends "?" to the singleplayer world's name, unless it already ends with one. The level
	 * settings are replaced through a mixin accessor.
	 *
	 * @return the new name, or empty if nothing was changed
	 */
	public static Optional<String> unsettleWorldName(class_3222 player) {
		var server = player.method_51469().method_8503();
		if (!server.method_3724()) return Optional.empty();

		// Only the primary level data type exposes settings that the mixin accessor can replace;
		// any other implementation leaves the name as it is.
		if (!(server.method_27728() instanceof class_31 data)) {
			return Optional.empty();
		}

		var settings = data.method_27433();
		if (settings.method_27339().endsWith("?")) return Optional.empty(); // already renamed

		// Example: a world named "Farm" becomes "Farm?", and settleWorldName turns "Farm?" back
		// into "Farm".
		String real = settings.method_27339();
		String dream = real + "?";
		((PrimaryLevelDataAccessor) data).watcher$setSettings(new class_1940(
				dream, settings.method_8574(), settings.method_8583(), settings.method_27340(),
				settings.method_8582(), settings.method_27341(), settings.method_29558()));
		return Optional.of(dream);
	}

	/** Removes the trailing "?" from the world's name, if there is one. */
	public static void settleWorldName(class_3222 player) {
		// Unlike unsettleWorldName, this does not check for singleplayer, so it also undoes a
		// rename on any server whose level data has this type.
		var data = player.method_51469().method_8503().method_27728();
		if (!(data instanceof class_31 levelData)) return;

		var settings = levelData.method_27433();
		if (!settings.method_27339().endsWith("?")) return;

		// Only the single trailing "?" is stripped, so "Farm??" would become "Farm?".
		String real = settings.method_27339().substring(0, settings.method_27339().length() - 1);
		((PrimaryLevelDataAccessor) levelData).watcher$setSettings(new class_1940(
				real, settings.method_8574(), settings.method_8583(), settings.method_27340(),
				settings.method_8582(), settings.method_27341(), settings.method_29558()));
	}

	private static List<class_1263> containers(class_3218 level, class_2338 origin) {
		var result = new ArrayList<class_1263>();
		// Scans a box 17 blocks wide and long and 9 blocks tall around the origin, since the
		// vertical half-radius is 8 / 2 = 4.
		for (var pos : class_2338.method_10097(origin.method_10069(-HOME_RADIUS, -HOME_RADIUS / 2, -HOME_RADIUS),
				origin.method_10069(HOME_RADIUS, HOME_RADIUS / 2, HOME_RADIUS))) {
			if (!level.method_8477(pos) || !level.method_8320(pos).method_31709()) continue;
			var entity = level.method_8321(pos);
			// Only chests and barrels are collected. Other block entities with inventories are
			// ignored.
			if (entity instanceof class_2595 || entity instanceof class_3719) {
				result.add((class_1263) entity);
			}
		}
		return result;
	}

	private static List<Integer> slots(class_1263 container, boolean empty) {
		var result = new ArrayList<Integer>();
		for (int slot = 0; slot < container.method_5439(); slot++) {
			if (container.method_5438(slot).method_7960() == empty) result.add(slot);
		}
		return result;
	}

	/**
	 * A breakable block one above the bed's level, within the home radius, with empty cells on
	 * two opposite sides: one open to the sky, the other not. The wall's outward direction
	 * points to the sky side. Tagged blocks and blocks that are not full cubes count as glass,
	 * which is preferred only when asked for.
	 */
	private static Optional<Wall> findWall(class_3218 level, class_2338 around, class_5819 random, boolean preferGlass) {
		var solid = new ArrayList<Wall>();
		var glass = new ArrayList<Wall>();

		// Walls are sought only at one height, one above the bed, roughly at head level beside it.
		int y = around.method_10264() + 1;
		for (var pos : class_2338.method_10097(around.method_10069(-HOME_RADIUS, 0, -HOME_RADIUS).method_33096(y),
				around.method_10069(HOME_RADIUS, 0, HOME_RADIUS).method_33096(y))) {
			if (!level.method_8477(pos)) continue;
			var state = level.method_8320(pos);
			if (state.method_26215() || state.method_31709()) continue;
			// Beds, blocks with a negative hardness (which cannot be broken) and the excluded tag
			// are never chosen.
			if (state.method_26164(class_3481.field_16443) || state.method_26164(class_3481.field_15495) || state.method_26214(level, pos) < 0) continue;

			boolean seeThrough = state.method_26164(class_3481.field_15490) || !state.method_26234(level, pos);
			for (var direction : class_2350.class_2353.field_11062) {
				var outside = pos.method_10093(direction);
				var inside = pos.method_10093(direction.method_10153());
				if (!level.method_22347(outside) || !level.method_22347(inside)) continue;
				// The outside cell must see the sky and the inside cell must not, so the wall
				// separates a covered room from open air.
				if (!level.method_8311(outside) || level.method_8311(inside)) continue;
				(seeThrough ? glass : solid).add(new Wall(pos.method_10062(), direction));
			}
		}

		// If glass is preferred but none is found, solid walls are used instead. When glass is not
		// preferred, only solid walls are used.
		var pool = preferGlass && !glass.isEmpty() ? glass : solid;
		if (pool.isEmpty()) return Optional.empty();
		return Optional.of(pool.get(random.method_43048(pool.size())));
	}
}
