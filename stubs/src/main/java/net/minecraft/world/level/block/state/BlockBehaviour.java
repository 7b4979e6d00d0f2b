// Stand-in for Minecraft 1.20.1's BlockBehaviour: block properties, which only the real game's physics and
// renderer read.
package net.minecraft.world.level.block.state;

public class BlockBehaviour {

    public static class Properties {

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties m_60955_() {
            return this;
        }
    }
}
