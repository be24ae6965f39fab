package com.welrovan.lollilauncher;

/**
 * The pulse animation that AnimatorEndListener chains a set after. The first commit uses it as a
 * type only.
 */
final class PulseAnimationRunnable {
}
