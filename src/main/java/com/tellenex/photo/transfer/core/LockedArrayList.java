/*
 * An ArrayList whose contains runs while holding AppUtil.cacheLock. Every other method is
 * inherited without locking, so add or remove calls serialize with contains only if the caller
 * synchronizes on the same lock.
 */
package com.tellenex.photo.transfer.core;

import java.util.ArrayList;

public class LockedArrayList extends ArrayList {

	public LockedArrayList(int capacity) {
		super(capacity);
	}
	
	@Override
	public boolean contains(Object obj) {
		synchronized (AppUtil.cacheLock) {
			return super.contains(obj);
		}
	}
}
