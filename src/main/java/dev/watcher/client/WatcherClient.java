package dev.watcher.client;

import dev.watcher.Progress;
import dev.watcher.Sanity;
import dev.watcher.SanityRules;
import dev.watcher.Watched;

import java.util.List;
import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudStatusBarHeightRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_10799;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Client side: the sanity hud row, the creeping vignette, the eyes at the
 * edge, and the shake on the hud and crosshair.
 */
public class WatcherClient implements ClientModInitializer {
    /**
     * Id the sanity row is registered under, and the key its reserved height is looked up by in
     * render.
     */
    private static final class_2960 SANITY_BAR = class_2960.method_60655("watcher", "sanity_bar");
    private static final class_2960 TEXTURE = class_2960.method_60655("watcher", "textures/gui/sanity.png");
    /** Side length of one sanity icon, in pixels. */
    private static final int ICON_SIZE = 9;
    /** Height the bar claims in the right-hand status-bar stack while it shows. */
    private static final int BAR_HEIGHT = 10;
    /**
     * Shared by the eye roll and the bar shake; render reseeds it every frame, so the eye roll
     * draws from a sequence fixed per gui tick.
     */
    private static final Random SHAKE = new Random();

    private static final class_2960 VIGNETTE = class_2960.method_60655("watcher", "vignette");
    private static final class_2960 VIGNETTE_TEXTURE =
        class_2960.method_60655("watcher", "textures/gui/vignette.png");
    private static final int VIGNETTE_SIZE = 256;
    /** Far short of opaque: the world stays readable however bad it gets. */
    private static final float VIGNETTE_MAX = 0.45f;
    /** Per-tick climb rate, so it takes a few seconds to reach the target. */
    private static final float FADE_IN_PER_TICK = 0.004f;
    private static final float FADE_OUT_PER_TICK = 0.02f;
    /**
     * Zero to one, scaled by VIGNETTE_MAX at draw time; reset to zero whenever there is no player
     * so a new world starts clear.
     */
    private static float vignetteStrength;

    /** How long the bar waits after the last change before it stops rendering and reserving space. */
    private static final long BAR_SHOW_MILLIS = 5000;
    /** The slice of that window over which the bar fades back out, rather than blinking off on the last tick. */
    private static final long BAR_FADE_MILLIS = 1500;
    /**
     * -1 means no value seen yet, so the first reading after joining records the value without
     * popping the bar up.
     */
    private static int lastSanity = -1;
    /**
     * A wall-clock deadline in milliseconds; the bar draws and reserves height only while now is
     * before it.
     */
    private static long barShownUntil;


