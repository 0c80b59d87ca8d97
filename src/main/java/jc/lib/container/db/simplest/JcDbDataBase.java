/*
 * Wraps one JDBC connection opened from JcDbSettings and runs parameterized SQL through it,
 * binding each value as a String or, for InputStream values, as a blob. The query, update, execute
 * and generated-key methods all build statements through prepareStatement or
 * prepareStatement_getId, which feed fillStatement. The write methods refuse to run when the
 * settings mark the database read-only. autoInsert and autoUpdate derive their SQL from an
 * IJcDbObject's column titles, where a null title separates id columns from the rest. Listeners
 * can veto close, and with auto keep-alive the instance registers itself with the default
 * JcDbManager.
 */
package jc.lib.container.db.simplest;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import jc.lib.container.db.JcDbSettings;
import jc.lib.data.EJcDeniability;

public class JcDbDataBase {

	// Static
	public static final SQLException READONLYEXCEPTION = new SQLException("This Database is read only, thus does not allow any changes!");

	/**
	 * Binds pValues in order to the 1-based JDBC parameters, so pValues[0] fills the first ?; an
	 * InputStream is bound as a blob and anything else is cast to String, so other types fail with
	 * ClassCastException.
	 */
	private static void fillStatement(final PreparedStatement s, final Object[] pValues) throws SQLException {
		for (int c = 0; c < pValues.length; c++) {
			final Object o = pValues[c];
			if (o instanceof InputStream)
				s.setBlob(c + 1, (InputStream) o);
			else
				s.setString(c + 1, (String) o);
		}
	}


	private static String concat(final String pSeparator, final String... pStrings) {
		return internal_concat(pSeparator, false, pStrings);
	}

	private static String concatSpacers(final String pSeparator, final String... pStrings) {
		return internal_concat(pSeparator, true, pStrings);
	}

	/**
	 * Joins pStrings with pSeparator, or emits one "?" per entry instead when pInsertSpacer is
	 * set, then trims the trailing separator; e.g. (",", "a", "b") gives "a,b" or "?,?". Null or
	 * empty input gives "".
	 */
	@Deprecated
	private static String internal_concat(final String pSeparator, final boolean pInsertSpacer, final String... pStrings) {
		final StringBuilder sb = new StringBuilder();
		if (pStrings == null || pStrings.length < 1) return "";

		for (int i = 0; i < pStrings.length; i++) {
			if (pInsertSpacer) sb.append("?" + pSeparator);
			else sb.append(pStrings[i] + pSeparator);
		}
		// The loop leaves one separator after the last entry; cutting pSeparator.length() removes
		// exactly that, which matters for a multi-character separator like " AND ".
		if (sb.length() > 0) sb.setLength(sb.length() - pSeparator.length());
		return sb.toString();
	}

	/**
	 * For titles {"id", null, "name"} the start index is 2, so the values before index 1 are
	 * returned, here just values[0]; with no null title there are no id columns.
	 */
	private static String[] getIdValues(final String[] pTitles, final String[] pValues) {
		final int startIndex = findStartIndexByTitles(pTitles);
		if (startIndex == 0) return new String[0];
		// id columns are all entries before the null separator
		return copyList(pValues, 0, startIndex - 1);
	}

	/**
	 * Returns the entries after the null separator, e.g. values[2] and values[3] for titles {"id",
	 * null, "name", "age"}; with no null title it returns every entry. The separator slot itself
	 * is dropped by both helpers.
	 */
	private static String[] getNonIdValues(final String[] pTitles, final String[] pValues) {
		final int startIndex = findStartIndexByTitles(pTitles);
		return copyList(pValues, startIndex, pValues.length);
	}

	/**
	 * The third argument acts as an exclusive end index, not a count: len is end minus start, so
	 * (v, 2, 4) copies v[2] and v[3].
	 */
	private static String[] copyList(final String[] pValues, final int pStartIndex, final int pLength) {
		final int len = pLength - pStartIndex;
		final String[] ret = new String[len];
		System.arraycopy(pValues, pStartIndex, ret, 0, len);
		return ret;
	}

	/**
	 * Returns the index just after the first null title, or 0 when none is null; a null at index 0
	 * gives 1, which callers read as no id columns and every later column as data.
	 */
	private static int findStartIndexByTitles(final String[] pTitles) {
		for (int c = 0; c < pTitles.length; c++)
			if (pTitles[c] == null) return c + 1;
		return 0;
	}

	// Instance
	private final LinkedList<IJcDbDataBaseListener> mListeners = new LinkedList<IJcDbDataBaseListener>();
	private final String mDbName;
	private final Connection mConnection;
	private final boolean mReadOnly;

