// Stand-in for Minecraft's RenderPipelines (class_10799): the GUI pipelines the mod names.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799 {
    /** GUI_TEXTURED: textured quads in the GUI. */
    public static final RenderPipeline field_56883 =
        new RenderPipeline(class_2960.method_60655("minecraft", "pipeline/gui_textured"));

    private class_10799() {}
}