    @Override
    public void onInitializeClient() {
        HudElementRegistry.attachElementAfter(VanillaHudElements.MISC_OVERLAYS, VIGNETTE,
            WatcherClient::renderVignette);
        // Two listeners on the same event, each checking the new screen independently.
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> NoEscape.onScreenInit(client, screen));
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> Consent.onScreenInit(client, screen));
        ClientTickEvents.END_CLIENT_TICK.register(Letter::tick);
        // Wrap every listed vanilla hud element in the shake.
        for (class_2960 element : SHAKING_HUD_ELEMENTS) {
            // Each replacement wraps whatever element is currently registered under that id, so
            // the original render still runs inside the shake.
            HudElementRegistry.replaceElement(element, original -> shaking(element, original));
        }
        // The sanity bar gets the same shake wrapper as the vanilla bars, keyed by its own id.
        HudElementRegistry.attachElementAfter(VanillaHudElements.FOOD_BAR, SANITY_BAR,
            shaking(SANITY_BAR, WatcherClient::render));
        HudStatusBarHeightRegistry.addRight(SANITY_BAR,
            player -> (isVisible() && class_156.method_658() < barShownUntil) ? BAR_HEIGHT : 0);
    }

    /**
     * Wraps a hud element in the shake, and for the crosshair also in the
     * glitch drift.
     */
    private static HudElement shaking(class_2960 id, HudElement original) {
        // A fixed seed per element id, so each element shakes on its own pattern but the same one
        // every frame.
        int seed = id.hashCode();
        return (graphics, deltaTracker) -> {
            boolean pushed = Shake.begin(graphics, seed);
            boolean drifting = id.equals(VanillaHudElements.CROSSHAIR)
                && (Glitch.crosshairDriftX() != 0 || Glitch.crosshairDriftY() != 0);
            // Drift is skipped when both offsets are zero, which saves a matrix push and pop on
            // most frames.
            if (drifting) {
                graphics.method_51448().pushMatrix();
                graphics.method_51448().translate(Glitch.crosshairDriftX(), Glitch.crosshairDriftY());
            }
            try {
                original.render(graphics, deltaTracker);
            } finally {
                if (drifting) {
                    graphics.method_51448().popMatrix();
                }
                if (pushed) {
                    Shake.end(graphics);
                }
            }
        };
    }

    /**
     * Must be initialised before onInitializeClient reads it; static field initialisers run at
     * class load, which is earlier.
     */
    private static final List<class_2960> SHAKING_HUD_ELEMENTS = List.of(
        VanillaHudElements.CROSSHAIR,
        VanillaHudElements.SPECTATOR_MENU,
        VanillaHudElements.HOTBAR,
        VanillaHudElements.ARMOR_BAR,
        VanillaHudElements.HEALTH_BAR,
        VanillaHudElements.FOOD_BAR,
        VanillaHudElements.AIR_BAR,
        VanillaHudElements.MOUNT_HEALTH,
        VanillaHudElements.INFO_BAR,
        VanillaHudElements.EXPERIENCE_LEVEL,
        VanillaHudElements.HELD_ITEM_TOOLTIP,
        VanillaHudElements.SPECTATOR_TOOLTIP,
        VanillaHudElements.STATUS_EFFECTS,
        VanillaHudElements.BOSS_BAR,
        VanillaHudElements.DEMO_TIMER,
        VanillaHudElements.SCOREBOARD,
        VanillaHudElements.OVERLAY_MESSAGE,
        VanillaHudElements.TITLE_AND_SUBTITLE,
        VanillaHudElements.CHAT,
        VanillaHudElements.PLAYER_LIST,
        VanillaHudElements.SUBTITLES);

    /**
     * True only with a player present, the hud not hidden and a game mode that shows status bars.
     */
    private static boolean isVisible() {
        class_310 minecraft = class_310.method_1551();
        return minecraft.field_1724 != null
            && !minecraft.field_1690.field_1842
            && minecraft.field_1761 != null
            && minecraft.field_1761.method_2908();
    }

    private static final Random EYES = new Random();
    private static long eyesFrom;
    private static long eyesUntil;
    private static int eyesLastTick;
    private static float eyesX;
    private static float eyesY;

    /**
     * Dark corners that creep inward as sanity drops, deeper while being
     * watched, and never opaque. The strength eases toward its target at a
     * fixed per-tick rate, so it creeps rather than snapping when the target
     * jumps. Also draws the eyes.
     */
    private static void renderVignette(class_332 graphics, class_9779 deltaTracker) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null) {
            vignetteStrength = 0;
            return;
        }
        Glitch.tickNameTag();
        float ticks = deltaTracker.method_60636();
        int sanity = Sanity.get(minecraft.field_1724);
        float target = SanityRules.vignetteStrength(sanity, Watched.get(minecraft.field_1724));
        // With a climb of 0.004 per tick, going from 0 to 1 takes 250 ticks; fading out at 0.02
        // takes 50, so recovery is five times faster.
        if (vignetteStrength < target) {
            vignetteStrength = Math.min(target, vignetteStrength + FADE_IN_PER_TICK * ticks);
        } else {
            vignetteStrength = Math.max(target, vignetteStrength - FADE_OUT_PER_TICK * ticks);
        }
        // Nothing draws at zero strength, and the eyes are skipped along with the vignette.
        if (vignetteStrength <= 0) {
            return;
        }
        // A slow shimmer, so it reads as alive rather than a static overlay.
        float pulse = 0.9f + 0.1f * (float) Math.sin(minecraft.field_1705.method_1738() * 0.15);
        // Example: strength 1 and pulse 1 give 0.45 * 255, about 115 out of 255 alpha.
        int alpha = Math.round(vignetteStrength * VIGNETTE_MAX * pulse * 255);
        graphics.method_25293(class_10799.field_56883, VIGNETTE_TEXTURE, 0, 0, 0.0f, 0.0f,
            graphics.method_51421(), graphics.method_51443(), VIGNETTE_SIZE, VIGNETTE_SIZE,
            VIGNETTE_SIZE, VIGNETTE_SIZE, (alpha << 24) | 0xFFFFFF);
        renderEyes(graphics, minecraft, sanity);
    }

    /**
     * A pair of eyes sometimes watching from near a side edge rather than
     * dead center. Fades in for a moment, then out again. At most one roll
     * per gui tick.
     */
    private static void renderEyes(class_332 graphics, class_310 minecraft, int sanity) {
        long now = class_156.method_658();
        int tick = minecraft.field_1705.method_1738();
        // tick != eyesLastTick limits this to one roll per gui tick however many frames render;
        // the chance rises as sanity falls, for example 0.0006 at 6 and 0.0042 at 0.
        if (now >= eyesUntil && tick != eyesLastTick
            && sanity <= SanityRules.LOW && Progress.phase(minecraft.field_1724) >= 3
            && SHAKE.nextFloat() < 0.0006f * (7 - sanity)) {
            // Seeding from the start time makes the position and duration a function of that
            // moment.
            EYES.setSeed(now);
            eyesFrom = now;
            // Each sighting lasts 400 to 899 milliseconds.
            eyesUntil = now + 400 + EYES.nextInt(500);
            // 3% to 12% of the screen width in from the chosen side edge, and 20% to 80% of the
            // height down.
            float edge = 0.03f + EYES.nextFloat() * 0.09f;
            eyesX = EYES.nextBoolean() ? edge : 1f - edge;
            eyesY = 0.2f + EYES.nextFloat() * 0.6f;
        }
        eyesLastTick = tick;

        if (now >= eyesUntil) {
            return;
        }
        float progress = (float) (now - eyesFrom) / (eyesUntil - eyesFrom);
        // Triangle fade: full alpha over the middle half, ramping over the first and last
        // quarters.
        int alpha = Math.round(255 * Math.min(1f, 4f * Math.min(progress, 1f - progress)));
        int color = (alpha << 24) | 0xFFFFFF;
        int x = Math.round(eyesX * graphics.method_51421());
        int y = Math.round(eyesY * graphics.method_51443());
        // Two 3-by-2 pixel marks, 4 pixels apart around x.
        graphics.method_25294(x - 5, y, x - 2, y + 2, color);
        graphics.method_25294(x + 2, y, x + 5, y + 2, color);
    }

    /** Draws the sanity row for a while after the value changes. */
    private static void render(class_332 graphics, class_9779 deltaTracker) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null) {
            lastSanity = -1;
            return;
        }
        int sanity = Sanity.get(minecraft.field_1724);
        long now = class_156.method_658();
        if (sanity != lastSanity) {
            // A change away from the -1 start value is only recorded, not shown.
            if (lastSanity >= 0) {
                barShownUntil = now + BAR_SHOW_MILLIS;
            }
            lastSanity = sanity;
        }
        if (!isVisible() || now >= barShownUntil) {
            return;
        }
        // Fade over the end of the window, so the bar never disappears all at once.
        int alpha = Math.round(255 * Math.min(1f, (barShownUntil - now) / (float) BAR_FADE_MILLIS));
        int color = (alpha << 24) | 0xFFFFFF;
        // 91 pixels right of centre, the right edge of the hotbar row.
        int right = graphics.method_51421() / 2 + 91;
        int top = graphics.method_51443()
            - HudStatusBarHeightRegistry.getHeight(SANITY_BAR);
        // Low sanity shakes the whole bar on some ticks.
        boolean shaking = sanity <= SanityRules.LOW && minecraft.field_1705.method_1738() % (sanity * 3 + 1) == 0;
        // Reseed by the gui tick so the shake only advances once per tick,
        // not every rendered frame.
        SHAKE.setSeed(minecraft.field_1705.method_1738() * 312871L);
        for (int i = 0; i < 10; i++) {
            // Icons step leftwards, overlapping by one pixel.
            int x = right - i * (ICON_SIZE - 1) - ICON_SIZE;
            int y = shaking ? top + SHAKE.nextInt(3) - 1 : top;
            // The texture is three icons wide, chosen by the ordinal.
            int u = SanityRules.icon(i, sanity).ordinal() * ICON_SIZE;
            graphics.method_25291(class_10799.field_56883, TEXTURE, x, y, u, 0.0f,
                ICON_SIZE, ICON_SIZE, ICON_SIZE * 3, ICON_SIZE, color);
        }
    }
}
