/*
 * Single-method callback that is handed the position of the item to open.
 */
package com.mivorio.dev337735.app1070149;

public interface OnPhotoClickListener {
    void openContent(int position);
}
