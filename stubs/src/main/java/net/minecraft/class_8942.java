// Stand-in for Minecraft's ProblemReporter (class_8942): where problems found while reading data go.
package net.minecraft;

@FunctionalInterface
public interface class_8942 {
    /** DISCARDING: problems are dropped. */
    class_8942 field_60348 = problem -> {};

    void report(String problem);
}
