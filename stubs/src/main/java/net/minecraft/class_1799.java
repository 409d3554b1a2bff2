// Stand-in for Minecraft's ItemStack (class_1799): a count of one item, with data components.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0);

    /** A written book's title, author and pages (as plain text). */
    private static final Codec<class_9302> BOOK_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("title").forGetter(b -> b.title().raw()),
            Codec.STRING.fieldOf("author").forGetter(class_9302::author),
            Codec.STRING.listOf().fieldOf("pages").forGetter(class_9302::pageTexts)
    ).apply(i, (title, author, pages) -> new class_9302(class_9262.method_57137(title), author, 0,
            pages.stream().map(p -> class_9262.<class_2561>method_57137(class_2561.method_43470(p))).toList(), true)));

    /** Item id, count, custom name and book content; an empty stack is air with count 0. */
    public static final Codec<class_1799> field_49266 = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("id").forGetter(s -> s.item.getId()),
            Codec.INT.fieldOf("count").forGetter(s -> s.count),
            Codec.STRING.optionalFieldOf("custom_name").forGetter(s -> Optional.ofNullable(s.get(class_9334.field_49631)).map(class_2561::getString)),
            BOOK_CODEC.optionalFieldOf("book").forGetter(s -> Optional.ofNullable(s.get(class_9334.field_49606)))
    ).apply(i, class_1799::decoded));

    private final Item item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(ItemLike item) { this(item, 1); }

    public class_1799(ItemLike item, int count) {
        this.item = item == null ? class_1802.AIR : item.asItem();
        this.count = count;
    }

    private static class_1799 decoded(String id, int count, Optional<String> name, Optional<class_9302> book) {
        Item item = class_1802.byId(id);
        // Unknown items, air and counts of 0 or less become the empty stack here, where
        // Minecraft's item codec fails with an error.
        if (item == null || item == class_1802.AIR || count <= 0) return field_8037;
        class_1799 stack = new class_1799(item, count);
        name.ifPresent(n -> stack.method_57379(class_9334.field_49631, class_2561.method_43470(n)));
        book.ifPresent(b -> stack.method_57379(class_9334.field_49606, b));
        return stack;
    }

    public boolean method_7960() { return item == class_1802.AIR || count <= 0; }
    public int method_7914() { return item.getMaxStackSize(); }
    public Item getItem() { return method_7960() ? class_1802.AIR : item; }
    public int getCount() { return method_7960() ? 0 : count; }

    public void setCount(int count) { if (this != field_8037) this.count = count; }
    public void shrink(int n) { setCount(count - n); }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** Sets (or with null removes) a component; returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /**
     * Only components set on this stack count here, where in Minecraft a stack also has its item's
     * default components.
     */
    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<T> type) { return (T) components.get(type); }

    /** "1 minecraft:diamond_sword \"Steve\""; a written book adds its title, author and pages. */
    @Override public String toString() {
        if (method_7960()) return "0 minecraft:air";
        StringBuilder b = new StringBuilder(count + " " + item.getId());
        class_2561 name = get(class_9334.field_49631);
        if (name != null) b.append(" \"").append(name.getString()).append('"');
        class_9302 book = get(class_9334.field_49606);
        if (book != null) b.append(" \"").append(book.title().raw()).append("\" by ").append(book.author())
                .append(": ").append(String.join(" | ", book.pageTexts()));
        return b.toString();
    }
}
