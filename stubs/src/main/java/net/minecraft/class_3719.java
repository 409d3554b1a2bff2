// Stand-in for Minecraft's BarrelBlockEntity (class_3719): a barrel's 27 slots.
package net.minecraft;

public class class_3719 extends ContainerBlockEntity {}
