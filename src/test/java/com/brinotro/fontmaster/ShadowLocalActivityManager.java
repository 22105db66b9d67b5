/*
 * Robolectric shadow for LocalActivityManager: startActivity builds and resumes each child through
 * an ActivityController kept under its id and remembers the latest child as current,
 * getCurrentActivity and getActivity read from that state, and dispatchDestroy walks every kept
 * controller back down.
 */
package com.brinotro.fontmaster;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of LocalActivityManager, whose startActivity fails under Robolectric on SDK 35:
 * builds the child activity with its group as parent, brings it up and hands back its window, and
 * takes the children down when the manager is destroyed.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	@RealObject
	private LocalActivityManager realManager;
	private final Map<String, ActivityController<? extends Activity>> controllers = new HashMap<>();
	private Activity current;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		// The group is read from the real manager's mParent field and set both on the child's
		// Activity field and on its shadow, so getParent answers the same either way.
		Activity parent = ReflectionHelpers.getField(realManager, "mParent");
		ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", parent);
		Shadows.shadowOf(controller.get()).setParent(parent);
		// Lifecycle in launch order; postCreate gets a null bundle, as for a first start.
		controller.create().start().postCreate(null).resume();
		current = controller.get();
		controllers.put(id, controller);
		return current.getWindow();
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		for (ActivityController<? extends Activity> controller : controllers.values()) {
			// Pause, stop and destroy, the reverse of the launch order.
			controller.pause().stop().destroy();
		}
	}

	@Implementation
	protected Activity getCurrentActivity() {
		// The latest child started, under any id; null before the first start.
		return current;
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> controller = controllers.get(id);
		return controller == null ? null : controller.get();
	}
}
