package com.brinotro.fontmaster.system;

/**
 * Drains the completed queue so it does not grow while workers keep adding to it.
 */
final class DispatchThread extends InterruptibleThread
{
	private TaskQueue owner;

	DispatchThread(TaskQueue taskqueue)
	{
		owner = taskqueue;
	}

	@Override
	public final void run()
	{
		try
		{
			do
			{
				// finished tasks are only taken off the completed queue
				owner.workers.takeCompleted();
			} while (true);
		}
		catch (InterruptedException interruptedexception)
		{
			// An interrupt is the only way out of the loop.
			interruptedexception.printStackTrace();
		}
	}
}
