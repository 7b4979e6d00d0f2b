package com.quavomex.extremeassembler.encoder;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.pattern.ExtremePattern;
import com.quavomex.extremeassembler.recipe.RecipeLogic;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Pattern Encoder menu. Slots 0..80 are the ghost craft grid (display copies, no real items),
 * slot 81 takes a blank pattern, slot 82 holds the encoded pattern, then the player inventory.
 */
public class EncoderMenu extends AbstractContainerMenu {

    /**
     * GRID and BLANK are both 81: the grid fills indices 0..80, so the blank slot is the first
     * index after it. PLAYER_START comes right after the two side slots.
     */
    public static final int GRID = 81;
    public static final int BLANK = 81;
    public static final int OUTPUT = 82;
    private static final int PLAYER_START = 83;
    public static final int BUTTON_ENCODE = 0;
    public static final int BUTTON_CLEAR = 1;

    /** Slot x for grid column 0, slot y for grid row 0 (GUI-relative). */
    public static final int GRID_X = 8;
    public static final int GRID_Y = 18;
    public static final int SIDE_X = 190;

    /** GUI image size (px). */
    public static final int WIDTH = 216, HEIGHT = 276;

    /**
     * Holds only ghost copies. On close, only io's items are handed back to the player.
     */
    private final SimpleContainer grid = new SimpleContainer(GRID);
    private final SimpleContainer io = new SimpleContainer(2);
    private final Player player;

    public EncoderMenu(int id, Inventory inv) {
        super(ExtremeAssembler.ENCODER_MENU.get(), id);
        this.player = inv.f_35978_; // level used for recipe matching

        // 9x9 ghost grid
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Container index is r * 9 + c; row 2, column 3 is index 21, drawn at (62, 54).
                m_38897_(new GhostSlot(grid, r * 9 + c, GRID_X + c * 18, GRID_Y + r * 18));
            }
        }
        // These slots must be added straight after the 81 grid slots so they land at menu indices
        // BLANK and OUTPUT.
        m_38897_(new Slot(io, 0, SIDE_X, 40) {
            @Override public boolean m_5857_(ItemStack stack) { return isBlank(stack); } // only blanks
        });
        m_38897_(new Slot(io, 1, SIDE_X, 90) {
            @Override public boolean m_5857_(ItemStack stack) { return false; } // output only
        });

        // player inventory; the hotbar sits 4px under the main rows
        final int invY = 194;
        // The main inventory uses container indices 9..35 and the hotbar 0..8. Their menu indices
        // are 83..109, then 110..118, and the hotbar y is 194 + 58 = 252.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                m_38897_(new Slot(inv, c + r * 9 + 9, 8 + c * 18, invY + r * 18));
        for (int c = 0; c < 9; c++)
            m_38897_(new Slot(inv, c, 8 + c * 18, invY + 58));
    }

    public static boolean isBlank(ItemStack stack) {
        return stack.m_150930_(ExtremeAssembler.BLANK_PATTERN.get());
    }

    /** Snapshot of the ghost grid (copies — safe to hand to RecipeLogic / server). */
    public ItemStack[] gridStacks() {
        ItemStack[] stacks = new ItemStack[GRID];
        for (int i = 0; i < GRID; i++) stacks[i] = grid.m_8020_(i).m_41777_();
        return stacks;
    }

    @Nullable
    public RecipeLogic.Match currentMatch() {
        return RecipeLogic.find(player.m_9236_(), gridStacks());
    }

    /** Bulk set of the ghost grid (recipe transfer). */
    public void setGrid(ItemStack[] stacks) {
        // Stops at whichever is shorter, GRID or the array, so arrays of either length are
        // accepted. Empty entries clear their slot.
        for (int i = 0; i < GRID && i < stacks.length; i++) {
            grid.m_6836_(i, stacks[i].m_41619_() ? ItemStack.f_41583_ : stacks[i].m_255036_(1));
        }
        this.m_38946_();
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Clearing needs neither a blank nor a match.
        if (id == BUTTON_CLEAR) {
            grid.m_6211_();
            return true;
        }
        if (id != BUTTON_ENCODE) return false;
        ItemStack blank = io.m_8020_(0);
        // Encoding needs a blank in io slot 0 and an empty output; otherwise nothing is consumed.
        if (!isBlank(blank) || !io.m_8020_(1).m_41619_()) return false;
        RecipeLogic.Match match = currentMatch();
        if (match == null) return false;
        // The blank is used up only after a match has been found and the pattern written.
        io.m_6836_(1, ExtremePattern.encode(match, gridStacks()));
        blank.m_41774_(1);
        io.m_6596_();
        return true;
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Ghost clicks never move real items. A carried stack is placed as a count-1 copy, while
        // an empty hand or a shift-click clears the slot. The carried stack stays with the player.
        if (slotId >= 0 && slotId < GRID) {
            if (type == ClickType.PICKUP || type == ClickType.QUICK_MOVE) {
                ItemStack carried = m_142621_();
                grid.m_6836_(slotId, carried.m_41619_() || type == ClickType.QUICK_MOVE
                    ? ItemStack.f_41583_
                    : carried.m_255036_(1));
            }
            return; // SWAP and other types: ignore for ghost slots
        }
        super.m_150399_(slotId, button, type, player); // other slots behave normally
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_() || index < GRID) return ItemStack.f_41583_; // shift-clicks IN the grid do nothing
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index == BLANK || index == OUTPUT) {
            // side slots -> player inventory
            if (!m_38903_(stack, PLAYER_START, this.f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (isBlank(stack)) {
            // Blanks from the inventory can go only into the blank slot; the end index OUTPUT is
            // exclusive.
            if (!m_38903_(stack, BLANK, OUTPUT, false)) return ItemStack.f_41583_;
        } else {
            // Any other item has nowhere to go in this menu.
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Only io goes back to the player, and only on the server; the ghost grid is simply
        // dropped.
        if (!player.m_9236_().f_46443_) this.m_150411_(player, io);
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    /** Display-only slot: nothing can be picked up from or placed into it. */
    private static class GhostSlot extends Slot {
        GhostSlot(Container c, int index, int x, int y) {
            super(c, index, x, y);
        }

        @Override public boolean m_8010_(Player player) { return false; }
        @Override public boolean m_5857_(ItemStack stack) { return false; }
    }
}
