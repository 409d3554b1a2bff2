// Stand-in for DataFixerUpper's Codec: encodes a value into a DynamicOps format and decodes it back.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Codec<A> {
    /** Encodes a whole value (the prefix is where a value would be merged into; plain codecs ignore it). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /** Decodes a value; the second element is what is left of the input. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return encode(value, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    Codec<Integer> INT = primitive((ops, v) -> ops.createInt(v), (ops, t) -> ops.getNumberValue(t).map(Number::intValue));
    Codec<Long> LONG = primitive((ops, v) -> ops.createLong(v), (ops, t) -> ops.getNumberValue(t).map(Number::longValue));
    Codec<Float> FLOAT = primitive((ops, v) -> ops.createFloat(v), (ops, t) -> ops.getNumberValue(t).map(Number::floatValue));
    Codec<Double> DOUBLE = primitive((ops, v) -> ops.createDouble(v), (ops, t) -> ops.getNumberValue(t).map(Number::doubleValue));
    Codec<Boolean> BOOL = primitive((ops, v) -> ops.createBoolean(v), (ops, t) -> ops.getBooleanValue(t));
    Codec<String> STRING = primitive((ops, v) -> ops.createString(v), (ops, t) -> ops.getStringValue(t));

    /** A codec of one plain value, written once over the ops of any format. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, A, Object> write,
                                         BiFunction<DynamicOps<Object>, Object, DataResult<A>> read) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return DataResult.success((T) write.apply((DynamicOps) ops, input));
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return read.apply((DynamicOps) ops, input).map(a -> Pair.of(a, ops.empty()));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            // The prefix is ignored here, while DataFixerUpper's list codec appends the elements
            // to it.
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = element.encodeStart(ops, a);
                    if (r.isError()) return r;
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(items -> {
                    List<A> out = new ArrayList<>();
                    // One bad element fails the whole list here, unlike DataFixerUpper, which
                    // keeps decoding the rest and returns a partial list.
                    for (T item : (Iterable<T>) items::iterator) {
                        DataResult<A> r = element.parse(ops, item);
                        if (r.isError()) return DataResult.error("[" + out.size() + "]: " + r.error().get().message());
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(Pair.of(out, ops.empty()));
                });
            }
        };
    }

    /** A codec of another type: each decoded value goes through {@code to}, each value to encode through {@code from}. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    /** Like xmap, where either direction may fail; a conversion that throws fails with its message. */
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return convert(from, input).flatMap(a -> self.encode(a, ops, prefix));
            }

            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> convert(to, p.getFirst()).map(s -> Pair.of(s, p.getSecond())));
            }
        };
    }

    private static <X, Y> DataResult<Y> convert(Function<? super X, ? extends DataResult<? extends Y>> f, X value) {
        // A conversion that throws becomes an error result here, while in DataFixerUpper the
        // exception reaches the caller.
        try {
            return f.apply(value).map(y -> (Y) y);
        } catch (RuntimeException e) {
            return DataResult.error("Cannot convert " + value + ": " + e);
        }
    }

    /** This codec as a field of a map; decoding fails when the field is missing. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> fields) {
                return self.encodeStart(ops, input).map(t -> { fields.put(name, t); return fields; });
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields) {
                T t = fields.get(name);
                if (t == null) return DataResult.error("No key " + name);
                return self.parse(ops, t).mapError(m -> name + ": " + m);
            }
        };
    }

    /** This codec as a field that may be absent: written only when the value is present. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> fields) {
                return input.isPresent() ? field.encode(input.get(), ops, fields) : DataResult.success(fields);
            }

            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> fields) {
                return fields.containsKey(name) ? field.decode(ops, fields).map(Optional::of) : DataResult.success(Optional.empty());
            }
        };
    }
}
