/*
 * Declares the callbacks a layout relies on for sizes, spacing, margins, per-position scale
 * factors, drag permission and direction, and view offsets; every method is abstract, so
 * subclasses supply all values.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Abstract delegate for layout callbacks.
 */
public abstract class LayoutDelegate {
    public abstract boolean canDrag(View view, int direction, boolean isMaximized);

    public abstract float getScaleFactor(int position);

    public abstract int getMaxSize();

    public abstract int getSpacing();

    public abstract int getMinSize();

    public abstract void setLayoutMargins(ViewGroup.MarginLayoutParams params, int topMargin, int bottomMargin);

    public abstract int getLayoutSize(ViewGroup.MarginLayoutParams params);

    public abstract int getDragDirection(View view, float x, float y);

    public abstract int getViewOffset(View view);
}
