// Stand-in for EMI's EmiPlayerInventory: the stacks a handler offers for crafting.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

public record EmiPlayerInventory(List<EmiStack> stacks) {
}
