/*
 * Keeps an original value and a staged edit side by side. setNewValue stages a change unless the
 * item is read-only, acceptChanges promotes the staged value, and cancelUpdate drops it. The
 * modified flag marks whether a staged value exists, since null is itself a valid staged value.
 */
package com.org.framework.common.dataset;

public class DataItemImpl implements DataItem {

	private static final long serialVersionUID = 5456566616782422459L;
	private Object value;
	private Object newValue;
	private boolean readOnly = false;
	private boolean modified = false;

	public DataItemImpl(final Object value) {
		this.value = value;
	}

	@Override
	public void setReadOnly(final boolean readOnly) {
		this.readOnly = readOnly;
	}

	@Override
	public boolean setNewValue(final Object newValue) {
		// Read-only blocks only staged edits, and the false result tells the caller the edit was
		// refused; setOriValue still replaces the original.
		if (isReadOnly() == true) {
			return false;
		}
		this.newValue = newValue;
		modified = true;
		return true;
	}

	@Override
	public boolean setOriValue(final Object oriValue) {
		value = oriValue;
		return true;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Object getNewValue() {
		return newValue;
	}

	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void acceptChanges() {
		if (isModified() == false) {
			return;
		}
		// A staged null is promoted too, so setNewValue(null) followed by acceptChanges clears the
		// value.
		value = newValue;
		newValue = null;
		modified = false;
	}

	@Override
	public void cancelUpdate() {
		if (isModified() == false) {
			return;
		}
		// The original value is left untouched, so getValue returns what it did before the edit.
		newValue = null;
		modified = false;
	}
}
