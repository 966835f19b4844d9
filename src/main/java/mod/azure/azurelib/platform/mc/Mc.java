/*
 * The one door from the library to the game's common classes: worlds, entities, boxes, vectors,
 * hit results and armor, each reached under the host's own names.
 */
package mod.azure.azurelib.platform.mc;

import java.util.List;

import javax.annotation.Nullable;

import mod.azure.azurelib.util.math.BlockPos;

import net.minecraft.unmapped.C_24654288;
import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_64041439;
import net.minecraft.unmapped.C_82690114;
import net.minecraft.unmapped.C_88708284;
import net.minecraft.unmapped.C_94584382;
import net.minecraft.unmapped.C_98888256;

public final class Mc {
    private Mc() {
    }

    public static C_64041439 world(C_42232651 entity) {
        return entity.world;
    }

    public static boolean isClientSide(C_64041439 world) {
        return world.isClient;
    }

    public static long time(C_64041439 world) {
        return world.time;
    }

    public static C_82690114 boundingBox(C_42232651 entity) {
        return entity.f_00583773;
    }

    public static int entityId(C_42232651 entity) {
        return entity.id;
    }

    @Nullable
    public static C_42232651 entityById(@Nullable C_64041439 world, int id) {
        return world == null ? null : world.getEntity(id);
    }

    public static List<C_42232651> entities(C_64041439 world) {
        return world.entities;
    }

    public static List<C_40996800> players(C_64041439 world) {
        return world.players;
    }

    public static double x(C_42232651 entity) {
        return entity.x;
    }

    public static double y(C_42232651 entity) {
        return entity.y;
    }

    public static double z(C_42232651 entity) {
        return entity.z;
    }

    public static C_94584382 vec(double x, double y, double z) {
        return new C_94584382(x, y, z);
    }

    public static C_82690114 box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new C_82690114(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Nullable
    public static C_24654288 clipBox(C_82690114 box, C_94584382 from, C_94584382 to) {
        return box.m_06512568(from, to);
    }

    public static boolean boxContains(C_82690114 box, C_94584382 point) {
        return box.m_95858943(point);
    }

    public static C_24654288 hitResult(C_94584382 location) {
        return new C_24654288(location);
    }

    public static double distanceSq(C_49202226 player, C_42232651 target) {
        return player.m_10588239(target);
    }

    /** Armor slot {@code index}: 0 feet, 1 legs, 2 chest, 3 head. */
    @Nullable
    public static C_88708284 armor(C_40996800 player, int index) {
        return player.armor[index];
    }

    /** The stack in inventory slot {@code slot} of a player holder (36 to 39 are the armor slots). */
    @Nullable
    public static C_88708284 stack(@Nullable C_42232651 holder, int slot) {
        return holder instanceof C_40996800 && slot >= 0 && slot < 40 ? ((C_40996800) holder).getStack(slot) : null;
    }

    @Nullable
    public static C_98888256 item(@Nullable C_88708284 stack) {
        return stack == null ? null : stack.item;
    }

    /** The armor piece's slot type (0 head, 1 chest, 2 legs, 3 feet), or -1 for other items. */
    public static int armorType(C_98888256 item) {
        return item.armorType;
    }

    /** The armor material's texture index (0 cloth, 1 chain, 2 iron, 3 diamond, 4 gold). */
    public static int armorTextureIndex(C_98888256 item) {
        return item.armorMaterial;
    }

    @Nullable
    public static Object blockEntity(@Nullable C_64041439 world, BlockPos pos) {
        return world == null ? null : world.getBlockEntity(pos.getX(), pos.getY(), pos.getZ());
    }
}
