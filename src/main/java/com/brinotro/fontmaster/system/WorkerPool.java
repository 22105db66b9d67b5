/*
 * Holds a list of WorkerThreads that all take from one pending queue and put finished tasks on one
 * completed queue, which the DispatchThread drains. Lookups scan pending tasks or each worker's
 * current task by key, and restartWorker stops a running task by interrupting its worker and
 * putting a fresh one on the same queues in its slot.
 */
package com.brinotro.fontmaster.system;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

final class WorkerPool
{
	private BlockingQueue completed;
	private BlockingQueue pending;
	private List workers;

	WorkerPool(int workerCount, TaskQueue taskqueue)
	{
		pending = new LinkedBlockingQueue();
		completed = new LinkedBlockingQueue();
		workers = new ArrayList(workerCount);
		// Workers are numbered from 1 to workerCount.
		for (int j = 0; j < workerCount; j++)
			workers.add(new WorkerThread(j + 1, pending, completed, taskqueue));

	}

	final Task findTask(String s)
	{
		Task task;
		Iterator iterator;
		// Iterating a LinkedBlockingQueue is weakly consistent, so tasks added or taken meanwhile
		// may or may not be seen; the first match by key wins.
		iterator = ((LinkedBlockingQueue) pending).iterator();
		do
		{
			if (!iterator.hasNext())
				break;
			task = (Task) iterator.next();
			if (task.taskKey != null && task.taskKey.equals(s))
				return task;
		} while (true);
		
		return null;
	}

	final void startWorkers()
	{
		Iterator iterator = workers.iterator();
		do
		{
			if (!iterator.hasNext())
				break;
			WorkerThread workerthread = (WorkerThread) iterator.next();
			workerthread.start();
		} while (true);
	}

	final void setWorkerPriority(int i)
	{
		Iterator iterator = workers.iterator();
		do
		{
			if (!iterator.hasNext())
				break;
			Thread thread = (Thread) iterator.next();
			thread.setPriority(i);
		} while (true);
	}

	final void submit(Task task)
	{
		pending.offer(task);
	}

	final Task takeCompleted()
			throws InterruptedException
	{
		return (Task) completed.take();
	}

	final Task findRunningTask(String s)
	{
		Iterator iterator = workers.iterator();
		Task task = null;
		do
		{
			if (!iterator.hasNext())
				break;
			WorkerThread workerthread = (WorkerThread) iterator.next();
			task = workerthread.getCurrentTask();
			// Returns the task of the first worker whose key equals s; that task can finish before
			// the caller uses it.
			if (task != null && task.taskKey.equals(s))
				return task;
		} while (true);
		
		return null;
	}

	final boolean removeTask(Task task)
	{
		return pending.remove(task);
	}

	final boolean restartWorker(Task task)
	{
		boolean flag = true;
		if (task != null)
		{
			Iterator iterator = workers.iterator();
			WorkerThread workerthread = null;
			do
			{
				if (!iterator.hasNext())
					break;
				WorkerThread worker = (WorkerThread) iterator.next();
				// Matching is by object identity; if the worker has moved on since
				// findRunningTask, no worker matches and false is returned.
				if (task != worker.getCurrentTask())
					continue;
				workerthread = worker;
				break;
			} while (true);
			if (workerthread == null)
				return false;
			workerthread.interrupt();
			int i = workers.indexOf(workerthread);
			if (i != -1)
			{
				// The replacement keeps the old index, owner and shared queues; the interrupted
				// worker's task is not put back on the pending queue.
				WorkerThread replacement = new WorkerThread(workerthread.index,
						pending, completed, workerthread.owner);
				workers.set(i, replacement);
				replacement.start();
			}
		} else
		{
			flag = false;
		}
		return flag;
	}

	final boolean hasRunningTask(String s)
	{
		boolean flag = false;
		Iterator iterator = workers.iterator();
		do
		{
			if (!iterator.hasNext())
				break;
			Task task = ((WorkerThread) iterator.next()).getCurrentTask();
			// Every worker is checked; the loop does not stop at the first match.
			if (task == null || !task.taskKey.equals(s))
				continue;
			flag = true;
		} while (true);
		
		return flag;
	}
}
