/*
 * One parsed config entry; each field stays null until the parser fills it.
 */
package com.brinotro.fontmaster.system;

/**
 * Target type for parsing assets/config. Only file is read, by resolveFontFile.
 */
class FontConfigItem {
	String name;
	String family;
	String file;

	FontConfigItem() {
		this.name = null;
		this.family = null;
		this.file = null;
	}
}
