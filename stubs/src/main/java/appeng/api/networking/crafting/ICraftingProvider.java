// Stand-in for AE2 15's ICraftingProvider: offers patterns to the grid's crafting and takes pushed jobs.
package appeng.api.networking.crafting;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IManagedGridNode;
import appeng.api.stacks.KeyCounter;

import java.util.List;

public interface ICraftingProvider {

    List<IPatternDetails> getAvailablePatterns();

    boolean pushPattern(IPatternDetails pattern, KeyCounter[] inputs);

    boolean isBusy();

    /** Asks the grid's crafting service to re-read the patterns; the stand-in grid reads them on each request. */
    static void requestUpdate(IManagedGridNode node) {
    }
}
