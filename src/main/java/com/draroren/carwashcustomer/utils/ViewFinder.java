/*
 * Keeps one SparseArray per row, mapping each view id to its child view, and fills it on first
 * lookup.
 */
package com.draroren.carwashcustomer.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks up a row's child views once and keeps them in the row's tag, so a recycled row skips
 * findViewById. The row's own tag is therefore taken.
 */
public final class ViewFinder {

    public static View get(View row, int id) {
        // A row that already carries some other tag throws ClassCastException here.
        SparseArray views = (SparseArray) row.getTag();
        if (views == null) {
            views = new SparseArray();
            row.setTag(views);
        }
        View child = (View) views.get(id);
        if (child == null) {
            child = row.findViewById(id);
            // An id the row lacks caches null, so that id is searched for again on every call.
            views.put(id, child);
        }
        return child;
    }

    public static View findView(View row, int id) {
        return get(row, id);
    }
}
