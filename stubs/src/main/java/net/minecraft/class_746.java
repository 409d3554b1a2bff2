// Stand-in for Minecraft's LocalPlayer (class_746): the client's copy of the server player.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public class class_746 extends class_1657 {
    public class_746(class_638 level, GameProfile profile) {
        super(level, profile);
    }

    /** Copies what the server sends its own client: place, rotations, pose, game mode and every synced attachment. */
    public void copyFrom(class_3222 player) {
        method_5808(player.method_23317(), player.method_23318(), player.method_23321(),
            player.method_36454(), player.method_36455());
        method_5847(player.getYHeadRot());
        method_5636(player.getYBodyRot());
        method_18380(player.getPose());
        setGameType(player.field_13974.method_14257());
        for (AttachmentType<?> type : AttachmentRegistry.all()) {
            if (type.isSynced()) copy(type, player);
        }
    }

    private <A> void copy(AttachmentType<A> type, class_3222 player) {
        setAttached(type, player.getAttached(type));
    }
}
