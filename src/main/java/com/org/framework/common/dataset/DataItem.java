/*
 * Describes one field value that keeps its original value apart from a pending new value. The
 * pending value can be accepted or discarded, and the item can be locked read-only.
 */
package com.org.framework.common.dataset;

import java.io.Serializable;

public interface DataItem extends Serializable {


	public void setReadOnly(boolean read_only);

	public boolean setNewValue(Object newValue);

	public boolean setOriValue(Object oriValue);

	public Object getValue();

	public Object getNewValue();

	public boolean isReadOnly();

	public boolean isModified();

	public void acceptChanges();

	public void cancelUpdate();
}
