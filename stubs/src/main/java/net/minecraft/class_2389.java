// Stand-in for Minecraft's IronBarsBlock (class_2389): thin panes and bars (a post in the middle of the cell).
package net.minecraft;

public class class_2389 extends class_2248 {
    /**
     * No connection or waterlogged properties are added here, unlike Minecraft's IronBarsBlock.
     */
    public class_2389(Props props) { super(props); }
}