	/**
	 * Loads the driver class by name before asking DriverManager for a connection; the connection
	 * exists before keep-alive registration, so the keep-alive thread always has a connection to
	 * ping.
	 */
	public JcDbDataBase(final JcDbSettings pDbSettings) throws ClassNotFoundException, SQLException {
		this.mDbName = pDbSettings.mName;
		this.mReadOnly = pDbSettings.mReadOnly;
		Class.forName(pDbSettings.mDriver);
		// A timeout of -1 leaves DriverManager's login timeout untouched; any other value is set
		// process-wide, since DriverManager.setLoginTimeout is static.
		if (pDbSettings.mTimeOutSec != -1) DriverManager.setLoginTimeout(pDbSettings.mTimeOutSec);
		mConnection = DriverManager.getConnection(pDbSettings.mUrl, pDbSettings.mUser, pDbSettings.mPassword);
		// Registers this instance under its name with the default manager, which starts a
		// JcDbKeepAliveThread for it.
		if (pDbSettings.mAutoKeepAlive) JcDbManager.getDefaultDbManager().addDataBase(this, this.mDbName, true);
	}

	/**
	 * The statement stays open and belongs to the caller; closing rs.getStatement() also closes
	 * the result set, as getOneValueString does.
	 */
	public ResultSet sqlQuery(final String pQueryTemplate, final String... pValues) throws SQLException {
		final PreparedStatement s = prepareStatement(pQueryTemplate, pValues);
		return s.executeQuery();
	}

