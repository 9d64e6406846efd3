package com.dorlebex.minimouse.minimouse.Utils;

import java.util.LinkedList;

/**
 * A queue of at most limit entries; offering to a full queue drops the oldest entry first.
 */
public class LimitQueue<E> extends LinkedList<E> {
    private static final long serialVersionUID = 1L;

    private final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    /**
     * Only offer enforces the limit. add, push and addAll go straight to LinkedList.
     */
    @Override
    public boolean offer(E e) {
        if (size() >= limit) {
            poll();
        }
        return super.offer(e);
    }
}
