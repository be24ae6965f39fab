/*
 * Empty public interface that declares no methods.
 */
package com.welrovan.lollilauncher;

public interface  PagedViewDelegate {
}
