// Stand-in for Draconic Evolution's IFusionInjector: an injector's tier, stack and energy.
package com.brandon3055.draconicevolution.api.crafting;

import com.brandon3055.brandonscore.api.TechLevel;

import net.minecraft.world.item.ItemStack;

public interface IFusionInjector {

    TechLevel getInjectorTier();

    ItemStack getInjectorStack();

    void setInjectorStack(ItemStack stack);

    long getInjectorEnergy();

    void setInjectorEnergy(long energy);

    void setEnergyRequirement(long required, long chargeRate);

    long getEnergyRequirement();

    boolean validate();
}
