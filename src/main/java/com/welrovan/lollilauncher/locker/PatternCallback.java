/*
 * Events a pattern drawing reports: start, reset, and completion with the drawn cells as a raw
 * List.
 */
package com.welrovan.lollilauncher.locker;

import java.util.List;

public interface PatternCallback {
	
	void onPatternStart();

	void onPatternReset();

	void onPatternDetected(List pattern);
}
