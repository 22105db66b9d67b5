package com.brinotro.fontmaster.download;

/**
 * Switches for the download code.
 */
final class Constants {
	/** Verbose logging of how a download's file name is found. */
	static final boolean LOGV = false;
}
