package com.ixvirel.meyoo.utils;

import com.github.moduth.blockcanary.BlockCanaryContext;

/**
 * BlockCanary settings of the app: the library defaults.
 */
public class AppBlockCanaryContext extends BlockCanaryContext {
}
