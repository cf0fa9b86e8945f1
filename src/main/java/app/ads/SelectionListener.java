/*
 * Callback told after each selection toggle whether selection mode is still on.
 */
package app.ads;

public abstract class SelectionListener {
    public abstract void onSelectionChanged(boolean isSelected);
}
