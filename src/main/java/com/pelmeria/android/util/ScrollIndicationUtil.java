package com.pelmeria.android.util;

/**
 * Spaces the items of a horizontal list so that, when they do not all fit, the last visible item
 * is cut in half at the edge and shows that the list scrolls.
 */
public class ScrollIndicationUtil {

    public static class ScrollIndicationArguments {
        public float availableSpace;
        public float itemSize;
        public int itemCount;
        public float currentSpacing;
        public float currentPaddingStart;
        public float currentPaddingEnd;
    }

    public static class ScrollIndicationResult {
        public float spacing;
        public float paddingStart;
        public float paddingEnd;
    }

    /**
     * Keeps the current values when all items fit (or the item size is unknown); otherwise the
     * spacing is chosen so that as many whole items as fit with the current spacing are followed
     * by half an item at the end of the available space.
     */
    public static ScrollIndicationResult calculateScrollIndication(ScrollIndicationArguments arguments) {
        ScrollIndicationResult result = new ScrollIndicationResult();
        result.spacing = arguments.currentSpacing;
        result.paddingStart = arguments.currentPaddingStart;
        result.paddingEnd = arguments.currentPaddingEnd;

        float itemSize = arguments.itemSize;
        int count = arguments.itemCount;
        // With an unknown item size or no items, the current values are kept.
        if (itemSize <= 0 || count <= 0) {
            return result;
        }

        // Width with the current spacing. For example, paddings 16 and 16, 5 items of 100 and
        // spacing 8 need 32 + 500 + 32 = 564.
        float needed = arguments.currentPaddingStart + count * itemSize
                + (count - 1) * arguments.currentSpacing + arguments.currentPaddingEnd;
        if (needed <= arguments.availableSpace) {
            return result;
        }

        // space from the list start to the screen edge that whole items and half an item share
        float space = arguments.availableSpace - arguments.currentPaddingStart - itemSize / 2;
        // Counts how many whole items fit with the current spacing, at least one. With space 294,
        // item 100 and spacing 8: (294 + 8) / 108 = 2.79, so 2.
        int wholeItems = Math.max(1, (int) ((space + arguments.currentSpacing) / (itemSize + arguments.currentSpacing)));
        // The leftover is spread over one gap after each whole item, including the gap before the
        // half item: (294 - 200) / 2 = 47, and 16 + 2 * (100 + 47) + 50 = 360.
        float spacing = (space - wholeItems * itemSize) / wholeItems;
        // Drops whole items while they alone overflow; a single item that still overflows gets its
        // spacing clamped to 0 below.
        while (spacing < 0 && wholeItems > 1) {
            wholeItems--;
            spacing = (space - wholeItems * itemSize) / wholeItems;
        }
        // The paddings are returned unchanged; only the spacing adapts.
        result.spacing = Math.max(0, spacing);
        return result;
    }
}
