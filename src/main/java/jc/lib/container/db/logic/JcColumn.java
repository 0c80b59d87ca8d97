/*
 * Holds a column's fixed description: its owning database and table, its plain, full and alias
 * names, its SQL type, a read-only flag and its header text, all set once by the constructor.
 */
package jc.lib.container.db.logic;

/**
 * One column of a JcTable, as declared in an entity model's ini file.
 */
public class JcColumn {
	public final JcDataBase	mDb;
	public final JcTable	mTable;
	/**
	 * JcTable.putColumn(JcColumn) keys lookups by this name, and checkColumnsExist compares it
	 * with the DESCRIBE result, ignoring case.
	 */
	public final String		mColumnName;
	public final String		mColNameFull;
	public final String		mColNameAlias;
	public final String		mSqlType;
	public final boolean	mReadOnly;
	public final String		mColHeader;

	public JcColumn(final JcDataBase pDb, final JcTable pTable, final String pColumnName, final String pColNameFull, final String pColNameAlias, final String pSqlType, final boolean pReadOnly, final String pColHeader) {
		this.mDb = pDb;
		this.mTable = pTable;
		this.mColumnName = pColumnName;
		this.mColNameFull = pColNameFull;
		this.mColNameAlias = pColNameAlias;
		this.mSqlType = pSqlType;
		this.mReadOnly = pReadOnly;
		this.mColHeader = pColHeader;
	}
}
