/*
 * Abstract manager that adds a guard checking the device's Android API level against a required
 * minimum, on top of Manager's shared setup.
 */
package com.ta.android.manager;

import android.content.Context;
import android.os.Build;

import com.ta.android.exception.OSVersionException;
import com.ta.android.network.Network;

public abstract class AFManager extends Manager {
	public AFManager(Context context, Network network) {
		super(context, network);
	}

	/**
	 * Verify the android build version
	 *
	 * @throws OSVersionException
	 */
	protected void checkOSVersion(int version) throws OSVersionException
	{
		int currentVersion = Build.VERSION.SDK_INT;

		// An equal level passes; only an older device throws.
		if (currentVersion < version)
		{
			throw new OSVersionException(version);
		}
	}

}
