// Stand-in for Minecraft's ChestBlock (class_2281): a single chest facing the player who placed it.
package net.minecraft;

/**
 * Never joins into a double chest, unlike Minecraft's chest.
 */
public class class_2281 extends HorizontalDirectionalBlock {
    public class_2281(Props props) { super(props); }
}
