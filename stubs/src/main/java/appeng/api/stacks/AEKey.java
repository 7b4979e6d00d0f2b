// Stand-in for AE2 15's AEKey: what a grid stores and counts.
package appeng.api.stacks;

public abstract class AEKey {
}
