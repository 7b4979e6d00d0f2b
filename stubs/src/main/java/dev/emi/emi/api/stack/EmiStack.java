// Stand-in for EMI's EmiStack: only the type an EmiPlayerInventory lists.
package dev.emi.emi.api.stack;

public abstract class EmiStack {
}
