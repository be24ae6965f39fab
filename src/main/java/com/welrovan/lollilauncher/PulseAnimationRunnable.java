package com.welrovan.lollilauncher;

/**
 * The pulse animation that AnimatorEndListener chains a set after. Nothing uses it except as a
 * type.
 */
final class PulseAnimationRunnable {
}