	/**
	 * Prints the stack trace and returns null on any SQLException, so callers must check for null
	 * instead of catching.
	 */
	public ResultSet sqlQueryNE(final String pQueryTemplate, final String... pValues) {
		try {
			return sqlQuery(pQueryTemplate, pValues);
		} catch (final SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int sqlUpdate(final String pQueryTemplate, final String... pValues) throws SQLException {
		if (mReadOnly) throw READONLYEXCEPTION;
		final PreparedStatement s = prepareStatement(pQueryTemplate, pValues);
		// The finally block closes the statement whether executeUpdate succeeds or throws.
		try {
			return s.executeUpdate();
		} finally {
			s.close();
		}
	}

	/**
	 * Returns the first column of the first generated-key row as an int, or -1 when the driver
	 * reports no generated key.
	 */
	public int sqlUpdate_getId(final String pQueryTemplate, final String... pValues) throws SQLException {
		if (mReadOnly) throw READONLYEXCEPTION;
		final PreparedStatement s = prepareStatement_getId(pQueryTemplate, pValues);
		try {
			s.executeUpdate();
		} catch (final SQLException e) {
			s.close();
			throw e;
		}
		final ResultSet generatedKeys = s.getGeneratedKeys();
		final int ret;
		if (generatedKeys.next())
			ret = generatedKeys.getInt(1);
		else
			ret = -1;
		generatedKeys.close();
		s.close();
		return ret;
	}

	/**
	 * Returns execute()'s flag: true when the first result is a result set, false for an update
	 * count or no result.
	 */
	public boolean sqlExecute(final String pQueryTemplate, final String... pValues) throws SQLException {
		if (mReadOnly) throw READONLYEXCEPTION;
		final PreparedStatement s = prepareStatement(pQueryTemplate, pValues);
		try {
			return s.execute();
		} finally {
			s.close();
		}
	}

	/**
	 * Takes Object values so InputStream arguments are bound as blobs through fillStatement;
	 * otherwise it behaves like sqlUpdate_getId.
	 */
	public int sqlUpdateBLOB_getId(final String pQueryTemplate, final Object... pValues) throws SQLException {
		if (mReadOnly) throw READONLYEXCEPTION;
		final PreparedStatement s = prepareStatement_getId(pQueryTemplate, pValues);
		try {
			s.executeUpdate();
		} catch (final SQLException e) {
			s.close();
			throw e;
		}
		final ResultSet generatedKeys = s.getGeneratedKeys();
		final int ret;
		if (generatedKeys.next())
			ret = generatedKeys.getInt(1);
		else
			ret = -1;
		generatedKeys.close();
		s.close();
		return ret;
	}

	/**
	 * The caller owns and must close the returned statement.
	 */
	public final PreparedStatement prepareStatement(final String pQueryTemplate, final Object... pValues) throws SQLException {
		final PreparedStatement s = mConnection.prepareStatement(pQueryTemplate);
		fillStatement(s, pValues);
		return s;
	}

	public final PreparedStatement prepareStatement_getId(final String pQueryTemplate, final Object... pValues) throws SQLException {
		// RETURN_GENERATED_KEYS makes getGeneratedKeys return the new ids that the _getId methods
		// read.
		final PreparedStatement s = mConnection.prepareStatement(pQueryTemplate, Statement.RETURN_GENERATED_KEYS);
		fillStatement(s, pValues);
		return s;
	}

	public String getDbName() {
		return mDbName;
	}

	/**
	 * Reads pColName from the first row only; null when there is no row. Closing the statement
	 * closes the result set too.
	 */
	public String getOneValueString(final String query, final String pColName, final String... pValues) throws SQLException {
		ResultSet rs = null;
		try {
			rs = this.sqlQuery(query, pValues);
			if (rs.next()) return rs.getString(pColName);
		} finally {
			if (rs != null) rs.getStatement().close();
		}
		return null;
	}

	public boolean addListener(final IJcDbDataBaseListener pListener) {
		return mListeners.add(pListener);
	}

	public boolean removeListener(final IJcDbDataBaseListener pListener) {
		return mListeners.remove(pListener);
	}

	/**
	 * Asks every listener, even after one has denied, so all are notified; any DENY keeps the
	 * connection open and makes the method return false. An SQLException from close is swallowed,
	 * so true means no veto, not a confirmed close.
	 */
	public boolean close() {
		boolean veto = false;
		for (final IJcDbDataBaseListener l : mListeners) {
			if (l.iJcDbDataBaseListener_beforeClose(this) == EJcDeniability.DENY) veto = true;
		}
		if (!veto) try {
			mConnection.close();
		} catch (final SQLException e) {}
		return !veto;
	}

	/**
	 * Runs DO through execute(), as DO gives no result set, and closes the statement. Unlike
	 * sqlExecute it also works on read-only databases. Any SQLException counts as a failed ping.
	 */
	public boolean sendKeepAlive() {
		try {
			final PreparedStatement s = prepareStatement("DO 0;");
			s.execute();
			s.close();
			return true;
		} catch (final SQLException e) {
			return false;
		}
	}

	/**
	 * A failing isClosed check counts as closed, so JcDbManager.getDbByAlias returns null for such
	 * a database.
	 */
	public boolean isClosed() {
		try {
			return mConnection.isClosed();
		} catch (final SQLException e) {
			return true;
		}
	}

	/**
	 * Builds an INSERT from the non-id columns only; for titles {"id", null, "name", "age"} the
	 * query is "INSERT INTO t(name,age) VALUES (?,?);" with the matching values bound. It returns
	 * the update count, not a generated key. Table and column names go into the SQL text; only the
	 * values are bound.
	 */
	public int autoInsert(final String pTableName, final IJcDbObject pDbObj) throws SQLException {
		final String[] titles = getNonIdValues(pDbObj.getDbColumnTitles(), pDbObj.getDbColumnTitles());
		final String[] values = getNonIdValues(pDbObj.getDbColumnTitles(), pDbObj.getDbValues());
		final String colNames = concat(",", titles);
		final String valueSpacers = concatSpacers(",", titles);
		final String query = "INSERT INTO " + pTableName + "(" + colNames + ") VALUES (" + valueSpacers + ");";
		return sqlUpdate(query, values);
	}

	/**
	 * For titles {"id", null, "name"} and values {"7", null, "Bob"} this builds "UPDATE t SET
	 * name=? WHERE id=?;" bound with {"Bob", "7"}.
	 */
	public int autoUpdate(final String pTableName, final IJcDbObject pDbObj) throws SQLException {
		final String[] titles = getNonIdValues(pDbObj.getDbColumnTitles(), pDbObj.getDbColumnTitles());
		final String[] tagValues = new String[titles.length];
		for (int c = 0; c < tagValues.length; c++)
			tagValues[c] = titles[c] + "=?";
		final String tagValueString = concat(",", tagValues);

		final String[] idTitles = getIdValues(pDbObj.getDbColumnTitles(), pDbObj.getDbColumnTitles());
		final String[] idTagValues = new String[idTitles.length];
		for (int c = 0; c < idTagValues.length; c++)
			idTagValues[c] = idTitles[c] + "=?";
		String whereClause = concat(" AND ", idTagValues);
		// With no id columns the WHERE clause is left out, so the UPDATE applies to every row of
		// the table.
		if (!whereClause.equals("")) whereClause = " WHERE " + whereClause;

		final String[] nonIdValues = getNonIdValues(pDbObj.getDbColumnTitles(), pDbObj.getDbValues());
		final String[] idValues = getIdValues(pDbObj.getDbColumnTitles(), pDbObj.getDbValues());
		// Non-id values come first and id values last, matching the order of the ? marks in SET
		// and then WHERE.
		final String[] allValues = new String[nonIdValues.length + idValues.length];
		final int nonLen = nonIdValues.length;
		for (int c = 0; c < nonLen; c++) allValues[c] = nonIdValues[c];
		for (int c = 0; c < idValues.length; c++) allValues[nonLen + c] = idValues[c];

		final String query = "UPDATE " + pTableName + " SET " + tagValueString + whereClause + ";";
		return sqlUpdate(query, allValues);
	}

	@Override
	public String toString() {
		return "JcDataBase[" + mDbName + "]";
	}
}
