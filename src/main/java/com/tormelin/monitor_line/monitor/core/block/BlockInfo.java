/*
 * Holds one sampled stack and how many times it was seen; equality, hashCode and getKey all derive
 * from the stack string alone, so equal stacks map to the same key.
 */
package com.tormelin.monitor_line.monitor.core.block;

public class BlockInfo {
    private String stack = "";
    /**
     * Starts at 1 so a freshly stored sample already counts its own occurrence.
     */
    private int count = 1;


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BlockInfo blockInfo = (BlockInfo) o;
        return stack == null ? blockInfo.getStack() == null : stack.equals(blockInfo.getStack());
    }

    public BlockInfo() {
    }

    public BlockInfo(String stack) {
        this.stack = stack;
    }

    public int getCount() {
        return count;
    }

    public String getKey() {
        return String.valueOf(hashCode());
    }

    public String getStack() {
        return stack;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    @Override
    public int hashCode() {
        // Needs a non-null stack; getKey returns this value in decimal.
        return stack.hashCode();
    }
}
