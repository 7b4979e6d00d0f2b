// Stand-in for AE2 15's PatternDetailsHelper: asks each registered decoder in turn.
package appeng.api.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class PatternDetailsHelper {

    private static final List<IPatternDetailsDecoder> DECODERS = new ArrayList<>();

    private PatternDetailsHelper() {
    }

    public static void registerDecoder(IPatternDetailsDecoder decoder) {
        DECODERS.add(decoder);
    }

    public static boolean isEncodedPattern(ItemStack stack) {
        return DECODERS.stream().anyMatch(d -> d.isEncodedPattern(stack));
    }

    public static IPatternDetails decodePattern(ItemStack stack, Level level) {
        for (IPatternDetailsDecoder decoder : DECODERS) {
            IPatternDetails details = decoder.decodePattern(stack, level, false);
            if (details != null) {
                return details;
            }
        }
        return null;
    }
}
