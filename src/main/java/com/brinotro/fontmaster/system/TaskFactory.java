/*
 * Builds FontTasks with ids from a static counter that is incremented before use, so the first
 * task gets id 1.
 */
package com.brinotro.fontmaster.system;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.util.FileUtil;

public final class TaskFactory
{

    private static long taskCounter = 0L;

    public TaskFactory()
    {
    }

    public static FontTask createTask(String tag, String key, String fp,
    		String ff, int so, DownloadCallback callback, ProgressCallback pc)
    {
        ProgressHolder progressholder;
        taskCounter++;
        FontTask fonttask = new FontTask();
        fonttask.taskId = taskCounter;
        fonttask.taskKey = tag;
        fonttask.directory = fp;
        fonttask.fileName = ff;
        fonttask.completeCallback = callback;
        fonttask.progressCallback = pc;
        fonttask.startOffset = so;
        // Only tasks with a ProgressCallback get a ProgressHolder and a FileUtil tracker, which is
        // registered in FontMaster under the URL with the start offset and read back by that URL
        // into the task.
        if(pc != null)
        {
            long l = taskCounter;
            progressholder = new ProgressHolder();

            FontMaster.addDownloadTask(new FileUtil(tag, so));
            fonttask.downloadTask = FontMaster.getDownloadTask(tag);
            fonttask.progressHolder = progressholder;
        }
        return fonttask;
    }
}
