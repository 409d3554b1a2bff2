// Stand-in for Minecraft's WrittenBookContent (class_9302): a signed book's title, author and pages.
package net.minecraft;

import java.util.List;

public record class_9302(class_9262<String> title, String author, int generation,
                         List<class_9262<class_2561>> pages, boolean resolved) {
    /** The pages as plain text. */
    public List<String> pageTexts() { return pages.stream().map(p -> p.raw().getString()).toList(); }
}
