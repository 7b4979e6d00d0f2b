/*
 * Checks the Extreme Pattern Provider block entity through the test Fixture, which places blocks,
 * runs ticks and drives the player's menu clicks. The tests cover the menu accepting encoded
 * patterns one per slot, and pushes that need grid power and a free adjacent assembler and that
 * alternate between assemblers. They also cover crafted results waiting in the provider until ME
 * storage has room, patterns and buffer surviving a save and being dropped on break, and the
 * status keys the screen renders. Power is read through the grid's energy service, so the stored
 * AE before and after a push shows what the push cost.
 */
package com.quavomex.extremeassembler.provider;

import static com.quavomex.extremeassembler.Fixture.PROVIDER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.stacks.KeyCounter;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.Fixture;
import com.quavomex.extremeassembler.assembler.AssemblerBlockEntity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ProviderTest {

    /**
     * Always pushes the first offered pattern with an empty input array, so these tests hand the
     * provider no ingredients; with no pattern offered, get(0) throws.
     */
    private static boolean push(ProviderBlockEntity provider) {
        return provider.pushPattern(provider.getAvailablePatterns().get(0), new KeyCounter[0]);
    }

    /**
     * Passes null as the side; the node must already exist, which the screen test only reaches
     * after a tick.
     */
    private static IEnergyService energy(ProviderBlockEntity provider) {
        return provider.getGridNode(null).getGrid().getEnergyService();
    }

    /**
     * The clicks below move the recipe-less pattern, one encoded pattern and then a second, so
     * acceptance and the one-per-slot limit are tested separately.
     */
    @Test
    void takesOnlyEncodedExtremePatternsOnePerSlotAndShiftClicksThemBothWays() {
        Fixture f = new Fixture();
        ProviderBlockEntity provider = f.place(PROVIDER, ExtremeAssembler.PROVIDER.get());
        ItemStack pattern = f.pattern(Fixture.starGrid());
        f.give(0, new ItemStack(ExtremeAssembler.PATTERN.get())); // holds no recipe
        f.give(1, pattern.m_41777_());
        f.give(2, pattern.m_41777_());
        f.use(PROVIDER);
        f.click(63, ClickType.QUICK_MOVE); // hotbar 0 stays
        f.click(64, ClickType.QUICK_MOVE); // hotbar 1 into the first pattern slot
        // The second encoded pattern is picked up and clicked onto slot 0, which is occupied, then
        // placed on slot 1.
        f.click(65, ClickType.PICKUP);
        f.click(0, ClickType.PICKUP); // the slot holds one already
        f.click(1, ClickType.PICKUP);
        // The pattern without a recipe must still be in hotbar slot 0, so the shift-click did not
        // take it.
        assertEquals(1, f.player.getInventory().m_8020_(0).m_41613_());
        assertTrue(ItemStack.m_150942_(pattern, provider.patterns().getStackInSlot(0)));
        // A count of 1 shows the second click on slot 0 did not stack onto the first pattern.
        assertEquals(1, provider.patterns().getStackInSlot(0).m_41613_());
        assertTrue(ItemStack.m_150942_(pattern, provider.patterns().getStackInSlot(1)));

        // Shift-clicking out of the provider: the assertion expects the pattern to land in player
        // inventory slot 8.
        f.click(0, ClickType.QUICK_MOVE);
        assertTrue(provider.patterns().getStackInSlot(0).m_41619_());
        assertTrue(ItemStack.m_150942_(pattern, f.player.getInventory().m_8020_(8)));
    }

    @Test
    void offersItsPatternsAndAPushQueuesTheJobOnAnAdjacentAssemblerFor500AE() {
        Fixture f = new Fixture();
        ProviderBlockEntity provider = f.provider(1200);
        AssemblerBlockEntity assembler = f.place(Fixture.ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        provider.patterns().setStackInSlot(0, f.pattern(Fixture.starGrid()));
        provider.patterns().setStackInSlot(1, f.pattern(Fixture.fusionGrid(Items.GOLD_INGOT, Items.IRON_INGOT)));
        // Both an extreme and a fusion pattern are offered, so the provider does not filter by
        // mode.
        assertEquals(2, provider.getAvailablePatterns().size());
        assertTrue(push(provider));
        assertEquals(1, assembler.activeJobs());
        // The SIMULATE extraction returns the smaller of 1000 and what is stored, so 700 left from
        // the 1200 given means the push drew 500.
        assertEquals(700, energy(provider).extractAEPower(1000, Actionable.SIMULATE, PowerMultiplier.CONFIG));
    }

    @Test
    void refusesAPushWithoutPowerOrAFreeAssembler() {
        Fixture f = new Fixture();
        ProviderBlockEntity provider = f.provider(0);
        f.place(Fixture.ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        provider.patterns().setStackInSlot(0, f.pattern(Fixture.starGrid()));
        // With 0 injected, the stub's isNetworkPowered is false.
        assertFalse(push(provider), "offline");
        energy(provider).injectPower(499, Actionable.MODULATE);
        // 499 is one short of the 500 a push draws, so the push must fail and leave the power
        // untouched for the next step.
        assertFalse(push(provider), "less than a job's power");
        energy(provider).injectPower(10_000, Actionable.MODULATE);
        // 10,499 stored covers PARALLEL pushes at 500 each as long as PARALLEL is at most 20.
        for (int i = 0; i < AssemblerBlockEntity.PARALLEL; i++) {
            assertTrue(push(provider));
        }
        assertTrue(provider.isBusy());
        assertFalse(push(provider), "assembler full");
        // Replacing the assembler with air must make the provider notice it is gone, not keep the
        // full assembler.
        f.level.setBlock(Fixture.ASSEMBLER, Blocks.AIR);
        assertFalse(push(provider), "no assembler");
    }

    @Test
    void pushesRotateOverTwoAssemblers() {
        Fixture f = new Fixture();
        ProviderBlockEntity provider = f.provider(10_000);
        AssemblerBlockEntity east = f.place(Fixture.ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        AssemblerBlockEntity west = f.place(Fixture.ASSEMBLER_2, ExtremeAssembler.ASSEMBLER.get());
        provider.patterns().setStackInSlot(0, f.pattern(Fixture.starGrid()));
        // After the first pair each assembler holds 1 job and after the second 2, so pushes
        // alternate rather than filling one assembler first.
        for (int i = 1; i <= 2; i++) { // AE2's crafting asks isBusy() before each push
            assertTrue(!provider.isBusy() && push(provider));
            assertTrue(!provider.isBusy() && push(provider));
            assertEquals(List.of(i, i), List.of(east.activeJobs(), west.activeJobs()));
        }
    }

    @Test
    void resultsDrainIntoStorageAndStayBufferedWhileStorageIsFull() {
        Fixture f = new Fixture();
        ProviderBlockEntity provider = f.provider(1000);
        // Capacity counts all items together, as the stub's insert sums every stored key.
        Fixture.storage(provider).capacity = 2;
        provider.accept(new ItemStack(Items.NETHER_STAR, 3));
        f.ticks(2);
        // Insert takes the smaller of 3 and the 2 free, so one star must stay buffered in the
        // provider.
        assertEquals(2, Fixture.stored(provider, Items.NETHER_STAR));
        Fixture.storage(provider).capacity = 10;
        // With capacity 10 the remaining star fits after one more tick.
        f.ticks(1);
        assertEquals(3, Fixture.stored(provider, Items.NETHER_STAR));
    }

    @Test
    void saveAndLoadKeepPatternsAndBufferAndBreakingDropsThem() {
        Fixture f = new Fixture();
        ProviderBlockEntity provider = f.place(PROVIDER, ExtremeAssembler.PROVIDER.get());
        ItemStack pattern = f.pattern(Fixture.starGrid());
        provider.patterns().setStackInSlot(3, pattern.m_41777_());
        provider.accept(new ItemStack(Items.NETHER_STAR, 200));
        // The tag is taken before the break.
        CompoundTag tag = provider.saveWithoutMetadata();
        f.level.setBlock(PROVIDER, Blocks.AIR);
        // The pattern drops first, then the whole buffer as one 200-star stack, as the assertion's
        // text shows.
        assertEquals(List.of("1 extreme_pattern", "200 nether_star"), f.level.drops.stream().map(ItemStack::toString).toList());
        assertTrue(ItemStack.m_150942_(pattern, f.level.drops.get(0)));

        f.level.drops.clear();
        ProviderBlockEntity loaded = f.place(PROVIDER, ExtremeAssembler.PROVIDER.get());
        // A fresh provider at the same spot is given the saved tag and must then drop exactly the
        // same two stacks.
        loaded.m_142466_(tag);
        assertTrue(ItemStack.m_150942_(pattern, loaded.patterns().getStackInSlot(3)));
        f.level.setBlock(PROVIDER, Blocks.AIR);
        assertEquals(List.of("1 extreme_pattern", "200 nether_star"), f.level.drops.stream().map(ItemStack::toString).toList());
    }

    @Test
    void screenShowsOfflineNoAssemblerAndTheAssemblerCount() {
        Fixture f = new Fixture();
        ProviderBlockEntity provider = f.place(PROVIDER, ExtremeAssembler.PROVIDER.get());
        f.use(PROVIDER);
        // Rendered before any tick, when the provider has not yet joined a grid.
        assertTrue(Fixture.render().contains("gui.extremeassembler.offline"));
        f.ticks(1);
        energy(provider).injectPower(1000, Actionable.MODULATE);
        assertTrue(Fixture.render().contains("gui.extremeassembler.no_assembler"));
        f.place(Fixture.ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        f.place(Fixture.ASSEMBLER_2, ExtremeAssembler.ASSEMBLER.get());
        // No tick runs between placing the assemblers and rendering, so the count of 2 must
        // already include both.
        assertTrue(Fixture.render().contains("gui.extremeassembler.assemblers[2]"));
    }
}
