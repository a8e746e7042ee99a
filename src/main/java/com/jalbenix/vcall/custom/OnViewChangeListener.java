/*
 * Callback interface that receives an int view value when the shown view changes.
 */
package com.jalbenix.vcall.custom;

public interface OnViewChangeListener {
	public void OnViewChange(int view);
}
