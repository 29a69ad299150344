/*
 * Abstract list-adapter base that gives each subclass a log tag taken from its runtime class name.
 */
package com.obsalor.app.views.adapter;

import android.widget.BaseAdapter;

public abstract class BaseAdapterHelp extends BaseAdapter {
	protected final String TAG = getClass().getSimpleName();
}
