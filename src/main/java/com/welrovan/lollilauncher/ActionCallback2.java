/*
 * Single-method callback interface that reports an operation has completed.
 */
package com.welrovan.lollilauncher;

interface ActionCallback2 {
    void onComplete();
}
