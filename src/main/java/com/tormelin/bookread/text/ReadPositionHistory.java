/*
 * Keeps up to 50 ReadPosition entries in push order, with a cursor for back and forward
 * navigation. Entry cursor-1 is the current one, and previous and next move the cursor and return
 * the entry they land on. push appends at the end and sets the changed flag, dropping the oldest
 * entry once the cap is reached; only setChanged clears the flag.
 */
package com.tormelin.bookread.text;

import java.util.LinkedList;

/**
 * 阅读历史记录管理器
 * <p>
 * 管理阅读位置的历史记录，支持前进/后退操作
 * 最多保存指定数量的历史记录
 */
public class ReadPositionHistory {
    // 最大历史记录数
    private final static int MAX_SIZE = 50;

    // 历史状态链表
    private LinkedList<ReadPosition> states = null;
    // 历史游标
    private int cursor = 0;
    // 是否已改变
    private boolean changed = false;

    public ReadPositionHistory() {
        this.states = new LinkedList<>();
    }

    /**
     * 添加新的阅读状态
     *
     * @param readPosition 阅读位置
     */
    public synchronized void push(ReadPosition readPosition) {
        // Under the cap the cursor advances by one with the append but is not moved to the new
        // entry. For example, with [A,B,C] and cursor 1, pushing D gives cursor 2, still on B.
        if (this.states.size() < MAX_SIZE) {
            this.cursor++;
            this.states.add(readPosition);
            changed = true;

            return;
        }

        // At the cap the head is dropped and the cursor stays, so unless it was at the end it now
        // points one entry later.
        this.states.remove();

        this.states.add(readPosition);
        changed = true;
    }

    /**
     * 从游标位置添加状态
     *
     * @param readPosition 阅读位置
     */
    public void pushFromCursor(ReadPosition readPosition) {
        // 把当前游标移动到末尾，此时不算状态转换
        this.moveCursorToEnd();

        // Because the cursor is moved to the end first, push leaves it on the new entry. For
        // example, three entries become four with cursor 4.
        push(readPosition);
    }

    /**
     * 清空所有历史记录
     */
    public void clear() {
        // The changed flag is left as it was.
        this.states.clear();
        this.cursor = 0;
    }

    /**
     * 获取最后一个阅读状态
     *
     * @return 阅读位置，如果没有则返回 null
     */
    public ReadPosition getLastState() {
        if (this.states.size() > 0) {
            // Returns the newest entry, regardless of where the cursor is.
            return this.states.getLast();
        }
        return null;
    }

    /**
     * 是否有下一个状态（前进）
     *
     * @return true 如果可以前进
     */
    public boolean hasNext() {
        int size = this.states.size();
        return size > 1 && this.cursor > 0 && this.cursor < size;
    }

    /**
     * 是否有上一个状态（后退）
     *
     * @return true 如果可以后退
     */
    public boolean hasPrevious() {
        int size = this.states.size();
        return size > 1 && this.cursor > 1 && this.cursor <= size;
    }

    /**
     * 获取下一个状态（前进）
     *
     * @return 阅读位置
     */
    public ReadPosition next() {
        int size = this.states.size();
        if (size > 1 && this.cursor < size) {
            // Returns the entry after the current one and advances. For example, with three
            // entries and cursor 1, next returns the second entry and sets cursor 2.
            return this.states.get(this.cursor++);
        }
        return null;
    }

    /**
     * 获取上一个状态（后退）
     *
     * @return 阅读位置
     */
    public ReadPosition previous() {
        if (this.states.size() > 1 && this.cursor > 1) {
            // Decrements first, then reads. With three entries and cursor 3, previous sets cursor
            // 2 and returns the second entry; at cursor 1 it returns null.
            return this.states.get(--this.cursor - 1);
        }
        return null;
    }

    /**
     * 游标位于末尾时移除最后一个状态
     */
    public void trimLast() {
        int size = this.states.size();
        // Removes only when the cursor is on the last entry. For example, [A,B,C] at cursor 3
        // becomes [A,B] at cursor 2.
        if (size > 0 && this.cursor == size) {
            this.cursor--;
            this.states.remove(this.states.size() - 1);
        }
    }

    /**
     * 是否已改变
     *
     * @return true 如果已改变
     */
    public boolean isChanged() {
        return this.changed;
    }

    /**
     * 是否为空
     *
     * @return true 如果为空
     */
    public boolean isEmpty() {
        return this.states.isEmpty();
    }

    /**
     * 把当前游标移动到末尾
     */
    public void moveCursorToEnd() {
        this.cursor = this.states.size();
    }

    /**
     * 光标倒退一格
     */
    public void stepBack() {
        // Has no bounds check; the other methods expect cursor to stay between 0 and size.
        this.cursor--;
    }

    /**
     * 设置改变状态
     *
     * @param changed 是否已改变
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
