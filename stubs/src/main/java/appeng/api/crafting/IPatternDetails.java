// Stand-in for AE2 15's IPatternDetails: a decoded pattern's definition, inputs and outputs.
package appeng.api.crafting;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import net.minecraft.world.level.Level;

public interface IPatternDetails {

    AEItemKey getDefinition();

    IInput[] getInputs();

    GenericStack[] getOutputs();

    interface IInput {

        GenericStack[] getPossibleInputs();

        long getMultiplier();

        boolean isValid(AEKey input, Level level);

        AEKey getRemainingKey(AEKey template);
    }
}
