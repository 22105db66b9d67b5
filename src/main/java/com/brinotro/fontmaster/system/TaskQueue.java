/*
 * Pairs a WorkerPool with a DispatchThread; subclasses override process, which a worker calls for
 * every task it takes from the pending queue.
 */
package com.brinotro.fontmaster.system;

class TaskQueue
{
    private DispatchThread dispatcher;
    protected WorkerPool workers;

    public TaskQueue(int workerCount, int priority)
    {
        workers = new WorkerPool(workerCount, this);
        dispatcher = new DispatchThread(this);
        if(priority != Thread.NORM_PRIORITY)
            workers.setWorkerPriority(priority);
    }

    /**
     * Each Thread can start only once, so startAll must be called a single time.
     */
    public final void startAll()
    {
        workers.startWorkers();
        dispatcher.start();
    }

    void process(Task task)
    {
    }

    public final void enqueue(Task task)
    {
        workers.submit(task);
    }

    public final boolean containsTask(String s)
    {
        return workers.hasRunningTask(s);
    }
}
