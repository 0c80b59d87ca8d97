package jc.lib.container.db.logic;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.TreeSet;

/**
 * Database table of an entity model. Its columns can be looked up by name and by alias.
 */
public class JcTable {
	public final String					mTableName;
	public final JcEntityModel			mModel;
	public final JcDataBase				mDb;
	private final HashMap<String, JcColumn>	mColumns		= new HashMap<>();
	private final LinkedHashSet<JcColumn>	mAllColumns		= new LinkedHashSet<>();

	/**
	 * pTableName is the full name, like "db.table". The table puts itself into pDb, so
	 * JcDataBase.checkAllTablesExist checks it.
	 */
	public JcTable(final String pTableName, final JcEntityModel pModel, final JcDataBase pDb) {
		this.mTableName = pTableName;
		this.mModel = pModel;
		this.mDb = pDb;
		pDb.putTable(this);
	}

	/**
	 * Returns the column with that name or alias, or null.
	 */
	public JcColumn getColumn(final String pName) {
		return this.mColumns.get(pName);
	}

	public void putColumn(final JcColumn pColumn) {
		putColumn(pColumn.mColumnName, pColumn);
	}

	public void putColumn(final String pAlias, final JcColumn pColumn) {
		this.mColumns.put(pAlias, pColumn);
		this.mAllColumns.add(pColumn);
	}

	/**
	 * Each column once, in the order they were put.
	 */
	public Collection<JcColumn> getAllColumns() {
		return this.mAllColumns;
	}

	/**
	 * Asks the database for the table's columns (DESCRIBE) and throws an SQLException naming the
	 * first column of this table that the database lacks. Column names compare ignoring case, as
	 * MySQL does.
	 */
	public void checkColumnsExist() throws SQLException {
		final TreeSet<String> dbColumns = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		final ResultSet rs = this.mDb.query("DESCRIBE " + this.mTableName + ";");
		try {
			while (rs.next()) dbColumns.add(rs.getString(1));
		} finally {
			rs.close();
		}
		for (final JcColumn col : this.mAllColumns) {
			if (!dbColumns.contains(col.mColumnName)) throw new SQLException("Column <" + col.mColumnName + "> does not exist in table <" + this.mTableName + ">!");
		}
	}
}
