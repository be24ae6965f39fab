/*
 * Runnable that ends the teaching guide by calling finishGuide, with no running or dismissal
 * check.
 */
package com.welrovan.blurfilter;

final class TeachingViewFinisher implements Runnable {
	final TeachingView view;

	TeachingViewFinisher(TeachingView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.finishGuide();
	}
}
