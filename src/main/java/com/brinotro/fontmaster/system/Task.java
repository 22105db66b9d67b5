/*
 * Base queued unit: taskKey matches tasks in lookups, taskId comes from TaskFactory.
 */
package com.brinotro.fontmaster.system;

class Task
{
    String taskKey;
    long taskId;

    Task()
    {
    }
}
