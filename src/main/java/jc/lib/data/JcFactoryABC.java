package jc.lib.data;

import java.sql.SQLException;

import jc.lib.container.queue.JcQueue;

/**
 * Creates items from database rows.
 */
public abstract class JcFactoryABC<T> {

	/**
	 * pSqlWhere is an SQL clause like "WHERE id='3';", or "" for all rows.
	 */
	public abstract JcQueue<T> createWhere(final String pSqlWhere) throws SQLException;

	public JcQueue<T> createAll() throws SQLException {
		return createWhere("");
	}

}
