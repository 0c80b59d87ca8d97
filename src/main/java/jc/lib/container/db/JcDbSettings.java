/*
 * Holds one database connection profile as immutable public fields and converts it to and from the
 * key=value text form read by JcIniFileParser. create(byte[]) parses the keys name, driver, url,
 * user, password, readonly, timeout and autokeepalive, and toSaveString writes the same eight keys
 * with the same spelling, so its output can be fed back to create(byte[]). Every factory ends in
 * the private constructor, and the six-argument one fills timeout and keep-alive with -1 and
 * false.
 */
package jc.lib.container.db;

import jc.lib.format.JcIniFileParser;

@SuppressWarnings ("resource")
public class JcDbSettings
{
 //<editor-fold defaultstate="collapsed" desc="--- CONSTANTS ---">
	public static final String MYSQL_DRIVER = "com.mysql.jdbc.Driver";
	public static final String POSTGRESQL_DRIVER = "org.postgresql.Driver";
	public static final String HSQLDB_DRIVER = "org.hsqldb.jdbcDriver";
	public static final String ORACLE_DRIVER = "oracle.jdbc.OracleDriver";
	public static final String DB2_DRIVER ="COM.ibm.db2.jdbc.app.DB2Driver";
	public static final String AS400_DRIVER ="com.ibm.as400.access.AS400JDBCDriver";
	public static final String INTERBASE_DRIVER="interbase.interclient.Driver";
	public static final String SYBASE_ASA_DRIVER ="com.sybase.jdbc2.jdbc.SybDriver";
	public static final String MICROSOFT_SQL_SOURCEFORGE_DRIVER = "net.sourceforge.jtds.jdbc.Driver";
	public static final String MICROSOFT_SQL_JDBC_DRIVER ="com.microsoft.jdbc.sqlserver.SQLServerDriver";
	public static final String ODBC_DRIVER = "sun.jdbc.odbc.JdbcOdbcDriver";
 //</editor-fold>
	public final String     mName;
	public final String     mDriver;
	public final String     mUrl;
	public final String     mUser;
	public final String     mPassword;
	public final boolean    mReadOnly;
	public final int        mTimeOutSec;
	public final boolean    mAutoKeepAlive;
 //<editor-fold defaultstate="collapsed" desc="--- CONSTRUCTION ---">
	public static JcDbSettings create(byte[] pBytes) {
		final JcIniFileParser p = new JcIniFileParser(pBytes);
		final String name      = p.getString ("name");
		final String driver    = p.getString ("driver");
		final String url       = p.getString ("url");
		final String user      = p.getString ("user");
		final String password  = p.getString ("password");
		// Boolean.parseBoolean yields true only for the text true in any letter case, so a missing
		// key, yes or 1 all give false.
		final boolean readOnly = Boolean.parseBoolean( p.getString ("readonly"));
		// -1 and false are passed next to the key, matching the values the six-argument create
		// uses when no timeout or keep-alive is given.
		final int timeOutSec   = p.getInt    ("timeout"  , -1);
		final boolean autoKeepAlive   = p.getBoolean    ("autokeepalive"  , false);
		return new JcDbSettings(name, driver, url, user, password, readOnly, timeOutSec, autoKeepAlive);
	}
	public static JcDbSettings create(String pName, String pDriver, String pUrl, String pUser, String pPassword, boolean pReadOnly) {return new JcDbSettings(pName, pDriver, pUrl, pUser, pPassword, pReadOnly, -1, false);}
	public static JcDbSettings create(String pName, String pDriver, String pUrl, String pUser, String pPassword, boolean pReadOnly, int pTimeOutSec, boolean pAutoKeepAlive) {return new JcDbSettings(pName, pDriver, pUrl, pUser, pPassword, pReadOnly, pTimeOutSec, pAutoKeepAlive);}
	private JcDbSettings(String pName, String pDriver, String pUrl, String pUser, String pPassword, boolean pReadOnly, int pTimeOutSec, boolean pAutoKeepAlive) {
		mName            = pName;
		mDriver          = pDriver;
		mUrl             = pUrl;
		mUser            = pUser;
		mPassword        = pPassword;
		mReadOnly        = pReadOnly;
		mTimeOutSec      = pTimeOutSec;
		mAutoKeepAlive   = pAutoKeepAlive;
	}
 //</editor-fold>
	public String toSaveString() {
		// Each value is appended by plain string concatenation, so a null field is written as the
		// four letters null; a sample line is timeout=-1.
		String ret = "";
		ret += "name="        + mName          + "\n";
		ret += "driver="      + mDriver        + "\n";
		ret += "url="         + mUrl           + "\n";
		ret += "user="        + mUser          + "\n";
		ret += "password="    + mPassword      + "\n";
		ret += "readonly="    + mReadOnly      + "\n";
		ret += "timeout="     + mTimeOutSec    + "\n";
		ret += "autokeepalive="     + mAutoKeepAlive    + "\n";
		return ret;
	}
	public int getTimeOutSec() {
		return mTimeOutSec;
	}
	@Override public String toString() {
		// Lists every field except mPassword, so the password never appears in this text.
		return "DbSettings(name=" + mName + ",driver=" + mDriver + ",url=" + mUrl + ",login=" + mUser + ",readOnly=" + mReadOnly+",timeout(sec)=" + mTimeOutSec+",autokeepalive=" + mAutoKeepAlive+ ")";
	}
}
