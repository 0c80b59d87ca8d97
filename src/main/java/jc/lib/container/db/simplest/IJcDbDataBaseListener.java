/*
 * Lets a listener veto a database close by returning DENY.
 */
package jc.lib.container.db.simplest;

import jc.lib.data.EJcDeniability;

public interface IJcDbDataBaseListener {
	EJcDeniability iJcDbDataBaseListener_beforeClose(final JcDbDataBase pDataBase);
}
