/*
 * Carries one download's target file, resume offset, callbacks and progress tracker from
 * TaskFactory to DownloadQueue.process.
 */
package com.brinotro.fontmaster.system;

import com.brinotro.fontmaster.util.FileUtil;

final class FontTask extends Task
{
    String directory;
    String fileName;
    DownloadCallback completeCallback;
    ProgressCallback progressCallback;
    ProgressHolder progressHolder;
    FileUtil downloadTask;
    int startOffset;

    FontTask()
    {
    }
}
