// Stand-in for Minecraft 1.20.1's BlockEntityRendererProvider: makes a renderer from the render context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {

    BlockEntityRenderer<T> create(Context context);

    /** The render context; the mod's renderer takes nothing from it. */
    class Context {
    }
}
