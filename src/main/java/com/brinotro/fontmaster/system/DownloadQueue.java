/*
 * Runs downloads one at a time on a single worker thread: process turns each FontTask into a
 * FontDownloadRequest and executes it, and reports any failure with status 50000. hasTask and
 * cancelTask let FontDownloadManager inspect or stop work by URL key.
 */
package com.brinotro.fontmaster.system;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.request.FontDownloadRequest;
import com.brinotro.fontmaster.util.FileUtil;

import java.io.File;

/**
 * A TaskQueue that runs FontTasks as FontDownloadRequests. priority is passed as the worker thread
 * priority.
 */
final class DownloadQueue extends TaskQueue
{

    DownloadQueue(int priority)
    {
        super(1, priority);
    }

    @Override
    final void process(Task task)
    {
        if(!(task instanceof FontTask))
            return;
        FontTask fonttask = (FontTask) task;
        try
        {
            (new FontDownloadRequest(fonttask.taskKey, fonttask.directory,
                    fonttask.fileName, fonttask.startOffset,
                    fonttask.completeCallback, fonttask.progressCallback, fonttask.progressHolder,
                    fonttask.downloadTask)).execute();
            return;
        }
        catch(Exception exception)
        {
            // A failure goes to completeCallback with the target path when one is set; otherwise
            // progressCallback receives the tracker's byte count, or -1 when the key is not in the
            // local font list or has no tracker.
            if(fonttask.completeCallback != null)
            {
                fonttask.completeCallback.onComplete((new StringBuilder(String.valueOf(fonttask.directory)))
                        .append(File.separator).append(fonttask.fileName).toString(), 50000);
            }
			else
			{
				int i = LocalFont.getIndexInMyFontByUrl(fonttask.taskKey);
				long l;
				if(i != -1)
				{
					FileUtil fileutil = FontMaster.getDownloadTask(fonttask.taskKey);
					if(fileutil != null)
						l = fileutil.getCount();
					else
						l = -1L;
				} else
				{
					l = -1L;
				}
				
				fonttask.progressCallback.onProgress(fonttask.taskKey, l, 50000);
			}
            exception.printStackTrace();
        }
    }
    
    /**
     * Searches only tasks still waiting, not the one a worker is downloading.
     */
    final boolean hasTask(String s)
    {
        return workers.findTask(s) != null; 
    }

    final boolean cancelTask(String s)
    {
        boolean flag = true;
        WorkerPool workerpool = workers;
        // A running task is stopped by interrupting and replacing its worker; when none runs, the
        // waiting task is removed instead, and false means neither was found or removed.
        if(!workerpool.restartWorker(workerpool.findRunningTask(s)))
        {
            Task task = workerpool.findTask(s);
            if(task != null)
                flag = workerpool.removeTask(task);
            else
                flag = false;
        }
        return flag;
    }
}
