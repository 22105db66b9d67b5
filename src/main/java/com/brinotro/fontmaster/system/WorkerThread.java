/*
 * Runs one pool worker: it blocks on the shared pending queue, records the task as current while
 * the owning TaskQueue processes it, then offers it to the completed queue. The lock makes the
 * currentTask reads that other threads do through getCurrentTask see the value set here.
 */
package com.brinotro.fontmaster.system;

import java.util.concurrent.BlockingQueue;

final class WorkerThread extends InterruptibleThread
{

    int index;
    TaskQueue owner;
    private Object lock;
    private BlockingQueue inbox;
    private BlockingQueue outbox;
    private Task currentTask;

    WorkerThread(int i, BlockingQueue pending, BlockingQueue completed, TaskQueue taskqueue)
    {
        lock = new Object();
        index = i;
        inbox = pending;
        outbox = completed;
        owner = taskqueue;
    }

    final Task getCurrentTask()
    {
        Task task;
        synchronized (lock) {
            task = currentTask;
        }
        return task;
    }

    @Override
    public final void run()
    {
        Task task;
        try
        {
            do 
            {
                // Blocks until a task is pending; an InterruptedException here ends the thread for
                // good, and WorkerPool.restartWorker starts a replacement in its slot.
                task = (Task)inbox.take();
                
                synchronized (lock) {
                    currentTask = task;
                }
                
                owner.process(task);
                
                synchronized (lock) {
                	currentTask = null;
				}
                
                outbox.offer(task);
            } while(true);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
    }
}
