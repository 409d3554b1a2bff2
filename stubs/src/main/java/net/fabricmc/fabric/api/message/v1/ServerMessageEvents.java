// Stand-in for Fabric API's ServerMessageEvents: a player's chat message was sent.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.ChatBound;
import net.minecraft.PlayerChatMessage;
import net.minecraft.class_3222;

/**
 * Only CHAT_MESSAGE is here; Fabric also has allow, game and command message events.
 */
public final class ServerMessageEvents {
    public static final Event<ChatMessage> CHAT_MESSAGE = EventFactory.create(listeners -> (message, sender, params) -> {
        for (ChatMessage listener : listeners) listener.onChatMessage(message, sender, params);
    });

    private ServerMessageEvents() {}

    @FunctionalInterface
    public interface ChatMessage {
        void onChatMessage(PlayerChatMessage message, class_3222 sender, ChatBound params);
    }
}
