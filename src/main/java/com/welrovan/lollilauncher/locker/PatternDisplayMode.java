/*
 * Three ways a pattern view can show a drawing; Wrong is set after a failed unlock.
 */
package com.welrovan.lollilauncher.locker;

public enum PatternDisplayMode {
	Correct, Animate, Wrong 
}
