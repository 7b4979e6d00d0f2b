// Stand-in for Draconic Evolution's JEI category ids.
package com.brandon3055.draconicevolution.integration.jei;

import net.minecraft.resources.ResourceLocation;

public final class RecipeCategoryUids {

    public static final ResourceLocation FUSION_CRAFTING = new ResourceLocation("draconicevolution", "fusion_crafting");

    private RecipeCategoryUids() {
    }
}
