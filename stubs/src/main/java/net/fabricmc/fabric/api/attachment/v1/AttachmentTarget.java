// Stand-in for Fabric API's AttachmentTarget: something that holds attached data, keyed by type.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;

public interface AttachmentTarget {
    /** The holder's live map of attached values. */
    Map<AttachmentType<?>, Object> attachmentMap();

    /** The value, or null; never creates one. */
    @SuppressWarnings("unchecked")
    default <A> A getAttached(AttachmentType<A> type) {
        return (A) attachmentMap().get(type);
    }

    default <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A value = getAttached(type);
        return value != null ? value : defaultValue;
    }

    /** The value, or a new one from the type's initializer, which is then attached. */
    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = getAttached(type);
        if (value != null) return value;
        if (type.initializer() == null) throw new IllegalArgumentException(type.id() + " has no initializer");
        value = type.initializer().get();
        setAttached(type, value);
        return value;
    }

    /** Attaches the value (null removes it) and returns the one it replaced. */
    @SuppressWarnings("unchecked")
    default <A> A setAttached(AttachmentType<A> type, A value) {
        // Synced types are not sent to any player here, unlike Fabric, which syncs the value when
        // it changes.
        return (A) (value == null ? attachmentMap().remove(type) : attachmentMap().put(type, value));
    }

    default boolean hasAttached(AttachmentType<?> type) {
        return attachmentMap().containsKey(type);
    }

    default <A> A removeAttached(AttachmentType<A> type) {
        return setAttached(type, null);
    }
}
