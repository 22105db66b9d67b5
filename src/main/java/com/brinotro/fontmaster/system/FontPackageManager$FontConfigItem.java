package com.brinotro.fontmaster.system;

/**
 * Target type for parsing assets/config. Only file is read, by resolveFontFile.
 */
class FontPackageManager$FontConfigItem {
	final FontPackageManager manager;
	String name;
	String family;
	String file;

	FontPackageManager$FontConfigItem(FontPackageManager manager) {
		this.manager = manager;
		this.name = null;
		this.family = null;
		this.file = null;
	}
}
