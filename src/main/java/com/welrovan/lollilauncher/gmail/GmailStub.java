/*
 * Declares an empty final class with no fields or methods.
 */
package com.welrovan.lollilauncher.gmail;

public final class GmailStub {


}
