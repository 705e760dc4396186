package ua.braretia.customvillagers;

import org.bukkit.inventory.ItemStack;

/**
 * Counts are normalised so that 1 <= minCount <= maxCount. For example, (0, -5) becomes 1..1.
 */
public class ItemData { // предмет с диапазоном количества

    private ItemStack item; // сам предмет
    private int minCount; // минимальное количество предмета
    private int maxCount; // максимальное количество предмета

    public ItemData(ItemStack item, int minCount, int maxCount) {
        this.item = item;
        this.minCount = Math.max(1, minCount);
        this.maxCount = Math.max(this.minCount, maxCount);
    }

    // рассчитываем предмет (помещаем верное число в amount)
    public ItemStack calculate() {
        // A clone is made so that setting the amount does not change the shared template item.
        ItemStack clone = item.clone();
        // nextInt excludes its upper bound, so maxCount + 1 makes both ends reachable: for min 2 and
        // max 5 the amount is 2, 3, 4 or 5.
        clone.setAmount(nextInt(minCount, maxCount + 1));
        return clone;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public ItemStack getItem() {
        return item;
    }

    /**
     * рандомит число между from включительно и to исключительно, не проверяет правлиность параметров, может выкинуть IllegalArgumentException
     * @return число
     */
    public static int nextInt(int startInclusive, int endExclusive) {
        // Random.nextInt(0) would throw, so equal bounds return directly.
        if (startInclusive == endExclusive) return startInclusive;
        return startInclusive + Main.getInstance().getRandom().nextInt(endExclusive - startInclusive);
    }

    @Override
    public String toString() {
        return "ItemData{" +
                "item=" + item +
                ", minCount=" + minCount +
                ", maxCount=" + maxCount +
                '}';
    }
}
