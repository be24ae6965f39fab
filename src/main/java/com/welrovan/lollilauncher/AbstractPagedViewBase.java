/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.welrovan.lollilauncher;

public abstract class  AbstractPagedViewBase {
}
