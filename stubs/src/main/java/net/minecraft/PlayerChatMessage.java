// Stand-in for Minecraft's PlayerChatMessage: the text a player said in chat.
package net.minecraft;

public record PlayerChatMessage(String content) {
    public String method_44862() { return content; }
}
