/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortemex.pandastory.aistory.infrastructure.network;

public final class NetworkPlaceholderOne {}
