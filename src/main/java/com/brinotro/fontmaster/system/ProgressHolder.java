/*
 * Empty class; TaskFactory attaches an instance to tasks that report progress.
 */
package com.brinotro.fontmaster.system;

public final class ProgressHolder
{
}
